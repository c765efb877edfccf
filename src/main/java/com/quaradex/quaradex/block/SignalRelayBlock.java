/*
 * Signal relay block without player interaction; the shared base runs its block entity's tick and
 * unregisters it from the signal network on removal.
 */
package com.quaradex.quaradex.block;

import com.quaradex.quaradex.blockentity.SignalRelayBlockEntity;
import com.quaradex.quaradex.registry.ModBlockEntities;

public class SignalRelayBlock extends NetworkEntityBlock<SignalRelayBlockEntity> {
    public SignalRelayBlock(Properties properties) {
        super(properties, ModBlockEntities.SIGNAL_RELAY, SignalRelayBlockEntity::serverTick, SignalRelayBlockEntity::unregister);
    }
}
