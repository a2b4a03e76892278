// Stand-in for the game's creative inventory screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class CreativeModeInventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    /**
     * The game's constructor takes the player and feature flags, not a menu.
     */
    public CreativeModeInventoryScreen(AbstractContainerMenu menu) {
        super(menu, Component.empty());
    }
}
