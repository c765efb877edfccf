// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private Level level;
    private double x;
    private double y;
    private double z;
    protected UUID uuid = UUID.randomUUID();
    private CompoundTag persistentData;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public int getBlockX() {
        return blockPosition().getX();
    }

    public int getBlockZ() {
        return blockPosition().getZ();
    }

    public double distanceToSqr(Entity entity) {
        return position().distanceToSqr(entity.position());
    }

    public double distanceToSqr(Vec3 vec) {
        return position().distanceToSqr(vec);
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        // Gives the Java class's simple name in this stub, unlike the game, which uses a custom
        // name if one is set, else the entity type's name.
        return Component.literal(getClass().getSimpleName());
    }

    public Component getDisplayName() {
        return getName();
    }

    /** NeoForge's per-entity data that modders keep their own state in. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public void tick() {
    }
}
