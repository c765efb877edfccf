/*
 * Registers the two menu types for the radio and the encryption terminal. Each is made through the
 * NeoForge extension factory, so the opening side can send an extra data buffer that reaches the
 * menu's client-side constructor.
 */
package com.quaradex.quaradex.registry;

import com.quaradex.quaradex.menu.EncryptionTerminalMenu;
import com.quaradex.quaradex.menu.RadioMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {

    public static final DeferredRegister<MenuType<?>> REGISTER = DeferredRegister
            .create(Registries.MENU, "quaradex");

    /**
     * The menu constructor must accept the window id, player inventory and buffer that this
     * factory passes.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<RadioMenu>> RADIO_MENU = REGISTER
            .register("radio_menu", () -> IMenuTypeExtension.create(RadioMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<EncryptionTerminalMenu>> ENCRYPTION_TERMINAL_MENU = REGISTER
            .register("encryption_terminal_menu", () -> IMenuTypeExtension.create(EncryptionTerminalMenu::new));

    private ModMenus() {
    }
}
