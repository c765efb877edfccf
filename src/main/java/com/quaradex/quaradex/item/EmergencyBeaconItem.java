/*
 * Sends a one-shot distress call to nearby players in the same level. On the server it checks that
 * the feature is enabled and that the player is off cooldown. It then sends a chat-style message
 * with the user's block position to every player in that ServerLevel within the broadcast range.
 * Finally it sets the cooldown and consumes one item. The client only returns sidedSuccess without
 * running any checks.
 */
package com.quaradex.quaradex.item;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.util.PlayerAbilityState;

import java.time.Instant;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class EmergencyBeaconItem extends Item {
    /**
     * Cooldown key in PlayerAbilityState for this item.
     */
    private static final String ABILITY = "emergency_beacon";

    public EmergencyBeaconItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client does no gating, so the cooldown and config checks below are decided on the
        // server alone.
        if (level.isClientSide || !(level instanceof ServerLevel sl) || !(player instanceof ServerPlayer sp)) {
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }

        if (!QuaraDexConfig.ENABLE_EMERGENCY_BEACON.get()) {
            sp.displayClientMessage(Component.translatable("message.quaradex.feature_disabled").withStyle(ChatFormatting.RED), true);
            return InteractionResultHolder.fail(stack);
        }
        long now = Instant.now().getEpochSecond();
        // Computed before the cooldown check: config ticks times scale over 20, rounded, with a
        // minimum of 1 s; 6000 ticks at scale 1.0 gives 300 s.
        long cooldown = Math.max(1L, Math.round(QuaraDexConfig.EMERGENCY_BEACON_COOLDOWN_TICKS.get() * QuaraDexConfig.ABILITY_COOLDOWN_SCALE.get() / 20.0D));
        if (PlayerAbilityState.isOnCooldown(sp, ABILITY, now)) {
            long left = PlayerAbilityState.cooldownRemaining(sp, ABILITY, now);
            sp.displayClientMessage(Component.translatable("message.quaradex.cooldown", left).withStyle(ChatFormatting.RED), true);
            return InteractionResultHolder.fail(stack);
        }

        // Wraps the text in the vanilla chat format so that it reads as a chat line from the
        // user's display name.
        Component msg = Component.translatable("chat.type.text", player.getDisplayName(),
                Component.literal("[EMERGENCY] Need immediate support at " + player.blockPosition().toShortString()));
        double range = QuaraDexConfig.MAX_BROADCAST_RANGE.get();
        // Covers only players in this level, and the user is included because their distance to
        // themselves is zero.
        for (Player target : sl.players()) {
            // Compares squared distances to avoid a square root, so the range is inclusive; with a
            // range of 100, a player exactly 100 blocks away still receives the message.
            if (target.blockPosition().distSqr(player.blockPosition()) <= range * range) {
                target.sendSystemMessage(msg);
            }
        }

        PlayerAbilityState.setCooldown(sp, ABILITY, now, cooldown);
        // One beacon is spent per broadcast, and only after the cooldown is recorded.
        stack.shrink(1);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.quaradex.beacon_cost").withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.translatable("tooltip.quaradex.beacon_cooldown").withStyle(ChatFormatting.RED));
        tooltip.add(Component.translatable("tooltip.quaradex.beacon_risk").withStyle(ChatFormatting.DARK_RED));
    }
}
