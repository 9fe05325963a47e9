/*
 * The client asks the server to price shop entries, each sent as a client-chosen id plus a string
 * key. The server looks up each key in its catalog and answers with one ShopPricesSyncS2CPacket
 * that carries prices for the entries it can offer and the ids it hides. The cap of 24 entries is
 * applied at both ends. The work runs on the network context's queue, and the reply goes only to
 * the sending player.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.daldefen.tutorialmod.economy.EconomyItemRules;
import net.daldefen.tutorialmod.economy.ShopEntry;
import net.daldefen.tutorialmod.economy.ShopEntryCatalog;
import net.daldefen.tutorialmod.economy.ShopItem;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ShopPricesRequestC2SPacket {
    private static final int MAX_REQUESTED_ITEMS = 24;

    private final List<RequestedEntry> entries;

    public ShopPricesRequestC2SPacket(List<RequestedEntry> entries) {
        // List.copyOf rejects null elements and keeps later changes to the caller's list out of
        // the packet.
        this.entries = List.copyOf(entries);
    }

    public ShopPricesRequestC2SPacket(FriendlyByteBuf buf) {
        int count = buf.m_130242_();
        List<RequestedEntry> entries = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            // Every entry is read to consume the buffer; only the first ones are kept
            int clientEntryId = buf.m_130242_();
            String entryKey = buf.m_130277_();
            if (i < MAX_REQUESTED_ITEMS) {
                entries.add(new RequestedEntry(clientEntryId, entryKey));
            }
        }

        this.entries = entries;
    }

    public void toBytes(FriendlyByteBuf buf) {
        // A list of 30 entries writes a count of 24 and only entries 0 to 23; the rest are dropped
        // without notice.
        int count = Math.min(entries.size(), MAX_REQUESTED_ITEMS);
        buf.m_130130_(count);

        for (int i = 0; i < count; i++) {
            RequestedEntry entry = entries.get(i);
            buf.m_130130_(entry.clientEntryId());
            buf.m_130070_(entry.entryKey());
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sending player there is nobody to price for or reply to, so nothing is sent.
            if (player == null) {
                return;
            }

            PriceResponse response = prices(player, entries);
            ModMessages.sendToPlayer(new ShopPricesSyncS2CPacket(response.prices(), response.hiddenEntryIds()), player);
        });
        return true;
    }

    private static PriceResponse prices(ServerPlayer player, List<RequestedEntry> requestedEntries) {
        Map<Integer, ShopPricesSyncS2CPacket.Price> prices = new HashMap<>();
        Set<Integer> hiddenEntryIds = new HashSet<>();
        for (RequestedEntry requestedEntry : requestedEntries) {
            ShopEntry entry = ShopEntryCatalog.byKey(player.f_8924_.m_206579_(), requestedEntry.entryKey());
            // An unknown key and an entry excluded by EconomyItemRules are both reported as
            // hidden, so the client cannot tell them apart. If a client id is repeated, its first
            // use may be hidden and a later one priced, leaving it in both collections.
            if (entry == null || EconomyItemRules.isExcluded(player.f_8924_, entry)) {
                hiddenEntryIds.add(requestedEntry.clientEntryId());
                continue;
            }

            prices.put(
                    requestedEntry.clientEntryId(),
                    new ShopPricesSyncS2CPacket.Price(
                            ShopItem.buyPrice(entry, player.f_8924_),
                            ShopItem.sellPrice(entry, player.f_8924_)
                    )
            );
        }
        return new PriceResponse(prices, hiddenEntryIds);
    }

    public record RequestedEntry(int clientEntryId, String entryKey) {}

    private record PriceResponse(Map<Integer, ShopPricesSyncS2CPacket.Price> prices, Set<Integer> hiddenEntryIds) {}
}
