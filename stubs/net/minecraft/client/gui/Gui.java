// Stand-in for the host's net.minecraft.client.gui.Gui.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

/**
 * The in-game HUD. Stand-in: the action bar text is printed as "[client actionbar] text".
 */
public class Gui {
    private final ChatComponent chat = new ChatComponent();

    /** setOverlayMessage */
    public void m_93063_(Component message, boolean animateColor) {
        System.out.println("[client actionbar] " + message.getString());
    }

    public ChatComponent getChat() {
        return chat;
    }
}
