// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's view of the world; the stand-in syncs no blocks to it. */
public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    @Override
    public List<? extends Player> players() {
        return List.of();
    }
}
