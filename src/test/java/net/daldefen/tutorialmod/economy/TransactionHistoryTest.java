/*
 * Checks player transaction history: recording, paging 8 entries at a time newest first through
 * /transactions and /transactionhistory, the cap of 1000 entries, and loading from saved NBT. The
 * chat helper clears the local player's received lines before running commands and strips the
 * prefix and the time stamp, so the tests can compare whole lines.
 */
package net.daldefen.tutorialmod.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.daldefen.tutorialmod.HostTest;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class TransactionHistoryTest extends HostTest {
    /** The chat lines the local player gets for the commands, without the "chat: " prefix or the time stamp. */
    private List<String> chat(String... commands) {
        host.player.received.clear();
        run(commands);
        // The second pattern removes a leading "word word UTC | " stamp; lines without one pass
        // through unchanged.
        return host.player.received.stream().map(line -> line.replaceFirst("^chat: ", "").replaceFirst("^\\S+ \\S+ UTC \\| ", "")).toList();
    }

    /** J3: /transactions pages the player's own history newest first; /transactionhistory reads another player's. */
    @Test
    void transactionsAndTransactionHistoryShowPagedHistory() {
        ServerPlayer bob = join("Bob");
        // 100 credits cover the nine payments of 1 to 9, which total 45.
        run("/capitalism credits set Dev 100");
        for (int amount = 1; amount <= 9; amount++) run("/pay Bob " + amount);
        String paid = " credits | Paid Bob (" + bob.m_20148_() + ")";

        List<String> page1 = chat("/transactions");
        assertEquals("Dev transactions \u2014 page 1/2 (latest 1000 retained)", page1.get(0));
        // Nine payments make two pages: page 1 holds the 8 newest, so page 2 holds only the
        // payment of 1.
        assertEquals(9, page1.size(), "a header and 8 entries: " + page1);
        assertEquals("-9" + paid, page1.get(1), "newest first");
        assertEquals(List.of("Dev transactions \u2014 page 2/2 (latest 1000 retained)", "-1" + paid), chat("/transactions 2"));

        // Bob received the same nine amounts, so his page 2 holds only the oldest receipt.
        List<String> bobs = chat("/transactionhistory Bob 2");
        assertEquals(List.of("Bob transactions \u2014 page 2/2 (latest 1000 retained)",
                "+1 credits | Received from Dev (" + player.m_20148_() + ")"), bobs);
    }

    /** Page count is the ceiling of entries / 8; out-of-range pages, unknown names and missing permission are refused. */
    @Test
    void pagingBoundsAndRefusals() {
        assertEquals(List.of("Dev transactions \u2014 page 1/1 (latest 1000 retained)", "No transactions recorded yet."),
                chat("/transactions"));
        // Recording directly gives exactly 16 entries, which fill 2 pages.
        for (int i = 1; i <= 16; i++) TransactionHistory.record(player, i, "entry " + i);
        List<String> last = chat("/transactions 2");
        assertEquals("Dev transactions \u2014 page 2/2 (latest 1000 retained)", last.get(0), "16 entries make exactly 2 pages");
        // Page 2 holds the 8 oldest entries, newest first, so entry 8 comes first and entry 1
        // last.
        assertEquals(List.of("+8 credits | entry 8", "+1 credits | entry 1"), List.of(last.get(1), last.get(8)));
        assertEquals(List.of("Page must be between 1 and 2."), chat("/transactions 3"));
        // The test only checks that page 0 prints no page header, not the wording of the refusal.
        assertTrue(chat("/transactions 0").stream().noneMatch(line -> line.contains("transactions \u2014")), "page 0 is refused");

        ServerPlayer bob = join("Bob");
        TransactionHistory.record(bob, -4, "spent");
        // The restart takes Bob offline, so the lookup has to go through his saved profile.
        run("!restart");
        assertEquals("-4 credits | spent", chat("/transactionhistory Bob").get(1), "an offline player's history is found by the saved profile");
        assertEquals(List.of("Unknown player."), chat("/transactionhistory Nobody"));
        // Op level 1 must not be enough to read another player's history.
        run("!op 1");
        assertTrue(chat("/transactionhistory Bob").stream().noneMatch(line -> line.contains("spent")), "reading others' history needs op 2");
    }

    /** Each player's list keeps the latest 1000 entries, when recording and when loading a larger saved list. */
    @Test
    void historyKeepsTheLatestThousand() {
        // MAX_ENTRIES + 1 records, credits 1 to 1001; the first is dropped, so the kept list runs
        // from 2 to 1001, oldest first.
        for (int i = 1; i <= TransactionHistory.MAX_ENTRIES + 1; i++) TransactionHistory.record(player, i, "n" + i);
        List<TransactionHistory.Entry> kept = TransactionHistory.get(host.server).entries(player.m_20148_());
        assertEquals(1000, kept.size());
        assertEquals(List.of(2, 1001), List.of(kept.get(0).credits(), kept.get(999).credits()), "the oldest entry is dropped");

        // Builds a saved tag shaped as players, then the player's UUID string, then a list of 1002
        // records that each hold only a credits field.
        ListTag records = new ListTag();
        for (int i = 1; i <= 1002; i++) {
            CompoundTag record = new CompoundTag();
            record.m_128405_("credits", i);
            records.add(record);
        }
        CompoundTag players = new CompoundTag();
        players.m_128365_(player.m_20148_().toString(), records);
        CompoundTag saved = new CompoundTag();
        saved.m_128365_("players", players);
        List<TransactionHistory.Entry> loaded = TransactionHistory.load(saved).entries(player.m_20148_());
        // 1002 - 1000 = 2 records are dropped, so the first one kept has credits 3.
        assertEquals(List.of(1000, 3), List.of(loaded.size(), loaded.get(0).credits()), "loading keeps the last 1000 saved entries");
    }
}
