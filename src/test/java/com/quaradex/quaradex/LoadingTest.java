/*
 * Checks that loading the mod registers its creative tab, items, blocks, block entity types,
 * menus, server config and network payloads, and that a joining player gets the greeting. Each
 * registry is filtered to the quaradex namespace and compared by path as a set, so entries from
 * the game or other mods don't affect the counts.
 */
package com.quaradex.quaradex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.registry.ModCreativeTabs;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

class LoadingTest extends QuaraDexTest {
    @Test
    void loadingRegistersContentConfigAndPayloads() {
        CreativeModeTab tab = ModCreativeTabs.QUARADEX_TAB.get();
        // Builds the tab's contents so getDisplayItems has a list to compare; the expected names
        // must appear in the order the tab adds them.
        tab.buildContents(null);
        assertEquals("QuaraDex", tab.getDisplayName().getString());
        assertEquals(List.of("Handheld Radio", "Radio Battery", "Encryption Key", "Signal Scanner", "Decryptor Device",
                "Emergency Beacon", "Quantum Circuit", "Crypto Alloy", "Radio Tower", "Signal Relay", "Encryption Terminal",
                "Signal Jammer", "Satellite Uplink", "Wiretap Node"),
                tab.getDisplayItems().stream().map(stack -> stack.getHoverName().getString()).toList());
        // Counts only quaradex items, and it must be 14, one for each entry listed in the tab
        // above.
        assertEquals(14, ids(BuiltInRegistries.ITEM).size());
        Set<String> blocks = Set.of("radio_tower", "signal_relay", "encryption_terminal", "signal_jammer", "satellite_uplink", "wiretap_node");
        assertEquals(blocks, ids(BuiltInRegistries.BLOCK));
        // Each of the six blocks needs a block entity type registered under the same path.
        assertEquals(blocks, ids(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(Set.of("radio_menu", "encryption_terminal_menu"), ids(BuiltInRegistries.MENU));

        // Reads the mod container's first config, which must be the server config built from
        // SERVER_SPEC.
        ModConfig config = ModList.get().getModContainerById("quaradex").orElseThrow().getConfigs().get(0);
        assertEquals(ModConfig.Type.SERVER, config.getType());
        assertSame(QuaraDexConfig.SERVER_SPEC, config.getSpec());
        assertEquals(Set.of("c2s_radio_config", "c2s_terminal_action", "s2c_radio_state", "s2c_signal_strength"),
                NetworkRegistry.PAYLOADS.keySet().stream().filter(id -> id.getNamespace().equals("quaradex")).map(ResourceLocation::getPath).collect(Collectors.toSet()));
    }

    @Test
    void loggingInGreetsThePlayer() {
        // Ann lands at block centre 0.5, 64, 0.5, and the greeting must be the only message she
        // has received.
        assertEquals(List.of(WELCOME), join("Ann", 0, 0).messages());
    }

    /**
     * Keeps only quaradex keys and collects their paths into a set, so order and duplicates don't
     * matter to the asserts.
     */
    private static Set<String> ids(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals("quaradex")).map(ResourceLocation::getPath).collect(Collectors.toSet());
    }
}
