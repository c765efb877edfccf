package com.quaradex.quaradex;

import com.quaradex.quaradex.client.EncryptionTerminalScreen;
import com.quaradex.quaradex.client.RadioScreen;
import com.quaradex.quaradex.menu.EncryptionTerminalMenu;
import com.quaradex.quaradex.menu.RadioMenu;
import com.quaradex.quaradex.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Loaded only on the client distribution, so the screen classes are never touched on a dedicated
 * server.
 */
@Mod(value = "quaradex", dist = Dist.CLIENT)
public class QuaraDexClientMod {
    public QuaraDexClientMod(IEventBus modBus) {
        modBus.addListener(this::onRegisterScreens);
    }

    private void onRegisterScreens(RegisterMenuScreensEvent event) {
        // The casts hold because each factory is registered against the menu type that builds that
        // exact menu class.
        event.register(ModMenus.RADIO_MENU.get(), (menu, playerInventory, title) -> new RadioScreen((RadioMenu) menu, playerInventory, title));
        event.register(ModMenus.ENCRYPTION_TERMINAL_MENU.get(), (menu, playerInventory, title) -> new EncryptionTerminalScreen((EncryptionTerminalMenu) menu, playerInventory, title));
    }
}
