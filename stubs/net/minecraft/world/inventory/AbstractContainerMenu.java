// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Data slots only: the stand-in's menus carry no item slots. */
public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected DataSlot addDataSlot(DataSlot intValue) {
        dataSlots.add(intValue);
        return intValue;
    }

    public void setData(int id, int data) {
        dataSlots.get(id).set(data);
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        dataSlots.forEach(slot -> slot.checkAndClearUpdateFlag());
        for (int i = 0; i < dataSlots.size(); i++) {
            synchronizer.sendDataChange(this, i, dataSlots.get(i).get());
        }
    }

    /** Sends every changed data slot to the menu's client. */
    public void broadcastChanges() {
        for (int i = 0; i < dataSlots.size(); i++) {
            if (dataSlots.get(i).checkAndClearUpdateFlag() && synchronizer != null) {
                synchronizer.sendDataChange(this, i, dataSlots.get(i).get());
            }
        }
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    /**
     * This stub does nothing, while the game's removed, on the server, hands the item the player
     * carries on the cursor back to their inventory or drops it.
     */
    public void removed(Player player) {
    }
}
