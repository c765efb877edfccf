/*
 * Displays a tooltip for an encryption key using the channel, id and expiry that RadioData reads
 * from the stack. The remaining time is recomputed from the wall clock each time the tooltip is
 * built.
 */
package com.quaradex.quaradex.item;

import com.quaradex.quaradex.util.RadioData;

import java.time.Instant;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class EncryptionKeyItem extends Item {
    public EncryptionKeyItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        int channel = RadioData.keyChannel(stack);
        long expiry = RadioData.keyExpiry(stack);
        long now = Instant.now().getEpochSecond();
        UUID id = RadioData.keyId(stack);

        tooltip.add(Component.translatable("tooltip.quaradex.key_channel", channel).withStyle(ChatFormatting.AQUA));
        if (id.getLeastSignificantBits() == 0L && id.getMostSignificantBits() == 0L) {
            tooltip.add(Component.literal("Key ID: Unassigned").withStyle(ChatFormatting.DARK_GRAY));
        } else {
            tooltip.add(Component.literal("Key ID: " + id).withStyle(ChatFormatting.DARK_GRAY));
        }
        // A missing or non-positive expiry counts as expired, as does any time past it.
        if (expiry <= 0L || now > expiry) {
            tooltip.add(Component.translatable("tooltip.quaradex.key_expired").withStyle(ChatFormatting.RED));
        } else {
            // Integer division rounds down, so a key expiring in 3 min 59 s shows 3 minutes.
            long mins = (expiry - now) / 60L;
            tooltip.add(Component.translatable("tooltip.quaradex.key_expires_in", mins).withStyle(ChatFormatting.GREEN));
        }
        tooltip.add(Component.translatable("tooltip.quaradex.key_stealable").withStyle(ChatFormatting.YELLOW));
        tooltip.add(Component.translatable("tooltip.quaradex.key_signed").withStyle(ChatFormatting.DARK_GREEN));
    }
}
