// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** A server with one level, the overworld; the mod must be loaded first (ModLoader). */
public class MinecraftServer {
    private final ServerLevel overworld;

    public MinecraftServer() {
        this(20260101L, new HashMap<>());
    }

    private MinecraftServer(long seed, Map<String, CompoundTag> savedData) {
        this.overworld = new ServerLevel(this, seed, savedData);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** Stand-in: a player joins at a position and the login event is posted. */
    public ServerPlayer login(String name, double x, double y, double z) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        ServerPlayer player = new ServerPlayer(this, overworld, new GameProfile(id, name));
        player.setPos(x, y, z);
        overworld.addNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** One server tick: the level, then ServerTickEvent.Post. */
    public void tickServer(BooleanSupplier hasTimeLeft) {
        overworld.tick(hasTimeLeft);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }

    /** Stand-in: runs the given number of ticks. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tickServer(() -> true);
        }
    }

    /** Stand-in: a player sends a chat line; the game's own line goes out only if no handler cancelled it. */
    public void chat(ServerPlayer player, String rawText) {
        Component message = Component.translatable("chat.type.text", player.getDisplayName(), Component.literal(rawText));
        ServerChatEvent event = NeoForge.EVENT_BUS.post(new ServerChatEvent(player, rawText, message));
        if (!event.isCanceled()) {
            for (ServerPlayer target : overworld.players()) {
                target.sendSystemMessage(event.getMessage());
            }
        }
    }

    /** Stand-in: saves the world in memory and starts a new server from that save (players are not kept). */
    public MinecraftServer reload() {
        overworld.getDataStorage().save();
        MinecraftServer loaded = new MinecraftServer(overworld.getSeed(), new HashMap<>(overworld.getDataStorage().savedTags()));
        overworld.copySavedStateTo(loaded.overworld);
        return loaded;
    }
}
