/*
 * Implements a channelled decryption device that the player holds like a bow and releases to try
 * to crack a key. On the server, use checks the config switches and the per-player cooldown before
 * channelling starts. releaseUsing then measures how long the item was held, finds a key with
 * findKey, and rolls against a chance that grows with hold time. On success it issues a signed
 * key; on failure it deals damage. Either outcome sets a cooldown through PlayerAbilityState and
 * costs the device one durability.
 */
package com.quaradex.quaradex.item;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.registry.ModItems;
import com.quaradex.quaradex.util.PlayerAbilityState;
import com.quaradex.quaradex.util.RadioData;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Held like a bow until released. On release, the server may turn the first encryption key in
 * the inventory into a new signed key for the same channel. The key it reads is left in place.
 */
public class DecryptorDeviceItem extends Item {
    /**
     * Key under which PlayerAbilityState stores this item's cooldown; use reads it and
     * releaseUsing writes it.
     */
    private static final String ABILITY = "decryptor";

    public DecryptorDeviceItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Acts as the hold ceiling, and releaseUsing subtracts timeLeft from this same value to
        // get ticks held, so the two stay in step only while both call this method.
        return 72000;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The config and cooldown gates run only on the server, so a client-side call always falls
        // through to startUsingItem.
        if (!level.isClientSide && player instanceof ServerPlayer sp) {
            if (!QuaraDexConfig.PVP_ENABLED.get() || !QuaraDexConfig.ENABLE_DECRYPTOR.get()) {
                sp.displayClientMessage(Component.translatable("message.quaradex.pvp_disabled").withStyle(ChatFormatting.RED), true);
                return InteractionResultHolder.fail(player.getItemInHand(hand));
            }

            // Cooldowns are stamped in epoch seconds, the same unit as the seconds values computed
            // in releaseUsing; the cooldown is checked only here, when channelling begins.
            long now = Instant.now().getEpochSecond();
            if (PlayerAbilityState.isOnCooldown(sp, ABILITY, now)) {
                long left = PlayerAbilityState.cooldownRemaining(sp, ABILITY, now);
                sp.displayClientMessage(Component.translatable("message.quaradex.cooldown", left).withStyle(ChatFormatting.RED), true);
                return InteractionResultHolder.fail(player.getItemInHand(hand));
            }
        }

        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        if (level.isClientSide || !(level instanceof ServerLevel sl) || !(player instanceof ServerPlayer sp)) return;

        // timeLeft counts down from 72000, so released with 71870 left means 130 ticks held. Under 120
        // ticks (6 s) nothing is spent and no cooldown starts.
        int usedTicks = getUseDuration(stack, entity) - timeLeft;
        if (usedTicks < 120) {
            player.displayClientMessage(Component.translatable("message.quaradex.decrypt_too_short").withStyle(ChatFormatting.RED), true);
            return;
        }

        // The first key found is used whatever its channel or expiry, and a hold with no key sets
        // no cooldown and costs no durability.
        ItemStack key = findKey(player);
        if (key.isEmpty()) {
            player.displayClientMessage(Component.translatable("message.quaradex.decrypt_no_key").withStyle(ChatFormatting.RED), true);
            return;
        }

        int stolenChannel = RadioData.keyChannel(key);
        long now = Instant.now().getEpochSecond();
        // Config ticks times scale are turned into seconds: 1200 ticks at scale 0.5 gives 600 / 20
        // = 30 s, and the floor of 1 keeps a tiny scale from rounding to zero.
        long baseCooldown = Math.max(1L, Math.round(QuaraDexConfig.DECRYPTOR_COOLDOWN_TICKS.get() * QuaraDexConfig.ABILITY_COOLDOWN_SCALE.get() / 20.0D));
        long failPenalty = Math.max(1L, Math.round(QuaraDexConfig.DECRYPTOR_FAIL_PENALTY_TICKS.get() * QuaraDexConfig.ABILITY_COOLDOWN_SCALE.get() / 20.0D));

        // Longer channelling raises the success chance, capped at 75%
        double successChance = 0.20D + Math.min(0.55D, usedTicks / 500.0D);

        // Held 130 ticks gives 0.20 + 130/500 = 0.46; the 0.55 bonus cap is reached at 275 ticks,
        // for 0.75 in total.
        if (sl.getRandom().nextDouble() < successChance) {
            // The issued key expires 24 hours (86400 s) after now.
            long expiry = now + 24L * 3600L;
            // The name-based UUID is deterministic, so the same channel, game tick and player
            // always yield the same key id.
            UUID stolenKeyId = UUID.nameUUIDFromBytes(("cracked:" + stolenChannel + ":" + sl.getGameTime() + ":" + player.getUUID()).getBytes(StandardCharsets.UTF_8));
            ItemStack out = new ItemStack(ModItems.ENCRYPTION_KEY.get());
            RadioData.writeSignedKey(out, stolenChannel, stolenKeyId, expiry, now, sl.getSeed());
            // When the inventory has no room, the new key is dropped at the player instead of
            // being lost.
            if (!player.getInventory().add(out)) {
                player.drop(out, false);
            }
            player.displayClientMessage(Component.translatable("message.quaradex.decrypt_success", stolenChannel).withStyle(ChatFormatting.GREEN), false);
            level.playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.7F, 1.2F);
            PlayerAbilityState.setCooldown(sp, ABILITY, now, baseCooldown);
        } else {
            player.displayClientMessage(Component.translatable("message.quaradex.decrypt_fail").withStyle(ChatFormatting.RED), false);
            level.playSound(null, player.blockPosition(), SoundEvents.REDSTONE_TORCH_BURNOUT, SoundSource.PLAYERS, 0.7F, 0.9F);

            // Base damage of 2 is scaled by config; a multiplier of 1.5 gives 3.0.
            float dmg = (float) (2.0D * QuaraDexConfig.INSTABILITY_DAMAGE_MULTIPLIER.get());
            player.hurt(level.damageSources().magic(), dmg);
            // A failure costs the base cooldown plus the penalty, so it always waits longer than a
            // success.
            PlayerAbilityState.setCooldown(sp, ABILITY, now, baseCooldown + failPenalty);
        }

        // Only rolled attempts reach here, so each success or failure costs one durability.
        stack.hurtAndBreak(1, player, player.getUsedItemHand() == InteractionHand.OFF_HAND ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.quaradex.decryptor_cost").withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.translatable("tooltip.quaradex.decryptor_cooldown").withStyle(ChatFormatting.RED));
        tooltip.add(Component.translatable("tooltip.quaradex.decryptor_risk").withStyle(ChatFormatting.DARK_RED));
    }

    /**
     * Scans slots in index order and returns the first matching stack, or EMPTY when none matches.
     */
    private ItemStack findKey(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(ModItems.ENCRYPTION_KEY.get())) return stack;
        }
        return ItemStack.EMPTY;
    }
}
