// Stand-in for the host's net.minecraft.client.gui.components.Tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Tooltip {
    final Component message;

    /**
     * Keeps only the message, while a real Tooltip also holds a narration.
     */
    private Tooltip(Component message) {
        this.message = message;
    }

    /** create */
    public static Tooltip m_257550_(Component message) {
        return new Tooltip(message);
    }
}
