package net.daldefen.tutorialmod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

public final class ClientJobChat {
    private ClientJobChat() {
    }

    public static void show(Component message) {
        Minecraft minecraft = Minecraft.getInstance();
        // The chat is only reachable once the gui exists; before that the message is dropped.
        if (minecraft.gui != null) {
            // The mask drops the alpha byte and keeps the 24-bit RGB the chat colour uses.
            minecraft.gui.getChat().addMessage(message.copy().withStyle(Style.EMPTY.withColor(TextColor.fromRgb(ClientTheme.textColor() & 0xFFFFFF))));
        }
    }
}
