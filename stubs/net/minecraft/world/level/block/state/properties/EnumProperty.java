// Stand-in for the game's enum block property.
package net.minecraft.world.level.block.state.properties;

public record EnumProperty<T extends Enum<T>>(String name) {
}
