// Stand-in for the host's net.minecraft.client.renderer.RenderType.
package net.minecraft.client.renderer;

public abstract class RenderType extends RenderStateShard {
    public static final class CompositeState {}
}
