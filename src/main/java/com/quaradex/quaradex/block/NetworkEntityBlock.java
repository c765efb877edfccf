package com.quaradex.quaradex.block;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Base of the mod's blocks: each makes its block entity, hands the server-side ticker to that block
 * entity's serverTick, and tells the block entity when the block is removed or replaced by another
 * block, so it can leave the signal network.
 */
public abstract class NetworkEntityBlock<E extends BlockEntity> extends Block implements EntityBlock {
    private final Supplier<BlockEntityType<E>> type;
    private final BlockEntityTicker<E> serverTicker;
    private final Consumer<E> onRemoved;

    protected NetworkEntityBlock(Properties properties, Supplier<BlockEntityType<E>> type, BlockEntityTicker<E> serverTicker, Consumer<E> onRemoved) {
        super(properties);
        this.type = type;
        this.serverTicker = serverTicker;
        this.onRemoved = onRemoved;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return type.get().create(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // The cast holds because the ticker is only handed out for this block's own type.
        return !level.isClientSide && blockEntityType == type.get() ? (BlockEntityTicker<T>) serverTicker : null;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock())) {
            level.getBlockEntity(pos, type.get()).ifPresent(onRemoved);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
