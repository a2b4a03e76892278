/*
 * Checks that DoubleChests.partnerOf pairs the two halves of a double chest from the chest type
 * each block carries, so a left and a right half name each other, while a single chest and a
 * non-chest block give null.
 */
package io.github.evvanor.chestsearch.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.chunk.LevelChunk;

import org.junit.jupiter.api.Test;

class DoubleChestsTest {
    @Test
    void partnerComesFromTheBlocksOwnState() {
        LevelChunk chunk = new LevelChunk();
        BlockState chest = Blocks.CHEST.defaultBlockState();
        BlockPos left = new BlockPos(-2, 64, -1);
        BlockPos right = new BlockPos(-1, 64, -1);
        BlockPos single = new BlockPos(-2, 64, -3);
        BlockPos stone = new BlockPos(-1, 64, -3);
        chunk.setBlock(left, chest.setValue(ChestBlock.TYPE, ChestType.LEFT), null);
        chunk.setBlock(right, chest.setValue(ChestBlock.TYPE, ChestType.RIGHT), null);
        // The default chest state has type SINGLE, so this chest gets no partner even though it
        // sits where a left half would, beside the stone below.
        chunk.setBlock(single, chest, null);
        chunk.setBlock(stone, Blocks.STONE.defaultBlockState(), null);

        assertEquals(right, DoubleChests.partnerOf(chunk, left));
        assertEquals(left, DoubleChests.partnerOf(chunk, right));
        assertNull(DoubleChests.partnerOf(chunk, single));
        assertNull(DoubleChests.partnerOf(chunk, stone));
    }
}
