/*
 * Works out buy and sell prices in credits for an item or a shop entry, checking sources in a
 * fixed order. It tries a live price rule from EconomyItemRules first, then an EconomyConfig
 * override, then a price generated from stack size, max damage and rarity. A negative price in a
 * rule or override counts as unset and falls through to the next source, and any set price is
 * raised to at least 1. A sell price with no explicit value is the buy price divided by the
 * SELL_PRICE_DIVISOR rule. The instance methods pass the record's item to the static forms, and
 * the server-less forms pass a null server.
 */
package net.daldefen.tutorialmod.economy;

import net.daldefen.tutorialmod.config.EconomyConfig;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public record ShopItem(Item item) {

    public int buyPrice() {
        return buyPrice(item);
    }

    public int buyPrice(MinecraftServer server) {
        return buyPrice(item, server);
    }

    public int sellPrice() {
        return sellPrice(item);
    }

    public int sellPrice(MinecraftServer server) {
        return sellPrice(item, server);
    }

    public static int buyPrice(Item item) {
        return buyPrice(item, null);
    }

    /**
     * A live rule buy price of 0 still returns 1, while -1 skips to the config override and then
     * to the generated price.
     */
    public static int buyPrice(Item item, MinecraftServer server) {
        EconomyItemRulesSavedData.PriceRule liveRule = EconomyItemRules.priceRule(server, item).orElse(null);
        if (liveRule != null && liveRule.buyPrice() >= 0) {
            return Math.max(1, liveRule.buyPrice());
        }

        EconomyConfig.PriceOverride override = EconomyConfig.priceOverride(item);
        if (override != null && override.buyPrice() >= 0) {
            return Math.max(1, override.buyPrice());
        }

        return generatedBuyPrice(item, server);
    }

    /**
     * The entry-keyed rule only counts for variant entries with a non-null server; otherwise this
     * falls back to the plain item price chain.
     */
    public static int buyPrice(ShopEntry entry, MinecraftServer server) {
        EconomyItemRulesSavedData.PriceRule liveRule = variantRule(entry, server);
        if (liveRule != null && liveRule.buyPrice() >= 0) {
            return Math.max(1, liveRule.buyPrice());
        }

        return buyPrice(entry.item(), server);
    }

    public static int sellPrice(Item item) {
        return sellPrice(item, null);
    }

    public static int sellPrice(Item item, MinecraftServer server) {
        EconomyItemRulesSavedData.PriceRule liveRule = EconomyItemRules.priceRule(server, item).orElse(null);
        if (liveRule != null && liveRule.sellPrice() >= 0) {
            return Math.max(1, liveRule.sellPrice());
        }

        EconomyConfig.PriceOverride override = EconomyConfig.priceOverride(item);
        if (override != null && override.sellPrice() >= 0) {
            return Math.max(1, override.sellPrice());
        }

        // With a buy price of 30 and a divisor of 4, integer division gives 7; a buy price of 3
        // gives 0, which is raised to 1.
        return Math.max(1, buyPrice(item, server) / EconomyRuleValues.intValue(server, EconomyRule.SELL_PRICE_DIVISOR));
    }

    public static int sellPrice(ShopEntry entry, MinecraftServer server) {
        EconomyItemRulesSavedData.PriceRule liveRule = variantRule(entry, server);
        if (liveRule != null && liveRule.sellPrice() >= 0) {
            return Math.max(1, liveRule.sellPrice());
        }

        if (liveRule == null) {
            return sellPrice(entry.item(), server);
        }

        return Math.max(1, buyPrice(entry, server) / EconomyRuleValues.intValue(server, EconomyRule.SELL_PRICE_DIVISOR));
    }

    private static EconomyItemRulesSavedData.PriceRule variantRule(ShopEntry entry, MinecraftServer server) {
        // All four conditions must hold, so a null entry or a null server always yields no variant
        // rule.
        if (entry != null && server != null && entry.variant() && EconomyItemRules.hasVariantPricing(server, entry)) {
            return EconomyItemRules.priceRule(server, entry.key()).orElse(null);
        }
        return null;
    }

    private static int generatedBuyPrice(Item item, MinecraftServer server) {
        ItemStack stack = new ItemStack(item);
        // A max stack size of exactly 1 selects the single-item base price; any other size uses
        // the stackable base price.
        int basePrice = item.getMaxStackSize(stack) == 1
                ? EconomyRuleValues.intValue(server, EconomyRule.SINGLE_ITEM_BASE_PRICE)
                : EconomyRuleValues.intValue(server, EconomyRule.STACKABLE_ITEM_BASE_PRICE);

        // Adds the larger of the minimum bonus and max damage over the divisor: max damage 250
        // with divisor 10 gives 25, which beats a minimum of 20.
        if (item.m_41465_()) {
            basePrice += Math.max(
                    EconomyRuleValues.intValue(server, EconomyRule.MIN_DURABILITY_PRICE_BONUS),
                    item.getMaxDamage(stack) / EconomyRuleValues.intValue(server, EconomyRule.DURABILITY_PRICE_DIVISOR)
            );
        }

        // For example, a base of 30 for an UNCOMMON stack gives 90; the outer max keeps the result
        // at least 1.
        return Math.max(1, basePrice * rarityMultiplier(stack.m_41791_()));
    }

    /**
     * COMMON and any other rarity not listed leave the price unchanged.
     */
    private static int rarityMultiplier(Rarity rarity) {
        return switch (rarity) {
            case UNCOMMON -> 3;
            case RARE -> 8;
            case EPIC -> 20;
            default -> 1;
        };
    }
}
