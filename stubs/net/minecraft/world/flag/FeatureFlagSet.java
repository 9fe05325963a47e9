// Stand-in for the host's net.minecraft.world.flag.FeatureFlagSet.
package net.minecraft.world.flag;

import java.util.Set;

/** The enabled feature flags, by name. */
public record FeatureFlagSet(Set<String> flags) {
}
