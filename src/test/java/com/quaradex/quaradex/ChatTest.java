/*
 * Exercises chat routing end to end through the test server: local chat by distance with an
 * optional global fallback, radio chat filtered by channel, signal, encryption keys and a
 * recipient cap, and what a radio send costs in battery wear, radio durability and cooldown. Each
 * player's messages list starts with the WELCOME line, so message counts include it.
 */
package com.quaradex.quaradex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.registry.ModItems;
import com.quaradex.quaradex.util.RadioData;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

class ChatTest extends QuaraDexTest {
    private static final String NOBODY = "Nobody is in range to hear you.";

    @Test
    void localChatReachesPlayersInRange() {
        ServerPlayer ann = join("Ann", 0, 0);
        ServerPlayer bob = join("Bob", 60, 0);
        // Bob at 60 blocks hears and Far at 150 does not, which puts the local range between the
        // two.
        ServerPlayer far = join("Far", 150, 0);
        // The sender sees her own line, trimmed of the spaces around it.
        server.chat(ann, "  hello ");
        assertEquals("[Local] Ann: hello", last(ann));
        assertEquals(List.of(WELCOME, "[Local] Ann: hello"), bob.messages());
        // A blank message sends nothing: Bob keeps his two lines.
        server.chat(ann, "   ");
        assertEquals(2, bob.messages().size());
        assertEquals(List.of(WELCOME), far.messages());
    }

    @Test
    void localChatAloneSaysNobodyHeardOrFallsBack() {
        ServerPlayer ann = join("Ann", 0, 0);
        ServerPlayer far = join("Far", 500, 0);
        server.chat(ann, "anyone?");
        // With no one in range the sender still gets her line, followed by the nobody-heard note.
        assertEquals(List.of(WELCOME, "[Local] Ann: anyone?", NOBODY), ann.messages());
        QuaraDexConfig.ALLOW_GLOBAL_CHAT_FALLBACK.set(true);
        // With the fallback on, the same message goes to everyone as a Fallback line and no note
        // follows.
        server.chat(ann, "anyone?");
        assertEquals("[Fallback] Ann: anyone?", last(ann));
        assertEquals(List.of(WELCOME, "[Fallback] Ann: anyone?"), far.messages());
    }

    @Test
    void radioChatReachesSameChannelRadiosWithSignal() {
        BlockPos tower = tower(0, 0);
        ServerPlayer ann = radioUser("Ann", 10, 0, 5);
        ServerPlayer bob = radioUser("Bob", 40, 0, 5);
        ServerPlayer otherChannel = radioUser("Cid", 20, 0, 6);
        ServerPlayer noSignal = radioUser("Dan", 5000, 0, 5);
        ItemStack battery = give(ann, new ItemStack(ModItems.RADIO_BATTERY.get()));
        // A 600-tick cooldown makes the second send below land inside it.
        QuaraDexConfig.RADIO_MESSAGE_COOLDOWN_TICKS.set(600);
        server.chat(ann, "over");
        assertEquals("[CH 5 PUB] Ann: over", last(ann));
        assertEquals("[CH 5 PUB] Ann: over", last(bob));
        assertEquals(List.of(WELCOME), otherChannel.messages());
        assertEquals(List.of(WELCOME), noSignal.messages());
        // The spare battery takes one point of wear from the send.
        assertEquals(1, battery.getDamageValue());
        assertEquals(List.of("CH5 Ann: over"), network().getWiretapLog(tower));

        // Inside the cooldown the send is refused without reaching Bob or wearing the battery
        // further.
        server.chat(ann, "again");
        assertTrue(last(ann).matches("On cooldown for \\d+ more seconds."), last(ann));
        assertEquals(2, bob.messages().size());
        assertEquals(1, battery.getDamageValue());
    }

