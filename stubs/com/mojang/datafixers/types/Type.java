// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
