/*
 * Checks the /jobs commands and the Jobs screen, the level-up chat, switch costs and cooldowns,
 * and then JobProgress, JobProgressSavedData and JobSwitchTime on their own. The command tests
 * read both the host's command output and received(player), which are separate channels. Cooldown
 * and cost rules are set before the selections they govern, because each test's outcome depends on
 * them. The last three tests use fixed numbers: the XP curve 50n(n-1) clamped to levels 1..10,
 * loading of saved tags, and the remaining-time format.
 */
package net.daldefen.tutorialmod.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.daldefen.tutorialmod.HostTest;
import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;

class JobsTest extends HostTest {
    /**
     * Adds XP to a job for the player through the server's saved progress, with no game action
     * involved.
     */
    private void addXp(EconomyJob job, int xp) {
        JobProgressSavedData.get(host.server).addXp(player.m_20148_(), job, xp);
    }

    /** J9: /jobs and its subcommands, XP with level-up chat, and the Jobs screen's Select and Auto buttons. */
    @Test
    void jobsCommandsLevelUpAndScreenButtons() {
        // The first selection succeeds, and the switch to fisher right after it hits the default
        // cooldown, shown as 24h 0m 0s.
        String out = run("/jobs", "!screen", "/jobs select miner", "/jobs status", "/jobs select fisher");
        assertTrue(out.contains("== JobsScreen \"Jobs\"") && out.contains("Miner - Level 1"), out);
        assertTrue(out.contains("[client actionbar] Job selected: Miner."), out);
        // /jobs status replies through received(player) rather than the command output.
        assertTrue(received(player).contains("Current job: Miner. Level 1: 0/100 XP (100 to next level)"), received(player));
        assertTrue(out.contains("[client actionbar] You can switch jobs in 24h 0m 0s."), out);

        // Breaking coal ore earns the miner 10 XP, and the screen reopened after the sleep already
        // shows it.
        out = run("/jobs", "!break coal_ore", "!sleep 0.1", "!screen");
        assertTrue(out.contains("10 / 100 XP to level 2"), "an open Jobs screen sees the XP gained:\n" + out);
        // 10 + 85 = 95, and the next coal ore brings it to 105, past the 100 needed for level 2.
        addXp(EconomyJob.MINER, 85);
        out = run("!break coal_ore");
        assertTrue(out.contains("[client chat] Dev is now a level 2 Miner!"), out);
        assertTrue(out.contains("Unlocked: 10% more favorable prices for job-related items."), out);
        assertEquals(105, JobProgressSavedData.get(host.server).xp(player.m_20148_(), EconomyJob.MINER));

        // With no cooldown and a cost of 5, the 7 credits given cover the switch.
        run("/capitalism rules set jobSwitchCooldownSeconds 0", "/capitalism rules set jobSwitchCost 5",
                "/capitalism credits give Dev 7");
        addXp(EconomyJob.FISHER, 300);
        int before = credits(player);
        // Clicking the list entry only picks Fisherman; the Select Job button is what switches and
        // charges.
        run("/jobs", "!click Fisherman", "!click Select Job");
        assertEquals(EconomyJob.FISHER, EconomyJobs.selectedJob(player), "the Select button switches the job");
        assertEquals(before - 5, credits(player), "the switch costs 5");
        out = run("!click Auto: On");
        assertFalse(JobProgressSavedData.get(host.server).autoFishing(player.m_20148_()), "Auto turns auto fishing off");
        assertTrue(out.contains("\"Auto: Off\""), "the label follows the sync:\n" + out);
    }

    /** Switching: unknown job, reselect, cooldown, cost not met or paid, jobs or the job disabled. */
    @Test
    void switchCooldownAndCostBranches() {
        // The 60 s cooldown makes the farmer switch below report 1m 0s, after the first selection
        // was free.
        run("/capitalism rules set jobSwitchCost 5", "/capitalism rules set jobSwitchCooldownSeconds 60");
        String out = run("/jobs select nobody", "/jobs select miner", "/jobs select miner", "/jobs select farmer");
        assertTrue(received(player).contains("Unknown job: nobody"), received(player));
        assertTrue(out.contains("Job selected: Miner."), "the first job is free and has no cooldown:\n" + out);
        assertTrue(out.contains("You are already a Miner."), out);
        assertTrue(out.contains("You can switch jobs in 1m 0s."), out);

        run("/capitalism rules set jobSwitchCooldownSeconds 0");
        // The cooldown is now 0, but the player has not been given any credits in this test, so
        // the 5$ cost blocks the switch and the job stays Miner.
        out = run("/jobs select farmer");
        assertTrue(out.contains("You need 5$ to switch jobs."), out);
        assertEquals(EconomyJob.MINER, EconomyJobs.selectedJob(player));

        // With 6 credits the hunter switch goes through and costs 5.
        run("/capitalism credits give Dev 6");
        int before = credits(player);
        run("/jobs select hunter");
        assertEquals(EconomyJob.SOLDIER, EconomyJobs.selectedJob(player), "hunter is the old soldier id");
        assertEquals(before - 5, credits(player));

        // An override of 0 disables Farmer alone, and jobsEnabled false then blocks every switch,
        // so the job stays Soldier.
        EconomyJobRulesSavedData.get(host.server).setEnabledOverride("farmer", 0);
        out = run("/jobs select farmer", "/capitalism rules set jobsEnabled false", "/jobs select miner");
        assertTrue(out.contains("Farmer is disabled.") && out.contains("Jobs are disabled."), out);
        assertEquals(EconomyJob.SOLDIER, EconomyJobs.selectedJob(player));
    }

