/*
 * Satellite uplink that checks every 100 game ticks whether its multiblock structure is complete,
 * and registers or unregisters its position in the level's signal network data only when that
 * result flips. The active flag holds the last state sent to the network data and is saved to NBT,
 * so after a reload an uplink already marked active is not registered again.
 */
package com.quaradex.quaradex.blockentity;

import com.quaradex.quaradex.data.SignalNetworkData;
import com.quaradex.quaradex.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SatelliteUplinkBlockEntity extends BlockEntity {
    private boolean active;

    public SatelliteUplinkBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SATELLITE_UPLINK.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, SatelliteUplinkBlockEntity be) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (serverLevel.getGameTime() % 100L != 0L) return;
        boolean valid = be.validateMultiblock();
        if (valid && !be.active) {
            be.active = true;
            SignalNetworkData.get(serverLevel).registerSatellite(pos);
            be.setChanged();
        } else if (!valid && be.active) {
            be.active = false;
            SignalNetworkData.get(serverLevel).unregisterSatellite(pos);
            be.setChanged();
        }
    }

    /**
     * All nine blocks of the 3x3 layer directly below, centred on the uplink, must carry the
     * needs-iron-tool tag, and each of the twelve blocks straight above must be non-air; the first
     * miss returns false.
     */
    private boolean validateMultiblock() {
        if (level == null) return false;
        int baseY = worldPosition.getY() - 1;
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                BlockPos check = new BlockPos(worldPosition.getX() + x, baseY, worldPosition.getZ() + z);
                if (!level.getBlockState(check).is(BlockTags.NEEDS_IRON_TOOL)) return false;
            }
        }
        for (int y = 1; y <= 12; y++) {
            if (level.getBlockState(worldPosition.above(y)).isAir()) return false;
        }
        return true;
    }

    /**
     * Removes the network entry whatever the active flag says, and leaves the flag as it is.
     */
    public void unregister() {
        if (level instanceof ServerLevel serverLevel) {
            SignalNetworkData.get(serverLevel).unregisterSatellite(worldPosition);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putBoolean("Active", active);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        active = tag.getBoolean("Active");
    }
}
