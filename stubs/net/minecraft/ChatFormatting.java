// Stand-in for the host's net.minecraft.ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
}
