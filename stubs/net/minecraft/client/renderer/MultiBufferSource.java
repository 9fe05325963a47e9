// Stand-in for the host's net.minecraft.client.renderer.MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /**
     * Stand-in: shapes written to a buffer are kept as text in {@link #drawn}, prefixed with the
     * render type's name, e.g. "box capitalism_ore_sense 1.0,2.0,3.0 4.0,5.0,6.0 #E633FFBF".
     */
    public static class BufferSource implements MultiBufferSource {
        public final List<String> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return shape -> drawn.add(shape.replaceFirst(" ", " " + type + " "));
        }

        /** endBatch: nothing is buffered, so there is nothing to flush. */
        public void m_109912_(RenderType type) {
        }
    }
}
