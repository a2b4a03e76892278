// Stand-in for the game's render submission collector: runs custom geometry at once against the frame's vertex sink.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;

public final class SubmitNodeCollector {
    private final VertexConsumer consumer;

    public SubmitNodeCollector(VertexConsumer consumer) {
        this.consumer = consumer;
    }

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        renderer.render(poseStack.last(), consumer);
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }
}
