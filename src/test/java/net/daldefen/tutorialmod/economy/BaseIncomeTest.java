/*
 * Checks base income from breaking, placing and fishing through host commands, then drives
 * EconomySavedData's daily income window directly with explicit millisecond times. The first test
 * turns each income rule on through chat commands and reads the running credit total after every
 * action. The second sets rules straight on the saved overrides and compares each
 * EarnedCreditsResult against sums traced by hand. Within each test the order of calls matters:
 * the balance, the window's earned total and the frozen pool all carry over from one call to the
 * next.
 */
package net.daldefen.tutorialmod.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.daldefen.tutorialmod.HostTest;
import org.junit.jupiter.api.Test;

class BaseIncomeTest extends HostTest {
    /**
     * Writes the override straight to the server's EconomyRuleOverridesSavedData, with no chat
     * command in between.
     */
    private void set(EconomyRule rule, String value) {
        EconomyRuleOverridesSavedData.get(host.server).set(rule, value);
    }

    /** J6: ore, log, mature crop, placed block and caught fish each pay their rule; the daily limit freezes the rest. */
    @Test
    void actionsPayBaseIncomeUpToTheDailyLimit() {
        run("!break iron_ore", "!place stone");
        assertEquals(0, credits(player), "base income is off by default");

        // Each pair is a rule prefix and its payout, so "mining" becomes the rules
        // miningIncomeEnabled and miningIncomePayout; building pays 4000 so that one placement
        // later overshoots the 1000 limit.
        String[][] payouts = {{"mining", "100"}, {"logging", "20"}, {"farming", "3"}, {"building", "4000"}, {"fishing", "5"}};
        for (String[] income : payouts) {
            run("/capitalism rules set " + income[0] + "IncomeEnabled true", "/capitalism rules set " + income[0] + "IncomePayout " + income[1]);
        }
        // The running totals are 100, then 100 + 20 = 120, 120 + 3 = 123, and after the fish 123 +
        // 5 = 128.
        run("!break iron_ore");
        assertEquals(100, credits(player), "ore");
        run("!break oak_log");
        assertEquals(120, credits(player), "log");
        run("!break wheat");
        assertEquals(123, credits(player), "mature crop");
        // The first !fish casts, the sleep gives the bite time to come, and the second !fish reels
        // the catch in.
        run("!give fishing_rod", "!fish", "!sleep 6", "!fish");
        assertEquals(128, credits(player), "fish");

        // Earnings made before the limit was switched on do not count against it: the 100 from the
        // next ore does, so 1000 - 100 = 900 is all that is left for the placement after it.
        run("/capitalism rules set dailyIncomeLimitEnabled true", "/capitalism rules set dailyIncomeLimitCredits 1000",
                "/capitalism rules set frozenFundsEnabled true");
        run("!break iron_ore");
        assertEquals(228, credits(player), "under the limit everything is paid");
        String out = run("!place stone");
        assertEquals(1128, credits(player), "only the rest of the limit is paid");
        // The 4000 for the stone splits as 900 paid, 1000 frozen (frozen capacity equals the limit
        // here) and 4000 - 900 - 1000 = 2100 burned.
        assertTrue(out.contains("Daily credit limit reached. Earned 900$. Frozen 1000$. Burned 2100$ excess."), out);
        out = run("!break iron_ore");
        assertEquals(1128, credits(player), "nothing more once the limit is reached");
        // Both the limit and the frozen capacity are used up, so all 100 burns and the message
        // leaves out the Frozen part.
        assertTrue(out.contains("Daily credit limit reached. Earned 0$. Burned 100$ excess."), out);
    }

