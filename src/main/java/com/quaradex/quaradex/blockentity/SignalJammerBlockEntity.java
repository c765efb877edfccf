/*
 * Signal jammer that stays active until a stored game time, which is pushed forward by feeding
 * radio batteries. Fuelling checks the config switches and a per-region cap on active jammers
 * before writing the new end time into the level's signal network data. While active, the tick
 * registers the jammer again every 20 game ticks and emits spark particles.
 */
package com.quaradex.quaradex.blockentity;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.data.SignalNetworkData;
import com.quaradex.quaradex.registry.ModBlockEntities;
import com.quaradex.quaradex.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SignalJammerBlockEntity extends BlockEntity {
    /**
     * Absolute game time at which jamming ends; the tick treats any value at or before the current
     * time as inactive.
     */
    private long activeUntil;

    public SignalJammerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SIGNAL_JAMMER.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SignalJammerBlockEntity be) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (!QuaraDexConfig.ENABLE_SIGNAL_JAMMER.get()) return;
        if (serverLevel.getGameTime() % 20L != 0L) return;
        if (be.activeUntil > serverLevel.getGameTime()) {
            SignalNetworkData.get(serverLevel).registerJammer(pos, QuaraDexConfig.JAMMER_RADIUS.get(), be.activeUntil);
            serverLevel.sendParticles(ParticleTypes.ELECTRIC_SPARK, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, 6, 0.4, 0.4, 0.4, 0.01D);
        }
    }

    public boolean tryFuel(ItemStack stack) {
        // Batteries are refused unless both the jammer feature and PvP are enabled in config.
        if (!QuaraDexConfig.ENABLE_SIGNAL_JAMMER.get() || !QuaraDexConfig.PVP_ENABLED.get()) return false;
        if (!stack.is(ModItems.RADIO_BATTERY.get())) return false;
        if (level instanceof ServerLevel serverLevel) {
            SignalNetworkData data = SignalNetworkData.get(serverLevel);
            int activeInRegion = data.activeJammersInRegion(getBlockPos(), serverLevel.getGameTime());
            if (activeInRegion >= QuaraDexConfig.MAX_ACTIVE_JAMMERS_PER_REGION.get()) return false;
            // Extends from the later of the current end time and now. With a 600-tick duration,
            // fuelling at time 1000 with an end time of 1200 sets 1800, while a jammer that ended
            // at 500 gets 1600.
            activeUntil = Math.max(activeUntil, serverLevel.getGameTime()) + QuaraDexConfig.JAMMER_DURATION_TICKS.get();
            data.registerJammer(getBlockPos(), QuaraDexConfig.JAMMER_RADIUS.get(), activeUntil);
            setChanged();
        }
        // On a non-server level nothing changes, but true is still returned.
        return true;
    }

    public void unregister() {
        if (level instanceof ServerLevel serverLevel) {
            SignalNetworkData.get(serverLevel).unregisterJammer(getBlockPos());
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putLong("ActiveUntil", activeUntil);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        activeUntil = tag.getLong("ActiveUntil");
    }
}
