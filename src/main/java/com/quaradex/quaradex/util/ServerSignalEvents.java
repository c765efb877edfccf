/*
 * Handles server events for a radio and signal network. On login it greets the player. On every
 * tick it advances the overworld's SignalNetworkData, and every 40 ticks it sends each overworld
 * player carrying a radio their channel, signal strength, encryption flag and key status. Every
 * chat message is cancelled and sent again, either over the radio when the player's radio is in
 * radio mode, or as proximity chat otherwise. Breaking a radio tower, signal relay or satellite
 * uplink is blocked unless PvP and tower destruction are enabled and the current UTC hour falls
 * inside the configured siege window.
 */
package com.quaradex.quaradex.util;

import com.quaradex.quaradex.QuaraDexMod;
import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.data.SignalNetworkData;
import com.quaradex.quaradex.menu.RadioMenu;
import com.quaradex.quaradex.network.payload.S2CRadioStatePayload;
import com.quaradex.quaradex.network.payload.S2CSignalStrengthPayload;
import com.quaradex.quaradex.registry.ModBlocks;
import com.quaradex.quaradex.registry.ModItems;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class ServerSignalEvents {
    /**
     * Key under which the radio send cooldown is stored in PlayerAbilityState; the cooldown check,
     * the remaining-time lookup and the final set in handleRadioChat must all use this same key.
     */
    private static final String ABILITY_RADIO_TX = "radio_tx";

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        player.sendSystemMessage(Component.translatable("message.quaradex.welcome"));
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        if (event.getServer().overworld() == null) {
            return;
        }
        // Only the overworld's network is ticked and synced here, so the loop below reaches only
        // players in the overworld.
        ServerLevel level = event.getServer().overworld();
        SignalNetworkData data = SignalNetworkData.get(level);
        // The tick runs before the 40-tick filter, so the network advances every tick even though
        // clients are updated less often.
        data.tick(level);

        // Radio state is only pushed to clients every 40 ticks
        if (level.getGameTime() % 40 != 0L) {
            return;
        }

        for (ServerPlayer player : level.players()) {
            ItemStack radio = RadioMenu.findRadio(player).orElse(ItemStack.EMPTY);
            if (radio.isEmpty()) {
                continue;
            }

            // Clamps the stored channel into 1..MAX_CHANNEL_NUMBER; with a maximum of 16, a stored
            // 0 becomes 1 and a stored 20 becomes 16.
            int channel = Math.max(1, Math.min(QuaraDexConfig.MAX_CHANNEL_NUMBER.get(), RadioData.getRadioChannel(radio)));
            // A player counts as underground when they are more than four blocks below the surface
            // heightmap: with a surface height of 70 the limit is 66, so Y 65 is underground and Y
            // 66 is not. The same test is repeated for the sender and for each listener in
            // handleRadioChat.
            boolean underground = player.blockPosition().getY() < level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    player.getBlockX(),
                    player.getBlockZ()) - 4;
            SignalNetworkData.SignalSnapshot snap = data.getSignalAt(level, player.blockPosition(), channel, underground);
            boolean hasKey = hasValidKey(player, channel, data);

            // Strength is sent twice, once alone and once together with the channel, encryption
            // flag and key status in the radio state payload.
            PacketDistributor.sendToPlayer(player, new S2CSignalStrengthPayload(snap.strengthPercent()));
            PacketDistributor.sendToPlayer(player, new S2CRadioStatePayload(channel, snap.strengthPercent(), RadioData.isEncrypted(radio), hasKey));
        }
    }

    @SubscribeEvent
    public void onServerChat(ServerChatEvent event) {
        ServerPlayer sender = event.getPlayer();
        ServerLevel level = sender.serverLevel();
        SignalNetworkData data = SignalNetworkData.get(level);

        // The event is cancelled before the empty check, so the normal broadcast never happens,
        // and whitespace-only messages are dropped without any feedback.
        event.setCanceled(true);
        String rawText = event.getRawText().trim();
        if (rawText.isEmpty()) {
            return;
        }

        ItemStack radio = RadioMenu.findRadio(sender).orElse(ItemStack.EMPTY);
        // A player whose radio is not in radio mode, or who has no radio at all, falls through to
        // local chat.
        boolean wantsRadio = !radio.isEmpty() && RadioData.isRadioMode(radio);

        if (wantsRadio) {
            handleRadioChat(sender, rawText, radio, data);
            return;
        }

        handleLocalChat(sender, rawText);
    }

    @SubscribeEvent
    public void onTowerBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() == null || event.getPlayer().level().isClientSide()) {
            return;
        }

        Block block = event.getState().getBlock();
        // Only these three blocks are guarded; any other block break is left alone.
        boolean infrastructureBlock = block == ModBlocks.RADIO_TOWER.get()
                || block == ModBlocks.SIGNAL_RELAY.get()
                || block == ModBlocks.SATELLITE_UPLINK.get();
        if (!infrastructureBlock) {
            return;
        }

        // The config check comes before the siege window, so with PvP or tower destruction turned
        // off the break is refused at any hour, with a red action-bar message.
        if (!QuaraDexConfig.PVP_ENABLED.get() || !QuaraDexConfig.ENABLE_TOWER_DESTRUCTION.get()) {
            event.setCanceled(true);
            event.getPlayer().displayClientMessage(Component.translatable("message.quaradex.pvp_disabled")
                    .withStyle(ChatFormatting.RED), true);
            return;
        }

        // Outside the window the break is refused, and the message shows the configured window
        // string to the player.
        if (!isSiegeTime()) {
            event.setCanceled(true);
            event.getPlayer().displayClientMessage(Component.translatable("message.quaradex.siege_closed",
                    QuaraDexConfig.SIEGE_WINDOW_HOURS.get()), true);
        }
    }

    private void handleLocalChat(ServerPlayer sender, String rawText) {
        double range = QuaraDexConfig.LOCAL_CHAT_RANGE.get();
        double maxDistSq = range * range;
        List<ServerPlayer> recipients = new ArrayList<>();

        for (ServerPlayer target : sender.serverLevel().players()) {
            // Distances are compared squared: a range of 32 gives 1024, so a target 30 blocks away
            // (900) is included. The sender is at squared distance zero and so passes too, which
            // means the sender always sees their own line.
            if (target.distanceToSqr(sender) <= maxDistSq) {
                recipients.add(target);
            }
        }

        if (recipients.isEmpty()) {
            sender.displayClientMessage(Component.translatable("message.quaradex.out_of_range")
                    .withStyle(ChatFormatting.RED), true);
            return;
        }

        Component line = Component.literal("[Local] ")
                .withStyle(ChatFormatting.GRAY)
                .append(sender.getDisplayName().copy().withStyle(ChatFormatting.WHITE))
                .append(Component.literal(": " + rawText).withStyle(ChatFormatting.WHITE));

        for (ServerPlayer target : recipients) {
            target.sendSystemMessage(line);
        }

        // When the sender is the only one in range, they have already received their local line.
        // With fallback enabled, the message then goes to every player in the sender's level under
        // a [Fallback] tag, so the sender sees it twice. Without fallback, an out-of-range warning
        // follows instead.
        if (recipients.size() == 1 && recipients.contains(sender) && QuaraDexConfig.ALLOW_GLOBAL_CHAT_FALLBACK.get()) {
            Component fallback = Component.literal("[Fallback] ").withStyle(ChatFormatting.YELLOW)
                    .append(sender.getDisplayName())
                    .append(Component.literal(": " + rawText));
            for (ServerPlayer target : sender.serverLevel().players()) {
                target.sendSystemMessage(fallback);
            }
        } else if (recipients.size() == 1 && recipients.contains(sender)) {
            sender.displayClientMessage(Component.translatable("message.quaradex.out_of_range")
                    .withStyle(ChatFormatting.RED), true);
        }
    }

    /**
     * Checks run in this order: cooldown, sender signal, key, recipients. Battery drain, cooldown
     * and channel use only happen once at least one recipient other than the sender exists, so
     * failed sends cost nothing.
     */
    private void handleRadioChat(ServerPlayer sender, String rawText, ItemStack radio, SignalNetworkData data) {
        ServerLevel level = sender.serverLevel();
        // Uses the same clamp as the tick sync, so a sender and a listener whose stored channels
        // both exceed the maximum end up on the same channel.
        int channel = Math.max(1, Math.min(QuaraDexConfig.MAX_CHANNEL_NUMBER.get(), RadioData.getRadioChannel(radio)));
        boolean encrypted = RadioData.isEncrypted(radio);

        long now = Instant.now().getEpochSecond();
        // The cooldown length is computed here but only stored after a successful send.
        long txCooldown = scaledTicksToSeconds(QuaraDexConfig.RADIO_MESSAGE_COOLDOWN_TICKS.get());
        if (PlayerAbilityState.isOnCooldown(sender, ABILITY_RADIO_TX, now)) {
            long left = PlayerAbilityState.cooldownRemaining(sender, ABILITY_RADIO_TX, now);
            sender.displayClientMessage(Component.translatable("message.quaradex.cooldown", left)
                    .withStyle(ChatFormatting.RED), true);
            return;
        }

        boolean underground = sender.blockPosition().getY() < level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                sender.getBlockX(),
                sender.getBlockZ()) - 4;
        SignalNetworkData.SignalSnapshot senderSignal = data.getSignalAt(level, sender.blockPosition(), channel, underground);
        if (!senderSignal.connected()) {
            sender.displayClientMessage(Component.translatable("message.quaradex.no_signal")
                    .withStyle(ChatFormatting.RED), true);
            return;
        }

        if (encrypted && !hasValidKey(sender, channel, data)) {
            sender.displayClientMessage(Component.translatable("message.quaradex.key_missing")
                    .withStyle(ChatFormatting.RED), true);
            return;
        }

        List<ServerPlayer> recipients = new ArrayList<>();
        for (ServerPlayer target : level.players()) {
            // The cap counts the sender, who passes every check below when reached in the player
            // list. With a cap of 5, the sender can take one slot, leaving four for other
            // listeners.
            if (recipients.size() >= QuaraDexConfig.MAX_CHANNEL_RECIPIENTS.get()) {
                break;
            }

            ItemStack targetRadio = RadioMenu.findRadio(target).orElse(ItemStack.EMPTY);
            if (targetRadio.isEmpty()) {
                continue;
            }

            // The target radio channel is clamped into 1..MAX_CHANNEL_NUMBER, as the sender's is.
            int targetChannel = Math.max(1, Math.min(QuaraDexConfig.MAX_CHANNEL_NUMBER.get(), RadioData.getRadioChannel(targetRadio)));
            if (targetChannel != channel) {
                continue;
            }

            // On an encrypted send, each listener needs a valid key of their own; on a public
            // send, a matching channel and a connected signal are enough.
            if (encrypted && !hasValidKey(target, channel, data)) {
                continue;
            }

            boolean targetUnderground = target.blockPosition().getY() < level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    target.getBlockX(),
                    target.getBlockZ()) - 4;
            SignalNetworkData.SignalSnapshot targetSignal = data.getSignalAt(level, target.blockPosition(), channel, targetUnderground);
            if (!targetSignal.connected()) {
                continue;
            }

            recipients.add(target);
        }

        // Nobody but the sender counts as nobody, as in local chat.
        if (recipients.isEmpty() || (recipients.size() == 1 && recipients.contains(sender))) {
            sender.displayClientMessage(Component.translatable("message.quaradex.out_of_range")
                    .withStyle(ChatFormatting.RED), true);
            return;
        }

        drainBattery(sender, radio);
        PlayerAbilityState.setCooldown(sender, ABILITY_RADIO_TX, now, txCooldown);
        data.noteChannelUse(channel);

        // A wiretap entry is written only when the sender's signal came from a tower. It holds the
        // channel, the scoreboard name and the raw text, including for encrypted messages.
        if (senderSignal.sourceTower() != null) {
            data.appendWiretapLog(senderSignal.sourceTower(), "CH" + channel + " " + sender.getScoreboardName() + ": " + rawText);
        }

        // The tag reads, for example, "[CH 3 ENC] " for an encrypted send or "[CH 3 PUB] " for a
        // public one.
        Component line = Component.literal("[CH " + channel + (encrypted ? " ENC" : " PUB") + "] ")
                .withStyle(ChatFormatting.GREEN)
                .append(sender.getDisplayName().copy().withStyle(ChatFormatting.WHITE))
                .append(Component.literal(": " + rawText).withStyle(ChatFormatting.WHITE));

        for (ServerPlayer target : recipients) {
            target.sendSystemMessage(line);
        }
    }

    private long scaledTicksToSeconds(int baseTicks) {
        // For example, 100 base ticks at a scale of 0.5 give 50 ticks, which is 2.5 seconds, and
        // Math.round turns that into 3; a negative scale is clamped to 0.
        double scaledTicks = baseTicks * QuaraDexConfig.ABILITY_COOLDOWN_SCALE.get();
        return Math.max(0L, Math.round(scaledTicks / 20.0D));
    }

    private boolean hasValidKey(ServerPlayer player, int channel, SignalNetworkData data) {
        // A key is judged against the current epoch second, the channel's revocation time and the
        // world seed. The scan stops at the first accepted key in any inventory slot.
        long now = Instant.now().getEpochSecond();
        long revokedAt = data.channelRevokedAtEpoch(channel);
        long seed = player.serverLevel().getSeed();

        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.is(ModItems.ENCRYPTION_KEY.get())) {
                continue;
            }

            if (RadioData.hasValidKey(stack, channel, now, revokedAt, seed)) {
                return true;
            }
        }
        return false;
    }

    private void drainBattery(ServerPlayer player, ItemStack radio) {
        ItemStack battery = ItemStack.EMPTY;
        // The first battery in inventory slot order takes the damage; if there is none, the radio
        // itself is damaged instead.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(ModItems.RADIO_BATTERY.get())) {
                battery = stack;
                break;
            }
        }

        // A tax rate of 0.6 gives 2.4, which floors to 2, for a total drain of 3; a rate of zero
        // or below leaves the drain at 1.
        int tax = Math.max(0, (int) Math.floor(QuaraDexConfig.RADIO_MESSAGE_TAX_RATE.get() * 4.0D));
        int drain = 1 + tax;
        if (!battery.isEmpty()) {
            battery.hurtAndBreak(drain, player, EquipmentSlot.OFFHAND);
        } else {
            radio.hurtAndBreak(drain, player, EquipmentSlot.MAINHAND);
        }
    }

    // Window is "start-end" in UTC hours, start inclusive and end exclusive, wrapping past midnight
    // when end is below start; malformed values allow sieges
    private boolean isSiegeTime() {
        String window = QuaraDexConfig.SIEGE_WINDOW_HOURS.get();
        String[] parts = window.split("-");
        // A single number such as "8", or three parts such as "1-2-3", fails this count and leaves
        // sieges open.
        if (parts.length != 2) {
            return true;
        }

        try {
            int start = Integer.parseInt(parts[0]);
            int end = Integer.parseInt(parts[1]);
            // With equal bounds such as "5-5", start <= end holds but hour >= 5 && hour < 5 never
            // does, so sieges stay closed at every hour.
            int hour = Instant.now().atZone(ZoneOffset.UTC).getHour();
            // For example, "20-23" is open from 20:00 up to 22:59 UTC, "22-2" from 22:00 up to 01:59.
            return start <= end ? hour >= start && hour < end : hour >= start || hour < end;
        } catch (NumberFormatException ex) {
            // Non-numeric bounds are logged and treated as always open, the same as a malformed
            // split.
            QuaraDexMod.LOGGER.warn("Invalid siege window config: {}", window);
            return true;
        }
    }
}
