// Stand-in for the game's chest menu: the chest's rows, then the player's inventory and hotbar below.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public final class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(Container container, Inventory inventory) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            slots.add(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        }
        int inventoryY = 18 + container.getContainerSize() / 9 * 18 + 14;
        for (int i = 9; i < 36; i++) {
            slots.add(new Slot(inventory, i, 8 + i % 9 * 18, inventoryY + (i / 9 - 1) * 18));
        }
        for (int i = 0; i < 9; i++) {
            slots.add(new Slot(inventory, i, 8 + i * 18, inventoryY + 58));
        }
    }
}
