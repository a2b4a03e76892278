// Stand-in for the game's chest block: a facing and which half of a double chest it is.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class ChestBlock extends Block {
    public static final EnumProperty<ChestType> TYPE = new EnumProperty<>("type");
    public static final EnumProperty<Direction> FACING = new EnumProperty<>("facing");

    ChestBlock() {
        super(VoxelShape.BLOCK, Map.of(TYPE, ChestType.SINGLE, FACING, Direction.NORTH));
    }

    /** Toward the other half: the left half's partner lies clockwise of its facing, the right half's counter-clockwise. */
    public static Direction getConnectedDirection(BlockState state) {
        Direction facing = state.getValue(FACING);
        return state.getValue(TYPE) == ChestType.LEFT ? facing.getClockWise() : facing.getCounterClockWise();
    }
}
