/*
 * Keeps the client's cache of shop prices and hidden entry ids, keyed by entry id, in static state
 * shared by all callers; sync updates merge into it, and an open ShopScreen is told after every
 * change.
 */
package net.daldefen.tutorialmod.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;

public class ClientShopPrices {
    private static final Map<Integer, Price> prices = new HashMap<>();
    private static final Set<Integer> hiddenEntryIds = new HashSet<>();

    /**
     * Merges rather than replaces. Hidden ids build up until a clear, and their old prices are
     * dropped before the new prices are added, so an id found in both arguments ends up both
     * priced and hidden.
     */
    public static void set(Map<Integer, Price> newPrices, Set<Integer> newHiddenEntryIds) {
        hiddenEntryIds.addAll(newHiddenEntryIds);
        prices.keySet().removeAll(newHiddenEntryIds);
        prices.putAll(newPrices);

        if (Minecraft.m_91087_().f_91080_ instanceof ShopScreen shopScreen) {
            shopScreen.onServerCatalogUpdated();
        }
    }

    public static void clear() {
        clearLocal();

        if (Minecraft.m_91087_().f_91080_ instanceof ShopScreen shopScreen) {
            shopScreen.onServerCatalogUpdated();
        }
    }

    /**
     * Unlike clear, this leaves any open ShopScreen unnotified.
     */
    public static void clearLocal() {
        prices.clear();
        hiddenEntryIds.clear();
    }

    public static Price get(int entryId) {
        return prices.get(entryId);
    }

    public static boolean has(int entryId) {
        return prices.containsKey(entryId);
    }

    public static boolean isHidden(int entryId) {
        return hiddenEntryIds.contains(entryId);
    }

    public record Price(int buyPrice, int sellPrice) {}
}
