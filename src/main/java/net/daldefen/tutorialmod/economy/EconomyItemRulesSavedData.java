/*
 * Per-world persistent store for economy item rules: allow and exclude lists for item ids and mod
 * ids, a set of base items with variant pricing, and buy/sell price overrides. get returns the
 * instance registered under DATA_NAME, building it with load from a saved tag or with the
 * constructor when none exists. m_7176_ writes each set as a compound whose keys are the ids with
 * true values, and load reads back only the keys. The allow and exclude mutators keep an id out of
 * the opposite list, and mutators call m_77762_ after edits so the change is saved.
 */
package net.daldefen.tutorialmod.economy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class EconomyItemRulesSavedData extends SavedData {
    /**
     * Changing this name makes get look up a different entry, so rules stored under the old name
     * would no longer load.
     */
    private static final String DATA_NAME = "capitalism_item_rules";

    /**
     * Keys are full item id strings as produced by ResourceLocation.toString, or shop entry keys
     * for variant rules.
     */
    private final Set<String> allowedItems = new HashSet<>();
    private final Set<String> excludedItems = new HashSet<>();
    private final Set<String> allowedMods = new HashSet<>();
    private final Set<String> excludedMods = new HashSet<>();
    private final Set<String> variantPricedItems = new HashSet<>();
    /**
     * Keyed the same way as the item sets; one rule per key, with a later setPrice replacing the
     * earlier one.
     */
    private final Map<String, PriceRule> priceRules = new HashMap<>();

    public static EconomyItemRulesSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(EconomyItemRulesSavedData::load,
                EconomyItemRulesSavedData::new, DATA_NAME);
    }

    public static EconomyItemRulesSavedData load(CompoundTag tag) {
        EconomyItemRulesSavedData data = new EconomyItemRulesSavedData();
        CompoundTag allowedTag = tag.m_128469_("allowedItems");
        CompoundTag excludedTag = tag.m_128469_("excludedItems");
        CompoundTag allowedModsTag = tag.m_128469_("allowedMods");
        CompoundTag excludedModsTag = tag.m_128469_("excludedMods");
        CompoundTag variantPricingTag = tag.m_128469_("variantPricedItems");
        CompoundTag pricesTag = tag.m_128469_("priceRules");

        // Only key presence matters; the boolean stored under each key is never read.
        for (String key : allowedTag.m_128431_()) {
            data.allowedItems.add(key);
        }
        for (String key : excludedTag.m_128431_()) {
            data.excludedItems.add(key);
        }
        for (String key : allowedModsTag.m_128431_()) {
            data.allowedMods.add(key);
        }
        for (String key : excludedModsTag.m_128431_()) {
            data.excludedMods.add(key);
        }
        for (String key : variantPricingTag.m_128431_()) {
            data.variantPricedItems.add(key);
        }
        for (String key : pricesTag.m_128431_()) {
            CompoundTag priceTag = pricesTag.m_128469_(key);
            data.priceRules.put(key, new PriceRule(priceTag.m_128451_("buy"), priceTag.m_128451_("sell")));
        }

        return data;
    }

    /**
     * Writes under the same six tag names that load reads; renaming one on either side drops that
     * data on the next load.
     */
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag allowedTag = new CompoundTag();
        CompoundTag excludedTag = new CompoundTag();
        CompoundTag allowedModsTag = new CompoundTag();
        CompoundTag excludedModsTag = new CompoundTag();
        CompoundTag variantPricingTag = new CompoundTag();
        CompoundTag pricesTag = new CompoundTag();

        for (String itemId : allowedItems) {
            allowedTag.m_128379_(itemId, true);
        }
        for (String itemId : excludedItems) {
            excludedTag.m_128379_(itemId, true);
        }
        for (String modId : allowedMods) {
            allowedModsTag.m_128379_(modId, true);
        }
        for (String modId : excludedMods) {
            excludedModsTag.m_128379_(modId, true);
        }
        for (String itemId : variantPricedItems) {
            variantPricingTag.m_128379_(itemId, true);
        }
        for (Map.Entry<String, PriceRule> entry : priceRules.entrySet()) {
            CompoundTag priceTag = new CompoundTag();
            priceTag.m_128405_("buy", entry.getValue().buyPrice());
            priceTag.m_128405_("sell", entry.getValue().sellPrice());
            pricesTag.m_128365_(entry.getKey(), priceTag);
        }

        tag.m_128365_("allowedItems", allowedTag);
        tag.m_128365_("excludedItems", excludedTag);
        tag.m_128365_("allowedMods", allowedModsTag);
        tag.m_128365_("excludedMods", excludedModsTag);
        tag.m_128365_("variantPricedItems", variantPricingTag);
        tag.m_128365_("priceRules", pricesTag);
        return tag;
    }

    public boolean isAllowed(String itemId) {
        return allowedItems.contains(itemId);
    }

    public boolean isExcluded(String itemId) {
        return excludedItems.contains(itemId);
    }

    public boolean isModAllowed(String modId) {
        return allowedMods.contains(modId);
    }

    public boolean isModExcluded(String modId) {
        return excludedMods.contains(modId);
    }

    public Optional<PriceRule> priceRule(String itemId) {
        return Optional.ofNullable(priceRules.get(itemId));
    }

    public boolean hasVariantPricing(String itemId) {
        return variantPricedItems.contains(itemId);
    }

    public List<RuleSummary> ruleSummaries() {
        // Union of every item id that has any rule, so an id in several sets yields one summary
        // with several flags set.
        Set<String> itemIds = new HashSet<>();
        itemIds.addAll(allowedItems);
        itemIds.addAll(excludedItems);
        itemIds.addAll(variantPricedItems);
        itemIds.addAll(priceRules.keySet());

        Set<String> modIds = new HashSet<>();
        modIds.addAll(allowedMods);
        modIds.addAll(excludedMods);

        List<RuleSummary> summaries = new ArrayList<>();
        // Summaries come from HashSets, so their order is not defined; mod summaries always report
        // no price rule and no variant pricing.
        for (String itemId : itemIds) {
            summaries.add(new RuleSummary(itemId, false, allowedItems.contains(itemId), excludedItems.contains(itemId),
                    priceRules.containsKey(itemId),
                    variantPricedItems.contains(itemId)));
        }
        for (String modId : modIds) {
            summaries.add(new RuleSummary(modId, true, allowedMods.contains(modId), excludedMods.contains(modId), false,
                    false));
        }
        return summaries;
    }

    /**
     * Moving an id into the allow list also removes it from the exclude list. m_77762_ is called
     * even when nothing changed.
     */
    public void allow(String itemId) {
        allowedItems.add(itemId);
        excludedItems.remove(itemId);
        m_77762_();
    }

    public void exclude(String itemId) {
        excludedItems.add(itemId);
        allowedItems.remove(itemId);
        m_77762_();
    }

    public void allowMod(String modId) {
        allowedMods.add(modId);
        excludedMods.remove(modId);
        m_77762_();
    }

    public void excludeMod(String modId) {
        excludedMods.add(modId);
        allowedMods.remove(modId);
        m_77762_();
    }

    /**
     * Excludes every listed mod except "minecraft" and every item whose id does not start with
     * "minecraft:", also removing them from the allow lists. For example, mods [minecraft, foo]
     * exclude only foo. m_77762_ runs only if some set actually changed.
     */
    public void disableNonVanilla(Collection<String> modIds, Collection<String> itemIds) {
        boolean changed = false;
        for (String modId : modIds) {
            if ("minecraft".equals(modId)) {
                continue;
            }
            changed |= excludedMods.add(modId);
            changed |= allowedMods.remove(modId);
        }
        for (String itemId : itemIds) {
            if (itemId.startsWith("minecraft:")) {
                continue;
            }
            changed |= excludedItems.add(itemId);
            changed |= allowedItems.remove(itemId);
        }
        if (changed) {
            m_77762_();
        }
    }

    public void clearModListRules(String modId) {
        // The non-short-circuit | makes both removals run, so an id is cleared from both lists
        // even if the first removal succeeds.
        boolean changed = allowedMods.remove(modId) | excludedMods.remove(modId);
        if (changed) {
            m_77762_();
        }
    }

    public void clearListRules(String itemId) {
        boolean changed = allowedItems.remove(itemId) | excludedItems.remove(itemId);
        if (changed) {
            m_77762_();
        }
    }

    /**
     * No range check is made on either price, and setting the same values again still calls
     * m_77762_.
     */
    public void setPrice(String itemId, int buyPrice, int sellPrice) {
        priceRules.put(itemId, new PriceRule(buyPrice, sellPrice));
        m_77762_();
    }

    public void resetPrice(String itemId) {
        if (priceRules.remove(itemId) != null) {
            m_77762_();
        }
    }

    public void setVariantPricing(String itemId, boolean enabled) {
        // The set's add or remove result tells whether the flag actually flipped, so repeating a
        // call does not call m_77762_ again.
        boolean changed = enabled ? variantPricedItems.add(itemId) : variantPricedItems.remove(itemId);
        if (changed) {
            m_77762_();
        }
    }

    public record PriceRule(int buyPrice, int sellPrice) {
    }

    /**
     * A flattened view for listing: modRule tells whether key is a mod id or an item or variant
     * key.
     */
    public record RuleSummary(String key, boolean modRule, boolean allowed, boolean excluded, boolean hasPriceRule,
            boolean variantPricing) {
    }
}
