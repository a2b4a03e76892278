// Stand-in for the game's level: a dimension and its chunks; an unloaded chunk reads as air.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class Level implements BlockGetter {
    private final ResourceKey<Level> dimension;
    protected final Map<Long, LevelChunk> chunks;

    protected Level(ResourceKey<Level> dimension, Map<Long, LevelChunk> chunks) {
        this.dimension = dimension;
        this.chunks = chunks;
    }

    /** A level that sees the other's chunks. */
    protected Level(Level other) {
        this(other.dimension, other.chunks);
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Here an unloaded chunk reads as air; the game's server level loads or generates the
        // chunk synchronously instead.
        LevelChunk chunk = loadedChunk(pos.getX() >> 4, pos.getZ() >> 4);
        return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }

    protected LevelChunk loadedChunk(int chunkX, int chunkZ) {
        LevelChunk chunk = chunks.get(chunkKey(chunkX, chunkZ));
        return chunk != null && chunk.loaded ? chunk : null;
    }

    protected static long chunkKey(int chunkX, int chunkZ) {
        return chunkX & 0xFFFFFFFFL | (chunkZ & 0xFFFFFFFFL) << 32;
    }
}
