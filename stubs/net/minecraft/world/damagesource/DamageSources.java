// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.world.damagesource;

public class DamageSources {
    private final DamageSource magic = new DamageSource("magic");

    public DamageSource magic() {
        return magic;
    }
}
