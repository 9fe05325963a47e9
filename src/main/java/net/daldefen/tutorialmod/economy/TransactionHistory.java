/*
 * Keeps a per-player list of credit transactions as SavedData named capitalism_transactions,
 * holding at most MAX_ENTRIES per player. get obtains the instance through m_164861_, with load
 * and the constructor as the two factories; m_7176_ writes the map back under the players tag.
 * record appends a timestamped entry, drops the oldest when full and calls m_77762_. statistics
 * totals a list of entries by the sign of credits and by the prefix of their details text.
 */
package net.daldefen.tutorialmod.economy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public class TransactionHistory extends SavedData {
    public static final int MAX_ENTRIES = 1000;
    /**
     * Keyed by player UUID; each list is oldest first, since record appends at the end and removes
     * index 0.
     */
    private final Map<UUID, List<Entry>> entries = new HashMap<>();

    public static TransactionHistory get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                TransactionHistory::load,
                TransactionHistory::new,
                "capitalism_transactions"
        );
    }

    /**
     * Keys under players must be UUID strings. Only the last MAX_ENTRIES records are read; for
     * example 1200 stored records start reading at index 200.
     */
    public static TransactionHistory load(CompoundTag tag) {
        TransactionHistory data = new TransactionHistory();
        CompoundTag players = tag.m_128469_("players");
        for (String key : players.m_128431_()) {
            // 10 is the compound tag type
            ListTag records = players.m_128437_(key, 10);
            List<Entry> history = new ArrayList<>();
            for (int i = Math.max(0, records.size() - MAX_ENTRIES); i < records.size(); i++) {
                CompoundTag record = records.m_128728_(i);
                history.add(new Entry(
                        record.m_128454_("time"),
                        record.m_128451_("credits"),
                        record.m_128461_("details")
                ));
            }
            data.entries.put(UUID.fromString(key), history);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag players = new CompoundTag();
        entries.forEach((id, history) -> {
            ListTag records = new ListTag();
            for (Entry entry : history) {
                CompoundTag record = new CompoundTag();
                record.m_128356_("time", entry.time());
                record.m_128405_("credits", entry.credits());
                record.m_128359_("details", entry.details());
                records.add(record);
            }
            players.m_128365_(id.toString(), records);
        });
        tag.m_128365_("players", players);
        return tag;
    }

    public static void record(ServerPlayer player, int credits, String details) {
        TransactionHistory data = TransactionHistory.get(player.f_8924_);
        List<Entry> history = data.entries.computeIfAbsent(player.m_20148_(), ignored -> new ArrayList<>());
        // Removing before adding keeps each list at MAX_ENTRIES or fewer.
        if (history.size() >= MAX_ENTRIES) {
            history.remove(0);
        }
        history.add(new Entry(System.currentTimeMillis(), credits, details));
        data.m_77762_();
    }

    /**
     * Returns an unmodifiable copy, empty for a player with no history, so callers cannot change
     * stored entries.
     */
    public List<Entry> entries(UUID player) {
        return List.copyOf(entries.getOrDefault(player, List.of()));
    }

    /**
     * Positive credits add to received and negative ones add their magnitude to spent, so -50 adds
     * 50; widening to long before negating keeps Integer.MIN_VALUE from overflowing. Each entry
     * counts in at most one category, by the first matching prefix; others count only toward
     * transactions.
     */
    public static Statistics statistics(List<Entry> entries) {
        long received = 0;
        long spent = 0;
        int purchases = 0;
        int sales = 0;
        int paymentsSent = 0;
        int paymentsReceived = 0;
        for (Entry entry : entries) {
            received += Math.max(0, entry.credits());
            spent += Math.max(0, -(long) entry.credits());
            if (entry.details().startsWith("Shop purchase:")) {
                purchases++;
            } else if (entry.details().startsWith("Shop sale:") || entry.details().startsWith("Quick sale:")) {
                sales++;
            } else if (entry.details().startsWith("Paid ")) {
                paymentsSent++;
            } else if (entry.details().startsWith("Received from ")) {
                paymentsReceived++;
            }
        }
        return new Statistics(entries.size(), received, spent, purchases, sales, paymentsSent, paymentsReceived);
    }

    public record Entry(long time, int credits, String details) {
    }

    public record Statistics(
            int transactions,
            long received,
            long spent,
            int purchases,
            int sales,
            int paymentsSent,
            int paymentsReceived
    ) {
    }
}
