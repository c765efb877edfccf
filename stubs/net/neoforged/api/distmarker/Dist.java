// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