    @Test
    void failedRadioSendsCostNothing() {
        QuaraDexConfig.RADIO_MESSAGE_COOLDOWN_TICKS.set(600);
        ServerPlayer ann = radioUser("Ann", 0, 0, 20);
        ItemStack radio = ann.getMainHandItem();
        server.chat(ann, "hello?");
        assertEquals(NO_SIGNAL, last(ann));
        BlockPos tower = tower(0, 0);
        // A radio stored above a lowered channel cap sends on the cap but listens on its own channel.
        QuaraDexConfig.MAX_CHANNEL_NUMBER.set(10);
        server.chat(ann, "hello?");
        assertEquals(NOBODY, last(ann));
        // Alone on the channel only the sender would hear it, which is nobody too.
        RadioData.setRadioChannel(radio, 10);
        server.chat(ann, "hello?");
        assertEquals(NOBODY, last(ann));
        // None of the three failures wore the radio or reached the tower's wiretap log, and
        // despite the 600-tick cooldown none of them blocked the next try.
        assertEquals(0, radio.getDamageValue());
        assertEquals(List.of(), network().getWiretapLog(tower));
        // With Bob on channel 10 five blocks away the same message gets through.
        radioUser("Bob", 5, 0, 10);
        server.chat(ann, "hello?");
        assertEquals("[CH 10 PUB] Ann: hello?", last(ann));
    }

    @Test
    void encryptedChatNeedsValidKeysOnBothEnds() {
        tower(0, 0);
        ServerPlayer ann = radioUser("Ann", 0, 0, 4);
        ServerPlayer bob = radioUser("Bob", 5, 0, 4);
        ServerPlayer eve = radioUser("Eve", 9, 0, 4);
        for (ServerPlayer player : List.of(ann, bob, eve)) {
            RadioData.setEncrypted(player.getMainHandItem(), true);
        }
        give(ann, signedKey(4, now + 3600, now - 10));
        give(bob, signedKey(4, now + 3600, now - 10));
        give(eve, signedKey(5, now + 3600, now - 10));
        server.chat(ann, "psst");
        assertEquals("[CH 4 ENC] Ann: psst", last(bob));
        assertEquals(List.of(WELCOME), eve.messages());
        // Eve holds a key for channel 5, so she neither hears channel 4 nor may send on it.
        server.chat(eve, "let me in");
        assertEquals("You need a valid encryption key for this channel.", last(eve));
        assertEquals(2, bob.messages().size());
    }

    @Test
    void recipientCapCountsTheSenderFirst() {
        tower(0, 0);
        ServerPlayer ann = radioUser("Ann", 0, 0, 1);
        ServerPlayer bob = radioUser("Bob", 5, 0, 1);
        ServerPlayer cid = radioUser("Cid", 9, 0, 1);
        // A cap of 2 is filled by Ann and Bob, so Cid, the third, hears nothing.
        QuaraDexConfig.MAX_CHANNEL_RECIPIENTS.set(2);
        server.chat(ann, "two of us");
        assertEquals("[CH 1 PUB] Ann: two of us", last(ann));
        assertEquals("[CH 1 PUB] Ann: two of us", last(bob));
        assertEquals(List.of(WELCOME), cid.messages());
    }

    @Test
    void drainIncludesTheTaxAndFallsBackToTheRadio() {
        tower(0, 0);
        ServerPlayer ann = radioUser("Ann", 0, 0, 1);
        radioUser("Bob", 5, 0, 1);
        QuaraDexConfig.RADIO_MESSAGE_TAX_RATE.set(0.6D);
        QuaraDexConfig.RADIO_MESSAGE_COOLDOWN_TICKS.set(0);
        server.chat(ann, "one");
        // With the 0.6 tax the first message costs the radio 3 durability.
        assertEquals(3, ann.getMainHandItem().getDamageValue());
        ItemStack battery = give(ann, new ItemStack(ModItems.RADIO_BATTERY.get()));
        server.chat(ann, "two");
        // Once a battery is carried, the second message wears it by 3 and the radio stays at 3.
        assertEquals(3, battery.getDamageValue());
        assertEquals(3, ann.getMainHandItem().getDamageValue());
    }
}
