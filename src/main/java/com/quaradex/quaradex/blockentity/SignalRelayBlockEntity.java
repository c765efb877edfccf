package com.quaradex.quaradex.blockentity;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.data.SignalNetworkData;
import com.quaradex.quaradex.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Carries the nearest fuelled tower into the regions around the relay. The link lives in the signal
 * network, so the relay itself saves nothing.
 */
public class SignalRelayBlockEntity extends BlockEntity {
    public SignalRelayBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SIGNAL_RELAY.get(), pos, state);
    }

    /**
     * Every 60 ticks, as the tower does, the relay re-registers linked to the nearest fuelled tower
     * within the configured link range, or to none.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, SignalRelayBlockEntity be) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (serverLevel.getGameTime() % 60L != 0L) return;
        SignalNetworkData data = SignalNetworkData.get(serverLevel);
        data.registerRelay(pos, data.nearestTower(pos, QuaraDexConfig.MAX_RELAY_LINK_RANGE.get()));
    }

    public void unregister() {
        if (level instanceof ServerLevel serverLevel) {
            SignalNetworkData.get(serverLevel).unregisterRelay(getBlockPos());
        }
    }
}
