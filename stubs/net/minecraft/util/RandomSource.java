// Stand-in for the host's net.minecraft.util.RandomSource.
package net.minecraft.util;

public interface RandomSource {
}
