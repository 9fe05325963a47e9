// Stand-in for the host's net.minecraft.client.renderer.RenderStateShard.
package net.minecraft.client.renderer;

import java.util.OptionalDouble;

/**
 * A named piece of render state; the name appears in recorded drawings.
 */
public abstract class RenderStateShard {
    /** RENDERTYPE_LINES_SHADER */
    protected static final RenderStateShard f_173095_ = new Named("rendertype_lines_shader");
    /** TRANSLUCENT_TRANSPARENCY */
    protected static final RenderStateShard f_110139_ = new Named("translucent_transparency");
    /** NO_DEPTH_TEST */
    protected static final RenderStateShard f_110111_ = new Named("no_depth_test");
    /** COLOR_WRITE */
    protected static final RenderStateShard f_110115_ = new Named("color_write");
    /** NO_CULL */
    protected static final RenderStateShard f_110110_ = new Named("no_cull");

    protected final String name;

    /** Stand-in: nothing renders, so the setup and clear actions are never run. */
    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    private static class Named extends RenderStateShard {
        Named(String name) {
            super(name, () -> {}, () -> {});
        }
    }

    public static class LineStateShard extends RenderStateShard {
        private final OptionalDouble width;

        public LineStateShard(OptionalDouble width) {
            super("line_width", () -> {}, () -> {});
            this.width = width;
        }

        @Override
        public String toString() {
            return name + "[" + (width.isPresent() ? width.getAsDouble() : "window_scale") + "]";
        }
    }
}
