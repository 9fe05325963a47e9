// Stand-in for the host's net.minecraft.client.gui.components.ChatComponent.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * The chat box. Stand-in: each message is printed as "[client chat] text".
 */
public class ChatComponent {
    public void addMessage(Component message) {
        System.out.println("[client chat] " + message.getString());
    }
}
