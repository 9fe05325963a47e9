/*
 * Sends admin job rule updates from the client through ModMessages, as the Jobs screen does, then
 * reads the resulting job rules on the host server through EconomyJobs. Each send captures what
 * the client printed, so refusals that come with a notice can be matched by text. Refusals without
 * a notice are checked only by the rule staying as it was.
 */
package net.daldefen.tutorialmod.networking.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import net.daldefen.tutorialmod.HostTest;
import net.daldefen.tutorialmod.economy.EconomyJob;
import net.daldefen.tutorialmod.economy.EconomyJobs;
import net.daldefen.tutorialmod.networking.ModMessages;
import org.junit.jupiter.api.Test;

class AdminJobRuleUpdateC2SPacketTest extends HostTest {
    /** Sends the update from the client as the admin Jobs screen does; returns what the client printed. */
    private String send(int action, String job, int value, int second) {
        return capture(() -> ModMessages.sendToServer(new AdminJobRuleUpdateC2SPacket(action, job, value, second)));
    }

    /** Bad values are refused (some with a notice), mob calculation is soldier-only, reset clears, op 3 is needed. */
    @Test
    void updatesCheckTheirValues() {
        // SET_RANDOM_PAYOUT carries the minimum in value and the maximum in second; 9 over 3 is
        // refused and no range is stored.
        String out = send(AdminJobRuleUpdateC2SPacket.SET_RANDOM_PAYOUT, "fisher", 9, 3);
        assertTrue(out.contains("max must be at least min"), out);
        assertFalse(EconomyJobs.hasRandomPayout(host.server, EconomyJob.FISHER));
        send(AdminJobRuleUpdateC2SPacket.SET_RANDOM_PAYOUT, "fisher", 7, 7);
        // With the minimum and maximum both 7, every roll is 7.
        assertEquals(7, EconomyJobs.rollPayout(host.server, EconomyJob.FISHER), "a range of one value");

        out = send(AdminJobRuleUpdateC2SPacket.SET_PAYOUT, "miner", -2, -1);
        assertTrue(out.contains("Job payout must be at least 0$."), out);
        // After the refused -2, the miner payout is still the 2 it had before.
        assertEquals(2, EconomyJobs.payout(host.server, EconomyJob.MINER));
        send(AdminJobRuleUpdateC2SPacket.SET_PAYOUT, "miner", 0, -1);
        assertEquals(0, EconomyJobs.payout(host.server, EconomyJob.MINER), "0 is a payout");

        // Mob calculation applies only to the soldier job, so the request for fisher leaves it
        // off.
        send(AdminJobRuleUpdateC2SPacket.SET_SOLDIER_MOB_CALCULATION, "fisher", 1, -1);
        assertFalse(EconomyJobs.soldierMobCalculation(host.server));
        send(AdminJobRuleUpdateC2SPacket.SET_SOLDIER_MOB_CALCULATION, "soldier", 1, -1);
        assertTrue(EconomyJobs.soldierMobCalculation(host.server));

        // A value of 2 matches no status, so fisher stays enabled.
        send(AdminJobRuleUpdateC2SPacket.SET_ENABLED, "fisher", 2, -1);
        assertTrue(EconomyJobs.isEnabled(host.server, EconomyJob.FISHER), "2 is no status");
        send(AdminJobRuleUpdateC2SPacket.RESET_ALL, "fisher", -1, -1);
        assertFalse(EconomyJobs.hasRandomPayout(host.server, EconomyJob.FISHER), "reset clears the range");

        // Op level 2 is below the op 3 these updates need.
        run("!op 2");
        send(AdminJobRuleUpdateC2SPacket.SET_ENABLED, "miner", 0, -1);
        assertTrue(EconomyJobs.isEnabled(host.server, EconomyJob.MINER), "op level 2 changes nothing");
    }
}
