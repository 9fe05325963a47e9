// Stand-in for the host's net.minecraft.core.Registry.
package net.minecraft.core;

/** Only a type here: registry keys ({@code ResourceKey<Registry<T>>}) name registries by it. */
public interface Registry<T> {
}
