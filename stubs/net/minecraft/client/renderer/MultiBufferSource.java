// Stand-in for the host's net.minecraft.client.renderer.MultiBufferSource.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    public static class BufferSource implements MultiBufferSource {}
}
