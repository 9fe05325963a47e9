/*
 * Keeps per-player job XP and auto-fishing opt-outs as world saved data, which get fetches from
 * the server's storage, loading it with load or creating an empty instance. addXp caps XP at
 * JobProgress.MAX_XP, flags the data as changed, and records the player in pendingSync.
 * consumeSync then drains that set one player at a time. load and m_7176_ convert to and from a
 * tag with a "players" section keyed by UUID and job id, plus an "autoFishingDisabled" section.
 */
package net.daldefen.tutorialmod.economy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class JobProgressSavedData extends SavedData {
    /**
     * Player UUID to job id to XP; a missing player or job reads as 0.
     */
    private final Map<UUID, Map<String, Long>> progress = new HashMap<>();
    /**
     * Players whose XP changed since their last consumeSync; being a set, several gains before a
     * sync collapse into one entry.
     */
    private final Set<UUID> pendingSync = new HashSet<>();
    /**
     * Stores opt-outs, so auto fishing is on for anyone not listed.
     */
    private final Set<UUID> autoFishingDisabled = new HashSet<>();

    public static JobProgressSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
            JobProgressSavedData::load,
            JobProgressSavedData::new,
            "capitalism_job_progress"
        );
    }

    public long xp(UUID player, EconomyJob job) {
        return progress.getOrDefault(player, Map.of()).getOrDefault(job.id(), 0L);
    }

    /**
     * Non-positive amounts and players already at the cap return the current XP without marking a
     * change. Otherwise the sum is capped: 4450 + 100 stores 4500.
     */
    public long addXp(UUID player, EconomyJob job, int amount) {
        long before = xp(player, job);
        if (amount <= 0 || before >= JobProgress.MAX_XP) return before;
        long after = Math.min(JobProgress.MAX_XP, before + amount);
        progress.computeIfAbsent(player, ignored -> new HashMap<>()).put(job.id(), after);
        pendingSync.add(player);
        m_77762_();
        return after;
    }

    /**
     * True once after a change, then false until the next addXp, so callers send an update only
     * when one is due.
     */
    public boolean consumeSync(UUID player) {
        return pendingSync.remove(player);
    }

    public boolean autoFishing(UUID player) {
        return !autoFishingDisabled.contains(player);
    }

    public void setAutoFishing(UUID player, boolean enabled) {
        if (enabled) autoFishingDisabled.remove(player);
        else autoFishingDisabled.add(player);
        m_77762_();
    }

    public static JobProgressSavedData load(CompoundTag root) {
        JobProgressSavedData data = new JobProgressSavedData();
        CompoundTag preferences = root.m_128469_("autoFishingDisabled");
        for (String id : preferences.m_128431_())
            if (preferences.m_128471_(id)) data.autoFishingDisabled.add(UUID.fromString(id));
        CompoundTag players = root.m_128469_("players");
        for (String id : players.m_128431_()) {
            CompoundTag jobs = players.m_128469_(id);
            Map<String, Long> xp = new HashMap<>();
            for (EconomyJob job : EconomyJob.values()) {
                long value = jobs.m_128454_(job.id());
                // When no soldier value is stored, the value under "hunter" is used, so XP saved
                // under that key carries over to soldier.
                if (job == EconomyJob.SOLDIER && !jobs.m_128441_(job.id())) value = jobs.m_128454_("hunter");
                // Non-positive values are dropped and larger ones clamped to MAX_XP, so the map
                // holds only positive XP within range.
                if (value > 0) xp.put(job.id(), Math.min(JobProgress.MAX_XP, value));
            }
            data.progress.put(UUID.fromString(id), xp);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag root) {
        CompoundTag players = new CompoundTag();
        progress.forEach((id, jobs) -> {
            CompoundTag saved = new CompoundTag();
            jobs.forEach(saved::m_128356_);
            players.m_128365_(id.toString(), saved);
        });
        root.m_128365_("players", players);
        CompoundTag preferences = new CompoundTag();
        // Only opted-out players are written, each as a true flag, which load reads back as a
        // boolean.
        autoFishingDisabled.forEach(id -> preferences.m_128379_(id.toString(), true));
        root.m_128365_("autoFishingDisabled", preferences);
        return root;
    }
}
