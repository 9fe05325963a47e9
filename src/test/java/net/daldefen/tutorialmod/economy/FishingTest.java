/*
 * Checks the fisher job: automatic reeling and its toggle, fisher XP, rare water catches at level
 * 10 and lava fishing. Before each test the player's random source is swapped by reflection for
 * one whose rolls are all 0, which makes every catch rare and every lava wait the shortest. fisher
 * selects the job and sets its XP to a level's minimum, has searches the inventory and orbs reads
 * experience orbs in the player's level. The last test calls FishingRareRules directly, with no
 * world involved.
 */
package net.daldefen.tutorialmod.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import net.daldefen.tutorialmod.HostTest;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FishingTest extends HostTest {
    /** The player's every roll comes out 0: rare catches and the shortest lava bite wait. */
    @BeforeEach
    void rigPlayerRolls() throws ReflectiveOperationException {
        // Replaces the private random field declared on Entity, so only this player's rolls
        // change; the anonymous RandomSource overrides just two methods, and both return 0.
        Field random = Entity.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(player, new RandomSource() {
            public float m_188501_() {
                return 0;
            }

            public int m_188503_(int bound) {
                return 0;
            }
        });
    }

    /**
     * Adds the difference between the level's minimum XP and the current fisher XP, so the total
     * lands on that minimum; with the curve 50n(n-1), level 3 is 300 and level 10 is 4500.
     */
    private void fisher(int level) {
        run("/jobs select fisher");
        JobProgressSavedData data = JobProgressSavedData.get(host.server);
        data.addXp(player.m_20148_(), EconomyJob.FISHER, (int) (JobProgress.minimumXp(level) - data.xp(player.m_20148_(), EconomyJob.FISHER)));
    }

    /**
     * Compares item identity in each stack of the inventory list field f_35974_.
     */
    private boolean has(Item item) {
        return player.m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_41720_() == item);
    }

    /**
     * Collects the value of every ExperienceOrb in the player's level; the test reads the last
     * entry as the orb from the newest catch.
     */
    private List<Integer> orbs() {
        return player.m_9236_().entities.stream().filter(e -> e instanceof ExperienceOrb).map(e -> ((ExperienceOrb) e).m_20801_()).toList();
    }

    /** J11: auto fishing and its toggle, fisher XP, the rare water catch and lava fishing in the nether. */
    @Test
    void autoFishingRareCatchesAndLava() {
        // Level 3 starts at 300 XP, and the one catch below adds 10, which gives the 310 checked
        // after it.
        fisher(3);
        // The rigged roll gives the shortest wait, and the 6 s sleep covers the bite with no reel
        // command, so any payout here comes from auto fishing.
        run("!give fishing_rod", "!fish", "!sleep 6");
        assertEquals(4, credits(player), "the bite was reeled in without input and paid");
        assertEquals(310, JobProgressSavedData.get(host.server).xp(player.m_20148_(), EconomyJob.FISHER), "fisher XP");
        assertNotNull(player.f_36083_, "and the rod was cast again");

        // The button's label flips to "Auto: Off" once the toggle is synced back to the open
        // screen.
        String out = run("/jobs", "!click Auto: On");
        assertTrue(out.contains("\"Auto: Off\""), out);
        // The sleep covers a bite after the second cast, but with auto off nothing is reeled in,
        // so the credits stay at 4.
        run("!fish", "!fish", "!sleep 5.5");
        assertEquals(4, credits(player), "auto fishing is off");

        // Raising the job to level 10 (4500 XP) turns on the rare catches that the zero roll then
        // always hits.
        fisher(10);
        run("!fish");
        assertEquals(8, credits(player));
        assertTrue(has(Items.f_42415_), "a rare diamond from water");
        List<Integer> orbs = orbs();
        assertEquals(2, orbs.get(orbs.size() - 1), "the catch's Minecraft XP +50%");

        // The shortest lava wait is 100 ticks, 5 s at 20 ticks per second, so the 6 s sleep
        // reaches the bite before the second command reels it in.
        run("!fish lava", "!sleep 6", "!fish lava");
        assertTrue(has(Items.f_42792_), "ancient debris from nether lava");
        assertEquals(12, credits(player));
    }

    /** Below level 10 no rare loot and lava gives no bite; auto fishing follows its rule. */
    @Test
    void rareLootAndAutoFishingNeedTheirLevelAndRule() {
        fisher(9);
        // With the rule off, no catch is reeled in during the sleep and the bobber stays out.
        run("/capitalism rules set fisherAutoFishingEnabled false", "!give fishing_rod", "!fish", "!sleep 5.5");
        assertNotNull(player.f_36083_, "auto fishing is off by rule");
        // The manual reel pays the usual 4 but, at level 9, brings no rare item.
        run("!fish");
        assertEquals(4, credits(player));
        assertFalse(has(Items.f_42415_), "no diamond below level 10");
        // At level 9 lava gives no bite, so the second command only pulls the bobber back and
        // nothing is paid.
        run("!fish lava", "!sleep 6", "!fish lava");
        assertNull(player.f_36083_);
        assertFalse(has(Items.f_42792_), "no lava catch below level 10");
        assertEquals(4, credits(player));
    }

    /** Only a roll of 0 is rare; lava bites wait 100..600 ticks and last from start to end, exclusive. */
    @Test
    void rareRollsAndBiteWindow() {
        // Rare needs a roll of exactly 0; waitTicks clamps into 100..600, so -5 becomes 100 and
        // 900 becomes 600.
        assertTrue(FishingRareRules.rare(0));
        assertFalse(FishingRareRules.rare(1));
        assertEquals(100, FishingRareRules.waitTicks(-5));
        assertEquals(600, FishingRareRules.waitTicks(900));
        // The first argument is the tick being tested: 99 is before the window [100, 140), 100 is
        // inside it, and 140 is already past its exclusive end.
        assertFalse(FishingRareRules.biteActive(99, 100, 140));
        assertTrue(FishingRareRules.biteActive(100, 100, 140));
        assertFalse(FishingRareRules.biteActive(140, 100, 140));
        // A window whose end equals or falls below its start contains no tick.
        assertFalse(FishingRareRules.biteActive(100, 100, 100), "an empty window");
        assertFalse(FishingRareRules.biteActive(100, 100, 0), "no window");
    }
}
