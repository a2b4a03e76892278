// Stand-in for the game's per-frame level render state.
package net.minecraft.client.renderer.state;

public final class LevelRenderState {
    public final CameraRenderState cameraRenderState;

    public LevelRenderState(CameraRenderState cameraRenderState) {
        this.cameraRenderState = cameraRenderState;
    }
}
