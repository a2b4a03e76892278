// Stand-in for the server's level: the host builds it block by block.
package net.minecraft.server.level;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, Identifier dimension) {
        super(new ResourceKey<>(dimension), new HashMap<>());
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerChunkCache getChunkSource() {
        return this::loadedChunk;
    }

    /** Host side: places a block, with its block entity or null, creating its chunk loaded. */
    public void setBlock(BlockPos pos, BlockState state, BlockEntity blockEntity) {
        chunks.computeIfAbsent(chunkKey(pos.getX() >> 4, pos.getZ() >> 4), key -> new LevelChunk())
                .setBlock(pos, state, blockEntity);
    }

    /** Host side: unloads the chunk that holds the position. */
    public void unloadChunkAt(BlockPos pos) {
        chunks.get(chunkKey(pos.getX() >> 4, pos.getZ() >> 4)).loaded = false;
    }
}
