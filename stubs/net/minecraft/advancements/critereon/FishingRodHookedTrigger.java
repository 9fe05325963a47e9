// Stand-in for the host's net.minecraft.advancements.critereon.FishingRodHookedTrigger.
package net.minecraft.advancements.critereon;

import java.util.Collection;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;

/** The stand-in has no advancements, so triggering does nothing. */
public class FishingRodHookedTrigger {
    /** trigger */
    public void m_40416_(ServerPlayer player, ItemStack rod, FishingHook hook, Collection<ItemStack> drops) {
    }
}
