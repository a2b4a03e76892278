// Stand-in for the game's per-frame camera state.
package net.minecraft.client.renderer.state;

import net.minecraft.world.phys.Vec3;

public final class CameraRenderState {
    public final Vec3 pos;

    public CameraRenderState(Vec3 pos) {
        this.pos = pos;
    }
}
