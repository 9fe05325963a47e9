/*
 * Keeps each player's economy state, keyed by UUID: credit balances, per-mob kill windows,
 * per-item sell windows, an income-limit window with frozen funds, and the chosen job. load
 * rebuilds the five maps from nested CompoundTags, and m_7176_ writes them back under the same key
 * names, with one child compound per player and then per mob or item id. Methods read
 * EconomyRuleValues on every call, so a changed rule takes effect at once. Expired windows are
 * replaced only when a method touches them, so query methods such as remainingIncomeLimit can also
 * change stored state. Methods that change state call m_77762_ after updating a map.
 */
package net.daldefen.tutorialmod.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class EconomySavedData extends SavedData {
    /**
     * Name passed to m_164861_ in get, together with load and the no-argument constructor.
     */
    private static final String DATA_NAME = "capitalism";

    /**
     * A player with no entry reads as the caller's startingCredits; stored values are never
     * negative because setBalance clamps at 0.
     */
    private final Map<UUID, Integer> balances = new HashMap<>();
    /**
     * Outer key is the player and inner key is the mob id string given to canRewardMobKill; each
     * tracker holds the window start, the kill count and the block end time.
     */
    private final Map<UUID, Map<String, MobRewardTracker>> mobRewardTrackers = new HashMap<>();
    /**
     * Inner key is the item id; entries are only created while the sell limit rule is enabled.
     */
    private final Map<UUID, Map<String, SellLimitTracker>> sellLimitTrackers = new HashMap<>();
    /**
     * One tracker per player; earnedCredits counts what was credited in the current window,
     * including frozen funds released when the window rolled over.
     */
    private final Map<UUID, IncomeLimitTracker> incomeLimitTrackers = new HashMap<>();
    /**
     * Blank job ids are never stored, and a missing player reads as JobState.EMPTY.
     */
    private final Map<UUID, JobState> jobStates = new HashMap<>();

    public static EconomySavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
            EconomySavedData::load,
            EconomySavedData::new,
            DATA_NAME
        );
    }

    /**
     * Each of the five sections is parsed on its own; a player key that is not a UUID string makes
     * UUID.fromString throw IllegalArgumentException, and then the whole load fails.
     */
    public static EconomySavedData load(CompoundTag tag) {
        EconomySavedData data = new EconomySavedData();

        CompoundTag balancesTag = tag.m_128469_("balances");
        for (String key : balancesTag.m_128431_()) {
            data.balances.put(UUID.fromString(key), balancesTag.m_128451_(key));
        }

        CompoundTag mobRewardTrackersTag = tag.m_128469_("mobRewardTrackers");
        for (String playerKey : mobRewardTrackersTag.m_128431_()) {
            UUID playerId = UUID.fromString(playerKey);
            CompoundTag playerTrackersTag = mobRewardTrackersTag.m_128469_(playerKey);
            Map<String, MobRewardTracker> playerTrackers = new HashMap<>();

            for (String mobId : playerTrackersTag.m_128431_()) {
                CompoundTag trackerTag = playerTrackersTag.m_128469_(mobId);
                // The three field names read here must match the ones written in m_7176_, or the
                // values come back as defaults.
                playerTrackers.put(mobId, new MobRewardTracker(
                    trackerTag.m_128454_("windowStartMs"),
                    trackerTag.m_128451_("killCount"),
                    trackerTag.m_128454_("blockedUntilMs")
                ));
            }

            data.mobRewardTrackers.put(playerId, playerTrackers);
        }

        CompoundTag sellLimitTrackersTag = tag.m_128469_("sellLimitTrackers");
        for (String playerKey : sellLimitTrackersTag.m_128431_()) {
            UUID playerId = UUID.fromString(playerKey);
            CompoundTag playerTrackersTag = sellLimitTrackersTag.m_128469_(playerKey);
            Map<String, SellLimitTracker> playerTrackers = new HashMap<>();

            for (String itemId : playerTrackersTag.m_128431_()) {
                CompoundTag trackerTag = playerTrackersTag.m_128469_(itemId);
                playerTrackers.put(itemId, new SellLimitTracker(
                    trackerTag.m_128454_("windowStartMs"),
                    trackerTag.m_128451_("soldCount")
                ));
            }

            data.sellLimitTrackers.put(playerId, playerTrackers);
        }

        CompoundTag incomeLimitTrackersTag = tag.m_128469_("incomeLimitTrackers");
        for (String playerKey : incomeLimitTrackersTag.m_128431_()) {
            CompoundTag trackerTag = incomeLimitTrackersTag.m_128469_(playerKey);
            // The four income fields are read in record order: window start, earned credits,
            // message flag and frozen funds.
            data.incomeLimitTrackers.put(UUID.fromString(playerKey), new IncomeLimitTracker(
                trackerTag.m_128454_("windowStartMs"),
                trackerTag.m_128451_("earnedCredits"),
                trackerTag.m_128471_("limitMessageShown"),
                trackerTag.m_128451_("frozenFunds")
            ));
        }

        CompoundTag jobStatesTag = tag.m_128469_("jobStates");
        for (String playerKey : jobStatesTag.m_128431_()) {
            CompoundTag jobStateTag = jobStatesTag.m_128469_(playerKey);
            data.jobStates.put(UUID.fromString(playerKey), new JobState(
                jobStateTag.m_128461_("jobId"),
                jobStateTag.m_128454_("lastSwitchMs")
            ));
        }

        return data;
    }

    /**
     * Fills the passed tag with one child compound per map, keyed by the same names load reads,
     * and returns that same tag.
     */
    @Override
    public @Nonnull CompoundTag m_7176_(@Nonnull CompoundTag tag) {
        CompoundTag balancesTag = new CompoundTag();
        for (Map.Entry<UUID, Integer> entry : balances.entrySet()) {
            balancesTag.m_128405_(entry.getKey().toString(), entry.getValue());
        }
        tag.m_128365_("balances", balancesTag);

        CompoundTag mobRewardTrackersTag = new CompoundTag();
        for (Map.Entry<UUID, Map<String, MobRewardTracker>> playerEntry : mobRewardTrackers.entrySet()) {
            CompoundTag playerTrackersTag = new CompoundTag();

            for (Map.Entry<String, MobRewardTracker> trackerEntry : playerEntry.getValue().entrySet()) {
                MobRewardTracker tracker = trackerEntry.getValue();
                CompoundTag trackerTag = new CompoundTag();
                trackerTag.m_128356_("windowStartMs", tracker.windowStartMs());
                trackerTag.m_128405_("killCount", tracker.killCount());
                trackerTag.m_128356_("blockedUntilMs", tracker.blockedUntilMs());
                playerTrackersTag.m_128365_(trackerEntry.getKey(), trackerTag);
            }

            mobRewardTrackersTag.m_128365_(playerEntry.getKey().toString(), playerTrackersTag);
        }
        tag.m_128365_("mobRewardTrackers", mobRewardTrackersTag);

        CompoundTag sellLimitTrackersTag = new CompoundTag();
        for (Map.Entry<UUID, Map<String, SellLimitTracker>> playerEntry : sellLimitTrackers.entrySet()) {
            CompoundTag playerTrackersTag = new CompoundTag();

            for (Map.Entry<String, SellLimitTracker> trackerEntry : playerEntry.getValue().entrySet()) {
                SellLimitTracker tracker = trackerEntry.getValue();
                CompoundTag trackerTag = new CompoundTag();
                trackerTag.m_128356_("windowStartMs", tracker.windowStartMs());
                trackerTag.m_128405_("soldCount", tracker.soldCount());
                playerTrackersTag.m_128365_(trackerEntry.getKey(), trackerTag);
            }

            sellLimitTrackersTag.m_128365_(playerEntry.getKey().toString(), playerTrackersTag);
        }
        tag.m_128365_("sellLimitTrackers", sellLimitTrackersTag);

        CompoundTag incomeLimitTrackersTag = new CompoundTag();
        for (Map.Entry<UUID, IncomeLimitTracker> entry : incomeLimitTrackers.entrySet()) {
            IncomeLimitTracker tracker = entry.getValue();
            CompoundTag trackerTag = new CompoundTag();
            trackerTag.m_128356_("windowStartMs", tracker.windowStartMs());
            trackerTag.m_128405_("earnedCredits", tracker.earnedCredits());
            trackerTag.m_128379_("limitMessageShown", tracker.limitMessageShown());
            trackerTag.m_128405_("frozenFunds", tracker.frozenFunds());
            incomeLimitTrackersTag.m_128365_(entry.getKey().toString(), trackerTag);
        }
        tag.m_128365_("incomeLimitTrackers", incomeLimitTrackersTag);

        CompoundTag jobStatesTag = new CompoundTag();
        for (Map.Entry<UUID, JobState> entry : jobStates.entrySet()) {
            JobState state = entry.getValue();
            CompoundTag jobStateTag = new CompoundTag();
            jobStateTag.m_128359_("jobId", state.jobId());
            jobStateTag.m_128356_("lastSwitchMs", state.lastSwitchMs());
            jobStatesTag.m_128365_(entry.getKey().toString(), jobStateTag);
        }
        tag.m_128365_("jobStates", jobStatesTag);

        return tag;
    }

    /**
     * The default is not stored, so an unknown player keeps seeing startingCredits until something
     * writes a balance.
     */
    public int getBalance(UUID playerId, int startingCredits) {
        return balances.getOrDefault(playerId, startingCredits);
    }

    public void setBalance(UUID playerId, int amount) {
        // Clamping means a result below zero is stored as 0; for example, a balance of 10 plus -25
        // through addCredits ends at 0.
        balances.put(playerId, Math.max(0, amount));
        m_77762_();
    }

    public void addCredits(UUID playerId, int amount, int startingCredits) {
        setBalance(playerId, getBalance(playerId, startingCredits) + amount);
    }

    /**
     * A non-positive amount returns EMPTY before source is null-checked, so a null source with
     * amount 0 does not throw. Apart from that check, source is not used.
     */
    public EarnedCreditsResult addEarnedCredits(MinecraftServer server, UUID playerId, IncomeSource source, int amount, int startingCredits, long nowMs) {
        if (amount <= 0) {
            return EarnedCreditsResult.EMPTY;
        }
        Objects.requireNonNull(source, "source");

        // With the limit off, the full amount is credited and no income tracker is created or
        // changed.
        if (!EconomyRuleValues.booleanValue(server, EconomyRule.DAILY_INCOME_LIMIT_ENABLED)) {
            addCredits(playerId, amount, startingCredits);
            return new EarnedCreditsResult(amount, 0, 0);
        }

        // Fetching the tracker may roll the window over, which can already have added released
        // frozen funds to the balance before this credit.
        IncomeLimitTracker tracker = getCurrentIncomeLimitTracker(server, playerId, startingCredits, nowMs);
        int creditLimit = EconomyRuleValues.intValue(server, EconomyRule.DAILY_INCOME_LIMIT_CREDITS);
        // Example: with a limit of 1000 and 900 already earned, an amount of 250 gives added 100
        // and leaves 150 as overflow.
        int added = Math.min(amount, Math.max(0, creditLimit - tracker.earnedCredits()));
        // Once the window's limit is reached, nothing is credited; with frozen funds on, the
        // whole amount is overflow and is frozen or burned below.
        if (added <= 0 && !EconomyRuleValues.booleanValue(server, EconomyRule.FROZEN_FUNDS_ENABLED)) {
            return EarnedCreditsResult.EMPTY;
        }

        int frozen = 0;
        int burned = 0;
        int overflow = amount - added;
        int frozenFunds = tracker.frozenFunds();
        // Frozen funds are capped at the credit limit. Example: with a limit of 1000, 950 already
        // frozen and an overflow of 150, 50 is frozen, 100 is burned, and frozenFunds becomes
        // 1000. Burned credits are not stored anywhere.
        if (overflow > 0 && EconomyRuleValues.booleanValue(server, EconomyRule.FROZEN_FUNDS_ENABLED)) {
            int frozenCapacity = Math.max(0, creditLimit - frozenFunds);
            frozen = Math.min(overflow, frozenCapacity);
            burned = overflow - frozen;
            frozenFunds += frozen;
        }

        // getBalance is called again here so it includes any funds released during the rollover in
        // getCurrentIncomeLimitTracker.
        setBalance(playerId, getBalance(playerId, startingCredits) + added);
        // Records are immutable, so a new tracker replaces the old one. The window start and the
        // message flag carry over.
        incomeLimitTrackers.put(playerId, new IncomeLimitTracker(
            tracker.windowStartMs(),
            tracker.earnedCredits() + added,
            tracker.limitMessageShown(),
            frozenFunds
        ));
        m_77762_();
        return new EarnedCreditsResult(added, frozen, burned);
    }

    /**
     * While the limit is on, this returns true at most once per window, the first time it is
     * called. The new tracker made at rollover has the flag set to false, so it can return true
     * again. With the limit off it returns true on every call and records nothing.
     */
    public boolean consumeIncomeLimitReachedMessage(MinecraftServer server, UUID playerId, int startingCredits, long nowMs) {
        if (!EconomyRuleValues.booleanValue(server, EconomyRule.DAILY_INCOME_LIMIT_ENABLED)) {
            return true;
        }

        IncomeLimitTracker tracker = getCurrentIncomeLimitTracker(server, playerId, startingCredits, nowMs);
        if (tracker.limitMessageShown()) {
            return false;
        }

        incomeLimitTrackers.put(playerId, new IncomeLimitTracker(
            tracker.windowStartMs(),
            tracker.earnedCredits(),
            true,
            tracker.frozenFunds()
        ));
        m_77762_();
        return true;
    }

    /**
     * Returns Integer.MAX_VALUE when the limit is off. Otherwise it may start a fresh window
     * before computing limit minus earned credits, floored at 0.
     */
    public int remainingIncomeLimit(MinecraftServer server, UUID playerId, int startingCredits, long nowMs) {
        if (!EconomyRuleValues.booleanValue(server, EconomyRule.DAILY_INCOME_LIMIT_ENABLED)) {
            return Integer.MAX_VALUE;
        }

        IncomeLimitTracker tracker = getCurrentIncomeLimitTracker(server, playerId, startingCredits, nowMs);
        return Math.max(0, EconomyRuleValues.intValue(server, EconomyRule.DAILY_INCOME_LIMIT_CREDITS) - tracker.earnedCredits());
    }

    /**
     * Returns the credits that a rollover triggered by this call added to the balance. Example:
     * 300 frozen, a limit of 1000 and an expired window give a balance increase of 300, a return
     * of 300, and a new window that starts with 300 earned. It returns 0 when the limit is off or
     * the window is still current.
     */
    public int refreshIncomeLimit(MinecraftServer server, UUID playerId, int startingCredits, long nowMs) {
        if (!EconomyRuleValues.booleanValue(server, EconomyRule.DAILY_INCOME_LIMIT_ENABLED)) {
            return 0;
        }

        int before = getBalance(playerId, startingCredits);
        getCurrentIncomeLimitTracker(server, playerId, startingCredits, nowMs);
        return getBalance(playerId, startingCredits) - before;
    }

    /**
     * Succeeds only when the balance is at least amount, so spending down to exactly 0 is allowed;
     * on failure nothing changes.
     */
    public boolean spendCredits(UUID playerId, int amount, int startingCredits) {
        int balance = getBalance(playerId, startingCredits);
        if (balance < amount) {
            return false;
        }
        setBalance(playerId, balance - amount);
        return true;
    }

    public JobState getJobState(UUID playerId) {
        return jobStates.getOrDefault(playerId, JobState.EMPTY);
    }

    /**
     * A null or blank jobId clears the player's state, and m_77762_ is called only if an entry was
     * actually removed.
     */
    public void setJobState(UUID playerId, String jobId, long lastSwitchMs) {
        if (jobId == null || jobId.isBlank()) {
            if (jobStates.remove(playerId) != null) {
                m_77762_();
            }
            return;
        }

        jobStates.put(playerId, new JobState(jobId, lastSwitchMs));
        m_77762_();
    }

    /**
     * Calling this also counts the kill. Example with a kill limit of 5: kills 1 to 4 return true
     * and store counts 1 to 4. The 5th kill returns false, resets the count and blocks until now
     * plus the block seconds. While blocked, calls return false and change nothing. With a kill
     * limit of 1 or less, the first kill blocks at once.
     */
    public boolean canRewardMobKill(MinecraftServer server, UUID playerId, String mobId, long nowMs) {
        if (!EconomyRuleValues.booleanValue(server, EconomyRule.MOB_FARM_PREVENTION_ENABLED)) {
            return true;
        }

        Map<String, MobRewardTracker> playerTrackers = mobRewardTrackers.computeIfAbsent(playerId, ignored -> new HashMap<>());
        MobRewardTracker tracker = playerTrackers.get(mobId);
        if (tracker != null && nowMs < tracker.blockedUntilMs()) {
            return false;
        }

        // Multiplying by 1000L makes the product a long, so large second values cannot overflow
        // int.
        long windowMs = EconomyRuleValues.intValue(server, EconomyRule.MOB_FARM_PREVENTION_WINDOW_SECONDS) * 1000L;
        int killLimit = EconomyRuleValues.intValue(server, EconomyRule.MOB_FARM_PREVENTION_KILL_LIMIT);

        // Because the comparison is a strict >, a kill exactly windowMs after the window start
        // still counts in the old window. A tracker with a past block time always starts a fresh
        // window once the block has ended.
        if (tracker == null || nowMs - tracker.windowStartMs() > windowMs || tracker.blockedUntilMs() > 0L) {
            tracker = new MobRewardTracker(nowMs, 0, 0L);
        }

        int killCount = tracker.killCount() + 1;
        if (killCount >= killLimit) {
            long blockedUntilMs = nowMs + (EconomyRuleValues.intValue(server, EconomyRule.MOB_FARM_PREVENTION_BLOCK_SECONDS) * 1000L);
            playerTrackers.put(mobId, new MobRewardTracker(nowMs, 0, blockedUntilMs));
            m_77762_();
            return false;
        }

        playerTrackers.put(mobId, new MobRewardTracker(tracker.windowStartMs(), killCount, 0L));
        m_77762_();
        return true;
    }

    /**
     * Example: with a per-item limit of 64 and 50 sold, this returns 14. The helper may store a
     * fresh tracker, so a query alone can start a window.
     */
    public int remainingSellLimit(MinecraftServer server, UUID playerId, String itemId, long nowMs) {
        if (!EconomyRuleValues.booleanValue(server, EconomyRule.SELL_LIMIT_ENABLED)) {
            return Integer.MAX_VALUE;
        }

        SellLimitTracker tracker = getCurrentSellLimitTracker(server, playerId, itemId, nowMs);
        return Math.max(0, EconomyRuleValues.intValue(server, EconomyRule.SELL_LIMIT_PER_ITEM) - tracker.soldCount());
    }

    /**
     * A negative amount counts as 0. soldCount is not capped here, so going past the limit makes
     * remainingSellLimit report 0.
     */
    public void recordItemSold(MinecraftServer server, UUID playerId, String itemId, int amount, long nowMs) {
        if (!EconomyRuleValues.booleanValue(server, EconomyRule.SELL_LIMIT_ENABLED)) {
            return;
        }

        Map<String, SellLimitTracker> playerTrackers = sellLimitTrackers.computeIfAbsent(playerId, ignored -> new HashMap<>());
        SellLimitTracker tracker = getCurrentSellLimitTracker(server, playerId, itemId, nowMs);
        playerTrackers.put(itemId, new SellLimitTracker(
            tracker.windowStartMs(),
            tracker.soldCount() + Math.max(0, amount)
        ));
        m_77762_();
    }

    /**
     * Returns the stored tracker while the window is still current; otherwise it stores and
     * returns one starting at nowMs with a count of 0.
     */
    private SellLimitTracker getCurrentSellLimitTracker(MinecraftServer server, UUID playerId, String itemId, long nowMs) {
        Map<String, SellLimitTracker> playerTrackers = sellLimitTrackers.computeIfAbsent(playerId, ignored -> new HashMap<>());
        SellLimitTracker tracker = playerTrackers.get(itemId);
        long windowMs = EconomyRuleValues.intValue(server, EconomyRule.SELL_LIMIT_WINDOW_SECONDS) * 1000L;
        if (tracker == null || nowMs - tracker.windowStartMs() > windowMs) {
            tracker = new SellLimitTracker(nowMs, 0);
            playerTrackers.put(itemId, tracker);
            m_77762_();
        }
        return tracker;
    }

    /**
     * On rollover, frozen funds up to the current credit limit are added to the balance. The new
     * window starts with earnedCredits equal to that released amount, so released funds count
     * against the new limit. Example: 1200 frozen with a limit of 1000 releases 1000 and leaves 0
     * remaining. Frozen funds above the limit, or all of them when freezing is off, are dropped
     * because the new frozenFunds is 0.
     */
    private IncomeLimitTracker getCurrentIncomeLimitTracker(MinecraftServer server, UUID playerId,
                                                           int startingCredits, long nowMs) {
        IncomeLimitTracker tracker = incomeLimitTrackers.get(playerId);
        long windowMs = EconomyRuleValues.intValue(server, EconomyRule.DAILY_INCOME_LIMIT_WINDOW_SECONDS) * 1000L;
        if (tracker == null || nowMs - tracker.windowStartMs() > windowMs) {
            int releasedFrozenFunds = 0;
            if (tracker != null && EconomyRuleValues.booleanValue(server, EconomyRule.FROZEN_FUNDS_ENABLED)) {
                releasedFrozenFunds = Math.min(tracker.frozenFunds(), EconomyRuleValues.intValue(server, EconomyRule.DAILY_INCOME_LIMIT_CREDITS));
                if (releasedFrozenFunds > 0) {
                    setBalance(playerId, getBalance(playerId, startingCredits) + releasedFrozenFunds);
                }
            }
            tracker = new IncomeLimitTracker(nowMs, releasedFrozenFunds, false, 0);
            incomeLimitTrackers.put(playerId, tracker);
            m_77762_();
        }
        return tracker;
    }

    private record MobRewardTracker(long windowStartMs, int killCount, long blockedUntilMs) {
    }

    private record IncomeLimitTracker(long windowStartMs, int earnedCredits, boolean limitMessageShown, int frozenFunds) {
    }

    private record SellLimitTracker(long windowStartMs, int soldCount) {
    }

    public record JobState(String jobId, long lastSwitchMs) {
        public static final JobState EMPTY = new JobState("", 0L);
    }

    /**
     * With freezing on, the three parts sum to the requested amount. With freezing off, the
     * uncredited rest appears in none of them.
     */
    public record EarnedCreditsResult(int addedCredits, int frozenCredits, int burnedCredits) {
        public static final EarnedCreditsResult EMPTY = new EarnedCreditsResult(0, 0, 0);
    }
}
