// Stand-in for the host's com.mojang.blaze3d.vertex.VertexConsumer.
package com.mojang.blaze3d.vertex;

/**
 * Stand-in: nothing is rasterised; a consumer receives each drawn shape as one line of text.
 */
public interface VertexConsumer {
    void record(String shape);
}
