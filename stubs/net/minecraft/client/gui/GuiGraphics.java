// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Records what is drawn instead of rendering it. */
public class GuiGraphics {
    /** Stand-in: each string drawn, as resolved text, and each fill as {minX, minY, maxX, maxY, color}. */
    public final List<String> strings = new ArrayList<>();
    public final List<int[]> fills = new ArrayList<>();

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        String resolved = text.getString();
        strings.add(resolved);
        return x + font.width(resolved);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        fills.add(new int[] {minX, minY, maxX, maxY, color});
    }
}
