// Stand-in for the game's block: a shape and a default state.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    private final VoxelShape shape;
    private final BlockState defaultState;

    public Block(VoxelShape shape) {
        this(shape, Map.of());
    }

    protected Block(VoxelShape shape, Map<EnumProperty<?>, Enum<?>> defaults) {
        this.shape = shape;
        // Only one state exists here; the game builds a state for each property combination.
        defaultState = new BlockState(this, defaults);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public VoxelShape shape() {
        return shape;
    }
}
