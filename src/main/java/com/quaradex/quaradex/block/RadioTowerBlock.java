/*
 * Radio tower block: it passes its block entity's tick and unregister hooks to the shared base,
 * burns radio batteries as fuel when one is used on it, and shows the tower's status line to the
 * player on a right-click.
 */
package com.quaradex.quaradex.block;

import com.quaradex.quaradex.blockentity.RadioTowerBlockEntity;
import com.quaradex.quaradex.registry.ModBlockEntities;
import com.quaradex.quaradex.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class RadioTowerBlock extends NetworkEntityBlock<RadioTowerBlockEntity> {
    public RadioTowerBlock(Properties properties) {
        // Passing unregister as the removal hook drops the tower from the signal network when the
        // block is broken or replaced by another block.
        super(properties, ModBlockEntities.RADIO_TOWER, RadioTowerBlockEntity::serverTick, RadioTowerBlockEntity::unregister);
    }

    /**
     * A radio battery fuels the tower and one battery is used up (a creative player keeps it); any
     * other item falls through to the plain right-click.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Returning PASS lets useWithoutItem run, so holding any other item still shows the
        // status.
        if (!stack.is(ModItems.RADIO_BATTERY.get())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The client goes straight to success; on the server a battery is used up only when
        // tryInsertFuel accepts it, and consume leaves a creative player's stack whole.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof RadioTowerBlockEntity tower && tower.tryInsertFuel(stack)) {
            stack.consume(1, player);
            player.displayClientMessage(tower.statusMessage(), true);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof RadioTowerBlockEntity tower) {
            player.displayClientMessage(tower.statusMessage(), true);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
