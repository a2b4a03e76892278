// Stand-in for the game's block list.
package net.minecraft.world.level.block;

import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Holds three blocks, unlike the game's full list.
 */
public final class Blocks {
    public static final Block AIR = new Block(VoxelShape.EMPTY);
    public static final Block STONE = new Block(VoxelShape.BLOCK);
    public static final ChestBlock CHEST = new ChestBlock();

    private Blocks() {
    }
}
