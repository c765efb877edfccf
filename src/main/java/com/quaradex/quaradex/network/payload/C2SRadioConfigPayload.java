/*
 * Carries a radio's whole configuration from client to server. On the server it overwrites the
 * channel, encrypted flag and radio mode of the player's first handheld radio. It works like the
 * radio menu's buttons but sets all three values in one packet.
 */
package com.quaradex.quaradex.network.payload;

import com.quaradex.quaradex.config.QuaraDexConfig;
import com.quaradex.quaradex.menu.RadioMenu;
import com.quaradex.quaradex.util.RadioData;
import com.quaradex.quaradex.util.QuaraDexIds;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record C2SRadioConfigPayload(int channel, boolean encrypted, boolean radioMode) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<C2SRadioConfigPayload> TYPE = new CustomPacketPayload.Type<>(QuaraDexIds.id("c2s_radio_config"));

    /**
     * On the wire: an int channel, then the encrypted and radio-mode booleans. Reading must follow
     * this same order into the constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, C2SRadioConfigPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT,
            C2SRadioConfigPayload::channel,
            ByteBufCodecs.BOOL,
            C2SRadioConfigPayload::encrypted,
            ByteBufCodecs.BOOL,
            C2SRadioConfigPayload::radioMode,
            C2SRadioConfigPayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SRadioConfigPayload payload, IPayloadContext context) {
        // The work is queued onto the main thread, since it reads the inventory and changes an
        // item.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }

            // The packet is dropped if the sender carries no handheld radio.
            ItemStack radio = RadioMenu.findRadio(player).orElse(ItemStack.EMPTY);
            if (radio.isEmpty()) {
                return;
            }

            // Clamped as the menu does: a channel of -3 becomes 1, and one above the configured
            // maximum becomes that maximum.
            int clampedChannel = Math.max(1, Math.min(QuaraDexConfig.MAX_CHANNEL_NUMBER.get(), payload.channel()));
            RadioData.setRadioChannel(radio, clampedChannel);
            RadioData.setEncrypted(radio, payload.encrypted());
            RadioData.setRadioMode(radio, payload.radioMode());
        });
    }
}
