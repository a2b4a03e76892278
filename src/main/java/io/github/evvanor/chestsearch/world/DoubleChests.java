package io.github.evvanor.chestsearch.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

/** Finds the other half of a double chest from one block's state. */
public final class DoubleChests {
    private DoubleChests() {
    }

    /** The other half's position when the block at {@code pos} is half of a double chest, else null. */
    public static BlockPos partnerOf(BlockGetter level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Only a chest block carries the TYPE property, so anything else is checked first.
        if (!(state.getBlock() instanceof ChestBlock) || state.getValue(ChestBlock.TYPE) == ChestType.SINGLE) {
            return null;
        }
        return pos.relative(ChestBlock.getConnectedDirection(state));
    }
}
