// Stand-in for the game's chest screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ChestMenu;

public final class ContainerScreen extends AbstractContainerScreen<ChestMenu> {
    /**
     * The game's constructor also takes the player's inventory.
     */
    public ContainerScreen(ChestMenu menu, Component title) {
        super(menu, title);
    }
}
