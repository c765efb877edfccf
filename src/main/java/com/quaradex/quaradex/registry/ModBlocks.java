/*
 * Declares the six blocks in a deferred register; each supplier builds its block class with the
 * same 3.5 strength when the register fires on the mod bus, and other registries and code reach
 * the blocks through these static handles.
 */
package com.quaradex.quaradex.registry;

import com.quaradex.quaradex.block.EncryptionTerminalBlock;
import com.quaradex.quaradex.block.RadioTowerBlock;
import com.quaradex.quaradex.block.SatelliteUplinkBlock;
import com.quaradex.quaradex.block.SignalJammerBlock;
import com.quaradex.quaradex.block.SignalRelayBlock;
import com.quaradex.quaradex.block.WiretapNodeBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The six infrastructure blocks. Their ids are shared by the block items in ModItems.
 */
public final class ModBlocks {

    /**
     * The namespace given here prefixes every id below, as in quaradex:radio_tower.
     */
    public static final DeferredRegister.Blocks REGISTER = DeferredRegister.createBlocks("quaradex");

    /**
     * strength sets hardness and blast resistance to the same value; the handle is typed as plain
     * Block, so reaching RadioTowerBlock methods needs a cast.
     */
    public static final DeferredBlock<Block> RADIO_TOWER = REGISTER.register("radio_tower", () -> new RadioTowerBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final DeferredBlock<Block> SIGNAL_RELAY = REGISTER.register("signal_relay", () -> new SignalRelayBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final DeferredBlock<Block> ENCRYPTION_TERMINAL = REGISTER.register("encryption_terminal", () -> new EncryptionTerminalBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final DeferredBlock<Block> SIGNAL_JAMMER = REGISTER.register("signal_jammer", () -> new SignalJammerBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final DeferredBlock<Block> SATELLITE_UPLINK = REGISTER.register("satellite_uplink", () -> new SatelliteUplinkBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final DeferredBlock<Block> WIRETAP_NODE = REGISTER.register("wiretap_node", () -> new WiretapNodeBlock(BlockBehaviour.Properties.of().strength(3.5F)));

    /**
     * Holds constants and is never instantiated.
     */
    private ModBlocks() {
    }
}
