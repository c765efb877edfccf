/*
 * Shows a radio's settings: a draft channel changed by the minus and plus buttons, encryption and
 * mode toggles, a save button, labels for the menu's current state, and a signal bar fed by
 * ClientRadioState. Each action is applied in two steps: click() runs a numeric button id on the
 * local menu and forwards it through the game's container-button packet, then sync() sends a
 * C2SRadioConfigPayload with a channel and the menu's encrypted and mode flags. The toggles call
 * click() before sync(), so the payload reads the flags after clickMenuButton has handled the id.
 */
package com.quaradex.quaradex.client;

import com.quaradex.quaradex.menu.RadioMenu;
import com.quaradex.quaradex.network.payload.C2SRadioConfigPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class RadioScreen extends AbstractContainerScreen<RadioMenu> {
    /**
     * Kept only in this screen until Save; the toggle buttons send menu.channel(), not this draft.
     */
    private int draftChannel;

    public RadioScreen(RadioMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 212;
        this.imageHeight = 168;
        this.draftChannel = menu.channel();
    }

    @Override
    protected void init() {
        super.init();
        int x = leftPos;
        int y = topPos;

        // The step buttons change the draft alone and send nothing to the server.
        addRenderableWidget(Button.builder(Component.literal("-"), b -> adjustChannel(-1))
                .bounds(x + 12, y + 26, 20, 20).build());
        addRenderableWidget(Button.builder(Component.literal("+"), b -> adjustChannel(1))
                .bounds(x + 180, y + 26, 20, 20).build());

        // Syncs with the menu's saved channel rather than the draft, so an unsaved channel change
        // is not sent by a toggle.
        addRenderableWidget(Button.builder(Component.translatable("screen.quaradex.toggle_encrypt"), b -> {
            click(2);
            sync(menu.channel());
        }).bounds(x + 12, y + 56, 188, 20).build());

        addRenderableWidget(Button.builder(Component.translatable("screen.quaradex.toggle_mode"), b -> {
            click(3);
            sync(menu.channel());
        }).bounds(x + 12, y + 80, 188, 20).build());

        addRenderableWidget(Button.builder(Component.translatable("screen.quaradex.save"), b -> {
            // Button ids from 10000 up carry the chosen channel number
            click(10000 + draftChannel);
            // The channel id is sent before id 4, so the server confirms the new channel, and
            // sync() then sends the same draft channel; the toggles send the saved one.
            click(4);
            sync(draftChannel);
        }).bounds(x + 12, y + 106, 188, 20).build());
    }

    private void adjustChannel(int delta) {
        // Clamps to 1..9999: a draft of 9999 plus 1 stays 9999, and 1 minus 1 stays 1.
        draftChannel = Math.max(1, Math.min(9999, draftChannel + delta));
    }

    /**
     * Runs the button id on this screen's menu and sends it to the server's menu, the game's way
     * for menu buttons.
     */
    private void click(int id) {
        // The local call updates this screen's menu at once; the second call makes the server's
        // menu handle the same id.
        menu.clickMenuButton(minecraft.player, id);
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id);
    }

    private void sync(int channel) {
        // Both flags are read from the menu at send time, so they reflect any click() made just
        // before.
        PacketDistributor.sendToServer(new C2SRadioConfigPayload(channel, menu.encrypted(), menu.radioMode()));
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xEE1D2025);
        guiGraphics.fill(leftPos + 3, topPos + 3, leftPos + imageWidth - 3, topPos + imageHeight - 3, 0xFF0B0D10);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.drawString(font, title, 8, 8, 0xB8E6FF, false);
        guiGraphics.drawString(font, Component.translatable("screen.quaradex.channel", draftChannel), 46, 32, 0xFFFFFF, false);
        // Encryption and mode labels follow the menu, while the channel label shows the unsaved
        // draft.
        guiGraphics.drawString(font, Component.translatable(menu.encrypted() ? "screen.quaradex.state_encrypted" : "screen.quaradex.state_public"), 12, 46, 0xD4B26A, false);
        guiGraphics.drawString(font, Component.translatable(menu.radioMode() ? "screen.quaradex.mode_radio" : "screen.quaradex.mode_local"), 12, 70, 0x9CD7A1, false);

        int strength = ClientRadioState.signalStrength();
        // The label shows the raw reading but the bar uses it clamped to 0..100; for example 47
        // gives round(0.47 × 112) = 53 pixels, and 150 fills all 112.
        int clampedStrength = Math.max(0, Math.min(100, strength));
        int barWidth = (int) Math.round((clampedStrength / 100.0) * 112.0);
        guiGraphics.drawString(font, Component.translatable("screen.quaradex.signal", strength), 12, 132, 0x9AB7FF, false);
        // The track runs from x 88 to 200, exactly 112 pixels, so a full bar covers it; like the
        // text, these coordinates are panel-relative.
        guiGraphics.fill(88, 132, 200, 140, 0xFF263341);
        guiGraphics.fill(88, 132, 88 + barWidth, 140, 0xFF3AD17C);
        guiGraphics.drawString(font, Component.translatable("screen.quaradex.tx_cost"), 12, 145, 0xD8C088, false);
        guiGraphics.drawString(font, Component.translatable("screen.quaradex.tx_cooldown"), 12, 154, 0xFF9A9A, false);
        guiGraphics.drawString(font, Component.translatable("screen.quaradex.tx_risk"), 12, 163, 0xE5BB74, false);
    }
}
