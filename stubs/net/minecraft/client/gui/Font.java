// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
