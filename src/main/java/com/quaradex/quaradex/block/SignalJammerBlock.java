/*
 * Signal jammer block: its block entity ticks and unregisters through the shared base, and using
 * an item on it offers that item as fuel.
 */
package com.quaradex.quaradex.block;

import com.quaradex.quaradex.blockentity.SignalJammerBlockEntity;
import com.quaradex.quaradex.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class SignalJammerBlock extends NetworkEntityBlock<SignalJammerBlockEntity> {
    public SignalJammerBlock(Properties properties) {
        super(properties, ModBlockEntities.SIGNAL_JAMMER, SignalJammerBlockEntity::serverTick, SignalJammerBlockEntity::unregister);
    }

    /**
     * A battery the jammer accepts is used up; tryFuel itself decides whether the jammer may run.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Nothing is offered on the client; on the server the stack loses one item only after
        // tryFuel returns true.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof SignalJammerBlockEntity jammer && jammer.tryFuel(stack)) {
            stack.consume(1, player);
            // This branch runs on the server, so false picks the server's success result.
            return ItemInteractionResult.sidedSuccess(false);
        }
        // A refused item, or any use on the client, falls through to the plain right-click.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }
}
