/*
 * Checks the price chain that the shop and quick sell use. Generated prices come from item traits,
 * and live per-item rules in EconomyItemRulesSavedData can override either side. ShopEntryCatalog
 * supplies variant entries, JobShopPrices applies job discounts and bonuses, and EconomySavedData
 * keeps a per-player sell limit. Each test changes the host server's live rules or saved data and
 * reads prices back through ShopItem or the saved data, so every assertion sees all the changes
 * made above it in the same test.
 */
package net.daldefen.tutorialmod.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.daldefen.tutorialmod.HostTest;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** The price rules the shop and quick sell rest on: ShopItem, ShopEntryCatalog, JobShopPrices and the sell limit. */
class ShopPricingTest extends HostTest {
    private static Item item(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", name));
    }

    @Test
    void generatedPricesFollowStackSizeDurabilityAndRarity() {
        MinecraftServer server = host.server;
        assertEquals(25, ShopItem.buyPrice(item("apple"), server), "stackable base price");
        assertEquals(2, ShopItem.sellPrice(item("apple"), server), "sell = buy / divisor 10, rounded down");
        // A single item starts at 100; the rod's durability divided by 10 is below the minimum
        // bonus, so the bonus is 20.
        assertEquals(120, ShopItem.buyPrice(item("fishing_rod"), server), "single 100 + minimum durability bonus 20");
        // 1561 / 10 is 156 in integer division, and 100 + 156 = 256.
        assertEquals(256, ShopItem.buyPrice(item("diamond_sword"), server), "single 100 + 1561 / 10");
        // Rarity multiplies the generated price: the totem is a single item, 100 × 3, while the
        // golden apples stack, giving 25 × 8 = 200 and 25 × 20 = 500.
        assertEquals(300, ShopItem.buyPrice(item("totem_of_undying"), server), "uncommon x3");
        assertEquals(200, ShopItem.buyPrice(item("golden_apple"), server), "rare x8");
        assertEquals(500, ShopItem.buyPrice(item("enchanted_golden_apple"), server), "epic x20");
        run("/capitalism rules set sellPriceDivisor 30");
        // 25 / 30 is 0, which is raised to the floor of 1.
        assertEquals(1, ShopItem.sellPrice(item("apple"), server), "sell price never drops below 1");
    }

    @Test
    void liveRulesWinAndAHalfSetRuleDerivesTheOtherSide() {
        MinecraftServer server = host.server;
        EconomyItemRulesSavedData rules = EconomyItemRulesSavedData.get(server);
        // setPrice takes the buy price and then the sell price; -1 leaves that side unset.
        rules.setPrice("minecraft:apple", 40, -1);
        assertEquals(40, ShopItem.buyPrice(item("apple"), server));
        // With no sell rule, the sell price is the live buy price over the divisor: 40 / 10 = 4.
        assertEquals(4, ShopItem.sellPrice(item("apple"), server), "sell derived from the live buy price");
        rules.setPrice("minecraft:apple", -1, 7);
        assertEquals(25, ShopItem.buyPrice(item("apple"), server), "unset buy falls back to the generated price");
        assertEquals(7, ShopItem.sellPrice(item("apple"), server));
        rules.setPrice("minecraft:apple", 0, 0);
        // Both sides are set to 0, and the buy side is clamped up to 1.
        assertEquals(1, ShopItem.buyPrice(item("apple"), server), "a set price of 0 is clamped to 1");
        rules.resetPrice("minecraft:apple");
        assertEquals(25, ShopItem.buyPrice(item("apple"), server));
        // The overload without a server reads only the generated price.
        assertEquals(25, ShopItem.buyPrice(item("apple")), "without a server no live rule applies");
    }

    @Test
    void variantRulesApplyOnlyWithVariantPricing() {
        MinecraftServer server = host.server;
        // A potion stack tagged with the healing potion maps to its own catalog entry.
        ShopEntry healing = ShopEntryCatalog.byStack(server.m_206579_(), PotionUtils.setPotion(new ItemStack(item("potion")), "minecraft:healing"));
        assertNotNull(healing, "each potion is its own variant entry");
        assertTrue(healing.variant() && healing.key().startsWith("stack:"), healing.key());
        assertTrue(ShopEntryCatalog.hasVariants(server.m_206579_(), healing.baseItemId()));
        // Once an item has variants, its plain id gives null, and so does a stack whose potion
        // matches no variant.
        assertNull(ShopEntryCatalog.byKey(server.m_206579_(), "minecraft:potion"), "an item with variants loses its plain entry");
        assertNull(ShopEntryCatalog.byStack(server.m_206579_(), new ItemStack(item("potion"))), "a stack matching no variant has no entry");

        EconomyItemRulesSavedData rules = EconomyItemRulesSavedData.get(server);
        // Rules are set on both the variant and the base item so the test can see which one wins.
        rules.setPrice(healing.key(), 90, -1);
        rules.setPrice("minecraft:potion", 60, 11);
        assertEquals(60, ShopItem.buyPrice(healing, server), "variant rule ignored while variant pricing is off");
        assertEquals(11, ShopItem.sellPrice(healing, server));
        // With variant pricing on, the variant's own rule takes over; its sell side is unset, so
        // it is derived as 90 / 10 = 9.
        rules.setVariantPricing("minecraft:potion", true);
        assertEquals(90, ShopItem.buyPrice(healing, server));
        assertEquals(9, ShopItem.sellPrice(healing, server), "sell derived from the variant's buy price, not the item's rule");
        rules.exclude(healing.key());
        assertTrue(EconomyItemRules.isExcluded(server, healing));
        // An allow on the entry combined with an exclusion of the whole minecraft namespace checks
        // which one takes precedence.
        rules.allow(healing.key());
        rules.excludeMod("minecraft");
        assertFalse(EconomyItemRules.isExcluded(server, healing), "the entry's own allow beats its mod's exclusion");
        assertTrue(EconomyItemRules.isExcluded(server, item("apple")), "the mod's exclusion covers other items");
    }

