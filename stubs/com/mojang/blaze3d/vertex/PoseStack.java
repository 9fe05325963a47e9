// Stand-in for the host's com.mojang.blaze3d.vertex.PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A stack of translate-and-scale poses (no rotation). Stand-in: {@link #apply} maps a point
 * through the current pose so recorded drawings carry their real position.
 */
public class PoseStack {
    private final Deque<double[]> stack = new ArrayDeque<>();
    /** tx, ty, tz, sx, sy, sz */
    private double[] pose = {0, 0, 0, 1, 1, 1};

    public void m_85836_() {
        stack.push(pose.clone());
    }

    public void m_85849_() {
        pose = stack.pop();
    }

    public void m_85837_(double x, double y, double z) {
        pose[0] += x * pose[3];
        pose[1] += y * pose[4];
        pose[2] += z * pose[5];
    }

    public void m_252880_(float x, float y, float z) {
        m_85837_(x, y, z);
    }

    public void m_85841_(float x, float y, float z) {
        pose[3] *= x;
        pose[4] *= y;
        pose[5] *= z;
    }

    /** Stand-in: the point (x, y, z) under the current pose. */
    public double[] apply(double x, double y, double z) {
        return new double[] {pose[0] + x * pose[3], pose[1] + y * pose[4], pose[2] + z * pose[5]};
    }
}
