/*
 * Supplies the shop's item list. The base list is built once per server from ShopEntryCatalog,
 * skips excluded entries, and stays cached until invalidate runs or a different server asks. A
 * per-player view reprices each entry through JobShopPrices. The cache methods are synchronized,
 * so building and clearing do not interleave.
 */
package net.daldefen.tutorialmod.economy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ServerShopCatalog {
    /**
     * One shop line; the short constructor marks neither price as improved, since base entries
     * carry no job adjustment.
     */
    public record EntryData(int id, String key, ItemStack displayStack, int buyPrice, int sellPrice, boolean betterBuy, boolean betterSell) {
        public EntryData(int id, String key, ItemStack displayStack, int buyPrice, int sellPrice) {
            this(id, key, displayStack, buyPrice, sellPrice, false, false);
        }
    }

    private static MinecraftServer cachedServer;
    private static List<EntryData> cachedEntries;

    /**
     * Rebuilds on first use or for a different server instance, and every caller shares the same
     * unmodifiable list.
     */
    public static synchronized List<EntryData> entries(MinecraftServer server) {
        if (cachedEntries == null || cachedServer != server) {
            cachedServer = server;
            cachedEntries = buildEntries(server);
        }
        return cachedEntries;
    }

    /**
     * The next entries call rebuilds the list, picking up changed rules and prices.
     */
    public static synchronized void invalidate() {
        cachedServer = null;
        cachedEntries = null;
    }

    public static List<EntryData> entries(ServerPlayer player) {
        // Rebuilt on every call: the cached display stacks are reused and only prices and flags
        // are replaced for this player.
        return entries(player.f_8924_).stream().map(entry -> {
            JobShopPrices.Quote price = JobShopPrices.quote(player, entry.displayStack(), entry.buyPrice(), entry.sellPrice());
            return new EntryData(entry.id(), entry.key(), entry.displayStack(), price.buy(), price.sell(), price.betterBuy(), price.betterSell());
        }).toList();
    }

    private static List<EntryData> buildEntries(MinecraftServer server) {
        List<EntryData> entries = new ArrayList<>();
        for (ShopEntry entry : ShopEntryCatalog.entries(server.m_206579_())) {
            if (EconomyItemRules.isExcluded(server, entry)) continue;
            entries.add(new EntryData(
                entry.id(),
                entry.key(),
                entry.displayStack().m_41777_(),
                ShopItem.buyPrice(entry, server),
                ShopItem.sellPrice(entry, server)
            ));
        }
        return List.copyOf(entries);
    }
}
