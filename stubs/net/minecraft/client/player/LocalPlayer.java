// Stand-in for the client's player: shares the joined server player's identity and inventory.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class LocalPlayer extends Player {
    public LocalPlayer(ServerPlayer serverPlayer) {
        super(serverPlayer.getUUID(), serverPlayer.getInventory());
    }
}
