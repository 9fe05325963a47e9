// Stand-in for the host's net.minecraftforge.registries.IForgeRegistry.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> {
}
