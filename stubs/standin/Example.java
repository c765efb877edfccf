// Stand-in host: the example start, since no real game can load the mod here. Not part of the mod.
package standin;

import java.util.List;

import com.quaradex.quaradex.registry.ModBlocks;
import com.quaradex.quaradex.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Loads the mod as NeoForge does, starts a server and plays one scene through the mod's own code:
 * two players log in, a radio tower is fuelled, both tune their radios to channel 7 in radio mode,
 * and one of them talks.
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        ServerPlayer alice = server.login("Alice", 0.5, 64, 0.5);
        ServerPlayer bob = server.login("Bob", 40.5, 64, 12.5);

        BlockPos towerPos = new BlockPos(16, 64, 8);
        level.setBlockAndUpdate(towerPos, ModBlocks.RADIO_TOWER.get().defaultBlockState());
        alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RADIO_BATTERY.get()));
        alice.gameMode.useItemOn(alice, level, alice.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(towerPos.getCenter(), Direction.UP, towerPos, false));

        for (ServerPlayer player : List.of(alice, bob)) {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.HANDHELD_RADIO.get()));
            player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
            player.containerMenu.clickMenuButton(player, 10_007);
            player.containerMenu.clickMenuButton(player, 3);
            player.closeContainer();
        }

        server.tick(60);
        server.chat(alice, "Bob, do you read me?");

        for (ServerPlayer player : List.of(alice, bob)) {
            System.out.println(player.getScoreboardName() + " received:");
            player.messages().forEach(line -> System.out.println("  " + line));
        }
    }
}
