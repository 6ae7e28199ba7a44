// Stand-in for Minecraft's VertexConsumer: records each vertex drawn, placed by its pose, with its colour (host program, not rebuilt).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();

    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f v = pose.transformPosition(x, y, z, new Vector3f());
        vertices.add(new float[] {v.x, v.y, v.z, 0, 0, 0, 0});
        return this;
    }

    public VertexConsumer setColor(int r, int g, int b, int a) {
        float[] v = vertices.get(vertices.size() - 1);
        v[3] = r;
        v[4] = g;
        v[5] = b;
        v[6] = a;
        return this;
    }
}
