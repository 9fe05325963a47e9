/*
 * Checks mob kill credits from the health-and-damage formula, the per-mob overrides, and the
 * mob-farm block that stops paying for repeated kills of one type. The first two tests kill mobs
 * through host commands and read the running balance. The last calls
 * EconomySavedData.canRewardMobKill with explicit millisecond times: each call counts as a kill,
 * so the order of calls decides the counts.
 */
package net.daldefen.tutorialmod.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.daldefen.tutorialmod.HostTest;
import org.junit.jupiter.api.Test;

class MobRewardsTest extends HostTest {
    /**
     * Writes the override straight to the server's EconomyRuleOverridesSavedData.
     */
    private void set(EconomyRule rule, String value) {
        EconomyRuleOverridesSavedData.get(host.server).set(rule, value);
    }

    /** J7: hostile kills pay hearts plus damage times the multiplier; the fourth kill of a type in the window is blocked. */
    @Test
    void killsPayByTheRulesUntilTheFarmBlock() {
        run("!kill zombie");
        // A zombie pays its 10 hearts of health plus 3 damage, 13 in all.
        assertEquals(13, credits(player), "zombie: 10 hearts + 3 damage");
        run("/capitalism rules set killRewardMultiplier 1.5", "!kill zombie", "!kill cow");
        // 13 × 1.5 = 19.5, rounded up to 20, so 13 + 20 = 33; the cow, a passive mob, adds
        // nothing.
        assertEquals(33, credits(player), "ceil(13 * 1.5) = 20; a cow pays nothing");
        run("!kill zombie");
        assertEquals(53, credits(player));
        // This is the fourth zombie killed here, and it is refused with a chat notice while the
        // balance stays at 53.
        String out = run("!kill zombie");
        assertEquals(53, credits(player), "the fourth kill in the window pays nothing");
        assertTrue(out.contains("Mob kill credits are temporarily blocked for zombie."), out);
        run("/capitalism rules set mobRewardsEnabled false", "!kill skeleton");
        assertEquals(53, credits(player), "mob rewards switched off");
    }

    /** Per-mob overrides: force on or off, a manual reward, invalid values ignored, defaults not stored. */
    @Test
    void mobRewardRules() {
        EconomyMobRewardRulesSavedData rules = EconomyMobRewardRulesSavedData.get(host.server);
        rules.setEnabledOverride("minecraft:enderman", 1);
        run("!kill enderman");
        // The enderman is neutral, so it pays only because it is forced on: 20 hearts + 7 damage =
        // 27.
        assertEquals(27, credits(player), "a neutral mob forced on pays 20 hearts + 7 damage");

        rules.setRewardOverride("minecraft:cow", 50);
        run("!kill cow");
        assertEquals(27, credits(player), "a manual reward alone does not make a passive mob rewardable");
        rules.setEnabledOverride("minecraft:cow", 1);
        run("!kill cow");
        // With the cow switched on, the 50 override replaces the formula, so 27 + 50 = 77.
        assertEquals(77, credits(player), "the manual reward wins over the formula");

        rules.setEnabledOverride("minecraft:zombie", 0);
        run("!kill zombie");
        assertEquals(77, credits(player), "a hostile mob forced off pays nothing");

        // A reward of 0 and an enabled value of 2 are rejected, so the stored rule stays at
        // enabled 1 and reward 50.
        rules.setRewardOverride("minecraft:cow", 0);
        rules.setEnabledOverride("minecraft:cow", 2);
        assertEquals(new EconomyMobRewardRulesSavedData.MobRule(1, 50), rules.rule("minecraft:cow").orElseThrow(), "invalid values are ignored");
        // -1 resets each field to its default, and a rule with every field at its default is
        // removed.
        rules.setRewardOverride("minecraft:cow", -1);
        rules.setEnabledOverride("minecraft:cow", -1);
        assertFalse(rules.rule("minecraft:cow").isPresent(), "an all-default rule is removed");
    }

    /** The mob-farm block: counting per player and mob, the window, the block time, and the switch. */
    @Test
    void mobFarmBlock() {
        EconomySavedData data = EconomySavedData.get(host.server);
        UUID id = UUID.randomUUID();
        set(EconomyRule.MOB_FARM_PREVENTION_KILL_LIMIT, "3");
        set(EconomyRule.MOB_FARM_PREVENTION_WINDOW_SECONDS, "10");
        set(EconomyRule.MOB_FARM_PREVENTION_BLOCK_SECONDS, "60");
        long t = 5_000_000L;
        assertTrue(data.canRewardMobKill(host.server, id, "minecraft:zombie", t));
        // t + 10 000 is the window's end, still inside, so this is the second zombie kill in the
        // window.
        assertTrue(data.canRewardMobKill(host.server, id, "minecraft:zombie", t + 10_000), "the window end still counts as inside");
        assertTrue(data.canRewardMobKill(host.server, id, "minecraft:skeleton", t + 10_000), "each mob type counts apart");
        // This third zombie kill reaches the limit of 3 and is refused, which starts the 60 s
        // block: it lasts from t + 10 000 to t + 70 000.
        assertFalse(data.canRewardMobKill(host.server, id, "minecraft:zombie", t + 10_000), "the limit-th kill is blocked");
        assertFalse(data.canRewardMobKill(host.server, id, "minecraft:zombie", t + 69_999), "blocked until the block time ends");
        // Once the block ends the count restarts, so these two calls are the first and second
        // zombie kills of a new window.
        assertTrue(data.canRewardMobKill(host.server, id, "minecraft:zombie", t + 70_000), "after the block counting starts afresh");
        assertTrue(data.canRewardMobKill(host.server, id, "minecraft:zombie", t + 70_000));

        assertTrue(data.canRewardMobKill(host.server, id, "minecraft:spider", t));
        // t + 10 001 is past the first spider window, so it starts a new count and the kill after
        // it is only the second.
        assertTrue(data.canRewardMobKill(host.server, id, "minecraft:spider", t + 10_001));
        assertTrue(data.canRewardMobKill(host.server, id, "minecraft:spider", t + 10_002), "a kill after the window starts a new count");

        // A third zombie kill within 10 s of the one at t + 70 000 reaches the limit again and is
        // refused.
        assertFalse(data.canRewardMobKill(host.server, id, "minecraft:zombie", t + 70_001));
        set(EconomyRule.MOB_FARM_PREVENTION_ENABLED, "false");
        // With prevention off the block from the previous call is not applied.
        assertTrue(data.canRewardMobKill(host.server, id, "minecraft:zombie", t + 70_002), "no block while switched off");
    }
}
