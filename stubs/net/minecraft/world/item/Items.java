// Stand-in for the game's item list: a handful of ordinary items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air", "Air");
    public static final Item STONE = register("stone", "Stone");
    public static final Item DIRT = register("dirt", "Dirt");
    public static final Item OAK_PLANKS = register("oak_planks", "Oak Planks");
    public static final Item STICK = register("stick", "Stick");
    public static final Item TORCH = register("torch", "Torch");
    public static final Item COAL = register("coal", "Coal");
    public static final Item IRON_INGOT = register("iron_ingot", "Iron Ingot");
    public static final Item GOLD_INGOT = register("gold_ingot", "Gold Ingot");
    public static final Item EMERALD = register("emerald", "Emerald");
    public static final Item DIAMOND = register("diamond", "Diamond");
    public static final Item DIAMOND_BLOCK = register("diamond_block", "Block of Diamond");
    public static final Item DIAMOND_SWORD = register("diamond_sword", "Diamond Sword");
    public static final Item CHEST = register("chest", "Chest");

    private Items() {
    }

    /** Loads this class, which registers every item. */
    public static void bootstrap() {
    }

    /**
     * Names are fixed English text here; the game's items resolve a translation key, so their
     * names follow the chosen language.
     */
    private static Item register(String path, String name) {
        return BuiltInRegistries.ITEM.register(Identifier.fromNamespaceAndPath("minecraft", path), new Item(name));
    }
}
