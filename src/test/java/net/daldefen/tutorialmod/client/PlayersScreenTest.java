/*
 * Tests the admin Players screen. Clicks select a row and press buttons, and amount rewrites the
 * Amount box before each action. Packets sent straight to the server reach cases the screen cannot
 * produce: an offline player, an unknown action code, and a page past the end. The last test calls
 * TransactionHistory.statistics on a hand-built list without any screen.
 */
package net.daldefen.tutorialmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.daldefen.tutorialmod.HostTest;
import net.daldefen.tutorialmod.economy.TransactionHistory;
import net.daldefen.tutorialmod.economy.TransactionHistory.Entry;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.AdminCreditsUpdateC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminPlayerActivityRequestC2SPacket;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** J22: the admin Players screen (give, set, remove) and its Player Activity screen (statistics, history). */
class PlayersScreenTest extends HostTest {
    /** The second row of the player list (Dev is first). */
    private static final int BOB_ROW_Y = 85;

    @Test
    void adminChangesCreditsAndReadsStatisticsAndHistory() {
        // Bob's balance goes from 10 after the /pay, to 60 after Give 50, to 35 after Remove 25,
        // and ends at 7 after Set 7.
        ServerPlayer bob = join("Bob");
        run("/capitalism credits give Dev 100", "/pay Bob 10", "/capitalism credits");
        assertInstanceOf(CreditsAdminScreen.class, host.minecraft.f_91080_, "/capitalism credits opens the Players screen");
        host.minecraft.click(40, BOB_ROW_Y);
        amount("50");
        run("!click Give");
        assertEquals(60, credits(bob), "Give adds to the selected player");
        amount("25");
        run("!click Remove");
        assertEquals(35, credits(bob), "Remove takes from the selected player");
        amount("7");
        assertTrue(run("!click Set").contains("7$, No Job"), "Set changes the balance and the list is resent");
        assertEquals(7, credits(bob));

        String statistics = run("!click Statistics");
        assertInstanceOf(PlayerActivityScreen.class, host.minecraft.f_91080_, "Statistics opens the Player Activity screen");
        assertTrue(statistics.contains("Bob — Player Activity"), statistics);
        // Only the 10-credit payment from Dev counts as a recorded transaction. The Give, Remove
        // and Set changes made above add nothing to the count.
        assertTrue(statistics.contains("Recorded transactions: 1") && statistics.contains("Payments sent: 0   |   Received: 1"), statistics);
        String history = run("!click History");
        assertTrue(history.contains("+10 credits") && history.contains("Received from Dev") && history.contains("Page 1 / 1"), history);
    }

    @Test
    void badCreditEditsAreRefused() {
        ServerPlayer bob = join("Bob");
        run("/capitalism credits");
        host.minecraft.click(40, BOB_ROW_Y);
        amount("0");
        // A Give of 0, a negative Set and the non-integer "1.5" are each refused, so Bob stays at
        // the 0 he joined with.
        assertTrue(run("!click Give").contains("Amount must be at least 1."), "give needs at least 1");
        amount("-5");
        assertTrue(run("!click Set").contains("Amount cannot be negative."), "set refuses negatives");
        amount("1.5");
        run("!click Give");
        assertEquals(0, credits(bob), "nothing changed");
        // A random UUID matches no online player, so the server answers with the offline message.
        String offline = capture(() -> ModMessages.sendToServer(new AdminCreditsUpdateC2SPacket(AdminCreditsUpdateC2SPacket.GIVE, UUID.randomUUID(), 5)));
        assertTrue(offline.contains("Player is no longer online."), offline);
        // Action code 7 is not one the server acts on, so Bob's balance stays unchanged.
        ModMessages.sendToServer(new AdminCreditsUpdateC2SPacket(7, bob.m_20148_(), 5));
        assertEquals(0, credits(bob), "an unknown action changes nothing");
        // Dropping to level 2 shows that a level-2 player cannot change credits through the screen
        // either.
        run("!op 2");
        amount("5");
        run("!click Give");
        assertEquals(0, credits(bob), "level 2 may not change credits");
    }

