// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** Blocks by position (air where nothing was set), block entities with their tickers, weather and time. */
public abstract class Level {
    public static final int MIN_BUILD_HEIGHT = -64;
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    /** Stand-in: entities added to the level (dropped items) and sounds played, in order. */
    public final List<Entity> addedEntities = new ArrayList<>();
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;
    private float rainLevel;
    private float thunderLevel;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public abstract List<? extends Player> players();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Calls the old block's onRemove, then makes the new block's entity when it has one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored here, so there are no neighbour updates and no client sync, and
        // the new block's onPlace is never called as it is in the game.
        BlockPos at = pos.immutable();
        BlockState old = getBlockState(at);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(at);
        } else {
            blocks.put(at, state);
        }
        old.onRemove(this, at, state, false);
        if (state.getBlock() instanceof EntityBlock entityBlock && !blockEntities.containsKey(at)) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(at, state);
            if (blockEntity != null) {
                setBlockEntity(blockEntity);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // This stub always leaves air, while the game leaves the fluid at that position, so a
        // waterlogged block becomes water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> Optional<T> getBlockEntity(BlockPos pos, BlockEntityType<T> type) {
        BlockEntity blockEntity = getBlockEntity(pos);
        return blockEntity != null && blockEntity.getType() == type ? Optional.of((T) blockEntity) : Optional.empty();
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.setRemoved();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            BlockState state = getBlockState(blockEntity.getBlockPos());
            if (!blockEntity.isRemoved() && state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.getTicker(this, state, (BlockEntityType) blockEntity.getType());
                if (ticker != null) {
                    ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
                }
            }
        }
    }

    /** True beside a redstone block. */
    public boolean hasNeighborSignal(BlockPos pos) {
        int[][] sides = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
        for (int[] side : sides) {
            if (getBlockState(pos.offset(side[0], side[1], side[2])).is(Blocks.REDSTONE_BLOCK)) {
                return true;
            }
        }
        return false;
    }

    /** One above the highest non-air block of the column, or the bottom of the world. */
    public int getHeight(Heightmap.Types heightmapType, int x, int z) {
        // The heightmap type is ignored here, so every non-air block counts, while game heightmaps
        // such as MOTION_BLOCKING skip some blocks.
        int height = MIN_BUILD_HEIGHT;
        for (BlockPos pos : blocks.keySet()) {
            if (pos.getX() == x && pos.getZ() == z) {
                height = Math.max(height, pos.getY() + 1);
            }
        }
        return height;
    }

    public void setRainLevel(float strength) {
        rainLevel = strength;
    }

    public void setThunderLevel(float strength) {
        thunderLevel = strength;
    }

    public boolean isRaining() {
        return rainLevel > 0.2F;
    }

    public boolean isThundering() {
        // Thunder is separate from rain here, while the game multiplies the thunder level by the
        // rain level, so it only thunders while it rains.
        return thunderLevel > 0.9F;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public boolean addFreshEntity(Entity entity) {
        return addedEntities.add(entity);
    }

    /** Stand-in for saving and loading the world: blocks, each block entity through its tag, and the time. */
    public void copySavedStateTo(Level target) {
        target.gameTime = gameTime;
        target.blocks.putAll(blocks);
        for (BlockEntity saved : blockEntities.values()) {
            BlockEntity loaded = ((EntityBlock) saved.getBlockState().getBlock()).newBlockEntity(saved.getBlockPos(), saved.getBlockState());
            loaded.loadWithComponents(saved.saveWithoutMetadata(null), null);
            target.setBlockEntity(loaded);
        }
    }
}
