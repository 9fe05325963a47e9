// Stand-in for the host's net.minecraft.core.Direction.
package net.minecraft.core;

public enum Direction {
}
