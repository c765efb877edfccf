/*
 * Sends the full radio status from server to client: channel, signal strength, encryption and
 * whether a key is held. The handler replaces all four values in ClientRadioState.
 */
package com.quaradex.quaradex.network.payload;

import com.quaradex.quaradex.client.ClientRadioState;
import com.quaradex.quaradex.util.QuaraDexIds;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record S2CRadioStatePayload(int channel, int signalStrength, boolean encrypted, boolean hasKey) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<S2CRadioStatePayload> TYPE = new CustomPacketPayload.Type<>(QuaraDexIds.id("s2c_radio_state"));

    /**
     * On the wire: two ints, channel then strength, followed by the two booleans.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CRadioStatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            S2CRadioStatePayload::channel,
            ByteBufCodecs.INT,
            S2CRadioStatePayload::signalStrength,
            ByteBufCodecs.BOOL,
            S2CRadioStatePayload::encrypted,
            ByteBufCodecs.BOOL,
            S2CRadioStatePayload::hasKey,
            S2CRadioStatePayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(S2CRadioStatePayload payload, IPayloadContext context) {
        // Queued so that the client's state changes on its main thread.
        context.enqueueWork(() -> ClientRadioState.update(
                payload.channel(),
                payload.signalStrength(),
                payload.encrypted(),
                payload.hasKey()
        ));
    }
}
