// Stand-in for the game's loot container: the loot table is non-null while its loot is not rolled.
package net.minecraft.world;

import net.minecraft.resources.ResourceKey;

public interface RandomizableContainer {
    ResourceKey<?> getLootTable();
}
