/*
 * Holds the shop catalog last sent by the server as static, immutable snapshots: a list in server
 * order and a map by id for lookups. set replaces both, marks the catalog loaded, clears
 * ShopCatalog and tells an open ShopScreen to refresh; clear empties everything and marks it
 * unloaded.
 */
package net.daldefen.tutorialmod.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

public class ClientShopCatalog {
    public record Entry(
            int id,
            String key,
            ItemStack displayStack,
            int buyPrice,
            int sellPrice,
            boolean betterBuy,
            boolean betterSell
    ) {
    }

    private static List<Entry> entries = List.of();
    private static Map<Integer, Entry> entriesById = Map.of();

    private static boolean loaded = false;

    public static void set(List<Entry> newEntries) {
        Map<Integer, Entry> byId = new HashMap<>();
        for (Entry entry : newEntries) {
            // With duplicate ids, the map keeps the last entry while the list keeps all of them.
            byId.put(entry.id(), entry);
        }

        entries = List.copyOf(newEntries);
        entriesById = Map.copyOf(byId);

        loaded = true;
        ShopCatalog.clear();

        if (Minecraft.m_91087_().f_91080_ instanceof ShopScreen shopScreen) {
            shopScreen.onServerCatalogUpdated();
        }
    }

    public static void clear() {
        entries = List.of();
        entriesById = Map.of();

        loaded = false;
        ShopCatalog.clear();
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static List<Entry> entries() {
        return entries;
    }

    /**
     * Returns null for an unknown id or before anything is loaded.
     */
    public static Entry byId(int id) {
        return entriesById.get(id);
    }
}
