/*
 * Server-side entry points for reading and changing a player's credit balance, mostly through
 * EconomySavedData.get(player.f_8924_) keyed by player.m_20148_(). Methods that change the balance
 * then call sync, which re-reads the stored balance and sends it in a CreditsSyncS2CPacket, so the
 * write must come first. Earned income takes its own path. refreshIncomeLimit runs first, and any
 * released frozen funds are synced and announced. Then the saved data splits the amount into
 * added, frozen and burned credits, and a notice is chosen from that split. The STARTING_CREDITS
 * rule value is passed to most saved-data calls alongside the player key.
 */
package net.daldefen.tutorialmod.economy;

import java.util.Objects;

import net.daldefen.tutorialmod.networking.CapitalismNotifications;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.CreditsSyncS2CPacket;
import net.minecraft.server.level.ServerPlayer;

public class Economy {
    /**
     * Reads the stored balance; sync relies on this, so every change must reach the saved data
     * before sync runs.
     */
    public static int getCredits(ServerPlayer player) {
        return EconomySavedData.get(player.f_8924_).getBalance(player.m_20148_(),
                EconomyRuleValues.intValue(player.f_8924_, EconomyRule.STARTING_CREDITS));
    }

    /**
     * Bypasses the daily income limit and sends no notice, unlike addEarnedCredits; the amount
     * goes straight to the saved data and the client is then synced.
     */
    public static void addCredits(ServerPlayer player, int amount) {
        EconomySavedData.get(player.f_8924_).addCredits(player.m_20148_(), amount,
                EconomyRuleValues.intValue(player.f_8924_, EconomyRule.STARTING_CREDITS));
        sync(player);
    }

    /**
     * Returns only the credits actually added to the balance, not the frozen or burned parts. A
     * zero or negative amount returns 0 before any saved data is touched, so no refresh or release
     * happens then.
     */
    public static int addEarnedCredits(ServerPlayer player, int amount, IncomeSource source) {
        if (amount <= 0) {
            return 0;
        }

        Objects.requireNonNull(source, "source");
        EconomySavedData data = EconomySavedData.get(player.f_8924_);
        // One timestamp is shared by the refresh, the add and every limit-message check below, so
        // they all judge the same instant.
        long nowMs = System.currentTimeMillis();
        int startingCredits = EconomyRuleValues.intValue(player.f_8924_, EconomyRule.STARTING_CREDITS);
        // The refresh runs before the add and returns the credits it released; those are synced
        // and announced even when the add itself earns nothing.
        int releasedCredits = data.refreshIncomeLimit(player.f_8924_, player.m_20148_(), startingCredits, nowMs);
        EconomySavedData.EarnedCreditsResult result = data.addEarnedCredits(player.f_8924_, player.m_20148_(), source,
                amount, startingCredits, nowMs);
        int added = result.addedCredits();
        if (releasedCredits > 0) {
            sync(player);
            CapitalismNotifications.show(player,
                    "Frozen funds released: " + CurrencyFormat.credits(releasedCredits) + ".");
        }

        // For mob kills the notice appears only when consumeIncomeLimitReachedMessage returns
        // true, so repeated kills do not repeat it. Other sources always show it. An amount that
        // was frozen or burned is reported below.
        if (added <= 0 && result.frozenCredits() <= 0 && result.burnedCredits() <= 0) {
            if (source == IncomeSource.MOB_KILL && !data.consumeIncomeLimitReachedMessage(player.f_8924_,
                    player.m_20148_(), startingCredits, nowMs)) {
                return 0;
            }
            CapitalismNotifications.show(player, "Daily credit limit reached.");
            return 0;
        }

        // Syncs only after a positive add, a freeze or a burn; a fully refused add syncs only when
        // funds were released above.
        sync(player);
        // A freeze or burn takes priority over the plain limit notice. For example, a result of 4
        // added, 6 frozen and 0 burned shows "Daily credit limit reached. Earned 4$. Frozen 6$.".
        if (result.frozenCredits() > 0 || result.burnedCredits() > 0) {
            CapitalismNotifications.show(player,
                    frozenFundsMessage(added, result.frozenCredits(), result.burnedCredits()));
        } else if (added < amount && (source != IncomeSource.MOB_KILL
                || data.consumeIncomeLimitReachedMessage(player.f_8924_, player.m_20148_(), startingCredits, nowMs))) {
            CapitalismNotifications.show(player,
                    "Daily credit limit reached. Earned " + CurrencyFormat.credits(added) + ".");
        } else if (source == IncomeSource.MOB_KILL
                && data.remainingIncomeLimit(player.f_8924_, player.m_20148_(), startingCredits, nowMs) <= 0
                && data.consumeIncomeLimitReachedMessage(player.f_8924_, player.m_20148_(), startingCredits, nowMs)) {
            CapitalismNotifications.show(player, "Daily credit limit reached.");
        }
        return added;
    }

