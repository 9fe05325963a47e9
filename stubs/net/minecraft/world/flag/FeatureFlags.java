// Stand-in for the host's net.minecraft.world.flag.FeatureFlags.
package net.minecraft.world.flag;

import java.util.Set;

public class FeatureFlags {
    /** The default set: vanilla features only. */
    public static final FeatureFlagSet f_244332_ = new FeatureFlagSet(Set.of("minecraft:vanilla"));
}