    /** The XP curve: level n at 50n(n-1) XP, clamped to 1..10, and XP capped at the top. */
    @Test
    void xpCurveAndCap() {
        // Level n starts at 50n(n-1): 100 for level 2, 3600 for level 9 and 4500 for level 10; XP
        // below 0 stays at level 1 and anything from 4500 up is level 10.
        assertEquals(1, JobProgress.level(-5));
        assertEquals(1, JobProgress.level(99));
        assertEquals(2, JobProgress.level(100));
        assertEquals(9, JobProgress.level(4499));
        assertEquals(10, JobProgress.level(4500));
        assertEquals(10, JobProgress.level(Long.MAX_VALUE));
        // 150 XP is level 2, which starts at 100, so 50 is earned this level; level 3 starts at
        // 300, so the level spans 300 - 100 = 200.
        assertEquals(50, JobProgress.earnedThisLevel(150));
        assertEquals(200, JobProgress.requiredThisLevel(150));
        assertEquals(0, JobProgress.requiredThisLevel(9000), "nothing is needed at the top");

        // addXp returns the new total, and a change sets a sync flag that consumeSync reports once
        // and then clears.
        JobProgressSavedData data = new JobProgressSavedData();
        UUID id = UUID.randomUUID();
        assertEquals(0, data.addXp(id, EconomyJob.MINER, 0));
        assertFalse(data.consumeSync(id), "no XP, no sync");
        assertEquals(4000, data.addXp(id, EconomyJob.MINER, 4000));
        // 4000 + 4000 = 8000 is cut to the 4500 cap.
        assertEquals(4500, data.addXp(id, EconomyJob.MINER, 4000), "capped at MAX_XP");
        assertTrue(data.consumeSync(id));
        assertFalse(data.consumeSync(id), "one sync per change");
        // At the cap the total does not change, so no sync is flagged.
        assertEquals(4500, data.addXp(id, EconomyJob.MINER, 10));
        assertFalse(data.consumeSync(id), "no change at the top");
    }

    /** Loading saved progress: the old hunter key counts as soldier, values are capped, bad ones dropped. */
    @Test
    void progressLoadRules() {
        UUID id = UUID.randomUUID();
        // Builds the saved layout by hand: per-job values under the player's UUID string, which
        // sits under "players".
        CompoundTag jobs = new CompoundTag();
        jobs.m_128356_("hunter", 120);
        jobs.m_128356_("miner", 99_999);
        jobs.m_128356_("farmer", -3);
        CompoundTag players = new CompoundTag();
        players.m_128365_(id.toString(), jobs);
        CompoundTag root = new CompoundTag();
        root.m_128365_("players", players);
        JobProgressSavedData loaded = JobProgressSavedData.load(root);
        // The old "hunter" key loads as SOLDIER, 99 999 is cut to MAX_XP, -3 is dropped to 0, and
        // a missing auto fishing value reads as on.
        assertEquals(120, loaded.xp(id, EconomyJob.SOLDIER));
        assertEquals(JobProgress.MAX_XP, loaded.xp(id, EconomyJob.MINER));
        assertEquals(0, loaded.xp(id, EconomyJob.FARMER));
        assertTrue(loaded.autoFishing(id), "auto fishing defaults to on");
    }

    /** Remaining switch time: partial seconds round up; hours, minutes and seconds as needed. */
    @Test
    void switchTimeFormat() {
        // Milliseconds are rounded up to whole seconds, so 1 ms shows as 1s and 1001 ms as 2s;
        // zero and negative times show as 0s.
        assertEquals("0s", JobSwitchTime.format(0));
        assertEquals("0s", JobSwitchTime.format(-5000));
        assertEquals("1s", JobSwitchTime.format(1));
        assertEquals("2s", JobSwitchTime.format(1001));
        // 59 001 ms rounds up to 60 s, which is 1m 0s; 61 500 ms rounds to 62 s, which is 1m 2s.
        assertEquals("1m 0s", JobSwitchTime.format(59_001));
        assertEquals("1m 2s", JobSwitchTime.format(61_500));
        assertEquals("1h 0m 0s", JobSwitchTime.format(3_600_000));
        // 86 399 001 ms rounds up to 86 400 s, which is 24h; hours are not folded into days, so 90
        // 061 000 ms is 25h 1m 1s.
        assertEquals("24h 0m 0s", JobSwitchTime.format(86_399_001));
        assertEquals("25h 1m 1s", JobSwitchTime.format(90_061_000));
    }
}
