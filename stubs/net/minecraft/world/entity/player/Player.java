// Stand-in for the game's player: an id and an inventory.
package net.minecraft.world.entity.player;

import java.util.UUID;

public abstract class Player {
    private final UUID uuid;
    private final Inventory inventory;

    protected Player(UUID uuid, Inventory inventory) {
        this.uuid = uuid;
        this.inventory = inventory;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
