/*
 * Reads and writes the radio and encryption-key fields kept in an item stack's custom data
 * component. Every getter works on a copy of that data, and every setter copies it, changes one
 * key and stores the whole tag back, so each write replaces the component. Keys are written by
 * writeSignedKey with a signature over their fields and a server seed; hasValidKey recomputes that
 * signature and also checks stack count, channel, expiry and issue time. A missing field reads as
 * 0, false or an empty string, so absent data fails most checks rather than throwing.
 */
package com.quaradex.quaradex.util;

import com.quaradex.quaradex.config.QuaraDexConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class RadioData {

    public static final String TAG_CHANNEL = "Channel";
    public static final String TAG_RADIO_MODE = "RadioMode";
    public static final String TAG_ENCRYPTED = "Encrypted";
    public static final String TAG_KEY_CHANNEL = "KeyChannel";
    public static final String TAG_KEY_ID = "KeyId";
    public static final String TAG_KEY_EXPIRY = "KeyExpiry";
    public static final String TAG_KEY_ISSUED = "KeyIssued";
    public static final String TAG_KEY_SIGNATURE = "KeySignature";

    private RadioData() {
    }

    public static int getRadioChannel(ItemStack stack) {
        return getTag(stack).getInt(TAG_CHANNEL);
    }

    public static void setRadioChannel(ItemStack stack, int channel) {
        // The channel is clamped to the range 1 up to the configured maximum: with a maximum of
        // 100, 250 becomes 100 and 0 or -5 become 1.
        putInt(stack, TAG_CHANNEL, Math.max(1, Math.min(QuaraDexConfig.MAX_CHANNEL_NUMBER.get(), channel)));
    }

    public static boolean isRadioMode(ItemStack stack) {
        return getTag(stack).getBoolean(TAG_RADIO_MODE);
    }

    public static void setRadioMode(ItemStack stack, boolean value) {
        putBoolean(stack, TAG_RADIO_MODE, value);
    }

    public static boolean isEncrypted(ItemStack stack) {
        return getTag(stack).getBoolean(TAG_ENCRYPTED);
    }

    public static void setEncrypted(ItemStack stack, boolean encrypted) {
        putBoolean(stack, TAG_ENCRYPTED, encrypted);
    }

    /**
     * Each put call copies and rewrites the whole custom data, so the five fields and the
     * signature are stored in five separate writes. The signature covers exactly the values
     * written here plus the seed, so changing any stored field later makes hasValidKey fail.
     */
    public static void writeSignedKey(ItemStack stack, int channel, UUID keyId, long expiryEpochSeconds,
            long issuedEpochSeconds, long serverSeed) {
        putInt(stack, TAG_KEY_CHANNEL, channel);
        putUuid(stack, TAG_KEY_ID, keyId);
        putLong(stack, TAG_KEY_EXPIRY, expiryEpochSeconds);
        putLong(stack, TAG_KEY_ISSUED, issuedEpochSeconds);
        putString(stack, TAG_KEY_SIGNATURE, signature(channel, keyId, expiryEpochSeconds, issuedEpochSeconds, serverSeed));
    }

    public static int keyChannel(ItemStack stack) {
        return getTag(stack).getInt(TAG_KEY_CHANNEL);
    }

    public static UUID keyId(ItemStack stack) {
        CompoundTag tag = getTag(stack);
        if (!tag.hasUUID(TAG_KEY_ID)) {
            return new UUID(0L, 0L);
        }
        return tag.getUUID(TAG_KEY_ID);
    }

    public static long keyExpiry(ItemStack stack) {
        return getTag(stack).getLong(TAG_KEY_EXPIRY);
    }

    public static long keyIssued(ItemStack stack) {
        return getTag(stack).getLong(TAG_KEY_ISSUED);
    }

    public static boolean hasValidKey(ItemStack stack, int channel, long nowEpochSeconds, long minIssuedEpochSeconds,
            long serverSeed) {
        CompoundTag tag = getTag(stack);
        // Any count other than one is rejected, so keys in a stack or an empty stack never
        // validate.
        if (stack.getCount() != 1) {
            return false;
        }
        // A key lacking an id, or made for another channel, fails; a missing channel reads as 0
        // and only matches channel 0.
        if (!tag.contains(TAG_KEY_ID) || tag.getInt(TAG_KEY_CHANNEL) != channel) {
            return false;
        }
        long expiry = tag.getLong(TAG_KEY_EXPIRY);
        long issued = tag.getLong(TAG_KEY_ISSUED);
        // Missing or zero expiry is rejected; a key stays valid through its expiry second itself
        // and fails the second after.
        if (expiry <= 0L || nowEpochSeconds > expiry) {
            return false;
        }
        // Keys issued before the given cutoff fail even if unexpired, so raising the cutoff
        // rejects every older key.
        if (issued < minIssuedEpochSeconds) {
            return false;
        }
        // Recomputing from the stored fields means a signature written with a different seed, or
        // any altered field, no longer matches.
        String expected = signature(channel, keyId(stack), expiry, issued, serverSeed);
        return expected.equals(tag.getString(TAG_KEY_SIGNATURE));
    }

    /**
     * The payload joins the fields with colons, such as "7:<uuid>:1700:1600:<seed>", hashes it
     * with SHA-256 and keeps the first 16 of 32 bytes as 32 lowercase hex characters.
     */
    private static String signature(int channel, UUID keyId, long expiry, long issued, long serverSeed) {
        String payload = channel + ":" + keyId + ":" + expiry + ":" + issued + ":" + serverSeed;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(payload.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(bytes, 0, 16);
        } catch (NoSuchAlgorithmException ex) {
            // Every Java platform must provide SHA-256, so this path is not expected to run.
            throw new IllegalStateException("Missing SHA-256", ex);
        }
    }

    private static CompoundTag getTag(ItemStack stack) {
        // Stacks without custom data yield an empty tag; because the tag is a copy, edits reach
        // the stack only through setTag.
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        return customData.copyTag();
    }

    private static void setTag(ItemStack stack, CompoundTag tag) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    private static void putInt(ItemStack stack, String key, int value) {
        CompoundTag tag = getTag(stack);
        tag.putInt(key, value);
        setTag(stack, tag);
    }

    private static void putBoolean(ItemStack stack, String key, boolean value) {
        CompoundTag tag = getTag(stack);
        tag.putBoolean(key, value);
        setTag(stack, tag);
    }

    private static void putLong(ItemStack stack, String key, long value) {
        CompoundTag tag = getTag(stack);
        tag.putLong(key, value);
        setTag(stack, tag);
    }

    private static void putUuid(ItemStack stack, String key, UUID value) {
        CompoundTag tag = getTag(stack);
        tag.putUUID(key, value);
        setTag(stack, tag);
    }

    private static void putString(ItemStack stack, String key, String value) {
        CompoundTag tag = getTag(stack);
        tag.putString(key, value);
        setTag(stack, tag);
    }
}
