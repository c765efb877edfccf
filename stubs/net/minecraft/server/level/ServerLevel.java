// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** The overworld: one level with its players and saved data. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();
    /** Stand-in: every particle type sent, once per sendParticles call. */
    public final List<ParticleOptions> sentParticles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, long seed, Map<String, CompoundTag> savedData) {
        super(false);
        this.server = server;
        this.seed = seed;
        this.dataStorage = new DimensionDataStorage(savedData);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public long getSeed() {
        return seed;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    @Override
    public List<ServerPlayer> players() {
        return players;
    }

    public void addNewPlayer(ServerPlayer player) {
        players.add(player);
    }

    /**
     * Nothing is sent and position, count and range are ignored in this stub, unlike the game,
     * which counts only the players near enough to receive the particles.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double posX, double posY, double posZ, int particleCount,
            double xOffset, double yOffset, double zOffset, double speed) {
        sentParticles.add(type);
        return players.size();
    }

    /** Time, then players (held-item use), then block entity tickers. */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (ServerPlayer player : new ArrayList<>(players)) {
            player.tick();
        }
        tickBlockEntities();
    }
}
