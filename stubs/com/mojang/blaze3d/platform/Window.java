// Stand-in for the host's com.mojang.blaze3d.platform.Window.
package com.mojang.blaze3d.platform;

/**
 * Stand-in: a window of a fixed GUI-scaled size.
 */
public class Window {
    private final int guiScaledWidth;
    private final int guiScaledHeight;

    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
    }

    public int m_85445_() {
        return guiScaledWidth;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }
}
