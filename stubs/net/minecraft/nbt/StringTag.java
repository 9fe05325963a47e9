// Stand-in for the host's net.minecraft.nbt.StringTag.
package net.minecraft.nbt;

public class StringTag implements Tag {
}
