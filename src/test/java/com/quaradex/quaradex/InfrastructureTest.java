/*
 * Checks the infrastructure blocks against the signal network through the test server: tower fuel
 * and antenna height, coverage strength by distance, height, weather and depth, relays and the
 * satellite uplink extending reach, jammers cutting it, and the siege window and config switches
 * that govern breaking these blocks.
 */
package com.quaradex.quaradex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.data.SignalNetworkData;
import com.quaradex.quaradex.registry.ModBlocks;
import com.quaradex.quaradex.registry.ModItems;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

class InfrastructureTest extends QuaraDexTest {
    @Test
    void towerTakesABatteryAndReportsHeightAndFuel() {
        BlockPos pos = place(0, 64, 0, ModBlocks.RADIO_TOWER.get());
        for (int y = 65; y < 70; y++) {
            place(0, y, 0, Blocks.STONE);
        }
        ServerPlayer ann = join("Ann", 2, 0);
        hold(ann, ModItems.RADIO_BATTERY.get());
        useOn(ann, pos);
        // Height is still 0 before the tower's first 60-tick update; one battery gives 300 seconds
        // and leaves the hand empty.
        assertEquals("Tower antenna height: 0, fuel: 300 seconds.", last(ann));
        assertTrue(ann.getMainHandItem().isEmpty());
        server.tick(60);
        useOn(ann, pos);
        // After that update the 5 stone blocks count as height 5, and the 60 ticks, 3 seconds,
        // came off the fuel.
        assertEquals("Tower antenna height: 5, fuel: 297 seconds.", last(ann));

        ann.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        hold(ann, ModItems.RADIO_BATTERY.get());
        useOn(ann, pos);
        // In creative the battery adds 300 more seconds, 297 to 597, and the stack keeps its 1
        // item.
        assertEquals("Tower antenna height: 5, fuel: 597 seconds.", last(ann));
        assertEquals(1, ann.getMainHandItem().getCount());
    }

    @Test
    void antennaHeightExtendsTheTowersRange() {
        tower(0, 0);
        BlockPos far = new BlockPos(100, 64, 0);
        // At 100 blocks a tower with no antenna gives no connection; five stone blocks and the
        // 60-tick update bring that point in reach.
        assertFalse(network().getSignalAt(level, far, 1, false).connected());
        for (int y = 65; y < 70; y++) {
            place(0, y, 0, Blocks.STONE);
        }
        tickTo(60);
        assertTrue(network().getSignalAt(level, far, 1, false).connected());
    }

    @Test
    void coverageDependsOnHeightWeatherDepthAndDistance() {
        SignalNetworkData data = network();
        data.registerTower(new BlockPos(0, 100, 0), 0, 100, 100, List.of());
        // On flat ground the numbers agree with a linear falloff over 100 blocks: 50 blocks away
        // gives 50 percent and 101 gives 0.
        assertEquals(50, strength(50, 100, 0, false));
        assertEquals(0, strength(101, 100, 0, false));
        level.setRainLevel(1.0F);
        assertEquals(29, strength(50, 100, 0, false));
        level.setRainLevel(0.0F);
        assertEquals(25, strength(30, 100, 0, true));
        // Height differs from flat distance: 40 blocks above gives 56 and 60 below gives 22.
        assertEquals(56, strength(0, 140, 0, false));
        assertEquals(22, strength(0, 40, 0, false));
        data.registerTower(new BlockPos(0, 100, 0), 10, 100, 100, List.of());
        // Re-registering the same position replaces the entry; with 10 as the second value, 120
        // blocks out reads 50.
        assertEquals(50, strength(120, 100, 0, false));
        data.registerTower(new BlockPos(-300, 100, -300), 0, 100, 100, List.of());
        // Negative coordinates: x -300 and -350 both lie in the 128-block region from -384 to
        // -257.
        assertEquals(50, strength(-350, 100, -300, false));
        data.registerTower(new BlockPos(-300, 100, -300), 0, 100, 0, List.of());
        assertEquals(0, strength(-350, 100, -300, false));
        // Range 70 from x 63 reaches x 130, which lies in the next 8-chunk region.
        data.registerTower(new BlockPos(63, 100, 2000), 0, 70, 100, List.of());
        // 67 blocks of a 70 range leaves 4 percent, and x 63 and 130 fall in regions 0 and 1.
        assertEquals(4, strength(130, 100, 2000, false));
    }

    private int strength(int x, int y, int z, boolean underground) {
        return network().getSignalAt(level, new BlockPos(x, y, z), 1, underground).strengthPercent();
    }

    @Test
    void relayCarriesItsTowersSignalAroundTheRelay() {
        QuaraDexConfig.RADIO_MESSAGE_COOLDOWN_TICKS.set(0);
        tower(0, 0);
        ServerPlayer ann = radioUser("Ann", 320, 0, 1);
        ServerPlayer bob = radioUser("Bob", 5, 0, 1);
        BlockPos relay = place(300, 64, 0, ModBlocks.SIGNAL_RELAY.get());
        server.chat(ann, "anyone?");
        // The relay has not ticked yet, so Ann at x 320 is out of reach.
        assertEquals(NO_SIGNAL, last(ann));
        tickTo(60);
        server.chat(ann, "relayed");
        assertEquals("[CH 1 PUB] Ann: relayed", last(bob));
        // Removing the block unregisters the relay at once, without waiting for a tick.
        level.removeBlock(relay, false);
        server.chat(ann, "still there?");
        assertEquals(NO_SIGNAL, last(ann));
    }

