/*
 * Implements a handheld radio that opens the radio menu on the server. Before opening the menu,
 * use makes sure the stack has a channel of at least 1. The tooltip reads the channel, mode and
 * encryption flags back from the stack through RadioData.
 */
package com.quaradex.quaradex.item;

import com.quaradex.quaradex.menu.RadioMenu;
import com.quaradex.quaradex.util.RadioData;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class HandheldRadioItem extends Item {
    public HandheldRadioItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide && player instanceof ServerPlayer sp) {
            // A stack with no channel set, or with a channel of 0 or below, is given channel 1
            // before the menu opens.
            if (RadioData.getRadioChannel(stack) <= 0) {
                RadioData.setRadioChannel(stack, 1);
            }
            // The menu is built from the window id and the player's inventory alone, and is titled
            // with the radio's item name.
            sp.openMenu(new SimpleMenuProvider((id, inv, p) -> new RadioMenu(id, inv),
                    Component.translatable("item.quaradex.handheld_radio")));
        }
        // Returns success on both sides, so the client swing does not wait for the server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Clamps to 1 so the tooltip shows the same channel that use would assign to a stack that
        // has not been set up.
        int ch = Math.max(1, RadioData.getRadioChannel(stack));
        tooltip.add(Component.translatable("tooltip.quaradex.channel", ch).withStyle(ChatFormatting.GRAY));
        // Each flag chooses one of two translation keys, so both states always show a line.
        tooltip.add(Component.translatable(RadioData.isRadioMode(stack) ? "tooltip.quaradex.mode_radio" : "tooltip.quaradex.mode_local").withStyle(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.translatable(RadioData.isEncrypted(stack) ? "tooltip.quaradex.encrypted" : "tooltip.quaradex.public").withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.translatable("tooltip.quaradex.radio_cost").withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.translatable("tooltip.quaradex.radio_cooldown").withStyle(ChatFormatting.RED));
        tooltip.add(Component.translatable("tooltip.quaradex.radio_risk").withStyle(ChatFormatting.YELLOW));
    }
}
