// Stand-in for the host's net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

public class CompoundTag implements Tag {
}
