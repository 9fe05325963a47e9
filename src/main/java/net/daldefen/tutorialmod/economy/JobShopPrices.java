/*
 * Works out job-adjusted shop prices: a player whose selected job has reached UNLOCK_LEVEL gets a
 * buy discount and a sell bonus on items in that job's item tag. quote checks the selected job,
 * ownership, tag match and level in that order, then hands the base prices to calculate. If any
 * check fails, it returns the base prices with both flags false.
 */
package net.daldefen.tutorialmod.economy;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

public final class JobShopPrices {
    public static final int UNLOCK_LEVEL = 2;

    /**
     * Level 2 starts at 100 XP on the JobProgress curve, so 99 XP is locked and 100 is unlocked.
     */
    public static boolean unlocked(long xp) {
        return JobProgress.level(xp) >= UNLOCK_LEVEL;
    }

    private JobShopPrices() {}

    public record Quote(int buy, int sell, boolean betterBuy, boolean betterSell) {}

    /**
     * Takes the entry's base buy and sell prices from ShopItem for the player's server.
     */
    public static Quote quote(ServerPlayer player, ShopEntry entry) {
        return quote(player, entry.displayStack(),
            ShopItem.buyPrice(entry, player.f_8924_), ShopItem.sellPrice(entry, player.f_8924_));
    }

    public static Quote quote(ServerPlayer player, ItemStack stack, int buy, int sell) {
        EconomyJob job = EconomyJobs.selectedJob(player);
        if (job == null || !EconomyJobs.hasJob(player, job) || !matches(stack, job))
            return new Quote(buy, sell, false, false);
        if (!unlocked(JobProgressSavedData.get(player.f_8924_).xp(player.m_20148_(), job)))
            return new Quote(buy, sell, false, false);
        return calculate(buy, sell,
            EconomyRuleValues.intValue(player.f_8924_, EconomyRule.JOB_BUY_DISCOUNT_PERCENT),
            EconomyRuleValues.intValue(player.f_8924_, EconomyRule.JOB_SELL_BONUS_PERCENT));
    }

    /**
     * Eligible items come from the item tag capitalism:job_trade/<job id>, so each job's list is
     * set by tag data.
     */
    public static boolean matches(ItemStack stack, EconomyJob job) {
        return stack.m_204117_(TagKey.m_203882_(Registries.f_256913_,
            ResourceLocation.fromNamespaceAndPath("capitalism", "job_trade/" + job.id())));
    }

    /** Applies the job buy discount and sell bonus while keeping sell below buy. */
    public static Quote calculate(int buy, int sell, int discount, int bonus) {
        // A pair where selling pays as much as buying costs is returned unchanged with no flags.
        if (sell >= buy) return new Quote(buy, sell, false, false);
        // Discount is clamped to 0–50% and rounded up: buy 10 at 15% gives (10×85+99)/100 = 9.
        long discounted = ((long) buy * (100 - Math.max(0, Math.min(50, discount))) + 99) / 100;
        // Buy never falls below 1 or down to the sell price.
        int adjustedBuy = (int) Math.max(sell + 1L, Math.max(1L, discounted));
        // Bonus is clamped to 0–100% and rounded up, then held one below the adjusted buy: sell 6
        // at 50% gives 9, limited to 8 when buy is 9, so both flags are true.
        long increased = ((long) sell * (100 + Math.max(0, Math.min(100, bonus))) + 99) / 100;
        int adjustedSell = (int) Math.min(adjustedBuy - 1L, increased);
        return new Quote(adjustedBuy, adjustedSell, adjustedBuy < buy, adjustedSell > sell);
    }
}
