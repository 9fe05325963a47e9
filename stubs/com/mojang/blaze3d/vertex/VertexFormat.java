// Stand-in for the host's com.mojang.blaze3d.vertex.VertexFormat.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Only three modes exist here. The host's enum has more constants.
     */
    public enum Mode { LINES, QUADS, TRIANGLES }
}
