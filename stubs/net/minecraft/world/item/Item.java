// Stand-in for the game's item: its display name only.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class Item {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    public Component getName() {
        return Component.literal(name);
    }
}
