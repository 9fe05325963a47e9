/*
 * Shows a server-sent job message in the local chat in the theme's text colour; the mask drops the
 * alpha byte so only RGB is used, and nothing is shown while the GUI is absent.
 */
package net.daldefen.tutorialmod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

public final class ClientJobChat {
    private ClientJobChat() {
    }

    public static void show(Component message) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91065_ != null) {
            minecraft.f_91065_.getChat().addMessage(message.m_6881_().m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(ClientTheme.textColor() & 0xFFFFFF))));
        }
    }
}
