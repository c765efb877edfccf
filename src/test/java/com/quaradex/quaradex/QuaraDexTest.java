/*
 * Gives the mod tests a shared harness. The static block loads the mod once for the client side,
 * each test instance gets its own server and overworld, and every server config value goes back to
 * its default after each test. Helpers join players, hold or give items, place blocks, fuel a
 * tower and tick the server to a period boundary. Others use items, read chat and tooltips and
 * press screen buttons, so test bodies read as player actions.
 */
package com.quaradex.quaradex;

import com.quaradex.quaradex.blockentity.RadioTowerBlockEntity;
import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.data.SignalNetworkData;
import com.quaradex.quaradex.registry.ModBlocks;
import com.quaradex.quaradex.registry.ModItems;
import com.quaradex.quaradex.util.RadioData;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Loads the mod once through the stand-in's loader; each test gets a fresh server and default config. */
abstract class QuaraDexTest {
    /**
     * Expected chat texts shared by the tests; asserts compare them with the mod's messages as
     * exact strings.
     */
    static final String WELCOME = "QuaraDex radio network online. Right-click a handheld radio to tune it.";
    static final String NO_SIGNAL = "No signal: find a fuelled radio tower.";

    static {
        // Runs when the class is first initialised, before any instance field builds a server, so
        // registries and configs exist when tests start.
        ModLoader.load(Dist.CLIENT);
    }

    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    /**
     * Wall-clock epoch seconds taken when the test instance is built, used as the base for key
     * issue and expiry times.
     */
    final long now = Instant.now().getEpochSecond();

    /**
     * Config values are static, so a change made in one test would otherwise carry into the next;
     * this resets every value of the server spec after each test.
     */
    @AfterEach
    void restoreConfig() {
        ((ModConfigSpec) QuaraDexConfig.SERVER_SPEC).getValues().forEach(QuaraDexTest::reset);
    }

    /**
     * The type parameter ties getDefault to set, so each value is reset to a default of its own
     * type without a cast.
     */
    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    SignalNetworkData network() {
        return SignalNetworkData.get(level);
    }

    ServerPlayer join(String name, int x, int z) {
        // Adding 0.5 stands the player at the centre of block x, z, at height 64.
        return server.login(name, x + 0.5, 64, z + 0.5);
    }

    /** A player holding a handheld radio on the channel, in radio mode. */
    ServerPlayer radioUser(String name, int x, int z, int channel) {
        ServerPlayer player = join(name, x, z);
        ItemStack radio = hold(player, ModItems.HANDHELD_RADIO.get());
        RadioData.setRadioChannel(radio, channel);
        RadioData.setRadioMode(radio, true);
        return player;
    }

    ItemStack hold(ServerPlayer player, Item item) {
        ItemStack stack = new ItemStack(item);
        // Overwrites whatever was in the main hand and returns the stack that was put there, so
        // callers can write radio data onto it.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /** Puts the stack in the first empty main slot and returns it. */
    static ItemStack give(ServerPlayer player, ItemStack stack) {
        int slot = 0;
        // Scans upward from slot 0 and stops at the first empty stack.
        while (!player.getInventory().getItem(slot).isEmpty()) {
            slot++;
        }
        player.getInventory().setItem(slot, stack);
        return stack;
    }

    ItemStack signedKey(int channel, long expiry, long issued) {
        ItemStack key = new ItemStack(ModItems.ENCRYPTION_KEY.get());
        // Signs with this level's seed, and SecurityTest requires such a key to fail when checked
        // against seed + 1.
        RadioData.writeSignedKey(key, channel, UUID.randomUUID(), expiry, issued, level.getSeed());
        return key;
    }

    static int count(ServerPlayer player, Item item) {
        int count = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            // Sums matching stacks over every slot of the container, so stacks of 3 and 2 give 5.
            count += player.getInventory().getItem(i).is(item) ? player.getInventory().getItem(i).getCount() : 0;
        }
        return count;
    }

    BlockPos place(int x, int y, int z, Block block) {
        BlockPos pos = new BlockPos(x, y, z);
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        return pos;
    }

    /** A radio tower fuelled with one battery, ticked until it is in the network. */
    BlockPos tower(int x, int z) {
        BlockPos pos = place(x, 64, z, ModBlocks.RADIO_TOWER.get());
        ((RadioTowerBlockEntity) level.getBlockEntity(pos)).tryInsertFuel(new ItemStack(ModItems.RADIO_BATTERY.get()));
        tickTo(60);
        return pos;
    }

    /** Ticks at least once, until the game time is a multiple of the period. */
    void tickTo(int period) {
        // do-while ticks at least once, so a call made on a boundary runs a full period: from game
        // time 40, tickTo(40) runs 40 ticks to 80; from 41 it runs 39.
        do {
            server.tick(1);
        } while (level.getGameTime() % period != 0);
    }

    void use(ServerPlayer player) {
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    void useOn(ServerPlayer player, BlockPos pos) {
        // Hits the top face at the block's centre; the final false marks the hit as not inside the
        // block.
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(pos.getCenter(), Direction.UP, pos, false));
    }

    static String last(ServerPlayer player) {
        List<String> messages = player.messages();
        // The last message received; with an empty list the get(-1) throws
        // IndexOutOfBoundsException.
        return messages.get(messages.size() - 1);
    }

    static List<String> tooltip(ItemStack stack) {
        // Resolves each tooltip line to plain text, using an empty context, no player and the
        // normal, non-advanced flag.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(c -> c.getString()).toList();
    }

    static void press(Screen screen, String label) {
        // The stream is lazy, so only children up to the match are cast to Button; the first
        // button whose text equals the label is pressed, and orElseThrow fails when none matches.
        screen.children().stream().map(Button.class::cast).filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow().onPress();
    }
}
