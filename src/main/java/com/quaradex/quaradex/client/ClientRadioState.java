/*
 * Holds the client's last known radio readings in static volatile fields; update() overwrites all
 * four together and the getters read them back, and RadioScreen draws its signal bar from
 * signalStrength().
 */
package com.quaradex.quaradex.client;

public final class ClientRadioState {
    private static volatile int signalStrength;
    private static volatile int channel;
    private static volatile boolean encrypted;
    private static volatile boolean hasKey;

    private ClientRadioState() {}

    /**
     * Replaces every reading at once, so no value from an earlier call is kept.
     */
    public static void update(int ch, int strength, boolean enc, boolean key) {
        channel = ch;
        signalStrength = strength;
        encrypted = enc;
        hasKey = key;
    }

    public static int signalStrength() {
        return signalStrength;
    }

    public static int channel() {
        return channel;
    }

    public static boolean encrypted() {
        return encrypted;
    }

    public static boolean hasKey() {
        return hasKey;
    }
}
