/*
 * Wiretap node block: the shared base ticks and unregisters its block entity, and an empty-handed
 * right-click on the server sends the node's logs to the player.
 */
package com.quaradex.quaradex.block;

import com.quaradex.quaradex.blockentity.WiretapNodeBlockEntity;
import com.quaradex.quaradex.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class WiretapNodeBlock extends NetworkEntityBlock<WiretapNodeBlockEntity> {
    public WiretapNodeBlock(Properties properties) {
        super(properties, ModBlockEntities.WIRETAP_NODE, WiretapNodeBlockEntity::serverTick, WiretapNodeBlockEntity::unregister);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof WiretapNodeBlockEntity wiretap) {
            // Runs on the server alone; the client side just returns success so the arm swing
            // plays.
            wiretap.sendLogs(player);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
