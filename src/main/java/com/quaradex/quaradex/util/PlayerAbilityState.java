/*
 * Tracks per-player ability cooldowns as expiry times in seconds, stored under one compound in the
 * player's persistent data. Each ability gets its own "<ability>_until" key, so abilities never
 * share a cooldown.
 */
package com.quaradex.quaradex.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerAbilityState {

    private static final String ROOT = "quaradex_abilities";

    private PlayerAbilityState() {
    }

    public static boolean isOnCooldown(ServerPlayer player, String ability, long nowEpochSeconds) {
        return cooldownRemaining(player, ability, nowEpochSeconds) > 0L;
    }

    public static long cooldownRemaining(ServerPlayer player, String ability, long nowEpochSeconds) {
        CompoundTag root = getRoot(player);
        // A missing key reads as 0, so an ability never used has no cooldown.
        long until = root.getLong(ability + "_until");
        // Until 1000 and now 940 gives 60 seconds; past expiry the difference is negative and
        // clamps to 0.
        return Math.max(0L, until - nowEpochSeconds);
    }

    public static void setCooldown(ServerPlayer player, String ability, long nowEpochSeconds, long durationSeconds) {
        CompoundTag root = getRoot(player);
        // Negative durations clamp to zero, ending the cooldown immediately.
        root.putLong(ability + "_until", nowEpochSeconds + Math.max(0L, durationSeconds));
        // Writing the root back is needed because getRoot returns a detached new tag when none is
        // stored yet.
        player.getPersistentData().put(ROOT, root);
    }

    private static CompoundTag getRoot(ServerPlayer player) {
        return player.getPersistentData().contains(ROOT)
                ? player.getPersistentData().getCompound(ROOT)
                : new CompoundTag();
    }
}
