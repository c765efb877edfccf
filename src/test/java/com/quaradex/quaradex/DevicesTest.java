/*
 * Covers the handheld devices through the test server: the signal scanner's channel list, the
 * decryptor's hold time, random roll, backfire and cooldown, the emergency beacon's ranged alert,
 * and PlayerAbilityState's cooldown arithmetic. Config switches turn devices off to check their
 * disabled messages.
 */
package com.quaradex.quaradex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.registry.ModItems;
import com.quaradex.quaradex.util.PlayerAbilityState;
import com.quaradex.quaradex.util.RadioData;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

class DevicesTest extends QuaraDexTest {
    /**
     * Regex for the cooldown line, whatever number of seconds is left.
     */
    private static final String COOLDOWN = "On cooldown for \\d+ more seconds.";

    @Test
    void scannerListsChannelsUsedNearFuelledTowers() {
        ServerPlayer scout = join("Scout", 10, 0);
        ItemStack scanner = hold(scout, ModItems.SIGNAL_SCANNER.get());
        tower(0, 0);
        use(scout);
        // An empty scan still costs durability: after this one and the next the scanner shows 2
        // damage.
        assertEquals("No active channels nearby.", last(scout));
        QuaraDexConfig.RADIO_MESSAGE_COOLDOWN_TICKS.set(0);
        ServerPlayer ann = radioUser("Ann", 2, 0, 7);
        ServerPlayer bob = radioUser("Bob", 4, 0, 7);
        server.chat(ann, "seven");
        // Bob moves to channel 3 too, so the second message has a listener and goes out.
        RadioData.setRadioChannel(ann.getMainHandItem(), 3);
        RadioData.setRadioChannel(bob.getMainHandItem(), 3);
        server.chat(ann, "three");
        use(scout);
        // Channel 7 was used first, yet 3 is listed first.
        assertEquals("Active channels nearby: 3, 7", last(scout));
        assertEquals(2, scanner.getDamageValue());
        scout.setPos(1000.5, 64, 0.5);
        use(scout);
        assertEquals("No active channels nearby.", last(scout));
    }

    @Test
    void decryptorHeldSixSecondsOrMoreCracksAKey() {
        ServerPlayer ann = decryptorUser("Ann", true);
        ItemStack device = ann.getMainHandItem();
        seedRandom(true);
        // 200 ticks is 10 seconds, past the 6-second minimum, and the roll seeded under 0.46
        // succeeds.
        holdFor(ann, 200);
        assertEquals("Cracked a signed key for channel 4!", last(ann));
        // The cracked key is read from inventory slot 2 and checked against channel 4 and the
        // level seed.
        ItemStack cracked = ann.getInventory().getItem(2);
        assertTrue(RadioData.hasValidKey(cracked, 4, now, 0, level.getSeed()));
        assertEquals(1, device.getDamageValue());
        use(ann);
        assertTrue(last(ann).matches(COOLDOWN));
    }

    @Test
    void decryptorFailsOrRefuses() {
        ServerPlayer bob = decryptorUser("Bob", true);
        seedRandom(false);
        // 130 ticks is 6.5 seconds, just past the minimum; the roll seeded over 0.46 fails.
        holdFor(bob, 130);
        assertEquals("Decryption failed and the device backfired.", last(bob));
        // The backfire leaves Bob at 18 health and with over 60 seconds of decryptor cooldown.
        assertEquals(18.0F, bob.getHealth());
        assertTrue(PlayerAbilityState.cooldownRemaining(bob, "decryptor", now) > 60);

        ServerPlayer cid = decryptorUser("Cid", true);
        // 50 ticks is 2.5 seconds, under the minimum.
        holdFor(cid, 50);
        assertEquals("Hold the decryptor for at least 6 seconds.", last(cid));
        ServerPlayer dan = decryptorUser("Dan", false);
        holdFor(dan, 130);
        assertEquals("You need an encryption key to decrypt.", last(dan));
        // Without a key the hold costs no durability.
        assertEquals(0, dan.getMainHandItem().getDamageValue());
        QuaraDexConfig.ENABLE_DECRYPTOR.set(false);
        use(dan);
        assertEquals("That is disabled on this server.", last(dan));
    }

    private ServerPlayer decryptorUser(String name, boolean withKey) {
        ServerPlayer player = join(name, 0, 0);
        hold(player, ModItems.DECRYPTOR_DEVICE.get());
        if (withKey) {
            give(player, signedKey(4, now + 3600, now));
        }
        return player;
    }

    /** Seeds the level so that the first roll lands under (or over) 0.46, the chance of a 130-tick hold. */
    private void seedRandom(boolean success) {
        // Tries seeds from 0 upward until a fresh generator's first nextDouble falls on the wanted
        // side of 0.46, then loads that seed into the level's random.
        long seed = 0;
        while (RandomSource.create(seed).nextDouble() < 0.46D != success) {
            seed++;
        }
        level.getRandom().setSeed(seed);
    }

    private void holdFor(ServerPlayer player, int ticks) {
        use(player);
        server.tick(ticks);
        player.releaseUsingItem();
    }

    @Test
    void emergencyBeaconBroadcastsThePositionThenCoolsDown() {
        ServerPlayer ann = join("Ann", 0, 0);
        ServerPlayer bob = join("Bob", 100, 0);
        ServerPlayer far = join("Far", 300, 0);
        Item beacon = ModItems.EMERGENCY_BEACON.get();
        ann.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(beacon, 2));
        use(ann);
        String alert = "<Ann> [EMERGENCY] Need immediate support at 0, 64, 0";
        assertEquals(alert, last(ann));
        // Bob 100 blocks off hears the alert; Far at 300 does not, and the stack of 2 drops to 1.
        assertEquals(alert, last(bob));
        assertEquals(List.of(WELCOME), far.messages());
        assertEquals(1, count(ann, beacon));
        use(ann);
        assertTrue(last(ann).matches(COOLDOWN));
        assertEquals(1, count(ann, beacon));
        QuaraDexConfig.ENABLE_EMERGENCY_BEACON.set(false);
        hold(bob, beacon);
        use(bob);
        assertEquals("That feature is disabled on this server.", last(bob));
        // A disabled beacon is not used up either.
        assertEquals(1, count(bob, beacon));
    }

    @Test
    void cooldownsCountDownInSecondsAndClampAtZero() {
        ServerPlayer ann = join("Ann", 0, 0);
        assertFalse(PlayerAbilityState.isOnCooldown(ann, "radio_tx", 1000));
        // Cooldown set at time 1000 for 10: one second left at 1009, none at 1010, and 0 rather
        // than negative at 2000.
        PlayerAbilityState.setCooldown(ann, "radio_tx", 1000, 10);
        assertEquals(1, PlayerAbilityState.cooldownRemaining(ann, "radio_tx", 1009));
        assertFalse(PlayerAbilityState.isOnCooldown(ann, "radio_tx", 1010));
        assertEquals(0, PlayerAbilityState.cooldownRemaining(ann, "radio_tx", 2000));
        // Cooldowns are kept per name, so decryptor is untouched by radio_tx, and the negative
        // length below starts no cooldown.
        assertFalse(PlayerAbilityState.isOnCooldown(ann, "decryptor", 1005));
        PlayerAbilityState.setCooldown(ann, "radio_tx", 1000, -5);
        assertFalse(PlayerAbilityState.isOnCooldown(ann, "radio_tx", 1000));
    }
}
