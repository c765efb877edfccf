/*
 * Registers the mod's four custom payloads with NeoForge when its payload registration event
 * fires. Each payload type is paired with its codec and its handler. Two payloads travel from
 * client to server and two from server to client.
 */
package com.quaradex.quaradex.network;

import com.quaradex.quaradex.network.payload.C2SRadioConfigPayload;
import com.quaradex.quaradex.network.payload.C2STerminalActionPayload;
import com.quaradex.quaradex.network.payload.S2CRadioStatePayload;
import com.quaradex.quaradex.network.payload.S2CSignalStrengthPayload;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class QuaraDexNetwork {
    /**
     * The version given to the registrar, which NeoForge compares between the two sides for these
     * payloads.
     */
    private static final String VERSION = "1";

    private QuaraDexNetwork() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(VERSION);
        // playToServer handlers run on the server for packets sent by the client, and playToClient
        // handlers run the other way.
        registrar.playToServer(C2SRadioConfigPayload.TYPE, C2SRadioConfigPayload.STREAM_CODEC, C2SRadioConfigPayload::handle);
        registrar.playToServer(C2STerminalActionPayload.TYPE, C2STerminalActionPayload.STREAM_CODEC, C2STerminalActionPayload::handle);
        registrar.playToClient(S2CRadioStatePayload.TYPE, S2CRadioStatePayload.STREAM_CODEC, S2CRadioStatePayload::handle);
        registrar.playToClient(S2CSignalStrengthPayload.TYPE, S2CSignalStrengthPayload.STREAM_CODEC, S2CSignalStrengthPayload::handle);
    }
}
