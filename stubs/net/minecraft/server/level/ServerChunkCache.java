// Stand-in for the server's chunk source.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.LevelChunk;

@FunctionalInterface
public interface ServerChunkCache {
    /** The chunk if it is loaded, else null; never loads one. */
    LevelChunk getChunkNow(int chunkX, int chunkZ);
}
