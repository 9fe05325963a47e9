/*
 * Sends the server's shop catalog to the client and installs it there. The packet holds a list of
 * ServerShopCatalog.EntryData. toBytes writes a count and then seven fields per entry, and the
 * buffer constructor reads them back in the same order. handle rebuilds each entry as a
 * ClientShopCatalog.Entry and passes the full list to ClientShopCatalog.set on the client.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ClientShopCatalog;
import net.daldefen.tutorialmod.economy.ServerShopCatalog;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ShopCatalogSyncS2CPacket {
    private final List<ServerShopCatalog.EntryData> entries;

    public ShopCatalogSyncS2CPacket(List<ServerShopCatalog.EntryData> entries) {
        // List.copyOf gives an unmodifiable list that later changes to the caller's list do not
        // reach; it throws on a null list or a null element.
        this.entries = List.copyOf(entries);
    }

    public ShopCatalogSyncS2CPacket(FriendlyByteBuf buf) {
        // The leading count sizes the list and bounds the loop; a count of 0 yields an empty
        // catalog.
        int entryCount = buf.m_130242_();
        List<ServerShopCatalog.EntryData> decodedEntries = new ArrayList<>(entryCount);

        for (int i = 0; i < entryCount; i++) {
            // Argument order must match the write order in toBytes: id, key, stack, buy price,
            // sell price, betterBuy, betterSell.
            decodedEntries.add(new ServerShopCatalog.EntryData(
                    buf.m_130242_(),
                    buf.m_130277_(),
                    buf.m_130267_(),
                    buf.m_130242_(),
                    buf.m_130242_(),
                    buf.readBoolean(),
                    buf.readBoolean()
            ));
        }

        this.entries = decodedEntries;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(this.entries.size());

        for (ServerShopCatalog.EntryData entry : this.entries) {
            // The stack written is the one m_41777_ returns, after m_41764_(1), so m_41764_ is not
            // called on entry.displayStack() itself.
            ItemStack displayStack = entry.displayStack().m_41777_();
            displayStack.m_41764_(1);
            buf.m_130130_(entry.id());
            buf.m_130070_(entry.key());
            buf.m_130055_(displayStack);
            buf.m_130130_(entry.buyPrice());
            buf.m_130130_(entry.sellPrice());
            buf.writeBoolean(entry.betterBuy());
            buf.writeBoolean(entry.betterSell());
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> {
                    // Runs only on the client dist; the catalog is replaced by one set call after
                    // every entry has been converted.
                    List<ClientShopCatalog.Entry> clientEntries = new ArrayList<>(this.entries.size());

                    for (ServerShopCatalog.EntryData entry : this.entries) {
                        clientEntries.add(new ClientShopCatalog.Entry(
                                entry.id(),
                                entry.key(),
                                entry.displayStack(),
                                entry.buyPrice(),
                                entry.sellPrice(),
                                entry.betterBuy(),
                                entry.betterSell()
                        ));
                    }

                    ClientShopCatalog.set(clientEntries);
                }
        ));

        return true;
    }
}
