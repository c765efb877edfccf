// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** A handful of vanilla blocks to build with; tag membership stands in for the game's tag data. */
public class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of());
    public static final Block STONE = new Block(BlockBehaviour.Properties.of());
    public static final Block GOLD_BLOCK = new Block(BlockBehaviour.Properties.of());
    public static final Block REDSTONE_BLOCK = new Block(BlockBehaviour.Properties.of());
    private static final Map<TagKey<Block>, Set<Block>> TAGS = Map.of(BlockTags.NEEDS_IRON_TOOL, Set.of(GOLD_BLOCK));

    public static boolean isTagged(Block block, TagKey<Block> tag) {
        return TAGS.getOrDefault(tag, Set.of()).contains(block);
    }
}
