// Stand-in for Minecraft's PoseStack: a stack of pose matrices (host program, not rebuilt).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>(List.of(new Pose(new Matrix4f())));

    public void pushPose() { poses.push(new Pose(new Matrix4f(last().pose()))); }

    public void popPose() { poses.pop(); }

    public Pose last() { return poses.peek(); }

    public void translate(float x, float y, float z) { last().pose().translate(x, y, z); }

    public void mulPose(Quaternionf rotation) { last().pose().rotate(rotation); }

    public void scale(float x, float y, float z) { last().pose().scale(x, y, z); }

    /**
     * Unlike Minecraft's Pose, this record holds no normal matrix, so rotations and scales change
     * positions only.
     */
    public record Pose(Matrix4f pose) {}
}