    /** The income window: limit, frozen capacity and burning, the strict window end, and the release of frozen funds. */
    @Test
    void incomeLimitAndFrozenFunds() {
        EconomySavedData data = EconomySavedData.get(host.server);
        // A fresh random id starts with no balance and no window.
        UUID id = UUID.randomUUID();
        long t = 1_000_000L;
        assertEquals(new EconomySavedData.EarnedCreditsResult(5000, 0, 0),
                data.addEarnedCredits(host.server, id, IncomeSource.BASE_INCOME, 5000, 0, t), "no limit while disabled");

        set(EconomyRule.DAILY_INCOME_LIMIT_ENABLED, "true");
        set(EconomyRule.DAILY_INCOME_LIMIT_CREDITS, "100");
        set(EconomyRule.DAILY_INCOME_LIMIT_WINDOW_SECONDS, "60");
        // With a limit of 100 credits per 60 s window, the first 80 fit whole.
        assertEquals(new EconomySavedData.EarnedCreditsResult(80, 0, 0),
                data.addEarnedCredits(host.server, id, IncomeSource.JOB, 80, 0, t));
        // Only 100 - 80 = 20 is left; the other 30 shows up in none of the three result fields
        // while freezing is off.
        assertEquals(new EconomySavedData.EarnedCreditsResult(20, 0, 0),
                data.addEarnedCredits(host.server, id, IncomeSource.JOB, 50, 0, t), "without frozen funds the overflow is lost");
        // 5000 + 80 + 20 = 5100.
        assertEquals(5100, data.getBalance(id, 0));
        // t + 60 000 is exactly the window end, which still belongs to the window, so nothing is
        // left.
        assertEquals(0, data.remainingIncomeLimit(host.server, id, 0, t + 60_000), "a window lasts up to and including its end");

        set(EconomyRule.FROZEN_FUNDS_ENABLED, "true");
        // One millisecond later a new window begins, and with nothing frozen nothing is released.
        assertEquals(0, data.refreshIncomeLimit(host.server, id, 0, t + 60_001), "nothing frozen, nothing released");
        long t2 = t + 60_001;
        assertEquals(new EconomySavedData.EarnedCreditsResult(90, 0, 0),
                data.addEarnedCredits(host.server, id, IncomeSource.MOB_KILL, 90, 0, t2));
        // 70 splits as the 10 left of the limit paid and 60 frozen.
        assertEquals(new EconomySavedData.EarnedCreditsResult(10, 60, 0),
                data.addEarnedCredits(host.server, id, IncomeSource.MOB_KILL, 70, 0, t2));
        // The window is full, but the frozen pool holds 60 of its 100, so all 20 freeze and the
        // pool reaches 80.
        assertEquals(new EconomySavedData.EarnedCreditsResult(0, 20, 0),
                data.addEarnedCredits(host.server, id, IncomeSource.MOB_KILL, 20, 0, t2), "a full window still freezes");
        // Only paid credits reach the balance: 5100 + 90 + 10 = 5200; the 80 frozen do not.
        assertEquals(5200, data.getBalance(id, 0));

        long t3 = t2 + 60_001;
        // In the following window the 80 frozen credits are paid out, giving 5200 + 80 = 5280.
        assertEquals(80, data.refreshIncomeLimit(host.server, id, 0, t3), "frozen funds are released in the next window");
        assertEquals(5280, data.getBalance(id, 0));
        // The released 80 use up part of the new window, leaving 100 - 80 = 20.
        assertEquals(20, data.remainingIncomeLimit(host.server, id, 0, t3), "released funds count against the new window");
        // 200 splits as 20 paid, 100 frozen (the pool was emptied by the release, so it can take
        // the full limit) and 80 burned.
        assertEquals(new EconomySavedData.EarnedCreditsResult(20, 100, 80),
                data.addEarnedCredits(host.server, id, IncomeSource.BASE_INCOME, 200, 0, t3), "frozen funds are capped at the limit");
        assertEquals(new EconomySavedData.EarnedCreditsResult(0, 0, 50),
                data.addEarnedCredits(host.server, id, IncomeSource.BASE_INCOME, 50, 0, t3), "past both limits all is burned");
        // The next window releases the full 100 frozen at t3.
        assertEquals(100, data.refreshIncomeLimit(host.server, id, 0, t3 + 60_001));
    }
}
