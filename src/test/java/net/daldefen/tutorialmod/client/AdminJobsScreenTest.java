package net.daldefen.tutorialmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.daldefen.tutorialmod.HostTest;
import net.daldefen.tutorialmod.economy.EconomyJob;
import net.daldefen.tutorialmod.economy.EconomyJobs;
import org.junit.jupiter.api.Test;

class AdminJobsScreenTest extends HostTest {
    /** J21: Server Config opens the admin Jobs screen; a job picked in the list is disabled and its payout set; the soldier's payout mode set and reset. */
    @Test
    void disableAJobAndSetItsPayout() {
        String out = run("!inventory", "!click Shop", "!click Server Config", "!click Jobs");
        assertTrue(out.contains("== AdminJobsScreen \"Jobs\"") && out.contains("Fisherman"), out);
        out = run("!click Fisherman", "!click Disable", "!click Payout", "!key backspace", "!type 9", "!click Set Payout");
        assertFalse(EconomyJobs.isEnabled(host.server, EconomyJob.FISHER), "Fisherman disabled");
        assertEquals(9, EconomyJobs.payout(host.server, EconomyJob.FISHER));
        String last = out.substring(out.lastIndexOf("== AdminJobsScreen"));
        assertTrue(last.contains("text 220,52 Fisherman") && last.contains("Current: fixed 9$") && last.contains("Disabled"), last);

        // Soldier is below the list's fold, Mob Calc and Reset Job below the panel's.
        run("!scroll -3 100,150", "!click Soldier", "!scroll -8", "!click Mob Calc");
        assertTrue(EconomyJobs.soldierMobCalculation(host.server), "soldier paid by mob calculation");
        run("!click Reset Job");
        assertFalse(EconomyJobs.soldierMobCalculation(host.server), "Reset Job restores the job payout");
    }
}
