/*
 * Sends notification text from the server to one player inside a ShopNotificationS2CPacket; the
 * String overload converts to a Component first.
 */
package net.daldefen.tutorialmod.networking;

import net.daldefen.tutorialmod.networking.packet.ShopNotificationS2CPacket;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CapitalismNotifications {
    /**
     * Shows a small Capitalism notification to a single player.
     */
    public static void show(ServerPlayer player, Component text) {
        ModMessages.sendToPlayer(new ShopNotificationS2CPacket(text), player);
    }

    public static void show(ServerPlayer player, String text) {
        // Wraps the string via Component.m_237113_ and delegates to the Component overload, so
        // both overloads share one sending path.
        show(player, Component.m_237113_(text));
    }
}
