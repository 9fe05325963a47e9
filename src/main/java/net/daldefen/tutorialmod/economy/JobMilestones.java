/*
 * Builds a job's progression as a list of level and label pairs, which
 * JobAbilityDescriptions.describe turns into text. Every job starts with the shop-price perk at
 * JobShopPrices.UNLOCK_LEVEL, worded by priceDescription, and then gets job-specific abilities
 * whose levels and percentages come from server economy rules. Ability labels carry a " (server
 * disabled)" suffix when job abilities are off. The auto-fishing entry follows its own rule
 * instead. The list is sorted by level and returned unmodifiable.
 */
package net.daldefen.tutorialmod.economy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public final class JobMilestones {
    private JobMilestones() {}

    /**
     * One step of a job's progression: the level it unlocks at and the text shown for it.
     */
    public record Milestone(int level, String label) {
    }

    private static int value(MinecraftServer server, EconomyRule rule) {
        return EconomyRuleValues.intValue(server, rule);
    }

    /**
     * Equal rule values merge into one figure: 10 and 10 read "10% more favorable prices", while
     * 10 and 5 read "10% better buying / 5% better selling". Builders and soldiers get a specific
     * item kind, and every other job gets the generic wording.
     */
    public static String priceDescription(MinecraftServer server, EconomyJob job) {
        int buy = value(server, EconomyRule.JOB_BUY_DISCOUNT_PERCENT);
        int sell = value(server, EconomyRule.JOB_SELL_BONUS_PERCENT);
        String priceText = buy == sell
            ? buy + "% more favorable prices"
            : buy + "% better buying / " + sell + "% better selling";
        String itemKind = switch (job) {
            case BUILDER -> "building blocks";
            case SOLDIER -> "weapons and armor";
            default -> "job-related items";
        };
        return priceText + " for " + itemKind;
    }

    public static List<Milestone> forJob(MinecraftServer server, EconomyJob job) {
        List<Milestone> result = new ArrayList<>();
        result.add(new Milestone(JobShopPrices.UNLOCK_LEVEL, priceDescription(server, job)));
        boolean enabled = EconomyRuleValues.booleanValue(server, EconomyRule.JOB_ABILITIES_ENABLED);
        // Appended to every ability label below; the price milestone above stays unmarked because
        // it does not depend on this rule.
        String disabled = enabled ? "" : " (server disabled)";
        switch (job) {
            case BUILDER -> {
                int first = value(server, EconomyRule.BUILDER_REACH_LEVEL);
                double maximum = EconomyRuleValues.doubleValue(server, EconomyRule.BUILDER_REACH_BONUS);
                // One milestone per reach step from BuilderReachProgress.levels, each showing the
                // total bonus reached at that level.
                for (int level : BuilderReachProgress.levels(first))
                    result.add(new Milestone(level, "+" + BuilderReachProgress.bonus(level, first, maximum)
                        + " total placement reach" + disabled));
                result.add(new Milestone(
                    value(server, EconomyRule.BUILDER_SAVE_LEVEL),
                    value(server, EconomyRule.BUILDER_SAVE_CHANCE)
                        + "% chance to save a placed block" + disabled
                ));
            }
            case SOLDIER -> result.add(new Milestone(
                value(server, EconomyRule.SOLDIER_EXPERIENCE_LEVEL),
                "+" + value(server, EconomyRule.SOLDIER_EXPERIENCE_BONUS_PERCENT)
                    + "% Minecraft XP from hostile mob kills" + disabled
            ));
            // Fixed levels 3 and 10 here must stay in step with the hard-coded checks in
            // JobAbilityDescriptions.unlocks.
            case FARMER -> result.add(new Milestone(3, "Gentle Steps: no trampling farmland" + disabled));
            case MINER -> result.add(new Milestone(10, "Ore Sense: mine any ore to reveal nearby ores" + disabled));
            case LUMBERJACK -> {
                result.add(new Milestone(
                    value(server, EconomyRule.LUMBERJACK_REPLANT_LEVEL),
                    value(server, EconomyRule.LUMBERJACK_REPLANT_CHANCE)
                        + "% chance to replant a tree" + disabled
                ));
                result.add(new Milestone(
                    value(server, EconomyRule.LUMBERJACK_FELLING_LEVEL),
                    "Tree felling: chop the bottom trunk" + disabled
                ));
            }
            case FISHER -> {
                result.add(new Milestone(
                    value(server, EconomyRule.FISHER_EXPERIENCE_LEVEL),
                    "+" + value(server, EconomyRule.FISHER_EXPERIENCE_BONUS_PERCENT)
                        + "% Minecraft XP from fishing" + disabled
                ));
                // Marked by the auto-fishing rule instead of the general abilities switch.
                result.add(new Milestone(
                    value(server, EconomyRule.FISHER_AUTO_FISHING_LEVEL),
                    "Fishing rods catch and recast automatically."
                        + (EconomyRuleValues.booleanValue(server, EconomyRule.FISHER_AUTO_FISHING_ENABLED)
                        ? ""
                        : " (server disabled)")
                ));
                result.add(new Milestone(10, "Water catches: 1% chance of a bonus diamond" + disabled));
                result.add(new Milestone(10, "Nether lava fishing: 1% chance of ancient debris" + disabled));
            }
        }
        // Entries are added per job, not in level order, so configurable levels are sorted into
        // place. List.sort is stable, so equal levels such as the two level-10 fisher catches keep
        // their insertion order.
        result.sort(Comparator.comparingInt(Milestone::level));
        return List.copyOf(result);
    }
}
