/*
 * Asks, from the client, that a terminal at a given position create a key or revoke a channel. It
 * carries the channel and expiry itself instead of reading them from the menu slots. The server
 * checks reach and that a terminal is at the position, clamps both values, and then calls the
 * terminal.
 */
package com.quaradex.quaradex.network.payload;

import com.quaradex.quaradex.blockentity.EncryptionTerminalBlockEntity;
import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.util.QuaraDexIds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record C2STerminalActionPayload(BlockPos pos, int action, int channel, int expiryHours) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<C2STerminalActionPayload> TYPE = new CustomPacketPayload.Type<>(QuaraDexIds.id("c2s_terminal_action"));

    /**
     * On the wire: the position, then the action, channel and expiry, each as an int.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, C2STerminalActionPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            C2STerminalActionPayload::pos,
            ByteBufCodecs.INT,
            C2STerminalActionPayload::action,
            ByteBufCodecs.INT,
            C2STerminalActionPayload::channel,
            ByteBufCodecs.INT,
            C2STerminalActionPayload::expiryHours,
            C2STerminalActionPayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2STerminalActionPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            // Same 8-block reach as the terminal menu: 64.0 is the squared distance to the block
            // centre. Checked first, so a far position never loads its chunk.
            if (player.distanceToSqr(payload.pos().getCenter()) > 64.0D) {
                return;
            }
            // Any block entity other than a terminal ends handling.
            if (!(player.level().getBlockEntity(payload.pos()) instanceof EncryptionTerminalBlockEntity terminal)) {
                return;
            }

            int channel = Math.max(1, Math.min(QuaraDexConfig.MAX_CHANNEL_NUMBER.get(), payload.channel()));
            // Expiry is clamped to 1 through 168 hours: 0 becomes 1 and 500 becomes 168.
            int expiry = Math.max(1, Math.min(168, payload.expiryHours()));
            // The action codes match the menu's button ids; any other code is ignored once the
            // clamping is done.
            if (payload.action() == 1) {
                terminal.createKeyFor(player, channel, expiry);
            } else if (payload.action() == 2) {
                terminal.revokeChannel(channel);
            }
        });
    }
}
