// Stand-in for the host's net.minecraftforge.fml.util.ObfuscationReflectionHelper.
package net.minecraftforge.fml.util;

public class ObfuscationReflectionHelper {
}
