/*
 * Decides which job a player holds, pays and levels them for job actions, and handles switching
 * jobs. A reward passes through hasJob, then rewardXp, then rollPayout, then
 * Economy.addEarnedCredits. Because XP is granted before the payout is rolled, an action that pays
 * zero still levels the player. Job choice and switch time come from EconomySavedData, XP from
 * JobProgressSavedData and per-job overrides from EconomyJobRulesSavedData, all fetched from the
 * server on each call.
 */
package net.daldefen.tutorialmod.economy;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.daldefen.tutorialmod.networking.CapitalismNotifications;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.JobChatS2CPacket;
import net.daldefen.tutorialmod.networking.packet.JobsSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.OreSenseS2CPacket;
import net.daldefen.tutorialmod.networking.packet.ShopCatalogClearS2CPacket;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public class EconomyJobs {
    public static void sync(ServerPlayer player) {
        ModMessages.sendToPlayer(new JobsSyncS2CPacket(player), player);
    }

    /**
     * Returns null when the stored id matches no job.
     */
    public static EconomyJob selectedJob(ServerPlayer player) {
        EconomySavedData.JobState state = EconomySavedData.get(player.f_8924_).getJobState(player.m_20148_());
        return EconomyJob.byId(state.jobId()).orElse(null);
    }

    /**
     * All three must hold: jobs are enabled globally, no override switches this job off, and it is
     * the player's selected job.
     */
    public static boolean hasJob(ServerPlayer player, EconomyJob job) {
        return EconomyRuleValues.booleanValue(player.f_8924_, EconomyRule.JOBS_ENABLED)
                && isEnabled(player.f_8924_, job)
                && selectedJob(player) == job;
    }

    /**
     * Returns the credits from addEarnedCredits, or 0 when the player lacks the job or the rolled
     * payout is zero or negative.
     */
    public static int reward(ServerPlayer player, EconomyJob job) {
        if (!hasJob(player, job)) return 0;
        rewardXp(player, job);
        int payout = rollPayout(player.f_8924_, job);
        if (payout <= 0) return 0;
        return Economy.addEarnedCredits(player, payout, IncomeSource.JOB);
    }

    public static int rewardMobKill(ServerPlayer player, LivingEntity killedEntity) {
        if (!hasJob(player, EconomyJob.SOLDIER)) return 0;
        rewardXp(player, EconomyJob.SOLDIER);
        // With the soldier mob calculation on, the payout depends on the killed entity. Otherwise
        // the soldier's usual rolled payout is used.
        int payout = soldierMobCalculation(player.f_8924_)
                ? EconomyMobRewards.reward(player, killedEntity)
                : rollPayout(player.f_8924_, EconomyJob.SOLDIER);
        if (payout <= 0) return 0;
        return Economy.addEarnedCredits(player, payout, IncomeSource.JOB);
    }

    public static boolean isEnabled(MinecraftServer server, EconomyJob job) {
        // An override of -1 or 1 counts as enabled, and any other value disables the job.
        int override = EconomyJobRulesSavedData.get(server).enabledOverride(job.id());
        return override == -1 || override == 1;
    }

    /**
     * Adds the per-action XP, with builders using their own rule. On a level-up it clears the
     * client shop catalog when UNLOCK_LEVEL is crossed, announces the new level to every player
     * and privately lists the unlocks.
     */
    private static void rewardXp(ServerPlayer player, EconomyJob job) {
        if (player.m_7500_() || player.m_5833_()) return;

        JobProgressSavedData data = JobProgressSavedData.get(player.f_8924_);
        int before = JobProgress.level(data.xp(player.m_20148_(), job));
        long xp = data.addXp(player.m_20148_(), job, EconomyRuleValues.intValue(
                player.f_8924_,
                job == EconomyJob.BUILDER ? EconomyRule.BUILDER_XP_PER_ACTION : EconomyRule.JOB_XP_PER_ACTION
        ));
        int level = JobProgress.level(xp);
        if (level <= before) return;
        // The check tests for a crossing rather than equality, so a jump such as 8 to 11 over a
        // threshold of 10 still counts.
        if (before < JobShopPrices.UNLOCK_LEVEL && level >= JobShopPrices.UNLOCK_LEVEL) {
            ModMessages.sendToPlayer(new ShopCatalogClearS2CPacket(), player);
        }
        int unlock = EconomyRuleValues.intValue(player.f_8924_, EconomyRule.FISHER_AUTO_FISHING_LEVEL);

        ModMessages.sendToAllPlayers(new JobChatS2CPacket(Component.m_237113_(
                player.m_7755_().getString() + " is now a level " + level + " " + job.label() + "!"
        )));
        String message = JobAbilityDescriptions.unlocks(player.f_8924_, job, before, level);
        if (before < JobShopPrices.UNLOCK_LEVEL && level >= JobShopPrices.UNLOCK_LEVEL) {
            message += " Unlocked: " + JobMilestones.priceDescription(player.f_8924_, job) + ".";
        }
        // For example, with the auto fishing level at 10, going from 9 to 10 adds the notice but
        // going from 10 to 11 does not. The notice also needs the feature switched on.
        if (job == EconomyJob.FISHER && before < unlock && level >= unlock
                && EconomyRuleValues.booleanValue(player.f_8924_, EconomyRule.FISHER_AUTO_FISHING_ENABLED)) {
            message += " Automatic fishing unlocked!";
        }
        if (!message.isBlank()) ModMessages.sendToPlayer(new JobChatS2CPacket(Component.m_237113_(message.trim())), player);
    }

    /**
     * Produces, for example, "Level 3: 40/100 XP (60 to next level)", or "Level N (max)" at
     * MAX_LEVEL.
     */
    public static String progressText(ServerPlayer player, EconomyJob job) {
        long xp = JobProgressSavedData.get(player.f_8924_).xp(player.m_20148_(), job);
        int level = JobProgress.level(xp);
        return "Level " + level + (level == JobProgress.MAX_LEVEL ? " (max)"
                : ": " + JobProgress.earnedThisLevel(xp) + "/" + JobProgress.requiredThisLevel(xp)
                + " XP (" + (JobProgress.requiredThisLevel(xp) - JobProgress.earnedThisLevel(xp)) + " to next level)");
    }

    /**
     * A non-negative override wins, including 0, and a negative one falls back to the job's payout
     * rule.
     */
    public static int payout(MinecraftServer server, EconomyJob job) {
        int override = EconomyJobRulesSavedData.get(server).payoutOverride(job.id());
        return override >= 0 ? override : EconomyRuleValues.intValue(server, job.payoutRule());
    }

    /**
     * The random range includes both ends, because the bound is max + 1: min 5 and max 8 give 5 to
     * 8. It needs min ≤ max, or nextLong throws IllegalArgumentException.
     */
    public static int rollPayout(MinecraftServer server, EconomyJob job) {
        EconomyJobRulesSavedData rules = EconomyJobRulesSavedData.get(server);
        if (rules.hasRandomPayout(job.id())) {
            long min = rules.randomMin(job.id());
            long max = rules.randomMax(job.id());
            return (int) ThreadLocalRandom.current().nextLong(min, max + 1);
        }
        return payout(server, job);
    }

    public static boolean hasRandomPayout(MinecraftServer server, EconomyJob job) {
        return EconomyJobRulesSavedData.get(server).hasRandomPayout(job.id());
    }

    public static int randomMin(MinecraftServer server, EconomyJob job) {
        return EconomyJobRulesSavedData.get(server).randomMin(job.id());
    }

    public static int randomMax(MinecraftServer server, EconomyJob job) {
        return EconomyJobRulesSavedData.get(server).randomMax(job.id());
    }

    public static boolean soldierMobCalculation(MinecraftServer server) {
        return EconomyJobRulesSavedData.get(server).soldierMobCalculation(EconomyJob.SOLDIER.id());
    }

    /**
     * Checks run in order: jobs enabled, this job enabled, not already held, and then, only for a
     * player leaving a job, the cooldown and the switch cost. Each refusal shows a notice and
     * resyncs the client with the unchanged state.
     */
    public static boolean selectJob(ServerPlayer player, EconomyJob job) {
        if (!EconomyRuleValues.booleanValue(player.f_8924_, EconomyRule.JOBS_ENABLED)) {
            CapitalismNotifications.show(player, "Jobs are disabled.");
            sync(player);
            return false;
        }

        if (!isEnabled(player.f_8924_, job)) {
            CapitalismNotifications.show(player, job.label() + " is disabled.");
            sync(player);
            return false;
        }

        EconomySavedData data = EconomySavedData.get(player.f_8924_);
        EconomySavedData.JobState state = data.getJobState(player.m_20148_());
        EconomyJob currentJob = EconomyJob.byId(state.jobId()).orElse(null);
        if (currentJob == job) {
            CapitalismNotifications.show(player, "You are already a " + job.label() + ".");
            sync(player);
            return false;
        }

        long nowMs = System.currentTimeMillis();
        if (currentJob != null) {
            long remainingMs = switchCooldownRemainingMs(player, state, nowMs);
            if (remainingMs > 0L) {
                CapitalismNotifications.show(player, "You can switch jobs in " + formatRemaining(remainingMs) + ".");
                sync(player);
                return false;
            }

            int switchCost = EconomyRuleValues.intValue(player.f_8924_, EconomyRule.JOB_SWITCH_COST);
            // Credits are spent only after the cooldown check passes, and a cost of 0 or less
            // skips spending.
            if (switchCost > 0 && !Economy.spendCredits(player, switchCost)) {
                CapitalismNotifications.show(player, "You need " + CurrencyFormat.credits(switchCost) + " to switch jobs.");
                sync(player);
                return false;
            }
        }

        // The new job and the current time are stored first. Then per-job state is reset:
        // abilities, an ore-sense packet with 0 and an empty list, the shop catalog, and both
        // fishing trackers.
        data.setJobState(player.m_20148_(), job.id(), nowMs);
        JobAbilities.clear(player);
        ModMessages.sendToPlayer(new OreSenseS2CPacket(player.m_9236_().m_46472_().m_135782_(), 0, List.of()), player);
        ModMessages.sendToPlayer(new ShopCatalogClearS2CPacket(), player);
        AutoFishing.clear(player);
        RareFishing.clear(player);
        CapitalismNotifications.show(player, "Job selected: " + job.label() + ".");
        sync(player);
        return true;
    }

    public static long nextSwitchAllowedMs(ServerPlayer player) {
        EconomySavedData.JobState state = EconomySavedData.get(player.f_8924_).getJobState(player.m_20148_());
        EconomyJob currentJob = EconomyJob.byId(state.jobId()).orElse(null);
        if (currentJob == null) return 0L;
        // For example, a last switch at 1,000,000 ms with a 60-second rule gives 1,060,000.
        // Multiplying by 1000L keeps the product a long.
        return state.lastSwitchMs() + EconomyRuleValues.intValue(player.f_8924_, EconomyRule.JOB_SWITCH_COOLDOWN_SECONDS) * 1000L;
    }

    private static long switchCooldownRemainingMs(ServerPlayer player, EconomySavedData.JobState state, long nowMs) {
        long cooldownMs = EconomyRuleValues.intValue(player.f_8924_, EconomyRule.JOB_SWITCH_COOLDOWN_SECONDS) * 1000L;
        // The result is clamped to 0 once the cooldown has passed.
        return Math.max(0L, state.lastSwitchMs() + cooldownMs - nowMs);
    }

    private static String formatRemaining(long remainingMs) {
        return JobSwitchTime.format(remainingMs);
    }

}
