/*
 * Covers the encryption terminal, signed keys and wiretaps. Creating a key through the terminal
 * screen uses up a crypto alloy and is refused without alloy or at the key limit, and revoking a
 * channel notifies other players. Further tests check terminal particles under redstone power, key
 * tooltips, each case hasValidKey rejects, the text a wiretap reports and the trimming of its log
 * to the configured line count.
 */
package com.quaradex.quaradex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaradex.quaradex.client.EncryptionTerminalScreen;
import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.registry.ModBlocks;
import com.quaradex.quaradex.registry.ModItems;
import com.quaradex.quaradex.util.RadioData;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;

class SecurityTest extends QuaraDexTest {
    @Test
    void terminalScreenCreatesSignedKeysAndRevokesChannels() {
        BlockPos terminal = place(0, 64, 0, ModBlocks.ENCRYPTION_TERMINAL.get());
        ServerPlayer ann = join("Ann", 2, 0);
        // Bob joins far away at 500, 0, yet his last message must still be the revocation notice.
        ServerPlayer bob = join("Bob", 500, 0);
        // One alloy, placed in slot 0, the first empty slot.
        give(ann, new ItemStack(ModItems.CRYPTO_ALLOY.get()));
        Minecraft client = new Minecraft(ann);
        useOn(ann, terminal);
        EncryptionTerminalScreen screen = (EncryptionTerminalScreen) client.screen;
        press(screen, "CH+");
        press(screen, "CH+");
        // Two CH+ from channel 1 give 3, and H- brings the validity to the 23 hours rendered
        // below.
        press(screen, "H-");
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        assertTrue(graphics.strings.containsAll(List.of("Encryption Terminal", "Channel: 3", "Valid for: 23 hours")));

        press(screen, "Create Key");
        assertEquals("Created a signed key for channel 3, valid for 23 hours.", last(ann));
        // Creating the key uses up the only alloy.
        assertEquals(0, count(ann, ModItems.CRYPTO_ALLOY.get()));
        // The key is read from slot 0, the slot the alloy left free.
        ItemStack key = ann.getInventory().getItem(0);
        // Valid for channel 3 at exactly now plus 23 hours, with revocation time 0.
        assertTrue(RadioData.hasValidKey(key, 3, now + 23 * 3600, 0, level.getSeed()));
        press(screen, "Create Key");
        assertEquals("You need a crypto alloy to create a key.", last(ann));
        give(ann, new ItemStack(ModItems.CRYPTO_ALLOY.get()));
        // With one key already carried, a limit of 1 refuses the next key before the alloy is
        // taken, so the alloy count stays 1.
        QuaraDexConfig.MAX_KEYS_PER_PLAYER.set(1);
        press(screen, "Create Key");
        assertEquals("You cannot carry more than 1 encryption keys.", last(ann));
        assertEquals(1, count(ann, ModItems.CRYPTO_ALLOY.get()));

        press(screen, "Revoke Channel");
        assertEquals("Every key for channel 3 has been revoked.", last(bob));
        // Only checks that the channel's revocation time is not earlier than the key's issue time.
        assertTrue(network().channelRevokedAtEpoch(3) >= RadioData.keyIssued(key));
    }

    @Test
    void poweredTerminalShowsParticles() {
        place(0, 64, 0, ModBlocks.ENCRYPTION_TERMINAL.get());
        // Unpowered, the terminal must send no particles over a full 40-tick period.
        tickTo(40);
        assertTrue(level.sentParticles.isEmpty());
        // A redstone block next to the terminal powers it, and after the next period exactly one
        // ENCHANT send must be recorded.
        place(1, 64, 0, Blocks.REDSTONE_BLOCK);
        tickTo(40);
        assertEquals(List.of(ParticleTypes.ENCHANT), level.sentParticles);
    }

    @Test
    void keyTooltipShowsChannelIdAndTimeLeft() {
        // 7230 seconds is 120.5 minutes and is shown as 120.
        ItemStack key = signedKey(4, now + 7230, now);
        assertEquals(List.of("Encryption Key", "Key channel: 4", "Key ID: " + RadioData.keyId(key), "Expires in 120 minutes",
                "Can be cracked with a decryptor", "Signed for this world"), tooltip(key));
        // Index 3 is the expiry line, which reads Expired once the expiry time has passed.
        assertEquals("Expired", tooltip(signedKey(4, now - 1, now - 100)).get(3));
        // A key with no signed data shows Unassigned on the ID line, index 2.
        assertEquals("Key ID: Unassigned", tooltip(new ItemStack(ModItems.ENCRYPTION_KEY.get())).get(2));
    }

