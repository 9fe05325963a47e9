/*
 * Takes a snapshot of a player's whole jobs view on the server and delivers it to
 * ClientJobsPackets.acceptJobs on the client, on the main thread and only on the client dist. The
 * server constructor gathers the selected job, the global job rules and the fishing settings. It
 * then builds one Data row per EconomyJob value, holding that job's rules, payout, the player's
 * XP, ability text and milestones. toBytes writes these fields and the buffer constructor reads
 * them back in the same order, with counts bounded so a malformed packet throws instead of
 * building large lists.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ClientJobsPackets;
import net.daldefen.tutorialmod.economy.EconomyJob;
import net.daldefen.tutorialmod.economy.EconomyJobs;
import net.daldefen.tutorialmod.economy.EconomyRule;
import net.daldefen.tutorialmod.economy.EconomyRuleValues;
import net.daldefen.tutorialmod.economy.JobAbilityDescriptions;
import net.daldefen.tutorialmod.economy.JobMilestones;
import net.daldefen.tutorialmod.economy.JobProgress;
import net.daldefen.tutorialmod.economy.JobProgressSavedData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class JobsSyncS2CPacket {
    private final String selectedJobId;
    private final boolean enabled;
    private final int switchCost;
    private final long nextSwitchAllowedMs;
    private final int autoFishingLevel;
    private final boolean autoFishingAllowed;
    private final boolean autoFishingOn;
    private final List<Data> jobs;

    public JobsSyncS2CPacket(ServerPlayer player) {
        EconomyJob selected = EconomyJobs.selectedJob(player);
        // When no job is selected, the id is sent as the empty string.
        selectedJobId = selected == null ? "" : selected.id();
        enabled = EconomyRuleValues.booleanValue(player.f_8924_, EconomyRule.JOBS_ENABLED);
        switchCost = EconomyRuleValues.intValue(player.f_8924_, EconomyRule.JOB_SWITCH_COST);
        nextSwitchAllowedMs = EconomyJobs.nextSwitchAllowedMs(player);
        autoFishingLevel = EconomyRuleValues.intValue(player.f_8924_, EconomyRule.FISHER_AUTO_FISHING_LEVEL);
        autoFishingAllowed = EconomyRuleValues.booleanValue(player.f_8924_, EconomyRule.FISHER_AUTO_FISHING_ENABLED);
        autoFishingOn = JobProgressSavedData.get(player.f_8924_).autoFishing(player.m_20148_());
        jobs = new ArrayList<>();
        // One row per job in EconomyJob.values() order, so the row count never exceeds the
        // decoder's bound of values().length.
        for (EconomyJob job : EconomyJob.values()) {
            jobs.add(new Data(job.id(), job.label(), job.description(),
                    EconomyJobs.isEnabled(player.f_8924_, job),
                    job == EconomyJob.SOLDIER && EconomyJobs.soldierMobCalculation(player.f_8924_),
                    EconomyJobs.hasRandomPayout(player.f_8924_, job),
                    EconomyJobs.randomMin(player.f_8924_, job),
                    EconomyJobs.randomMax(player.f_8924_, job),
                    EconomyJobs.payout(player.f_8924_, job),
                    JobProgressSavedData.get(player.f_8924_).xp(player.m_20148_(), job),
                    JobAbilityDescriptions.describe(player.f_8924_, job),
                    JobMilestones.forJob(player.f_8924_, job)
            ));
        }
    }

    public JobsSyncS2CPacket(FriendlyByteBuf buf) {
        selectedJobId = buf.m_130277_();
        enabled = buf.readBoolean();
        switchCost = buf.m_130242_();
        nextSwitchAllowedMs = buf.readLong();
        autoFishingLevel = buf.m_130242_();
        autoFishingAllowed = buf.readBoolean();
        autoFishingOn = buf.readBoolean();
        int size = buf.m_130242_();
        // The count may not exceed the number of jobs the server can send, which limits the list
        // before it is allocated.
        if (size < 0 || size > EconomyJob.values().length) throw new IllegalArgumentException("Invalid jobs list size");
        jobs = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Argument order matches the writes in toBytes: three strings, three flags, random min
            // and max, payout, XP, abilities, then milestones.
            jobs.add(new Data(buf.m_130277_(), buf.m_130277_(), buf.m_130277_(), buf.readBoolean(),
                    buf.readBoolean(), buf.readBoolean(), buf.readInt(), buf.readInt(), buf.m_130242_(),
                    buf.readLong(), buf.m_130277_(), readMilestones(buf)));
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(selectedJobId);
        buf.writeBoolean(enabled);
        buf.m_130130_(switchCost);
        buf.writeLong(nextSwitchAllowedMs);
        buf.m_130130_(autoFishingLevel);
        buf.writeBoolean(autoFishingAllowed);
        buf.writeBoolean(autoFishingOn);
        buf.m_130130_(jobs.size());
        for (Data job : jobs) {
            buf.m_130070_(job.id());
            buf.m_130070_(job.label());
            buf.m_130070_(job.description());
            buf.writeBoolean(job.enabled());
            buf.writeBoolean(job.mobCalculation());
            buf.writeBoolean(job.randomPayout());
            buf.writeInt(job.randomMin());
            buf.writeInt(job.randomMax());
            buf.m_130130_(job.payout());
            buf.writeLong(job.xp());
            buf.m_130070_(job.abilities());
            // Milestones go out as a count followed by level and label pairs, which readMilestones
            // checks when reading.
            buf.m_130130_(job.milestones().size());
            for (JobMilestones.Milestone milestone : job.milestones()) {
                buf.m_130130_(milestone.level());
                buf.m_130070_(milestone.label());
            }
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        supplier.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientJobsPackets.acceptJobs(selectedJobId, enabled, switchCost, nextSwitchAllowedMs,
                        autoFishingLevel, autoFishingAllowed, autoFishingOn, jobs)));
        return true;
    }

    private static List<JobMilestones.Milestone> readMilestones(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        // Each job may have at most 16 milestones, and each level must be between 1 and
        // JobProgress.MAX_LEVEL, or decoding throws.
        if (size < 0 || size > 16) throw new IllegalArgumentException("Invalid milestone count");
        var milestones = new ArrayList<JobMilestones.Milestone>();
        for (int i = 0; i < size; i++) {
            int level = buf.m_130242_();
            if (level < 1 || level > JobProgress.MAX_LEVEL) throw new IllegalArgumentException("Invalid milestone level");
            // The level is read and checked before the label, matching the write order in toBytes.
            milestones.add(new JobMilestones.Milestone(level, buf.m_130277_()));
        }
        return List.copyOf(milestones);
    }

    /**
     * One job's row as the player sees it; mobCalculation, randomPayout and the random bounds are
     * filled from the rule getters in the server constructor.
     */
    public record Data(String id, String label, String description, boolean enabled,
                       boolean mobCalculation, boolean randomPayout, int randomMin, int randomMax,
                       int payout, long xp, String abilities, List<JobMilestones.Milestone> milestones) {
    }
}
