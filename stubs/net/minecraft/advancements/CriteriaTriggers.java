// Stand-in for the host's net.minecraft.advancements.CriteriaTriggers.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.FishingRodHookedTrigger;

public class CriteriaTriggers {
    /** FISHING_ROD_HOOKED */
    public static final FishingRodHookedTrigger f_10553_ = new FishingRodHookedTrigger();
}
