// Stand-in for the game's matrix stack: one identity pose.
package com.mojang.blaze3d.vertex;

public final class PoseStack {
    private final Pose pose = new Pose();

    public Pose last() {
        return pose;
    }

    public static final class Pose {
    }
}
