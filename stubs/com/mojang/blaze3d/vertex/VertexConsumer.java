// Stand-in for the game's vertex sink: records each vertex with its colour so the host can read a frame back.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public final class VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();
    private float x;
    private float y;
    private float z;

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public VertexConsumer setColor(int r, int g, int b, int a) {
        vertices.add(new Vertex(x, y, z, r, g, b, a));
        return this;
    }

    public record Vertex(float x, float y, float z, int r, int g, int b, int a) {
    }
}
