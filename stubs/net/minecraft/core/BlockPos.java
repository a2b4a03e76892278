// Stand-in for the game's block position.
package net.minecraft.core;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    /**
     * Three VarInts in this stub, where the game's codec packs the position into a single long.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of((buf, pos) -> {
        buf.writeVarInt(pos.x);
        buf.writeVarInt(pos.y);
        buf.writeVarInt(pos.z);
    }, buf -> new BlockPos(buf.readVarInt(), buf.readVarInt(), buf.readVarInt()));

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos immutable() {
        return this;
    }

    public BlockPos relative(Direction direction) {
        return new BlockPos(x + direction.getStepX(), y, z + direction.getStepZ());
    }

    public double distToCenterSqr(Vec3 pos) {
        double dx = x + 0.5 - pos.x;
        double dy = y + 0.5 - pos.y;
        double dz = z + 0.5 - pos.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
