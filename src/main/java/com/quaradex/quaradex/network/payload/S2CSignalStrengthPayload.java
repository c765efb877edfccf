/*
 * Sends only a new signal strength from server to client. It is applied through the same
 * four-value ClientRadioState.update used by the full state packet.
 */
package com.quaradex.quaradex.network.payload;

import com.quaradex.quaradex.client.ClientRadioState;
import com.quaradex.quaradex.util.QuaraDexIds;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record S2CSignalStrengthPayload(int signalStrength) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<S2CSignalStrengthPayload> TYPE = new CustomPacketPayload.Type<>(QuaraDexIds.id("s2c_signal_strength"));

    public static final StreamCodec<RegistryFriendlyByteBuf, S2CSignalStrengthPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            S2CSignalStrengthPayload::signalStrength,
            S2CSignalStrengthPayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(S2CSignalStrengthPayload payload, IPayloadContext context) {
        // The other three values are read from ClientRadioState when the queued task runs, so they
        // are passed back unchanged and only strength changes.
        context.enqueueWork(() -> ClientRadioState.update(
                ClientRadioState.channel(),
                payload.signalStrength(),
                ClientRadioState.encrypted(),
                ClientRadioState.hasKey()
        ));
    }
}