    @Test
    void uplinkGivesSignalEverywhereWhileItsStructureStands() {
        QuaraDexConfig.RADIO_MESSAGE_COOLDOWN_TICKS.set(0);
        ServerPlayer ann = radioUser("Ann", 3000, 3000, 1);
        ServerPlayer bob = radioUser("Bob", -3000, 0, 1);
        // A 3 by 3 gold floor under the uplink and 12 stone above it make up the structure the
        // test depends on.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                place(x, 69, z, Blocks.GOLD_BLOCK);
            }
        }
        BlockPos uplink = place(0, 70, 0, ModBlocks.SATELLITE_UPLINK.get());
        for (int y = 71; y <= 82; y++) {
            place(0, y, 0, Blocks.STONE);
        }
        tickTo(100);
        server.chat(ann, "from orbit");
        assertEquals("[CH 1 PUB] Ann: from orbit", last(bob));
        // Losing one corner gold block drops coverage by the next check.
        level.removeBlock(new BlockPos(1, 69, 1), false);
        tickTo(100);
        server.chat(ann, "hello?");
        assertEquals(NO_SIGNAL, last(ann));
        place(1, 69, 1, Blocks.GOLD_BLOCK);
        tickTo(100);
        level.removeBlock(uplink, false);
        server.chat(ann, "hello?");
        assertEquals(NO_SIGNAL, last(ann));
    }

    @Test
    void fuelledJammerCutsSignalForItsTime() {
        QuaraDexConfig.RADIO_MESSAGE_COOLDOWN_TICKS.set(0);
        QuaraDexConfig.JAMMER_DURATION_TICKS.set(100);
        QuaraDexConfig.MAX_ACTIVE_JAMMERS_PER_REGION.set(1);
        tower(0, 0);
        ServerPlayer ann = radioUser("Ann", 5, 0, 1);
        ServerPlayer bob = radioUser("Bob", 3, 0, 1);
        ServerPlayer joe = join("Joe", 12, 0);
        BlockPos jammer = place(10, 64, 0, ModBlocks.SIGNAL_JAMMER.get());
        hold(joe, ModItems.RADIO_BATTERY.get());
        // The battery fuels the jammer and leaves Joe's hand empty.
        useOn(joe, jammer);
        assertTrue(joe.getMainHandItem().isEmpty());
        tickTo(20);
        assertTrue(level.sentParticles.contains(ParticleTypes.ELECTRIC_SPARK));
        server.chat(ann, "jammed?");
        assertEquals(NO_SIGNAL, last(ann));

        // A second jammer in the same region is over the cap; with PvP off none is fuelled.
        BlockPos second = place(20, 64, 0, ModBlocks.SIGNAL_JAMMER.get());
        hold(joe, ModItems.RADIO_BATTERY.get());
        useOn(joe, second);
        assertEquals(1, joe.getMainHandItem().getCount());
        QuaraDexConfig.PVP_ENABLED.set(false);
        // After 100 ticks, the configured jammer duration, the second jammer still refuses the
        // battery.
        server.tick(100);
        useOn(joe, second);
        assertEquals(1, joe.getMainHandItem().getCount());
        server.chat(ann, "clear");
        // The first jammer's 100 ticks have run out, so Bob hears Ann again.
        assertEquals("[CH 1 PUB] Ann: clear", last(bob));
    }

    @Test
    void infrastructureBreaksOnlyInsideTheSiegeWindow() {
        BlockPos tower = tower(0, 0);
        ServerPlayer ann = join("Ann", 2, 0);
        QuaraDexConfig.SIEGE_WINDOW_HOURS.set("0-0");
        // A 0-0 window has no open hour, so the tower stands and the player is told the window.
        assertFalse(ann.gameMode.destroyBlock(tower));
        assertEquals("Infrastructure can only be destroyed during the siege window (0-0 UTC).", last(ann));
        // The jammer breaks even with the window shut.
        assertTrue(ann.gameMode.destroyBlock(place(5, 64, 0, ModBlocks.SIGNAL_JAMMER.get())));
        QuaraDexConfig.SIEGE_WINDOW_HOURS.set("0-24");
        QuaraDexConfig.ENABLE_TOWER_DESTRUCTION.set(false);
        assertFalse(ann.gameMode.destroyBlock(tower));
        assertEquals("That is disabled on this server.", last(ann));
        QuaraDexConfig.ENABLE_TOWER_DESTRUCTION.set(true);
        assertTrue(ann.gameMode.destroyBlock(tower));
        assertTrue(level.getBlockState(tower).isAir());
        // The broken tower is gone from the network, so no tower is found within 10 blocks.
        assertNull(network().nearestTower(tower, 10));
        // A window over midnight wraps: open every hour but the one it ends on.
        int shut = (Instant.now().atZone(ZoneOffset.UTC).getHour() + 12) % 24;
        // Example: at 03 UTC shut is 15 and the window is 16-15, which is open at hour 3.
        QuaraDexConfig.SIEGE_WINDOW_HOURS.set((shut + 1) + "-" + shut);
        assertTrue(ann.gameMode.destroyBlock(place(0, 64, 6, ModBlocks.SIGNAL_RELAY.get())));
        QuaraDexConfig.SIEGE_WINDOW_HOURS.set("dusk-dawn");
        // An unreadable window does not stop the relay breaking.
        assertTrue(ann.gameMode.destroyBlock(place(0, 64, 9, ModBlocks.SIGNAL_RELAY.get())));
    }
}
