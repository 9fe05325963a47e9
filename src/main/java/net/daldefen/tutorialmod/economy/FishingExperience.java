/*
 * Gives qualifying fishers a bonus on each catch by cancelling the fishing event and redoing its
 * work by hand. eligible gates on the FISHER job level, and amount applies the bonus percent. When
 * the player qualifies, caught fires CriteriaTriggers.f_10553_, throws each drop from the hook
 * toward the player, spawns one bonus-sized orb per drop and updates a stat for tagged stacks. In
 * every other case the event is left alone.
 */
package net.daldefen.tutorialmod.economy;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "capitalism")
public final class FishingExperience {
    private FishingExperience() {
    }

    private static boolean eligible(ServerPlayer player) {
        return JobAbilities.has(player, EconomyJob.FISHER,
                EconomyRuleValues.intValue(player.f_8924_,EconomyRule.FISHER_EXPERIENCE_LEVEL));
    }

    /**
     * Ineligible players get base back unchanged; otherwise base goes through
     * SoldierExperience.boosted with the fisher bonus percent.
     */
    public static int amount(ServerPlayer player, int base) {
        return eligible(player)
                ? SoldierExperience.boosted(base, EconomyRuleValues.intValue(player.f_8924_,EconomyRule.FISHER_EXPERIENCE_BONUS_PERCENT))
                : base;
    }

    /**
     * LOWEST priority runs this after other handlers. With a bonus percent of 0 there is nothing
     * to add, so the event is not cancelled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void caught(ItemFishedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !eligible(player) || event.getDrops().isEmpty()
                || EconomyRuleValues.intValue(player.f_8924_,EconomyRule.FISHER_EXPERIENCE_BONUS_PERCENT) == 0) {
            return;
        }
        FishingHook hook = event.getHookEntity();
        BlockPos position = hook.m_20183_();
        // The hook must match the fluid tag at its own position, or pass m_60795_ there while the
        // position below matches; otherwise the default handling proceeds.
        if (!hook.m_9236_().m_6425_(position).m_205070_(FluidTags.f_13131_)
                && !(hook.m_9236_().m_8055_(position).m_60795_()
                && hook.m_9236_().m_6425_(position.m_7495_()).m_205070_(FluidTags.f_13131_))) return;
        // The main hand is used when it holds a FishingRodItem, else the off hand.
        var rod = player.m_21205_().m_41720_() instanceof FishingRodItem
                ? player.m_21205_()
                : player.m_21206_();
        // From here on the drops, orbs and stats are produced by this method instead of the
        // event's own handling.
        event.setCanceled(true);
        CriteriaTriggers.f_10553_.m_40416_(player, rod, hook, event.getDrops());
        for (ItemStack stack : event.getDrops()) {
            ItemEntity item = new ItemEntity(hook.m_9236_(), hook.m_20185_(), hook.m_20186_(), hook.m_20189_(), stack);
            double x = player.m_20185_() - hook.m_20185_();
            double y = player.m_20186_() - hook.m_20186_();
            double z = player.m_20189_() - hook.m_20189_();
            // The velocity is a tenth of the offset toward the player, plus an upward lift of the
            // fourth root of the distance times 0.08. For example, a player 16 blocks straight
            // above gives 1.6 + 2 × 0.08 = 1.76 upward.
            item.m_20334_(x * 0.1, y * 0.1 + Math.sqrt(Math.sqrt(x*x+y*y+z*z)) * 0.08, z * 0.1);
            hook.m_9236_().m_7967_(item);
            // Each drop gets its own orb, worth a roll from m_188503_(6) plus one before amount
            // applies the bonus.
            ExperienceOrb.m_147082_(player.m_284548_(), player.m_20182_().m_82520_(0, .5, .5),
                    amount(player, player.m_217043_().m_188503_(6) + 1));
            if (stack.m_204117_(ItemTags.f_13156_)) player.m_36222_(Stats.f_12939_, 1);
        }
    }
}
