package com.quaradex.quaradex.block;

import com.quaradex.quaradex.blockentity.EncryptionTerminalBlockEntity;
import com.quaradex.quaradex.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class EncryptionTerminalBlock extends NetworkEntityBlock<EncryptionTerminalBlockEntity> {
    public EncryptionTerminalBlock(Properties properties) {
        // The terminal keeps nothing in the signal network, so there is nothing to remove.
        super(properties, ModBlockEntities.ENCRYPTION_TERMINAL, EncryptionTerminalBlockEntity::serverTick, terminal -> {
        });
    }

    /**
     * Opens the terminal menu; the position goes into the extra data that the client-side menu
     * constructor reads.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof EncryptionTerminalBlockEntity terminal) {
            player.openMenu(terminal, pos);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
