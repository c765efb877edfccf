/*
 * Radio tower block entity that burns one fuel tick per server tick. Every 60 game ticks it
 * measures the column of blocks above it and registers itself again in the level's signal network
 * data with that height, its base range and its remaining fuel. Fuel comes only from radio
 * batteries, and fuel and the last measured height are saved to NBT, so the status message
 * survives reloads.
 */
package com.quaradex.quaradex.blockentity;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.data.SignalNetworkData;
import com.quaradex.quaradex.registry.ModBlockEntities;
import com.quaradex.quaradex.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RadioTowerBlockEntity extends BlockEntity {
    /**
     * Range in blocks before the antenna adds to it; capped with the antenna at maxTowerRange.
     */
    private static final int BASE_RANGE = 64;

    /**
     * Remaining fuel in ticks; the tick decrements it only while it is above 0.
     */
    private int fuelTicks;
    private int cachedHeight;

    public RadioTowerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RADIO_TOWER.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, RadioTowerBlockEntity be) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (be.fuelTicks > 0) be.fuelTicks--;
        // Only this refresh pushes height and fuel to the network data, so between refreshes the
        // registered fuel lags the live count by up to 60 ticks.
        if (serverLevel.getGameTime() % 60L == 0L) {
            be.cachedHeight = be.measureAntennaHeight();
            SignalNetworkData.get(serverLevel).registerTower(pos, be.cachedHeight, BASE_RANGE, be.fuelTicks, List.of());
            be.setChanged();
        }
    }

    /**
     * Adds the configured duration on top of any fuel left, so batteries stack; the method does
     * not shrink the given stack.
     */
    public boolean tryInsertFuel(ItemStack stack) {
        if (!stack.is(ModItems.RADIO_BATTERY.get())) return false;
        fuelTicks += QuaraDexConfig.TOWER_FUEL_DURATION_TICKS.get();
        setChanged();
        return true;
    }

    public int fuelTicks() { return fuelTicks; }

    public Component statusMessage() {
        // Shows fuel in seconds at 20 ticks per second, so 1200 ticks reads as 60.
        return Component.translatable("message.quaradex.tower_status", cachedHeight, fuelTicks / 20);
    }

    public void unregister() {
        if (level instanceof ServerLevel serverLevel) {
            SignalNetworkData.get(serverLevel).unregisterTower(getBlockPos());
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("FuelTicks", fuelTicks);
        tag.putInt("CachedHeight", cachedHeight);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        fuelTicks = tag.getInt("FuelTicks");
        cachedHeight = tag.getInt("CachedHeight");
    }

    /**
     * Counts consecutive non-air blocks starting one above the tower and stops at the first air
     * block or at 32.
     */
    private int measureAntennaHeight() {
        if (level == null) return 0;
        int height = 0;
        BlockPos.MutableBlockPos cursor = worldPosition.mutable().move(0, 1, 0);
        while (height < 32 && !level.getBlockState(cursor).isAir()) {
            height++;
            cursor.move(0, 1, 0);
        }
        return height;
    }
}
