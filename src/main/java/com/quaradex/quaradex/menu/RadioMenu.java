/*
 * Backs the handheld radio screen, a menu with no item slots that edits the first handheld radio
 * found in the player's inventory. Three data slots mirror the item's channel, encrypted flag and
 * radio mode, and a fourth holds signal strength. These are loaded from the item at construction.
 * Each button writes to the item through RadioData, then copies the new value into its slot for
 * the client. Strength never comes from the item and changes only through updateStrength.
 */
package com.quaradex.quaradex.menu;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.registry.ModItems;
import com.quaradex.quaradex.registry.ModMenus;
import com.quaradex.quaradex.util.RadioData;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;

public class RadioMenu extends AbstractContainerMenu {
    private final Player player;
    private final DataSlot channel = DataSlot.standalone();
    private final DataSlot encrypted = DataSlot.standalone();
    private final DataSlot radioMode = DataSlot.standalone();
    private final DataSlot strength = DataSlot.standalone();

    public RadioMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) {
        // The opening buffer's contents are not read.
        this(containerId, inventory);
    }

    public RadioMenu(int containerId, Inventory inventory) {
        super(ModMenus.RADIO_MENU.get(), containerId);
        player = inventory.player;
        addDataSlot(channel);
        addDataSlot(encrypted);
        addDataSlot(radioMode);
        addDataSlot(strength);
        // Runs after every slot is added, so the item's values are synced.
        refreshFromStack();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open while any handheld radio remains anywhere in the inventory.
        return findRadio(player).isPresent();
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // The radio is looked up again on every click, so with several radios the first in slot
        // order is edited.
        ItemStack stack = findRadio(player).orElse(ItemStack.EMPTY);
        if (stack.isEmpty()) {
            return false;
        }
        // This uses the same channel encoding as the terminal menu: 10012 selects channel 12,
        // clamped to 1 through the configured maximum.
        if (id >= 10_000 && id <= 19_999) {
            int newChannel = Math.max(1, Math.min(QuaraDexConfig.MAX_CHANNEL_NUMBER.get(), id - 10_000));
            RadioData.setRadioChannel(stack, newChannel);
            channel.set(newChannel);
            return true;
        }
        if (id == 2) {
            // Toggles from the flag stored on the item rather than from the slot value.
            boolean next = !RadioData.isEncrypted(stack);
            RadioData.setEncrypted(stack, next);
            encrypted.set(next ? 1 : 0);
            return true;
        }
        if (id == 3) {
            boolean next = !RadioData.isRadioMode(stack);
            RadioData.setRadioMode(stack, next);
            radioMode.set(next ? 1 : 0);
            return true;
        }
        // Only a server player matches, so on the client id 4 falls through to false.
        if (id == 4 && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.displayClientMessage(Component.translatable("message.quaradex.channel_saved", RadioData.getRadioChannel(stack)), true);
            return true;
        }
        return false;
    }

    public void updateStrength(int value) {
        strength.set(value);
    }

    public int channel() {
        return channel.get();
    }

    public boolean encrypted() {
        // Only 1 counts as true.
        return encrypted.get() == 1;
    }

    public boolean radioMode() {
        return radioMode.get() == 1;
    }

    public int strength() {
        return strength.get();
    }

    private void refreshFromStack() {
        ItemStack stack = findRadio(player).orElse(ItemStack.EMPTY);
        // Without a radio the slots fall back to channel 1 with both flags off, and strength is
        // left as it is.
        if (stack.isEmpty()) {
            channel.set(1);
            encrypted.set(0);
            radioMode.set(0);
            return;
        }
        int currentChannel = RadioData.getRadioChannel(stack);
        // A stored channel of 0 or less is replaced by 1 and written back onto the item.
        if (currentChannel <= 0) {
            currentChannel = 1;
            RadioData.setRadioChannel(stack, currentChannel);
        }
        channel.set(currentChannel);
        encrypted.set(RadioData.isEncrypted(stack) ? 1 : 0);
        radioMode.set(RadioData.isRadioMode(stack) ? 1 : 0);
    }

    /**
     * Scans slots from index 0 upward and returns the first handheld radio stack found.
     */
    public static Optional<ItemStack> findRadio(Player player) {
        var inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.is(ModItems.HANDHELD_RADIO.get())) {
                return Optional.of(stack);
            }
        }
        return Optional.empty();
    }
}