    @Test
    void jobQuoteNeedsTheSelectedJobItsTagAndLevelTwo() {
        ItemStack diamond = new ItemStack(item("diamond"));
        // A Quote holds buy, sell and two flags; with no job, the input prices 25 and 2 come back
        // unchanged with both flags false.
        assertEquals(new JobShopPrices.Quote(25, 2, false, false), JobShopPrices.quote(player, diamond, 25, 2), "no job");
        run("/jobs select miner");
        assertEquals(new JobShopPrices.Quote(25, 2, false, false), JobShopPrices.quote(player, diamond, 25, 2), "below level 2");
        // The test relies on 100 miner XP to reach level 2.
        JobProgressSavedData.get(host.server).addXp(player.m_20148_(), EconomyJob.MINER, 100);
        // 25 less 10% is 22.5, which rounds up to 23; 2 plus 10% is 2.2, which rounds up to 3.
        assertEquals(new JobShopPrices.Quote(23, 3, true, true), JobShopPrices.quote(player, diamond, 25, 2), "10% off rounded up, 10% more rounded up");
        assertEquals(new JobShopPrices.Quote(25, 2, false, false), JobShopPrices.quote(player, new ItemStack(item("apple")), 25, 2), "apple is not a miner item");
        // The host's click and type commands open the shop and filter it to the diamond, so its
        // buttons must show the job prices.
        run("!inventory", "!click Shop", "!click Search");
        String shop = run("!type minecraft:diamond");
        assertTrue(shop.contains("[12] TransactionButton \"Buy 23\"") && shop.contains("[13] TransactionButton \"Sell 3\""), "the shop quotes job prices: " + shop);
        // Oak planks reach the lumberjack set only through a tag entry that names another tag.
        assertTrue(JobShopPrices.matches(new ItemStack(item("oak_planks")), EconomyJob.LUMBERJACK), "tag entries naming other tags count");
        assertFalse(JobShopPrices.matches(diamond, EconomyJob.LUMBERJACK));
    }

    @Test
    void jobPriceCalculationKeepsSellBelowBuy() {
        // calculate takes buy, sell, discount percent and bonus percent: 99 × 0.9 = 89.1 rounds up
        // to 90, and 50 × 1.1 = 55.
        assertEquals(new JobShopPrices.Quote(90, 55, true, true), JobShopPrices.calculate(99, 50, 10, 10));
        // A 90% discount is clamped to 50%, so 100 becomes 50; a bonus of 0 leaves the sell price
        // at 10 and its flag false.
        assertEquals(new JobShopPrices.Quote(50, 10, true, false), JobShopPrices.calculate(100, 10, 90, 0), "discount clamped to 50%");
        // A negative discount leaves buy at 100, and a bonus of 500% is clamped to 100%, so 10
        // becomes 20.
        assertEquals(new JobShopPrices.Quote(100, 20, false, true), JobShopPrices.calculate(100, 10, -5, 500), "bonus clamped to 100%");
        // 10 × 0.5 = 5 would fall below the sell price of 9, and 9 × 1.5 = 13.5 would pass the buy
        // price of 10, so both prices stay and both flags are false.
        assertEquals(new JobShopPrices.Quote(10, 9, false, false), JobShopPrices.calculate(10, 9, 50, 50), "buy stays above sell, sell below buy");
        assertEquals(new JobShopPrices.Quote(5, 5, false, false), JobShopPrices.calculate(5, 5, 50, 50), "no gap: unchanged");
    }

    @Test
    void sellLimitCountsPerItemWithinItsWindow() {
        MinecraftServer server = host.server;
        EconomySavedData data = EconomySavedData.get(server);
        UUID id = player.m_20148_();
        // A fixed millisecond stamp lets the test hit the edges of the window exactly.
        long now = 1_000_000L;
        // A fresh player and item get the full limit of 64.
        assertEquals(64, data.remainingSellLimit(server, id, "minecraft:apple", now));
        data.recordItemSold(server, id, "minecraft:apple", 60, now);
        // 64 - 60 = 4.
        assertEquals(4, data.remainingSellLimit(server, id, "minecraft:apple", now + 1000));
        data.recordItemSold(server, id, "minecraft:apple", 10, now + 1000);
        // 64 - 70 = -6, which is reported as 0.
        assertEquals(0, data.remainingSellLimit(server, id, "minecraft:apple", now + 2000), "never negative");
        assertEquals(64, data.remainingSellLimit(server, id, "minecraft:diamond", now), "each item has its own count");
        assertEquals(64, data.remainingSellLimit(server, join("Bob").m_20148_(), "minecraft:apple", now), "each player has their own count");
        // The window is 7,200,000 ms, two hours from the first sale, and its last millisecond
        // still counts.
        assertEquals(0, data.remainingSellLimit(server, id, "minecraft:apple", now + 7_200_000L), "window still open at its end");
        assertEquals(64, data.remainingSellLimit(server, id, "minecraft:apple", now + 7_200_001L), "a new window starts after it");
        // While the limit is disabled, the remaining amount is Integer.MAX_VALUE and sales are not
        // counted.
        run("/capitalism rules set sellLimitEnabled false");
        data.recordItemSold(server, id, "minecraft:diamond", 100, now);
        assertEquals(Integer.MAX_VALUE, data.remainingSellLimit(server, id, "minecraft:diamond", now));
        run("/capitalism rules set sellLimitEnabled true");
        assertEquals(64, data.remainingSellLimit(server, id, "minecraft:diamond", now), "nothing counted while disabled");
    }
}
