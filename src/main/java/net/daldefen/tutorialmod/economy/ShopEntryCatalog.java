/*
 * Builds a sorted catalog of shop entries from creative-tab stacks and every registered item,
 * caches it in static fields, and indexes it by numeric id, by string key and by base item id. The
 * first entries call fills all four caches together; byId, byKey, hasVariants and byStack each
 * call entries first so the maps exist before lookup. A stack whose data differs from a new stack
 * of the same item becomes its own variant entry, and an item with any variant loses its plain
 * entry. clear drops every cache so the next lookup rebuilds it.
 */
package net.daldefen.tutorialmod.economy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.daldefen.tutorialmod.registry.ModRegistryAccess;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ShopEntryCatalog {
    /**
     * All four caches are null together before the first entries call and after clear, and entries
     * fills them together; a ShopEntry's id equals its index in cachedEntries.
     */
    private static List<ShopEntry> cachedEntries;
    private static Map<Integer, ShopEntry> cachedEntriesById;
    private static Map<String, ShopEntry> cachedEntriesByKey;
    private static Map<ResourceLocation, List<ShopEntry>> cachedEntriesByItem;

    /**
     * Only the provider given on the first call after a clear is used; later calls return the
     * cached unmodifiable list whatever provider they pass, so a different provider takes effect
     * only after clear.
     */
    public static List<ShopEntry> entries(HolderLookup.Provider registryAccess) {
        if (cachedEntries == null) {
            cachedEntries = buildEntries(registryAccess);
            cachedEntriesById = new HashMap<>();
            cachedEntriesByKey = new HashMap<>();
            cachedEntriesByItem = new HashMap<>();
            for (ShopEntry entry : cachedEntries) {
                cachedEntriesById.put(entry.id(), entry);
                cachedEntriesByKey.put(entry.key(), entry);
                // An item can back several entries, one per variant, so each base item id maps to
                // a list in catalog order.
                cachedEntriesByItem
                        .computeIfAbsent(entry.baseItemId(), unused -> new ArrayList<>())
                        .add(entry);
            }
        }
        return cachedEntries;
    }

    /**
     * Gives null for any id outside zero to size minus one.
     */
    public static ShopEntry byId(HolderLookup.Provider registryAccess, int id) {
        entries(registryAccess);
        return cachedEntriesById.get(id);
    }

    public static ShopEntry byKey(HolderLookup.Provider registryAccess, String key) {
        entries(registryAccess);
        return cachedEntriesByKey.get(key);
    }

    /**
     * A null id returns false without building the cache.
     */
    public static boolean hasVariants(HolderLookup.Provider registryAccess, ResourceLocation baseItemId) {
        if (baseItemId == null) {
            return false;
        }
        entries(registryAccess);
        for (ShopEntry entry : cachedEntriesByItem.getOrDefault(baseItemId, List.of())) {
            if (entry.variant() && baseItemId.equals(entry.baseItemId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a variant entry whose display stack matches under m_150942_, else the item's plain
     * entry; an item that has variants has no plain entry, so an unmatched stack of it gives null.
     */
    public static ShopEntry byStack(HolderLookup.Provider registryAccess, ItemStack stack) {
        if (stack.m_41619_()) {
            return null;
        }
        ResourceLocation itemId = ModRegistryAccess.itemKey(stack.m_41720_());
        if (itemId == null) {
            return null;
        }

        ShopEntry baseEntry = null;
        entries(registryAccess);
        for (ShopEntry entry : cachedEntriesByItem.getOrDefault(itemId, List.of())) {
            if (!itemId.equals(entry.baseItemId())) {
                continue;
            }
            if (entry.variant() && ItemStack.m_150942_(stack, entry.displayStack())) {
                return entry;
            }
            if (!entry.variant()) {
                baseEntry = entry;
            }
        }
        return baseEntry;
    }

    public static void clear() {
        cachedEntries = null;
        cachedEntriesById = null;
        cachedEntriesByKey = null;
        cachedEntriesByItem = null;
    }

    private static List<ShopEntry> buildEntries(HolderLookup.Provider registryAccess) {
        List<ItemStack> stacks = new ArrayList<>();
        // Creative-tab stacks come before registry stacks, so when both give the same key
        // putIfAbsent keeps the creative-tab stack.
        stacks.addAll(creativeStacks(registryAccess));
        stacks.addAll(registryStacks());

        Map<String, Candidate> candidates = new LinkedHashMap<>();
        for (ItemStack stack : stacks) {
            if (stack.m_41619_() || stack.m_41720_() == Items.f_41852_) {
                continue;
            }

            ItemStack normalized = stack.m_41777_();
            normalized.m_41764_(1);
            ResourceLocation itemId = ModRegistryAccess.itemKey(normalized.m_41720_());
            if (itemId == null) {
                continue;
            }
            boolean variant = isVariant(normalized);
            // Plain candidates use the item id text as key and variants use stack: plus their data
            // text, so stacks of one item with equal data collapse into one candidate.
            String key = variant
                    ? "stack:" + stackKey(normalized)
                    : itemId.toString();
            candidates.putIfAbsent(key, new Candidate(key, itemId, normalized, variant));
        }

        // Example: an item seen once plain and with two differing data sets yields three
        // candidates; hasVariant marks it and the filter below keeps only the two variants.
        Map<ResourceLocation, Boolean> hasVariant = new HashMap<>();
        for (Candidate candidate : candidates.values()) {
            if (candidate.variant()) {
                hasVariant.put(candidate.baseItemId(), true);
            }
        }

        // Sorting by key makes ids follow the keys' string order, so ids shift whenever candidates
        // are added or removed.
        List<Candidate> visibleCandidates = candidates.values().stream()
                .filter(candidate -> candidate.variant()
                        || !hasVariant.getOrDefault(candidate.baseItemId(), false))
                .sorted(Comparator.comparing(Candidate::key))
                .toList();

        List<ShopEntry> entries = new ArrayList<>();
        for (int i = 0; i < visibleCandidates.size(); i++) {
            Candidate candidate = visibleCandidates.get(i);
            entries.add(new ShopEntry(
                    i,
                    candidate.key(),
                    candidate.baseItemId(),
                    candidate.displayStack(),
                    candidate.variant()
            ));
        }
        return List.copyOf(entries);
    }

    private static List<ItemStack> creativeStacks(HolderLookup.Provider registryAccess) {
        // A null provider, or a RuntimeException from m_269226_, leaves the catalog built from
        // registry items alone.
        if (registryAccess == null) {
            return List.of();
        }
        try {
            CreativeModeTabs.m_269226_(FeatureFlags.f_244332_, false, registryAccess);
        } catch (RuntimeException exception) {
            return List.of();
        }
        List<ItemStack> stacks = new ArrayList<>();
        for (CreativeModeTab tab : CreativeModeTabs.m_257388_()) {
            for (ItemStack stack : tab.m_260957_()) {
                stacks.add(stack.m_41777_());
            }
            for (ItemStack stack : tab.m_261235_()) {
                stacks.add(stack.m_41777_());
            }
        }
        return stacks;
    }

    private static List<ItemStack> registryStacks() {
        List<ItemStack> stacks = new ArrayList<>();
        for (Item item : ModRegistryAccess.items()) {
            if (item != Items.f_41852_) {
                stacks.add(new ItemStack(item));
            }
        }
        return stacks;
    }

    /**
     * A variant is a stack whose data differs from that of new ItemStack of the same item, so only
     * data beyond the defaults counts.
     */
    private static boolean isVariant(ItemStack stack) {
        return !stackData(stack).equals(stackData(new ItemStack(stack.m_41720_())));
    }

    private static String stackKey(ItemStack stack) {
        return stackData(stack).toString();
    }

    private static CompoundTag stackData(ItemStack stack) {
        ItemStack normalized = stack.m_41777_();
        normalized.m_41764_(1);
        CompoundTag tag = normalized.m_41739_(new CompoundTag());
        // Removing Count keeps stack size out of both the variant test and the key.
        tag.m_128473_("Count");
        return tag;
    }

    private record Candidate(
            String key,
            ResourceLocation baseItemId,
            ItemStack displayStack,
            boolean variant
    ) {
    }
}
