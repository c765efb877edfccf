/*
 * Client-only entry point for the quaradex mod id. The constructor subscribes to the mod event
 * bus, and when menu screens are registered, each of the two menu types is bound to the
 * constructor of its screen class.
 */
package com.quaradex.quaradex;

import com.quaradex.quaradex.client.EncryptionTerminalScreen;
import com.quaradex.quaradex.client.RadioScreen;
import com.quaradex.quaradex.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@Mod(value = "quaradex", dist = Dist.CLIENT)
public class QuaraDexClientMod {
    public QuaraDexClientMod(IEventBus modBus) {
        modBus.addListener(this::onRegisterScreens);
    }

    private void onRegisterScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenus.RADIO_MENU.get(), RadioScreen::new);
        event.register(ModMenus.ENCRYPTION_TERMINAL_MENU.get(), EncryptionTerminalScreen::new);
    }
}
