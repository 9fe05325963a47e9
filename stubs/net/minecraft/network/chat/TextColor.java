// Stand-in for the host's net.minecraft.network.chat.TextColor.
package net.minecraft.network.chat;

public class TextColor {
}
