/*
 * Carries server-computed buy and sell prices and hidden entry ids to the client, where they are
 * converted to ClientShopPrices.Price and merged through ClientShopPrices.set. On the wire, a
 * count is followed by id, buy and sell triples, then a second count is followed by the hidden
 * ids. toBytes and the buffer constructor must keep this layout in step.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ClientShopPrices;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ShopPricesSyncS2CPacket {
    private final Map<Integer, Price> prices;
    private final Set<Integer> hiddenEntryIds;

    /**
     * Sends no hidden ids, so merging this packet only adds or overwrites prices.
     */
    public ShopPricesSyncS2CPacket(Map<Integer, Price> prices) {
        this(prices, Set.of());
    }

    public ShopPricesSyncS2CPacket(Map<Integer, Price> prices, Set<Integer> hiddenEntryIds) {
        // The copies are unmodifiable and reject null keys, values or elements.
        this.prices = Map.copyOf(prices);
        this.hiddenEntryIds = Set.copyOf(hiddenEntryIds);
    }

    public ShopPricesSyncS2CPacket(FriendlyByteBuf buf) {
        int count = buf.m_130242_();
        Map<Integer, Price> prices = new HashMap<>();
        for (int i = 0; i < count; i++) {
            // Java evaluates arguments left to right, so the id is read first, then buy, then
            // sell, matching the order toBytes writes them.
            prices.put(buf.m_130242_(), new Price(buf.m_130242_(), buf.m_130242_()));
        }
        this.prices = prices;

        int hiddenCount = buf.m_130242_();
        Set<Integer> hiddenEntryIds = new HashSet<>();
        for (int i = 0; i < hiddenCount; i++) {
            hiddenEntryIds.add(buf.m_130242_());
        }
        this.hiddenEntryIds = hiddenEntryIds;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(prices.size());
        for (Map.Entry<Integer, Price> entry : prices.entrySet()) {
            buf.m_130130_(entry.getKey());
            buf.m_130130_(entry.getValue().buyPrice());
            buf.m_130130_(entry.getValue().sellPrice());
        }
        buf.m_130130_(hiddenEntryIds.size());
        for (int entryId : hiddenEntryIds) {
            buf.m_130130_(entryId);
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // DistExecutor runs the inner lambda only on the client dist, so the client-only
        // ClientShopPrices is never touched on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            Map<Integer, ClientShopPrices.Price> clientPrices = new HashMap<>();
            for (Map.Entry<Integer, Price> entry : prices.entrySet()) {
                clientPrices.put(entry.getKey(), new ClientShopPrices.Price(
                        entry.getValue().buyPrice(),
                        entry.getValue().sellPrice()
                ));
            }
            ClientShopPrices.set(clientPrices, hiddenEntryIds);
        }));
        return true;
    }

    public record Price(int buyPrice, int sellPrice) {}
}
