// Stand-in for the host's net.minecraftforge.registries.ForgeRegistry.
package net.minecraftforge.registries;

public class ForgeRegistry<V> {
}
