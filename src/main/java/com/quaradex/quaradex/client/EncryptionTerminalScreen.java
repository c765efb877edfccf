/*
 * Shows the encryption terminal's key controls: a draft channel and a draft expiry in hours,
 * seeded from the menu, are changed locally by four step buttons and sent to the server only by
 * the create or revoke button. Both of those buttons send a C2STerminalActionPayload carrying the
 * terminal position, an action code and both drafts, so the server gets the values shown on screen
 * at the moment of the click.
 */
package com.quaradex.quaradex.client;

import com.quaradex.quaradex.menu.EncryptionTerminalMenu;
import com.quaradex.quaradex.network.payload.C2STerminalActionPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class EncryptionTerminalScreen extends AbstractContainerScreen<EncryptionTerminalMenu> {
    /**
     * Local copies edited by the step buttons; they are never written back to the menu.
     */
    private int draftChannel;
    private int draftHours;

    public EncryptionTerminalScreen(EncryptionTerminalMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        imageWidth = 212;
        imageHeight = 172;
        // The menu is read only here, so later changes to its values do not reach these drafts.
        draftChannel = menu.channel();
        draftHours = menu.expiryHours();
    }

    @Override
    protected void init() {
        super.init();
        int x = leftPos;
        int y = topPos;
        // Steps by one and clamps to 1..9999, so CH- at 1 stays at 1 and CH+ at 9999 stays at
        // 9999.
        addRenderableWidget(Button.builder(Component.literal("CH-"), b -> draftChannel = Math.max(1, draftChannel - 1)).bounds(x + 10, y + 24, 42, 20).build());
        addRenderableWidget(Button.builder(Component.literal("CH+"), b -> draftChannel = Math.min(9999, draftChannel + 1)).bounds(x + 160, y + 24, 42, 20).build());
        // Expiry stays within 1..168 hours; for example 168 plus one clamps back to 168.
        addRenderableWidget(Button.builder(Component.literal("H-"), b -> draftHours = Math.max(1, draftHours - 1)).bounds(x + 10, y + 50, 42, 20).build());
        addRenderableWidget(Button.builder(Component.literal("H+"), b -> draftHours = Math.min(168, draftHours + 1)).bounds(x + 160, y + 50, 42, 20).build());
        // Action code 1 is sent for create and code 2 for revoke; each carries the same draft
        // channel and hours.
        addRenderableWidget(Button.builder(Component.translatable("screen.quaradex.create_key"), b -> PacketDistributor.sendToServer(new C2STerminalActionPayload(menu.terminalPos(), 1, draftChannel, draftHours))).bounds(x + 10, y + 78, 192, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("screen.quaradex.revoke_key"), b -> PacketDistributor.sendToServer(new C2STerminalActionPayload(menu.terminalPos(), 2, draftChannel, draftHours))).bounds(x + 10, y + 104, 192, 20).build());
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Two fills: a translucent outer frame, then an opaque panel inset by 3 pixels on each
        // side.
        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xEE23272E);
        guiGraphics.fill(leftPos + 3, topPos + 3, leftPos + imageWidth - 3, topPos + imageHeight - 3, 0xFF101318);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // These coordinates are relative to the panel's top-left corner, because the container
        // screen shifts the drawing origin by leftPos and topPos before it calls renderLabels; the
        // fills in renderBg add those offsets themselves.
        guiGraphics.drawString(font, title, 8, 8, 0xD4E8FF, false);
        guiGraphics.drawString(font, Component.translatable("screen.quaradex.channel", draftChannel), 58, 30, 0xFFFFFF, false);
        guiGraphics.drawString(font, Component.translatable("screen.quaradex.expiry_hours", draftHours), 58, 56, 0xFFFFFF, false);
        guiGraphics.drawString(font, Component.translatable("screen.quaradex.terminal_hint"), 10, 132, 0x8FA8B8, false);
        guiGraphics.drawString(font, Component.translatable("screen.quaradex.terminal_cost"), 10, 144, 0xE3C98A, false);
        guiGraphics.drawString(font, Component.translatable("screen.quaradex.terminal_warning"), 10, 154, 0xFF9999, false);
        guiGraphics.drawString(font, Component.translatable("screen.quaradex.terminal_risk"), 10, 164, 0xE7B870, false);
    }
}
