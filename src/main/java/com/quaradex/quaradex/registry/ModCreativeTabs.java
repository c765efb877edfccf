/*
 * Registers one creative-mode tab listing every item from ModItems, with the handheld radio as its
 * icon. The builder's icon and item list are lambdas, so the items are looked up only when the
 * game builds the tab, after item registration.
 */
package com.quaradex.quaradex.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {

    /**
     * Like the other registers, nothing is added until this is attached to the mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> REGISTER = DeferredRegister
            .create(Registries.CREATIVE_MODE_TAB, "quaradex");

    /**
     * The registry id and the "itemGroup.quaradex" title key both need matching entries in the
     * lang files.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> QUARADEX_TAB = REGISTER.register("quaradex", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.quaradex"))
            .icon(() -> new ItemStack(ModItems.HANDHELD_RADIO.get()))
            .displayItems((params, out) -> {
                // Items appear in the tab in the order they are accepted here, tools and materials
                // first, then the placeable block items. An item left out of this list is still
                // registered but absent from this tab.
                out.accept(ModItems.HANDHELD_RADIO.get());
                out.accept(ModItems.RADIO_BATTERY.get());
                out.accept(ModItems.ENCRYPTION_KEY.get());
                out.accept(ModItems.SIGNAL_SCANNER.get());
                out.accept(ModItems.DECRYPTOR_DEVICE.get());
                out.accept(ModItems.EMERGENCY_BEACON.get());
                out.accept(ModItems.QUANTUM_CIRCUIT.get());
                out.accept(ModItems.CRYPTO_ALLOY.get());
                out.accept(ModItems.RADIO_TOWER_ITEM.get());
                out.accept(ModItems.SIGNAL_RELAY_ITEM.get());
                out.accept(ModItems.ENCRYPTION_TERMINAL_ITEM.get());
                out.accept(ModItems.SIGNAL_JAMMER_ITEM.get());
                out.accept(ModItems.SATELLITE_UPLINK_ITEM.get());
                out.accept(ModItems.WIRETAP_NODE_ITEM.get());
            })
            .build());

    private ModCreativeTabs() {
    }
}
