/*
 * Wiretap node that every 80 game ticks links itself to the nearest tower within 128 blocks, as
 * reported by the level's signal network data. On request it prints that tower's wiretap log lines
 * to a player in chat. Reading needs both PvP and the wiretap feature enabled in config and needs
 * a link; the linked position is written to NBT only when one is set.
 */
package com.quaradex.quaradex.blockentity;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.data.SignalNetworkData;
import com.quaradex.quaradex.registry.ModBlockEntities;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class WiretapNodeBlockEntity extends BlockEntity {
    private BlockPos linkedTower;

    public WiretapNodeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WIRETAP_NODE.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, WiretapNodeBlockEntity be) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (serverLevel.getGameTime() % 80L != 0L) return;
        // The link is overwritten on each refresh with whatever the lookup returns, and the block
        // entity is not marked changed here.
        be.linkedTower = SignalNetworkData.get(serverLevel).nearestTower(pos, 128);
    }

    public void sendLogs(Player player) {
        if (!QuaraDexConfig.PVP_ENABLED.get() || !QuaraDexConfig.ENABLE_WIRETAP.get()) {
            player.displayClientMessage(Component.translatable("message.quaradex.pvp_disabled").withStyle(ChatFormatting.RED), false);
            return;
        }
        // A client-side level, or a node that has not linked yet, gets the no-link message.
        if (!(level instanceof ServerLevel serverLevel) || linkedTower == null) {
            player.displayClientMessage(Component.translatable("message.quaradex.wiretap_no_link").withStyle(ChatFormatting.RED), false);
            return;
        }
        List<String> logs = SignalNetworkData.get(serverLevel).getWiretapLog(linkedTower);
        if (logs.isEmpty()) {
            player.displayClientMessage(Component.translatable("message.quaradex.wiretap_empty"), false);
            return;
        }
        player.displayClientMessage(Component.translatable("message.quaradex.wiretap_header", linkedTower.toShortString()).withStyle(ChatFormatting.GRAY), false);
        for (String line : logs) {
            // Each log line goes out as its own indented literal message.
            player.displayClientMessage(Component.literal("  " + line).withStyle(ChatFormatting.DARK_GRAY), false);
        }
    }

    /**
     * Only clears the local link; the next 80-tick refresh sets it again while the node keeps
     * ticking.
     */
    public void unregister() {
        this.linkedTower = null;
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (linkedTower != null) tag.putLong("LinkedTower", linkedTower.asLong());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key means no link, matching the save method, which writes nothing when the
        // link is null.
        linkedTower = tag.contains("LinkedTower") ? BlockPos.of(tag.getLong("LinkedTower")) : null;
    }
}
