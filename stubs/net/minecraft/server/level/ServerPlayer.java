// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    /** Stand-in: every chat line and action-bar message this player was sent, in order. */
    public final List<Component> received = new ArrayList<>();
    /** Stand-in: the client playing as this player, or null. */
    public Minecraft client;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public boolean isCreative() {
        return gameMode.isCreative();
    }

    @Override
    public void sendSystemMessage(Component component) {
        received.add(component);
    }

    @Override
    public void displayClientMessage(Component chatComponent, boolean actionBar) {
        received.add(chatComponent);
    }

    /** Stand-in: what this player has read so far, resolved from the lang files. */
    public List<String> messages() {
        return received.stream().map(Component::getString).toList();
    }

    @Override
    public OptionalInt openMenu(MenuProvider menu) {
        return openMenu(menu, buf -> {
        });
    }

    @Override
    public OptionalInt openMenu(MenuProvider menuProvider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        // An already open menu is not closed first in this stub, unlike the game, which closes it
        // before opening a new one.
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = menuProvider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf(Unpooled.buffer(), null);
        extraDataWriter.accept(extraData);
        containerMenu = menu;
        if (client != null) {
            client.openMenu(menu, menuProvider.getDisplayName(), extraData);
        }
        menu.setSynchronizer((container, id, value) -> {
            if (client != null) {
                client.setContainerData(container.containerId, id, value);
            }
        });
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
        }
        // No menu is left open in this stub, unlike the game, which falls back to the player's own
        // inventory menu.
        containerMenu = null;
    }

    /** Also keeps the open menu's data and the client's copy of the inventory up to date. */
    @Override
    public void tick() {
        super.tick();
        if (containerMenu != null) {
            containerMenu.broadcastChanges();
        }
        if (client != null) {
            client.syncInventory();
        }
    }
}
