// Stand-in for the host's net.minecraft.core.BlockPos.
package net.minecraft.core;

public class BlockPos {
}
