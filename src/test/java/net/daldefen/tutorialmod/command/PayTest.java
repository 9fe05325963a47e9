/*
 * Runs /pay as the local player, or as another player through as, then checks balances, both
 * history entries, action-bar notices and the IRS agent that a self-payment can spawn. withoutTime
 * zeroes each entry's time so the comparisons check only amount and details. agents lists the
 * Vindicators in the player's level, and the brief sleeps give the agent's behaviour time to run.
 */
package net.daldefen.tutorialmod.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.daldefen.tutorialmod.HostTest;
import net.daldefen.tutorialmod.economy.TransactionHistory;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Vindicator;
import org.junit.jupiter.api.Test;

class PayTest extends HostTest {
    private int as(ServerPlayer sender, String command) {
        return host.server.m_129892_().m_230957_(sender.m_20203_(), command);
    }

    private List<TransactionHistory.Entry> history(ServerPlayer p) {
        return TransactionHistory.get(host.server).entries(p.m_20148_());
    }

    private List<Vindicator> agents() {
        return player.m_284548_().entities.stream().filter(e -> e instanceof Vindicator).map(e -> (Vindicator) e).toList();
    }

    /** J2: /pay moves credits between two players, records both sides and notifies both. */
    @Test
    void payMovesCreditsWithHistoryAndNotices() {
        ServerPlayer bob = join("Bob");
        String paid = run("/capitalism credits set Dev 100", "/pay Bob 30");
        assertEquals(70, credits(player), "the payer is charged");
        assertEquals(30, credits(bob), "the recipient is credited");
        assertTrue(paid.contains("[client actionbar] Paid 30$ to Bob."), paid);
        // The payer's entry is −30 and names Bob's UUID. Bob's entry is +30 and names the payer's.
        assertEquals(new TransactionHistory.Entry(0, -30, "Paid Bob (" + bob.m_20148_() + ")"), withoutTime(history(player).get(0)));
        assertEquals(new TransactionHistory.Entry(0, 30, "Received from Dev (" + player.m_20148_() + ")"), withoutTime(history(bob).get(0)));

        // The notice for the paid player is captured while Bob's command runs. Dev goes from 70 to
        // 75.
        String notice = capture(() -> assertEquals(1, as(bob, "pay Dev 5")));
        assertEquals(75, credits(player));
        assertTrue(notice.contains("[client actionbar] Bob paid you 5$."), notice);
    }

    private static TransactionHistory.Entry withoutTime(TransactionHistory.Entry entry) {
        return new TransactionHistory.Entry(0, entry.credits(), entry.details());
    }

    /** J2: paying yourself under paySelfPunishment spawns an agent that chases its owner and vanishes when far or gone. */
    @Test
    void selfPaymentSpawnsTheIrsAgent() {
        // With paySelfPunishment set to IRS Agent, a self-payment spawns an agent but moves and
        // records nothing.
        run("/capitalism credits set Dev 50", "/capitalism rules set paySelfPunishment IRS Agent", "/pay Dev 10");
        assertTrue(received(player).contains("Trying to evade taxes, aren't we?"), received(player));
        assertEquals(50, credits(player), "a self-payment never moves credits");
        assertTrue(history(player).isEmpty(), "a self-payment is not recorded");
        Vindicator agent = agents().get(0);
        assertEquals("IRS Agent", agent.m_7755_().getString());
        assertSame(player, agent.m_5448_(), "the agent targets its owner");
        run("!sleep 0.05");
        assertSame(player, agent.m_21573_().target, "the agent walks after its owner");
        assertEquals(1.15, agent.m_21573_().speed);

        // Moving 100 blocks along x puts the player past the 96-block distance at which the agent
        // vanishes.
        player.m_6034_(player.m_20185_() + 100, player.m_20186_(), player.m_20189_());
        run("!sleep 0.05");
        assertTrue(agent.m_213877_(), "an agent more than 96 blocks from its owner vanishes");

        ServerPlayer bob = join("Bob");
        // Bob pays himself so that his own agent spawns. The lookup expects Dev's vanished agent
        // to be gone from the list.
        as(bob, "pay Bob 1");
        Vindicator bobsAgent = agents().get(0);
        run("!sleep 0.05");
        assertFalse(bobsAgent.m_213877_(), "the agent stays while its owner is near");
        host.server.logout(bob);
        run("!sleep 0.05");
        assertTrue(bobsAgent.m_213877_(), "the agent vanishes once its owner is gone");
    }

    /** Refused payments change no balance and record nothing. */
    @Test
    void refusedPaymentsChangeNothing() {
        ServerPlayer bob = join("Bob");
        // Bob is 5 below Integer.MAX_VALUE, so a payment of 6 would take him past the maximum.
        run("/capitalism credits set Dev 20", "/capitalism credits set Bob " + (Integer.MAX_VALUE - 5));

        run("/pay Dev 5");
        assertTrue(received(player).endsWith("You cannot pay yourself."), received(player));
        assertTrue(agents().isEmpty(), "no agent while paySelfPunishment is Off");

        run("/pay Nobody 5");
        assertTrue(received(player).endsWith("Player not found."), received(player));

        String overflow = run("/pay Bob 6");
        assertTrue(overflow.contains("[client actionbar] That payment would exceed the recipient's maximum balance."), overflow);
        // Dev has 20, so paying 21 is refused. The later payment of 0 is refused as well.
        String unpaid = run("/capitalism credits set Bob 0", "/pay Bob 21");
        assertTrue(unpaid.contains("[client actionbar] You do not have enough credits."), unpaid);
        run("/pay Bob 0");
        assertEquals(20, credits(player), "the payer keeps every credit");
        assertEquals(0, credits(bob));
        assertTrue(history(player).isEmpty() && history(bob).isEmpty(), "refused payments are not recorded");
    }
}
