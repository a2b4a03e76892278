// Stand-in for the server's player: a level, a position and an inventory.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class ServerPlayer extends Player {
    private final ServerLevel level;
    private final Vec3 position;

    public ServerPlayer(ServerLevel level, Vec3 position) {
        super(UUID.randomUUID(), new Inventory());
        this.level = level;
        this.position = position;
    }

    public ServerLevel level() {
        return level;
    }

    /** The feet position raised to standing eye height. */
    public Vec3 getEyePosition() {
        return new Vec3(position.x, position.y + 1.62, position.z);
    }
}
