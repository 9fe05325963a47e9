/*
 * Carries one page of a player's transaction history and its statistics from the server to the
 * client. ClientAdminPackets.acceptPlayerActivity receives it on the main thread, and only on the
 * client dist. The buffer constructor reads fields in exactly the order toBytes writes them: id,
 * page, page size, seven statistics values, then the entry count and each entry's time, credits
 * and details.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ClientAdminPackets;
import net.daldefen.tutorialmod.economy.TransactionHistory;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record AdminPlayerActivityS2CPacket(UUID playerId, int page, int pageSize,
                                           TransactionHistory.Statistics statistics, List<TransactionHistory.Entry> entries) {
    public AdminPlayerActivityS2CPacket(FriendlyByteBuf buf) {
        this(buf.m_130259_(), buf.m_130242_(), buf.m_130242_(),
                new TransactionHistory.Statistics(buf.m_130242_(), buf.readLong(), buf.readLong(),
                        buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_()), readEntries(buf));
    }

    private static List<TransactionHistory.Entry> readEntries(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        // A count outside 0..16 throws before any list is allocated, which matches the request's
        // page size cap.
        if (size < 0 || size > 16) throw new IllegalArgumentException("Invalid history page size");
        var entries = new ArrayList<TransactionHistory.Entry>(size);
        for (int i = 0; i < size; i++)
            entries.add(new TransactionHistory.Entry(buf.readLong(), buf.readInt(), buf.m_130136_(2048)));
        return List.copyOf(entries);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(playerId); buf.m_130130_(page); buf.m_130130_(pageSize);
        buf.m_130130_(statistics.transactions()); buf.writeLong(statistics.received()); buf.writeLong(statistics.spent());
        buf.m_130130_(statistics.purchases()); buf.m_130130_(statistics.sales()); buf.m_130130_(statistics.paymentsSent());
        buf.m_130130_(statistics.paymentsReceived()); buf.m_130130_(entries.size());
        for (TransactionHistory.Entry entry : entries) {
            // The entry count above must equal the number of entries written here, because the
            // reader loops exactly that many times.
            buf.writeLong(entry.time()); buf.writeInt(entry.credits()); buf.m_130072_(entry.details(), 2048);
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        supplier.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientAdminPackets.acceptPlayerActivity(this)));
        return true;
    }
}
