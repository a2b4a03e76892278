// Stand-in for the game's built-in registries: items only.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final DefaultedRegistry<Item> ITEM = new DefaultedRegistry<>(Identifier.fromNamespaceAndPath("minecraft", "air"));

    static {
        Items.bootstrap();
    }

    private BuiltInRegistries() {
    }
}
