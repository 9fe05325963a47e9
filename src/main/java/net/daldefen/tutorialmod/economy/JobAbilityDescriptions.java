/*
 * Turns job milestones into player-facing text. describe joins the list built by
 * JobMilestones.forJob, and unlocks announces each ability whose unlock level is crossed when a
 * job goes from one level to another. Most thresholds come from server economy rules read through
 * EconomyRuleValues. A few are fixed levels that match the ones JobMilestones lists.
 */
package net.daldefen.tutorialmod.economy;

import java.util.StringJoiner;

import net.minecraft.server.MinecraftServer;

public final class JobAbilityDescriptions {
    private JobAbilityDescriptions() {}

    /**
     * Reads an integer economy rule for the given server.
     */
    private static int value(MinecraftServer server, EconomyRule rule) {
        return EconomyRuleValues.intValue(server, rule);
    }

    public static String describe(MinecraftServer server, EconomyJob job) {
        // With no milestones StringJoiner yields an empty string, but forJob always adds the
        // shop-price entry, so at least one part is present.
        StringJoiner text = new StringJoiner(". ");
        for (JobMilestones.Milestone milestone : JobMilestones.forJob(server, job))
            text.add("Level " + milestone.level() + ": " + milestone.label());
        return text.toString();
    }

    /**
     * before and after are job levels, and a message is added only for a threshold L with before <
     * L <= after, so equal levels or a drop return an empty string. Each message starts with a
     * space so the result can be appended straight onto another message.
     */
    public static String unlocks(MinecraftServer server, EconomyJob job, int before, int after) {
        // When the abilities rule is off nothing is announced, even though levels still rise.
        if (!EconomyRuleValues.booleanValue(server, EconomyRule.JOB_ABILITIES_ENABLED)) return "";
        String result = "";
        int fishingXpLevel = value(server, EconomyRule.FISHER_EXPERIENCE_LEVEL);
        if (job == EconomyJob.FISHER && before < fishingXpLevel && after >= fishingXpLevel)
            result += " Extra Minecraft XP from fishing unlocked!";
        // Fixed level 10 matches the rare-catch milestones in JobMilestones and the level
        // RareFishing checks.
        if (job == EconomyJob.FISHER && before < 10 && after >= 10)
            result += " Rare catches unlocked: diamonds in water and ancient debris in Nether lava!";
        int soldierLevel = value(server, EconomyRule.SOLDIER_EXPERIENCE_LEVEL);
        if (job == EconomyJob.SOLDIER && before < soldierLevel && after >= soldierLevel)
            result += " Extra Minecraft XP from hostile mob kills unlocked!";
        if (job == EconomyJob.MINER && before < 10 && after >= 10)
            result += " Ore sense unlocked! Mine any ore to reveal nearby ores.";
        if (job == EconomyJob.FARMER && before < 3 && after >= 3)
            result += " Gentle Steps unlocked! You no longer trample farmland.";
        if (job == EconomyJob.BUILDER) {
            int reach = value(server, EconomyRule.BUILDER_REACH_LEVEL);
            int save = value(server, EconomyRule.BUILDER_SAVE_LEVEL);
            double maximum = EconomyRuleValues.doubleValue(server, EconomyRule.BUILDER_REACH_BONUS);
            // Reach grows in steps rather than at one threshold, so the bonus at both levels is
            // compared and any rise reports the new total.
            double newBonus = BuilderReachProgress.bonus(after, reach, maximum);
            if (newBonus > BuilderReachProgress.bonus(before, reach, maximum))
                result += " Block placement reach increased to +" + newBonus + " blocks!";
            if (before < save && after >= save)
                result += " Block-saving chance unlocked!";
        }
        if (job == EconomyJob.LUMBERJACK) {
            int plant = value(server, EconomyRule.LUMBERJACK_REPLANT_LEVEL);
            int fell = value(server, EconomyRule.LUMBERJACK_FELLING_LEVEL);
            if (before < plant && after >= plant)
                result += " Replanting chance unlocked!";
            if (before < fell && after >= fell)
                result += " Tree felling unlocked! Chop a bottom trunk with an axe.";
        }
        return result;
    }
}
