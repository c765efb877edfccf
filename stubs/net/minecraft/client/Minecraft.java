// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * The one client, playing as a server player. It shares no objects with the server: its player has
 * its own copy of the inventory, and only payloads, menu opening and button clicks cross.
 */
public class Minecraft {
    public static final int SCREEN_WIDTH = 427;
    public static final int SCREEN_HEIGHT = 240;
    private static Minecraft instance;
    public final Font font = new Font();
    public final ClientLevel level = new ClientLevel();
    public final LocalPlayer player;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    public Screen screen;
    private final ServerPlayer serverPlayer;

    /** Stand-in: joins the server as the given player. */
    public Minecraft(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
        this.player = new LocalPlayer(level, serverPlayer.getGameProfile());
        serverPlayer.client = this;
        instance = this;
        syncInventory();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, SCREEN_WIDTH, SCREEN_HEIGHT);
        }
    }

    /** Builds the client's menu through its MenuType from the extra data, then the screen registered for it. */
    public void openMenu(AbstractContainerMenu serverMenu, Component title, RegistryFriendlyByteBuf extraData) {
        syncInventory();
        AbstractContainerMenu menu = serverMenu.getType().create(serverMenu.containerId, player.getInventory(), extraData);
        player.containerMenu = menu;
        setScreen(MenuScreens.create(serverMenu.getType(), menu, player.getInventory(), title));
    }

    public void setContainerData(int containerId, int id, int value) {
        if (player.containerMenu != null && player.containerMenu.containerId == containerId) {
            player.containerMenu.setData(id, value);
        }
    }

    /** Copies the server player's inventory into the local player's own stacks. */
    public void syncInventory() {
        Inventory from = serverPlayer.getInventory();
        Inventory to = player.getInventory();
        to.selected = from.selected;
        for (int i = 0; i < from.getContainerSize(); i++) {
            to.setItem(i, from.getItem(i).copy());
        }
    }
}
