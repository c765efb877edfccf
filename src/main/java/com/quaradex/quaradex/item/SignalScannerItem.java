/*
 * Reports which channels are active near the player, as recorded in the level's SignalNetworkData.
 * On the server, use asks that data for the channels within the configured scanner range. It
 * prints either a none message or a comma-joined list of channel numbers, then costs one
 * durability. The client does nothing but return success.
 */
package com.quaradex.quaradex.item;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.data.SignalNetworkData;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class SignalScannerItem extends Item {
    public SignalScannerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide && level instanceof ServerLevel sl) {
            SignalNetworkData data = SignalNetworkData.get(sl);
            // The scan is centred on the player's block position, with its radius taken from
            // config.
            List<Integer> channels = data.scanActiveChannelsNear(player.blockPosition(), QuaraDexConfig.MAX_SCANNER_RANGE.get());
            if (channels.isEmpty()) {
                player.displayClientMessage(Component.translatable("message.quaradex.scanner_none"), false);
            } else {
                // At most 12 channels are shown, joined with commas; [3, 7, 12] becomes "3, 7,
                // 12".
                String text = channels.stream().limit(12).map(String::valueOf).collect(Collectors.joining(", "));
                player.displayClientMessage(Component.translatable("message.quaradex.scanner_channels", text), false);
            }
            // Durability is spent on every server-side use, even when no channel is found.
            stack.hurtAndBreak(1, player, player.getUsedItemHand() == hand ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.quaradex.scanner_cost").withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.translatable("tooltip.quaradex.scanner_risk").withStyle(ChatFormatting.YELLOW));
    }
}
