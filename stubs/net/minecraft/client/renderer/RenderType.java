// Stand-in for the host's net.minecraft.client.renderer.RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public abstract class RenderType extends RenderStateShard {
    /**
     * Only the name is kept.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
    }

    /** create */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        // The state and flags are dropped and setup and clear are empty, whereas Minecraft's
        // created type applies the state's shards around each draw.
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {}) {};
    }

    /** Stand-in: nothing renders, so a composite state keeps none of its parts. */
    public static final class CompositeState {
        private CompositeState() {
        }

        /** builder */
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            /** setShaderState */
            public CompositeStateBuilder m_173292_(RenderStateShard state) { return this; }
            /** setLineState */
            public CompositeStateBuilder m_110673_(LineStateShard state) { return this; }
            /** setTransparencyState */
            public CompositeStateBuilder m_110685_(RenderStateShard state) { return this; }
            /** setDepthTestState */
            public CompositeStateBuilder m_110663_(RenderStateShard state) { return this; }
            /** setWriteMaskState */
            public CompositeStateBuilder m_110687_(RenderStateShard state) { return this; }
            /** setCullState */
            public CompositeStateBuilder m_110661_(RenderStateShard state) { return this; }

            /** createCompositeState */
            public CompositeState m_110691_(boolean outline) {
                return new CompositeState();
            }
        }
    }
}
