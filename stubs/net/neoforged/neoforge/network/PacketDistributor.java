// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /** From the client to its server player. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = Minecraft.getInstance().serverPlayer();
        NetworkRegistry.deliver(payload, true, sender);
        for (CustomPacketPayload more : payloads) {
            NetworkRegistry.deliver(more, true, sender);
        }
        Minecraft.getInstance().syncInventory();
    }

    /** To the player's client; dropped when no client plays as that player. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (player.client == null) {
            return;
        }
        NetworkRegistry.deliver(payload, false, player.client.player);
        for (CustomPacketPayload more : payloads) {
            NetworkRegistry.deliver(more, false, player.client.player);
        }
    }
}
