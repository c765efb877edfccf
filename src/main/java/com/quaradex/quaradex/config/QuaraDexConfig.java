/*
 * Declares the mod's tunable settings (ranges, penalties, cooldowns, limits and feature switches)
 * on one shared ModConfigSpec builder and builds them into SERVER_SPEC. Each field is a handle
 * whose current value is read when used, not a fixed constant. defineInRange gives a default with
 * an inclusive minimum and maximum, and define gives a default with no bounds. Every field must be
 * created on the builder before build() runs, which the textual order of these static initializers
 * provides.
 */
package com.quaradex.quaradex.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class QuaraDexConfig {
    /**
     * Shared by every definition below; each call adds its entry to the same spec in declaration
     * order.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue LOCAL_CHAT_RANGE = BUILDER
            .comment("Maximum local chat distance in blocks")
            .defineInRange("localChatRange", 100, 16, 512);

    public static final ModConfigSpec.IntValue MAX_TOWER_RANGE = BUILDER
            .comment("Maximum radio tower range")
            .defineInRange("maxTowerRange", 1200, 64, 4096);

    public static final ModConfigSpec.IntValue MAX_RELAY_LINK_RANGE = BUILDER
            .comment("Maximum relay to tower auto-link range")
            .defineInRange("maxRelayLinkRange", 512, 64, 2048);

    public static final ModConfigSpec.IntValue MAX_SCANNER_RANGE = BUILDER
            .comment("Maximum scanner range")
            .defineInRange("maxScannerRange", 192, 32, 1024);

    public static final ModConfigSpec.IntValue MAX_BROADCAST_RANGE = BUILDER
            .comment("Emergency beacon broadcast range")
            .defineInRange("maxBroadcastRange", 160, 32, 1024);

    /**
     * The default matches the fixed 9999 cap used by both screens' channel buttons, while this
     * setting may go up to 99999.
     */
    public static final ModConfigSpec.IntValue MAX_CHANNEL_NUMBER = BUILDER
            .comment("Highest allowed channel number")
            .defineInRange("maxChannelNumber", 9999, 10, 99999);

    public static final ModConfigSpec.DoubleValue HEIGHT_MULTIPLIER = BUILDER
            .comment("Added effective range per antenna height block")
            .defineInRange("heightMultiplier", 14.0D, 1.0D, 64.0D);

    /**
     * Stored as a fraction rather than a whole percent: the default 0.30 and the maximum 0.95.
     */
    public static final ModConfigSpec.DoubleValue STORM_PENALTY = BUILDER
            .comment("Storm range penalty percent")
            .defineInRange("stormPenaltyPercent", 0.30D, 0.0D, 0.95D);

    /**
     * Also a fraction; the upper bound of 0.99 keeps it below 1.0.
     */
    public static final ModConfigSpec.DoubleValue UNDERGROUND_PENALTY = BUILDER
            .comment("Underground range penalty percent")
            .defineInRange("undergroundPenaltyPercent", 0.60D, 0.0D, 0.99D);

    /**
     * The encryption terminal screen limits its own draft to 168 hours, below this setting's
     * maximum of 720.
     */
    public static final ModConfigSpec.IntValue KEY_EXPIRATION_HOURS = BUILDER
            .comment("Default encryption key duration in hours")
            .defineInRange("keyExpirationHours", 48, 1, 720);

    public static final ModConfigSpec.IntValue MAX_KEYS_PER_PLAYER = BUILDER
            .comment("Maximum encryption keys a player may carry")
            .defineInRange("maxKeysPerPlayer", 16, 1, 128);

    public static final ModConfigSpec.IntValue JAMMER_RADIUS = BUILDER
            .comment("Signal jammer effect radius")
            .defineInRange("jammerRadius", 96, 8, 512);

    /**
     * At 20 ticks per second, the default of 2400 ticks is two minutes and the maximum of 72000 is
     * one hour.
     */
    public static final ModConfigSpec.IntValue JAMMER_DURATION_TICKS = BUILDER
            .comment("Signal jammer active ticks per fuel unit")
            .defineInRange("jammerDurationTicks", 2400, 20, 72000);

    /**
     * An 8x8 chunk region spans 128 by 128 blocks, since each chunk is 16 blocks wide.
     */
    public static final ModConfigSpec.IntValue MAX_ACTIVE_JAMMERS_PER_REGION = BUILDER
            .comment("Maximum active jammers in one 8x8 chunk region")
            .defineInRange("maxActiveJammersPerRegion", 3, 1, 16);

    public static final ModConfigSpec.DoubleValue SATELLITE_COST_MULTIPLIER = BUILDER
            .comment("Satellite crafting cost multiplier")
            .defineInRange("satelliteCostMultiplier", 3.0D, 1.0D, 10.0D);

    /**
     * A plain string with no bounds or format check at definition; the example in its comment is
     * also the default.
     */
    public static final ModConfigSpec.ConfigValue<String> SIEGE_WINDOW_HOURS = BUILDER
            .comment("UTC siege hours in format HH-HH, e.g. 18-23")
            .define("siegeWindowHours", "18-23");

    public static final ModConfigSpec.BooleanValue PVP_ENABLED = BUILDER
            .comment("Enable PvP-oriented systems like wiretap/decryptor/tower sabotage")
            .define("pvpEnabled", true);

    public static final ModConfigSpec.BooleanValue ENABLE_TOWER_DESTRUCTION = BUILDER
            .comment("Allow tower/relay/satellite destruction")
            .define("enableTowerDestruction", true);

    public static final ModConfigSpec.BooleanValue ENABLE_SIGNAL_JAMMER = BUILDER
            .comment("Enable jammer disruption mechanics")
            .define("enableSignalJammer", true);

    public static final ModConfigSpec.BooleanValue ENABLE_WIRETAP = BUILDER
            .comment("Enable wiretap log interception")
            .define("enableWiretap", true);

    public static final ModConfigSpec.BooleanValue ENABLE_DECRYPTOR = BUILDER
            .comment("Enable decryptor cracking mechanics")
            .define("enableDecryptor", true);

    public static final ModConfigSpec.BooleanValue ENABLE_EMERGENCY_BEACON = BUILDER
            .comment("Enable emergency beacon broadcasts")
            .define("enableEmergencyBeacon", true);

    public static final ModConfigSpec.DoubleValue ABILITY_COOLDOWN_SCALE = BUILDER
            .comment("Global cooldown scale for radio abilities")
            .defineInRange("abilityCooldownScale", 1.0D, 0.25D, 5.0D);

    /**
     * A minimum of 0 allows no cooldown at all between transmissions.
     */
    public static final ModConfigSpec.IntValue RADIO_MESSAGE_COOLDOWN_TICKS = BUILDER
            .comment("Base cooldown between radio transmissions")
            .defineInRange("radioMessageCooldownTicks", 10, 0, 600);

    public static final ModConfigSpec.IntValue EMERGENCY_BEACON_COOLDOWN_TICKS = BUILDER
            .comment("Emergency beacon cooldown")
            .defineInRange("emergencyBeaconCooldownTicks", 1800, 20, 72000);

    public static final ModConfigSpec.IntValue DECRYPTOR_COOLDOWN_TICKS = BUILDER
            .comment("Base decryptor cooldown")
            .defineInRange("decryptorCooldownTicks", 900, 20, 72000);

    public static final ModConfigSpec.IntValue DECRYPTOR_FAIL_PENALTY_TICKS = BUILDER
            .comment("Extra cooldown ticks on decrypt failure")
            .defineInRange("decryptorFailPenaltyTicks", 1200, 20, 72000);

    public static final ModConfigSpec.DoubleValue INSTABILITY_DAMAGE_MULTIPLIER = BUILDER
            .comment("Multiplier for instability/self-damage from risky abilities")
            .defineInRange("instabilityDamageMultiplier", 1.0D, 0.0D, 10.0D);

    /**
     * A fractional rate where 0.0 adds no tax and 2.0 is the largest accepted value.
     */
    public static final ModConfigSpec.DoubleValue RADIO_MESSAGE_TAX_RATE = BUILDER
            .comment("Extra battery durability tax per radio message (0.0-2.0)")
            .defineInRange("radioMessageTaxRate", 0.20D, 0.0D, 2.0D);

    /**
     * A narrow range of 40..100 ticks, which is 2 to 5 seconds; the default of 60 is 3 seconds.
     */
    public static final ModConfigSpec.IntValue NETWORK_REBUILD_INTERVAL_TICKS = BUILDER
            .comment("Signal network rebuild interval in ticks (performance)")
            .defineInRange("networkRebuildIntervalTicks", 60, 40, 100);

    public static final ModConfigSpec.IntValue MAX_CHANNEL_RECIPIENTS = BUILDER
            .comment("Maximum recipients per radio message")
            .defineInRange("maxChannelRecipients", 64, 1, 256);

    public static final ModConfigSpec.IntValue MAX_WIRETAP_LOG_LINES = BUILDER
            .comment("Maximum wiretap log lines per tower")
            .defineInRange("maxWiretapLogLines", 30, 5, 256);

    public static final ModConfigSpec.BooleanValue ALLOW_GLOBAL_CHAT_FALLBACK = BUILDER
            .comment("Allow global chat when no local recipients exist")
            .define("allowGlobalChatFallback", false);

    public static final ModConfigSpec.BooleanValue HARDCORE_REALISM = BUILDER
            .comment("Enable harsher environmental signal penalties")
            .define("hardcoreRealism", true);

    /**
     * The default of 6000 ticks is five minutes at 20 ticks per second.
     */
    public static final ModConfigSpec.IntValue TOWER_FUEL_DURATION_TICKS = BUILDER
            .comment("Fuel duration for towers in ticks")
            .defineInRange("towerFuelDurationTicks", 6000, 20, 144000);

    /**
     * Must stay the last static field, because static initializers run top to bottom and any value
     * defined after build() would not be part of this spec.
     */
    public static final ModConfigSpec SERVER_SPEC = BUILDER.build();

    private QuaraDexConfig() {}
}
