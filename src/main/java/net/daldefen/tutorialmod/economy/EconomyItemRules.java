/*
 * Decides whether an item or shop entry is left out of the economy, and looks up buy/sell price
 * overrides, using the per-world EconomyItemRulesSavedData with EconomyConfig as the fallback. For
 * an item, the exact-item allow and exclude lists win over the mod lists, which win over the
 * config. Without a server, exclusion comes from the config alone and no price rule or variant
 * pricing applies.
 */
package net.daldefen.tutorialmod.economy;

import java.util.Optional;

import net.daldefen.tutorialmod.config.EconomyConfig;
import net.daldefen.tutorialmod.registry.ModRegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;

public class EconomyItemRules {
    public static boolean isExcluded(MinecraftServer server, Item item) {
        if (server == null) {
            return EconomyConfig.isExcluded(item);
        }

        ResourceLocation itemId = ModRegistryAccess.itemKey(item);
        // An item with no registry key is never excluded, even if the config would exclude it.
        if (itemId == null) {
            return false;
        }

        EconomyItemRulesSavedData data = EconomyItemRulesSavedData.get(server);
        String itemIdText = itemId.toString();
        if (data.isAllowed(itemIdText)) {
            return false;
        }
        if (data.isExcluded(itemIdText)) {
            return true;
        }

        // The namespace from m_135827_ is checked against the mod lists only after both item lists
        // miss.
        String modId = itemId.m_135827_();
        if (data.isModAllowed(modId)) {
            return false;
        }
        if (data.isModExcluded(modId)) {
            return true;
        }

        return EconomyConfig.isExcluded(item);
    }

    /**
     * A null entry is always excluded. A variant entry whose base item has variant pricing is
     * first checked by its own key in the item lists, and then falls back to the rules for its
     * item.
     */
    public static boolean isExcluded(MinecraftServer server, ShopEntry entry) {
        if (entry == null) {
            return true;
        }
        if (server != null && entry.variant() && hasVariantPricing(server, entry)) {
            EconomyItemRulesSavedData data = EconomyItemRulesSavedData.get(server);
            if (data.isAllowed(entry.key())) {
                return false;
            }
            if (data.isExcluded(entry.key())) {
                return true;
            }
            return isExcluded(server, entry.item());
        }
        return isExcluded(server, entry.item());
    }

    public static Optional<EconomyItemRulesSavedData.PriceRule> priceRule(MinecraftServer server, Item item) {
        if (server == null) {
            return Optional.empty();
        }

        ResourceLocation itemId = ModRegistryAccess.itemKey(item);
        if (itemId == null) {
            return Optional.empty();
        }

        return EconomyItemRulesSavedData.get(server).priceRule(itemId.toString());
    }

    /**
     * Looks up by a raw rule key, such as a variant entry key; null or blank keys give empty
     * without reading saved data.
     */
    public static Optional<EconomyItemRulesSavedData.PriceRule> priceRule(MinecraftServer server, String ruleKey) {
        if (server == null || ruleKey == null || ruleKey.isBlank()) {
            return Optional.empty();
        }
        return EconomyItemRulesSavedData.get(server).priceRule(ruleKey);
    }

    public static boolean hasVariantPricing(MinecraftServer server, ShopEntry entry) {
        // Variant pricing is switched on per base item id, so every variant of that item shares
        // the flag.
        return entry != null && hasVariantPricing(server, entry.baseItemId().toString());
    }

    public static boolean hasVariantPricing(MinecraftServer server, String baseItemId) {
        return server != null && EconomyItemRulesSavedData.get(server).hasVariantPricing(baseItemId);
    }
}
