// Stand-in for the host's net.minecraft.client.renderer.RenderStateShard.
package net.minecraft.client.renderer;

public abstract class RenderStateShard {
    public static class LineStateShard extends RenderStateShard {}
}
