// Stand-in for the host's net.minecraft.stats.Stats.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    /** FISH_CAUGHT */
    public static final ResourceLocation f_12939_ = new ResourceLocation("minecraft", "fish_caught");
}
