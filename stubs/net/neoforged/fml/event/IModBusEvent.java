// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.neoforged.fml.event;

/** Marks the events that go on a mod's own bus. */
public interface IModBusEvent {
}
