/*
 * Shows a chat-style message in the theme colour, and skips it when the client's f_91065_ field is
 * null.
 */
package net.daldefen.tutorialmod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

public class ClientShopNotifications {
    public static void show(Component message) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91065_ != null) {
            // Masking with 0x00FFFFFF drops the 0xFF alpha byte that textColor() adds, so
            // 0xFFFF8800 becomes 0xFF8800.
            minecraft.f_91065_.m_93063_(
                    message.m_6881_().m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(ClientTheme.textColor() & 0x00FFFFFF))),
                    false
            );
        }
    }
}