    /**
     * Not a pure query: it also releases frozen funds, syncs and notifies, so calling it can
     * change the balance.
     */
    public static int remainingEarnableCredits(ServerPlayer player) {
        EconomySavedData data = EconomySavedData.get(player.f_8924_);
        long nowMs = System.currentTimeMillis();
        int startingCredits = EconomyRuleValues.intValue(player.f_8924_, EconomyRule.STARTING_CREDITS);
        int releasedCredits = data.refreshIncomeLimit(player.f_8924_, player.m_20148_(), startingCredits, nowMs);
        if (releasedCredits > 0) {
            sync(player);
            CapitalismNotifications.show(player,
                    "Frozen funds released: " + CurrencyFormat.credits(releasedCredits) + ".");
        }
        return data.remainingIncomeLimit(player.f_8924_, player.m_20148_(), startingCredits, nowMs);
    }

    public static int earnableItemCount(ServerPlayer player, int creditValuePerItem) {
        // Caps the item count so that count times value cannot overflow an int; the Math.max
        // guards a zero or negative value. With a value of 3 this gives 2147483647 / 3 =
        // 715827882.
        int maxSafeCount = Integer.MAX_VALUE / Math.max(1, creditValuePerItem);
        int remainingCredits = remainingEarnableCredits(player);
        // A remaining limit of Integer.MAX_VALUE is treated as no limit.
        if (remainingCredits == Integer.MAX_VALUE) {
            return maxSafeCount;
        }
        if (remainingCredits <= 0) {
            return 0;
        }
        // When FROZEN_FUNDS_ENABLED is true, the remaining limit does not cap the count.
        if (EconomyRuleValues.booleanValue(player.f_8924_, EconomyRule.FROZEN_FUNDS_ENABLED)) {
            return maxSafeCount;
        }
        // For example, 100 remaining credits at 30 per item allows 3 items.
        return Math.min(maxSafeCount, remainingCredits / Math.max(1, creditValuePerItem));
    }

    /**
     * Runs the same release-and-announce step that begins addEarnedCredits, for callers that are
     * not adding income.
     */
    public static void refreshIncomeLimit(ServerPlayer player) {
        EconomySavedData data = EconomySavedData.get(player.f_8924_);
        int releasedCredits = data.refreshIncomeLimit(player.f_8924_, player.m_20148_(),
                EconomyRuleValues.intValue(player.f_8924_, EconomyRule.STARTING_CREDITS), System.currentTimeMillis());
        if (releasedCredits > 0) {
            sync(player);
            CapitalismNotifications.show(player,
                    "Frozen funds released: " + CurrencyFormat.credits(releasedCredits) + ".");
        }
    }

    /**
     * Builds the notice, such as "Daily credit limit reached. Earned 0$. Burned 5$ excess." when
     * only a burn happened; zero parts are left out.
     */
    private static String frozenFundsMessage(int addedCredits, int frozenCredits, int burnedCredits) {
        String message = "Daily credit limit reached. Earned " + CurrencyFormat.credits(addedCredits) + ".";
        if (frozenCredits > 0) {
            message += " Frozen " + CurrencyFormat.credits(frozenCredits) + ".";
        }
        if (burnedCredits > 0) {
            message += " Burned " + CurrencyFormat.credits(burnedCredits) + " excess.";
        }
        return message;
    }

    /**
     * Overwrites the balance outright, and unlike the other writers it does not pass
     * STARTING_CREDITS.
     */
    public static void setCredits(ServerPlayer player, int amount) {
        EconomySavedData.get(player.f_8924_).setBalance(player.m_20148_(), amount);
        sync(player);
    }

    public static void removeCredits(ServerPlayer player, int amount) {
        // Reads and then writes, clamping at zero: a balance of 50 minus 80 stores 0.
        setCredits(player, Math.max(0, getCredits(player) - amount));
    }

    public static boolean spendCredits(ServerPlayer player, int amount) {
        boolean spent = EconomySavedData.get(player.f_8924_).spendCredits(player.m_20148_(), amount,
                EconomyRuleValues.intValue(player.f_8924_, EconomyRule.STARTING_CREDITS));
        // The client is synced only when the saved data reports that the spend succeeded.
        if (spent) {
            sync(player);
        }
        return spent;
    }

    /**
     * Sends the full current balance rather than a change, so a repeated sync is harmless.
     */
    public static void sync(ServerPlayer player) {
        ModMessages.sendToPlayer(new CreditsSyncS2CPacket(getCredits(player)), player);
    }
}
