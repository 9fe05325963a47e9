/*
 * Server side of a paged request for one player's transaction history. After checking the
 * requester and the bounds, it loads the player's entries and clamps the page to the last one that
 * exists. It copies that page newest-first, shortening long details, and replies with an
 * AdminPlayerActivityS2CPacket that carries the page and statistics computed over all entries.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.ArrayList;
import java.util.UUID;
import java.util.function.Supplier;

import net.daldefen.tutorialmod.economy.TransactionHistory;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record AdminPlayerActivityRequestC2SPacket(UUID playerId, int page, int pageSize) {
    public AdminPlayerActivityRequestC2SPacket(FriendlyByteBuf buf) {
        this(buf.m_130259_(), buf.m_130242_(), buf.m_130242_());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(playerId); buf.m_130130_(page); buf.m_130130_(pageSize);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        var context = supplier.get();
        context.enqueueWork(() -> {
            var admin = context.getSender();
            // Page is limited to 0..1000 and pageSize to 1..16; 16 matches the entry cap that the
            // reply's decoder enforces.
            if (admin == null || !admin.m_20310_(2) || page < 0 || page > 1000 || pageSize < 1 || pageSize > 16)
                return;
            var entries = TransactionHistory.get(admin.f_8924_).entries(playerId);
            // Ceiling division with a floor of one page: 33 entries at size 16 give 3 pages, and 0
            // entries give 1 page.
            int pages = Math.max(1, (entries.size() + pageSize - 1) / pageSize);
            // A page past the end is clamped, so a request for page 5 of 3 pages returns page
            // index 2, and the reply reports actualPage.
            int actualPage = Math.min(page, pages - 1);
            var pageEntries = new ArrayList<TransactionHistory.Entry>();
            // newest entries first
            for (int i = entries.size() - 1 - actualPage * pageSize; i >= Math.max(0, entries.size() - (actualPage + 1) * pageSize); i--) {
                // Example with 33 entries and size 16: page 0 walks indexes 32 down to 17, and
                // page 2 covers only index 0.
                TransactionHistory.Entry entry = entries.get(i);
                String details = entry.details();
                // Details longer than 2048 characters become the first 2045 plus "...", exactly
                // 2048, which is the limit the reply writes and reads.
                if (details.length() > 2048) {
                    details = details.substring(0, 2045) + "...";
                }
                pageEntries.add(new TransactionHistory.Entry(entry.time(), entry.credits(), details));
            }
            ModMessages.sendToPlayer(new AdminPlayerActivityS2CPacket(playerId, actualPage, pageSize,
                    TransactionHistory.statistics(entries), pageEntries), admin);
        });
        return true;
    }
}
