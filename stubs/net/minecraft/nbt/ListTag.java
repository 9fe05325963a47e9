// Stand-in for the host's net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

public class ListTag implements Tag {
}
