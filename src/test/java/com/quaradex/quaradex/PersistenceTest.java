/*
 * Builds one of each mod block entity plus a revoked channel, then saves the network data and each
 * block entity's tag. It reloads the server and requires the reloaded world to save tags equal to
 * those. The blocks placed around the tower and the uplink produce the cached height and active
 * state asserted before the reload.
 */
package com.quaradex.quaradex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaradex.quaradex.blockentity.SignalJammerBlockEntity;
import com.quaradex.quaradex.data.SignalNetworkData;
import com.quaradex.quaradex.registry.ModBlocks;
import com.quaradex.quaradex.registry.ModItems;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

class PersistenceTest extends QuaraDexTest {
    @Test
    void networkAndBlockEntitiesSurviveSaveAndLoad() {
        // List order matters: indexes 0 to 5 are tower, relay, jammer, uplink, wiretap and
        // terminal, and later lines read them by index.
        List<BlockPos> entities = List.of(tower(0, 0), place(10, 64, 0, ModBlocks.SIGNAL_RELAY.get()),
                place(20, 64, 0, ModBlocks.SIGNAL_JAMMER.get()), place(30, 70, 0, ModBlocks.SATELLITE_UPLINK.get()),
                place(5, 64, 0, ModBlocks.WIRETAP_NODE.get()), place(0, 64, 5, ModBlocks.ENCRYPTION_TERMINAL.get()));
        // Stone directly above the tower at 0, 64, 0; the tower's saved CachedHeight is then
        // required to be 1.
        place(0, 65, 0, Blocks.STONE);
        // A 3 by 3 gold layer at y 69, centred under the uplink at 30, 70, 0.
        for (int x = 29; x <= 31; x++) {
            for (int z = -1; z <= 1; z++) {
                place(x, 69, z, Blocks.GOLD_BLOCK);
            }
        }
        // A 12-block stone column from y 71 to 82 directly above the uplink.
        for (int y = 71; y <= 82; y++) {
            place(30, y, 0, Blocks.STONE);
        }
        ((SignalJammerBlockEntity) level.getBlockEntity(entities.get(2))).tryFuel(new ItemStack(ModItems.RADIO_BATTERY.get()));
        // Revokes channel 9 at epoch 1234, which gives the single channelRevocations entry checked
        // below.
        network().revokeChannel(9, 1234L);
        server.tick(140);

        // The network is saved once here, and this same tag is the expected value after the
        // reload.
        CompoundTag networkTag = network().save(new CompoundTag(), null);
        // Each of these four lists must hold exactly one compound; satellites are checked
        // separately because they are stored as longs.
        for (String list : List.of("towers", "relays", "jammers", "channelRevocations")) {
            assertEquals(1, networkTag.getList(list, Tag.TAG_COMPOUND).size(), list);
        }
        assertEquals(1, networkTag.getList("satellites", Tag.TAG_LONG).size());
        // Insertion order keeps the per-position checks after the reload in placement order.
        Map<BlockPos, CompoundTag> entityTags = new LinkedHashMap<>();
        entities.forEach(pos -> entityTags.put(pos, level.getBlockEntity(pos).saveWithoutMetadata(null)));
        assertEquals(1, entityTags.get(entities.get(0)).getInt("CachedHeight"));
        assertTrue(entityTags.get(entities.get(3)).getBoolean("Active"));
        assertTrue(entityTags.get(entities.get(4)).contains("LinkedTower"));

        // reload returns a new server, so every later read goes through loadedLevel and not the
        // old level field.
        MinecraftServer loaded = server.reload();
        ServerLevel loadedLevel = loaded.overworld();
        assertEquals(networkTag, SignalNetworkData.get(loadedLevel).save(new CompoundTag(), null));
        // Each failure message is the block's short position string.
        entityTags.forEach((pos, tag) -> assertEquals(tag, loadedLevel.getBlockEntity(pos).saveWithoutMetadata(null), pos.toShortString()));
    }
}
