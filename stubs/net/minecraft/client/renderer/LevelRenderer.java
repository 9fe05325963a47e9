// Stand-in for the host's net.minecraft.client.renderer.LevelRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.phys.AABB;

import java.util.Locale;

public class LevelRenderer {
    /**
     * renderLineBox. Stand-in: records "box x1,y1,z1 x2,y2,z2 #AARRGGBB" with the corners mapped
     * through the pose.
     */
    public static void m_109646_(PoseStack pose, VertexConsumer consumer, AABB box, float red, float green, float blue, float alpha) {
        // Only the two mapped corners are kept as text; Minecraft writes the box's twelve edges as
        // line vertices.
        double[] min = pose.apply(box.f_82288_, box.f_82289_, box.f_82290_);
        double[] max = pose.apply(box.f_82291_, box.f_82292_, box.f_82293_);
        int color = channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
        consumer.record(String.format(Locale.ROOT, "box %.3f,%.3f,%.3f %.3f,%.3f,%.3f #%08X",
                min[0], min[1], min[2], max[0], max[1], max[2], color));
    }

    private static int channel(float value) {
        return Math.round(Math.max(0, Math.min(1, value)) * 255);
    }
}
