// Stand-in for the host's net.minecraft.nbt.Tag.
package net.minecraft.nbt;

public interface Tag {
}
