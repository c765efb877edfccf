/*
 * Drives the handheld radio screen through a client bound to a server player and checks the held
 * stack on the server. Plus and minus edit a draft channel on the screen, and only Save sends it,
 * while the two toggles change encryption and mode at once. The second test requires the open
 * screen to draw the signal strength the server reports once a tower is nearby.
 */
package com.quaradex.quaradex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaradex.quaradex.client.RadioScreen;
import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.registry.ModItems;
import com.quaradex.quaradex.util.RadioData;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;

class RadioTest extends QuaraDexTest {
    @Test
    void radioScreenTunesAndTogglesTheServersRadio() {
        ServerPlayer ann = join("Ann", 0, 0);
        hold(ann, ModItems.HANDHELD_RADIO.get());
        Minecraft client = new Minecraft(ann);
        // Using the radio opens RadioScreen on the client, and a fresh radio starts on channel 1.
        use(ann);
        RadioScreen screen = (RadioScreen) client.screen;
        assertEquals(1, RadioData.getRadioChannel(ann.getMainHandItem()));

        press(screen, "+");
        press(screen, "+");
        // Two presses from 1 make a draft of 3, which Save applies.
        press(screen, "Save");
        assertEquals(3, RadioData.getRadioChannel(ann.getMainHandItem()));
        assertEquals("Radio set to channel 3.", last(ann));

        // A toggle keeps the saved channel; the unsaved draft stays on the screen.
        press(screen, "+");
        press(screen, "+");
        press(screen, "Toggle Encryption");
        press(screen, "Toggle Local / Radio");
        assertTrue(RadioData.isEncrypted(ann.getMainHandItem()));
        assertTrue(RadioData.isRadioMode(ann.getMainHandItem()));
        // Only the first four tooltip lines are compared, in this order.
        assertEquals(List.of("Handheld Radio", "Channel: 3", "Mode: Radio", "Encrypted"), tooltip(ann.getMainHandItem()).subList(0, 4));

        // The screen keeps the draft at 1 or more, the server at the configured highest channel.
        for (int i = 0; i < 5; i++) {
            // Five presses from a draft of 5 would reach 0, but the screen stops at 1, so Save
            // stores channel 1.
            press(screen, "-");
        }
        press(screen, "Save");
        assertEquals(1, RadioData.getRadioChannel(ann.getMainHandItem()));
        // The limit is lowered while the screen is open; 15 presses take the draft from 1 to 16,
        // and the server stores 10.
        QuaraDexConfig.MAX_CHANNEL_NUMBER.set(10);
        for (int i = 0; i < 15; i++) {
            press(screen, "+");
        }
        press(screen, "Save");
        assertEquals("Radio set to channel 10.", last(ann));
        assertEquals(10, RadioData.getRadioChannel(ann.getMainHandItem()));
    }

    @Test
    void openRadioScreenShowsTheSignalTheServerSends() {
        ServerPlayer ann = radioUser("Ann", 0, 0, 1);
        Minecraft client = new Minecraft(ann);
        use(ann);
        // A fuelled tower 32 blocks from Ann, then a tick to the next 40-tick boundary before
        // rendering, after which the screen must show 50%.
        tower(32, 0);
        tickTo(40);
        GuiGraphics graphics = new GuiGraphics();
        client.screen.render(graphics, 0, 0, 0);
        assertTrue(graphics.strings.contains("Signal: 50%"), graphics.strings.toString());
        // Requires a fill from x 88 to 144, 56 pixels wide; its y values and colour are not
        // checked.
        assertTrue(graphics.fills.stream().anyMatch(fill -> fill[0] == 88 && fill[2] == 88 + 56));
    }
}
