/*
 * Backs the encryption terminal screen, a menu with no item slots. It keeps a chosen channel and a
 * key lifetime in hours as two synced ints, and applies button ids to them or to the terminal
 * block entity. The terminal is looked up once, at construction, from the player's level. A key is
 * created or a channel revoked using whatever values the slots hold at that moment.
 */
package com.quaradex.quaradex.menu;

import com.quaradex.quaradex.blockentity.EncryptionTerminalBlockEntity;
import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;

public class EncryptionTerminalMenu extends AbstractContainerMenu {
    private final Player player;
    private final EncryptionTerminalBlockEntity terminal;
    private final BlockPos terminalPos;
    /**
     * A standalone DataSlot holds one int, and once added with addDataSlot the server copies its
     * value to the client's menu.
     */
    private final DataSlot channel = DataSlot.standalone();
    private final DataSlot expiryHours = DataSlot.standalone();

    public EncryptionTerminalMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        // This is the client-side path: the buffer that opens the menu carries the terminal's
        // position, which is read first and passed on.
        this(containerId, inventory, extraData.readBlockPos());
    }

    public EncryptionTerminalMenu(int containerId, Inventory inventory, BlockPos pos) {
        super(ModMenus.ENCRYPTION_TERMINAL_MENU.get(), containerId);
        player = inventory.player;
        terminalPos = pos;
        // This is null when the position holds no terminal; stillValid then fails and
        // clickMenuButton rejects every id.
        terminal = player.level().getBlockEntity(pos) instanceof EncryptionTerminalBlockEntity be ? be : null;
        addDataSlot(channel);
        addDataSlot(expiryHours);
        // The defaults of channel 1 and 24 hours are set after both slots are registered, so they
        // take part in syncing.
        channel.set(1);
        expiryHours.set(24);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // With no slots there is nothing to shift-click, so an empty stack is always returned.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // 64.0 is a squared distance, which keeps the player within 8 blocks of the block centre.
        return terminal != null && player.distanceToSqr(terminal.getBlockPos().getCenter()) <= 64.0D;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (terminal == null) {
            return false;
        }
        // The id carries a channel offset by 10000, clamped to 1 through the configured maximum:
        // 10005 selects channel 5, and 10000 gives 0, which is raised to 1.
        if (id >= 10_000 && id <= 19_999) {
            channel.set(Math.max(1, Math.min(QuaraDexConfig.MAX_CHANNEL_NUMBER.get(), id - 10_000)));
            return true;
        }
        // The id carries hours offset by 30000, from 0 to 168: 30024 sets 24 hours.
        if (id >= 30_000 && id <= 30_168) {
            expiryHours.set(id - 30_000);
            return true;
        }
        // Ids 1 and 2 act on the channel and expiry already stored, so those values must be sent
        // first.
        if (id == 1) {
            terminal.createKeyFor(player, channel.get(), expiryHours.get());
            return true;
        }
        if (id == 2) {
            terminal.revokeChannel(channel.get());
            return true;
        }
        return false;
    }

    public int channel() {
        return channel.get();
    }

    public int expiryHours() {
        return expiryHours.get();
    }

    public BlockPos terminalPos() {
        return terminalPos;
    }
}
