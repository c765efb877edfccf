/*
 * Declares the mod's block entity types, each bound to one block from ModBlocks and built by its
 * block entity's constructor reference. Each entry is a supplier held in a deferred holder, so
 * neither the block lookup nor the type construction runs until the registry fills this register.
 * The holders are read with get() only after registration; calling get() earlier fails because the
 * value is not yet bound.
 */
package com.quaradex.quaradex.registry;

import com.quaradex.quaradex.blockentity.EncryptionTerminalBlockEntity;
import com.quaradex.quaradex.blockentity.RadioTowerBlockEntity;
import com.quaradex.quaradex.blockentity.SatelliteUplinkBlockEntity;
import com.quaradex.quaradex.blockentity.SignalJammerBlockEntity;
import com.quaradex.quaradex.blockentity.SignalRelayBlockEntity;
import com.quaradex.quaradex.blockentity.WiretapNodeBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

    /**
     * Entries are created only once this register is attached to the mod event bus, and all ids
     * land under the "quaradex" namespace.
     */
    public static final DeferredRegister<BlockEntityType<?>> REGISTER = DeferredRegister
            .create(Registries.BLOCK_ENTITY_TYPE, "quaradex");

    /**
     * The block is fetched inside the supplier, so the radio tower block must already be
     * registered when this runs; building the type outside the lambda would fail at class load.
     * build(null) passes no data-fixer type, so saved data of this type is not upgraded by a data
     * fixer.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RadioTowerBlockEntity>> RADIO_TOWER = REGISTER
            .register("radio_tower", () -> BlockEntityType.Builder
                    .of(RadioTowerBlockEntity::new, ModBlocks.RADIO_TOWER.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SignalRelayBlockEntity>> SIGNAL_RELAY = REGISTER
            .register("signal_relay", () -> BlockEntityType.Builder
                    .of(SignalRelayBlockEntity::new, ModBlocks.SIGNAL_RELAY.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EncryptionTerminalBlockEntity>> ENCRYPTION_TERMINAL = REGISTER
            .register("encryption_terminal", () -> BlockEntityType.Builder
                    .of(EncryptionTerminalBlockEntity::new, ModBlocks.ENCRYPTION_TERMINAL.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SignalJammerBlockEntity>> SIGNAL_JAMMER = REGISTER
            .register("signal_jammer", () -> BlockEntityType.Builder
                    .of(SignalJammerBlockEntity::new, ModBlocks.SIGNAL_JAMMER.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SatelliteUplinkBlockEntity>> SATELLITE_UPLINK = REGISTER
            .register("satellite_uplink", () -> BlockEntityType.Builder
                    .of(SatelliteUplinkBlockEntity::new, ModBlocks.SATELLITE_UPLINK.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<WiretapNodeBlockEntity>> WIRETAP_NODE = REGISTER
            .register("wiretap_node", () -> BlockEntityType.Builder
                    .of(WiretapNodeBlockEntity::new, ModBlocks.WIRETAP_NODE.get()).build(null));

    /**
     * Private constructor keeps this a holder of static registrations only.
     */
    private ModBlockEntities() {
    }
}
