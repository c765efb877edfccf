// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType ENCHANT = new SimpleParticleType(false) {
    };
    public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType(true) {
    };
}