    @Test
    void historyIsPagedNewestFirstAndAPagePastTheEndIsClamped() {
        ServerPlayer bob = join("Bob");
        // Entry i records i credits, so the entries run from #1 (oldest) to #9 (newest).
        for (int i = 1; i <= 9; i++) TransactionHistory.record(bob, i, "Entry #" + i);
        run("/capitalism credits");
        host.minecraft.click(40, BOB_ROW_Y);
        // 270 px high: (270 - 130) / 32 = 4 rows a page.
        String first = run("!click Transaction History");
        // At 4 rows a page, newest first, page 1 holds #9–#6, page 2 holds #5–#2, and page 3 holds
        // only #1. That gives 3 pages for 9 entries.
        assertTrue(first.contains("Entry #9") && first.contains("Entry #6") && !first.contains("Entry #5") && first.contains("Page 1 / 3"), first);
        assertTrue(first.contains("\"Previous\" (inactive)"), "no page before the first");
        run("!click Next");
        // Clicking can print more than one screen, so only the last printed one is checked.
        String last = lastScreen(run("!click Next"));
        assertTrue(last.contains("Entry #1") && !last.contains("Entry #2") && last.contains("Page 3 / 3"), last);
        assertTrue(last.contains("\"Next\" (inactive)"), "no page after the last");
        // A page index of 50 means page 51, since index 0 is page 1. The server clamps it to page
        // 3, the last page.
        ModMessages.sendToServer(new AdminPlayerActivityRequestC2SPacket(bob.m_20148_(), 50, 4));
        String clamped = run("!screen");
        assertTrue(clamped.contains("Page 3 / 3") && clamped.contains("Entry #1"), "page 51 is answered with the last page: " + clamped);
        ModMessages.sendToServer(new AdminPlayerActivityRequestC2SPacket(bob.m_20148_(), 0, 4));
        // Index 0 returns page 1, which holds #9–#6 and not #1.
        assertFalse(run("!screen").contains("Entry #1"), "page 1 again");
    }

    @Test
    void statisticsSortEntriesByTheirDetails() {
        // The positive amounts add up to 25 = 12 + 5 + 8. The spent amounts add up to 30 + 8 +
        // 2147483648, where negating Integer.MIN_VALUE only fits in a long. The counts 1, 2, 1, 1
        // match one purchase, two sales (shop and quick), one payment sent and one received. The
        // lower-case line does not count as a purchase.
        TransactionHistory.Statistics statistics = TransactionHistory.statistics(List.of(
                new Entry(0, -30, "Shop purchase: 3 x minecraft:apple"),
                new Entry(0, 12, "Shop sale: 4 x minecraft:stone (sale value 12)"),
                new Entry(0, 5, "Quick sale: 1 x minecraft:dirt"),
                new Entry(0, -8, "Paid Bob (uuid)"),
                new Entry(0, 8, "Received from Bob (uuid)"),
                new Entry(0, Integer.MIN_VALUE, "Trivia prize: oops"),
                new Entry(0, 0, "shop purchase: lower case is no purchase")));
        assertEquals(new TransactionHistory.Statistics(7, 25, 38L + 2147483648L, 1, 2, 1, 1), statistics,
                "received and spent add signed amounts in long; each entry counts once by its prefix");
    }

    /** Replaces the Amount box's text. */
    private void amount(String text) {
        // Six backspaces clear at most six characters. Every amount these tests type is shorter
        // than that.
        run("!click Amount");
        for (int i = 0; i < 6; i++) run("!key backspace");
        run("!type " + text);
    }

    /** The last printed screen of an output. */
    private static String lastScreen(String output) {
        // Printed screens begin with "== ". If the output has none, lastIndexOf returns −1 and
        // substring throws.
        return output.substring(output.lastIndexOf("== "));
    }
}
