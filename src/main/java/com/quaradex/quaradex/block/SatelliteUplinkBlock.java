/*
 * Satellite uplink block with no player interaction; the shared base runs its block entity's
 * serverTick and unregisters it from the signal network when it is removed.
 */
package com.quaradex.quaradex.block;

import com.quaradex.quaradex.blockentity.SatelliteUplinkBlockEntity;
import com.quaradex.quaradex.registry.ModBlockEntities;

public class SatelliteUplinkBlock extends NetworkEntityBlock<SatelliteUplinkBlockEntity> {
    public SatelliteUplinkBlock(Properties properties) {
        super(properties, ModBlockEntities.SATELLITE_UPLINK, SatelliteUplinkBlockEntity::serverTick, SatelliteUplinkBlockEntity::unregister);
    }
}
