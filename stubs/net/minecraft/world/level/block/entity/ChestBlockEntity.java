// Stand-in for the game's chest block entity: 27 slots and an optional loot table not yet rolled.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Container;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.item.ItemStack;

public final class ChestBlockEntity extends BlockEntity implements Container, RandomizableContainer {
    private final ItemStack[] items = new ItemStack[27];
    private ResourceKey<?> lootTable;

    public ChestBlockEntity() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    /**
     * No loot is rolled here; the game's chest rolls its pending loot table on this call first.
     */
    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    @Override
    public ResourceKey<?> getLootTable() {
        return lootTable;
    }

    public void setLootTable(ResourceKey<?> lootTable) {
        this.lootTable = lootTable;
    }
}
