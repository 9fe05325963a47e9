package net.daldefen.tutorialmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.daldefen.tutorialmod.HostTest;
import net.daldefen.tutorialmod.economy.EconomyJob;
import net.daldefen.tutorialmod.economy.EconomyJobs;
import org.junit.jupiter.api.Test;

class AdminJobsScreenTest extends HostTest {
    /** J21: Server Config opens the admin Jobs screen; a job picked in the list is disabled and its payout set. */
    @Test
    void disableAJobAndSetItsPayout() {
        String out = run("!inventory", "!click Shop", "!click Server Config", "!click Jobs");
        assertTrue(out.contains("== AdminJobsScreen \"Jobs\"") && out.contains("Fisherman"), out);
        host.minecraft.click(40, 160); // the fourth row: Alchemist, Builder, Farmer, Fisherman
        out = run("!click Disable", "!click Payout", "!key backspace", "!type 9", "!click Set Payout");
        assertFalse(EconomyJobs.isEnabled(host.server, EconomyJob.FISHER), "Fisherman disabled");
        assertEquals(9, EconomyJobs.payout(host.server, EconomyJob.FISHER));
        String last = out.substring(out.lastIndexOf("== AdminJobsScreen"));
        assertTrue(last.contains("text 220,52 Fisherman") && last.contains("Current: fixed 9$") && last.contains("Disabled"), last);
    }
}