    @Test
    void keysValidateCountChannelExpiryRevocationAndSignature() {
        long seed = level.getSeed();
        // Channel 7, issued at 999_900 and expiring at 1_000_100; below, the arguments are
        // channel, current time, revocation time and seed.
        ItemStack key = signedKey(7, 1_000_100, 999_900);
        assertTrue(RadioData.hasValidKey(key, 7, 1_000_000, 0, seed));
        assertFalse(RadioData.hasValidKey(key, 8, 1_000_000, 0, seed));
        // Expiry is inclusive: valid at 1_000_100 and rejected one second later.
        assertTrue(RadioData.hasValidKey(key, 7, 1_000_100, 0, seed));
        assertFalse(RadioData.hasValidKey(key, 7, 1_000_101, 0, seed));
        // A revocation at the issue time leaves the key valid, while one a second later rejects
        // it.
        assertTrue(RadioData.hasValidKey(key, 7, 1_000_000, 999_900, seed));
        assertFalse(RadioData.hasValidKey(key, 7, 1_000_000, 999_901, seed));
        // The same key checked against another seed is rejected.
        assertFalse(RadioData.hasValidKey(key, 7, 1_000_000, 0, seed + 1));
        // A stack of two keys is rejected even though its data is valid.
        assertFalse(RadioData.hasValidKey(key.copyWithCount(2), 7, 1_000_000, 0, seed));
        // A key with no signed data is rejected.
        assertFalse(RadioData.hasValidKey(new ItemStack(ModItems.ENCRYPTION_KEY.get()), 0, 0, 0, seed));
        // Copies the custom data, raises only the expiry and writes it back, and the edited key
        // must then be rejected.
        CompoundTag tampered = key.get(DataComponents.CUSTOM_DATA).copyTag();
        tampered.putLong(RadioData.TAG_KEY_EXPIRY, 2_000_000);
        key.set(DataComponents.CUSTOM_DATA, CustomData.of(tampered));
        assertFalse(RadioData.hasValidKey(key, 7, 1_000_000, 0, seed));
    }

    @Test
    void wiretapListsRadioLinesLoggedAtItsTower() {
        tower(0, 0);
        BlockPos tap = place(5, 64, 0, ModBlocks.WIRETAP_NODE.get());
        // A second node at 500, 0, far from the tower, must report that it is not linked.
        BlockPos unlinked = place(500, 64, 0, ModBlocks.WIRETAP_NODE.get());
        // Ticks to the next 80-tick boundary before any player uses the nodes.
        tickTo(80);
        ServerPlayer spy = join("Spy", 6, 0);
        // Ann and Bob both listen on channel 2 near the tower.
        ServerPlayer ann = radioUser("Ann", 3, 0, 2);
        radioUser("Bob", 4, 0, 2);
        useOn(spy, tap);
        assertEquals("The wiretap has intercepted nothing yet.", last(spy));
        useOn(spy, unlinked);
        assertEquals("The wiretap is not linked to a fuelled tower.", last(spy));
        // Ann chats on channel 2 in radio mode, and the tower's log must then hold that line.
        server.chat(ann, "secret");
        useOn(spy, tap);
        List<String> messages = spy.messages();
        // The last two messages: a header naming the tower's position, then the line indented and
        // prefixed with channel and sender.
        assertEquals(List.of("Intercepted at tower 0, 64, 0:", "  CH2 Ann: secret"), messages.subList(messages.size() - 2, messages.size()));
        // Turning wiretaps off while the server runs changes the very next use.
        QuaraDexConfig.ENABLE_WIRETAP.set(false);
        useOn(spy, tap);
        assertEquals("That is disabled on this server.", last(spy));
    }

    @Test
    void wiretapLogKeepsTheNewestLines() {
        QuaraDexConfig.MAX_WIRETAP_LOG_LINES.set(5);
        for (int i = 1; i <= 7; i++) {
            // Writes straight to the network data under BlockPos.ZERO, with no block placed there.
            network().appendWiretapLog(BlockPos.ZERO, "line " + i);
        }
        assertEquals(List.of("line 3", "line 4", "line 5", "line 6", "line 7"), network().getWiretapLog(BlockPos.ZERO));
    }
}
