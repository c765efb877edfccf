/*
 * Bootstraps the mod from the loader's constructor call: each deferred register is attached to the
 * mod event bus, payload registration is hooked to its event, the server config spec is
 * registered, and a ServerSignalEvents listener joins the game event bus.
 */
package com.quaradex.quaradex;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.network.QuaraDexNetwork;
import com.quaradex.quaradex.registry.ModBlockEntities;
import com.quaradex.quaradex.registry.ModBlocks;
import com.quaradex.quaradex.registry.ModCreativeTabs;
import com.quaradex.quaradex.registry.ModItems;
import com.quaradex.quaradex.registry.ModMenus;
import com.quaradex.quaradex.util.ServerSignalEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The mod's entry point on both sides. Blocks register first, because the item and block entity
 * suppliers read them.
 */
@Mod("quaradex")
public class QuaraDexMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("quaradex");

    public QuaraDexMod(IEventBus modBus, ModContainer modContainer) {
        ModBlocks.REGISTER.register(modBus);
        ModItems.REGISTER.register(modBus);
        ModBlockEntities.REGISTER.register(modBus);
        ModMenus.REGISTER.register(modBus);
        ModCreativeTabs.REGISTER.register(modBus);
        modBus.addListener(QuaraDexNetwork::registerPayloads);
        modContainer.registerConfig(ModConfig.Type.SERVER, QuaraDexConfig.SERVER_SPEC);
        // Gameplay events fire on NeoForge.EVENT_BUS, while the modBus passed in carries the mod's
        // registration and setup events.
        NeoForge.EVENT_BUS.register(new ServerSignalEvents());
    }
}
