// Stand-in for the client's level: it sees the integrated server's blocks, as in singleplayer.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class ClientLevel extends Level {
    public ClientLevel(ServerLevel serverLevel) {
        super(serverLevel);
    }
}
