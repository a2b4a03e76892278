// Stand-in for the integrated server: a tick counter the host advances.
package net.minecraft.server;

public final class MinecraftServer {
    private int tickCount;

    public int getTickCount() {
        return tickCount;
    }

    /** Host side: one server tick. */
    public void tick() {
        tickCount++;
    }
}
