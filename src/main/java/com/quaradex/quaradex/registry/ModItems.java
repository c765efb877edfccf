/*
 * Registers the mod's items: one block item for each of the six blocks, plus the handheld tools,
 * consumables and crafting materials. Each entry is a supplier, so blocks are looked up and item
 * classes are constructed only when the item registry is filled. The stack limits and durabilities
 * set here decide how the other code can treat a stack; key checks in RadioData, for instance,
 * reject any stack whose count is not exactly one.
 */
package com.quaradex.quaradex.registry;

import com.quaradex.quaradex.item.DecryptorDeviceItem;
import com.quaradex.quaradex.item.EmergencyBeaconItem;
import com.quaradex.quaradex.item.EncryptionKeyItem;
import com.quaradex.quaradex.item.HandheldRadioItem;
import com.quaradex.quaradex.item.SignalScannerItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    /**
     * createItems yields a register specialised for items, whose register calls return
     * DeferredItem holders.
     */
    public static final DeferredRegister.Items REGISTER = DeferredRegister.createItems("quaradex");

    /**
     * Each block item reuses its block's id, so the item and the block share one name; the block
     * supplier must already be resolvable when the item registry fills.
     */
    public static final DeferredItem<Item> RADIO_TOWER_ITEM = REGISTER.register("radio_tower", () -> new BlockItem(ModBlocks.RADIO_TOWER.get(), new Item.Properties()));
    public static final DeferredItem<Item> SIGNAL_RELAY_ITEM = REGISTER.register("signal_relay", () -> new BlockItem(ModBlocks.SIGNAL_RELAY.get(), new Item.Properties()));
    public static final DeferredItem<Item> ENCRYPTION_TERMINAL_ITEM = REGISTER.register("encryption_terminal", () -> new BlockItem(ModBlocks.ENCRYPTION_TERMINAL.get(), new Item.Properties()));
    public static final DeferredItem<Item> SIGNAL_JAMMER_ITEM = REGISTER.register("signal_jammer", () -> new BlockItem(ModBlocks.SIGNAL_JAMMER.get(), new Item.Properties()));
    public static final DeferredItem<Item> SATELLITE_UPLINK_ITEM = REGISTER.register("satellite_uplink", () -> new BlockItem(ModBlocks.SATELLITE_UPLINK.get(), new Item.Properties()));
    public static final DeferredItem<Item> WIRETAP_NODE_ITEM = REGISTER.register("wiretap_node", () -> new BlockItem(ModBlocks.WIRETAP_NODE.get(), new Item.Properties()));

    /**
     * Giving an item durability also limits its stack to one, so the explicit stacksTo(1) here
     * only restates that limit; the radio can take 500 points of damage before breaking.
     */
    public static final DeferredItem<Item> HANDHELD_RADIO = REGISTER.register("handheld_radio", () -> new HandheldRadioItem(new Item.Properties().stacksTo(1).durability(500)));
    /**
     * The battery has no stacksTo call, yet its durability of 1000 still limits it to one per
     * stack.
     */
    public static final DeferredItem<Item> RADIO_BATTERY = REGISTER.register("radio_battery", () -> new Item(new Item.Properties().durability(1000)));
    /**
     * Stacking to one keeps each key's signed custom data on a single stack, which the count check
     * in RadioData.hasValidKey requires.
     */
    public static final DeferredItem<Item> ENCRYPTION_KEY = REGISTER.register("encryption_key", () -> new EncryptionKeyItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> SIGNAL_SCANNER = REGISTER.register("signal_scanner", () -> new SignalScannerItem(new Item.Properties().stacksTo(1).durability(384)));
    public static final DeferredItem<Item> DECRYPTOR_DEVICE = REGISTER.register("decryptor_device", () -> new DecryptorDeviceItem(new Item.Properties().stacksTo(1).durability(640)));
    /**
     * Beacons have no durability, so up to 16 can share a stack.
     */
    public static final DeferredItem<Item> EMERGENCY_BEACON = REGISTER.register("emergency_beacon", () -> new EmergencyBeaconItem(new Item.Properties().stacksTo(16)));
    /**
     * Plain items with default properties, used only as materials.
     */
    public static final DeferredItem<Item> QUANTUM_CIRCUIT = REGISTER.register("quantum_circuit", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> CRYPTO_ALLOY = REGISTER.register("crypto_alloy", () -> new Item(new Item.Properties()));

    private ModItems() {
    }
}
