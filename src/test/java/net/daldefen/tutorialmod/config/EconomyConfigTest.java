/*
 * Unit tests of EconomyConfig's exclusion patterns and price overrides, run directly without a
 * host. The three fields copy the config lists when the test instance is created, and
 * restoreConfig sets them back after each test. This lets each test replace a list freely.
 */
package net.daldefen.tutorialmod.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.daldefen.tutorialmod.economy.ShopItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EconomyConfigTest {
    /**
     * JUnit creates one instance per test, so these copies always hold the values from before that
     * test.
     */
    private final List<? extends String> excluded = EconomyConfig.EXCLUDED_ITEMS.get();
    private final List<? extends String> patterns = EconomyConfig.EXCLUDED_ITEM_PATTERNS.get();
    private final List<? extends String> overrides = EconomyConfig.PRICE_OVERRIDES.get();

    static {
        Items.f_42415_.toString(); // the stand-in fills the item registry when Items loads
    }

    @AfterEach
    void restoreConfig() {
        EconomyConfig.EXCLUDED_ITEMS.set(excluded);
        EconomyConfig.EXCLUDED_ITEM_PATTERNS.set(patterns);
        EconomyConfig.PRICE_OVERRIDES.set(overrides);
    }

    /** '*' stands for any run of text, parts must appear in order, and the match is case-sensitive; ids are trimmed. */
    @Test
    void exclusionPatternsMatchTheWholeId() {
        Item sword = Items.f_42383_; // minecraft:iron_sword
        Map<String, Boolean> expected = new LinkedHashMap<>();
        // "*" covers the text between "minecraft:", "iron" and "sword", so the pattern matches
        // "minecraft:iron_sword".
        expected.put("minecraft:*iron*sword", true);
        expected.put("*:iron_sword", true);
        expected.put("minecraft:iron_sword", true);
        // The parts appear in the wrong order, because "iron" comes before "sword" in the id.
        expected.put("minecraft:*sword*iron*", false);
        // Without "*", the whole id must match, so a prefix alone is not enough.
        expected.put("minecraft:iron", false);
        // The pattern has to reach the end of the id, and "_swor" stops one character short.
        expected.put("minecraft:*_swor", false);
        expected.put("MINECRAFT:*", false);
        expected.put("", false);
        expected.forEach((pattern, excludes) -> {
            EconomyConfig.EXCLUDED_ITEM_PATTERNS.set(List.of(pattern));
            assertEquals(excludes, EconomyConfig.isExcluded(sword), "pattern \"" + pattern + "\"");
        });
        EconomyConfig.EXCLUDED_ITEM_PATTERNS.set(List.of());
        // The spaces around the id are trimmed off before it is compared.
        EconomyConfig.EXCLUDED_ITEMS.set(List.of("  minecraft:iron_sword "));
        assertEquals(true, EconomyConfig.isExcluded(sword), "excluded ids are trimmed");
    }

    /** Malformed override entries are skipped, the first valid one wins, and set prices are at least 1. */
    @Test
    void priceOverridesSkipMalformedEntries() {
        Item stick = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "stick"));
        // The first entry has no "=", "=5" has no sell price, "x:1" is not a number, and
        // 99999999999 is too large for an int. That makes "0:3" the first valid entry, so the
        // later "8:9" is ignored.
        EconomyConfig.PRICE_OVERRIDES.set(List.of("minecraft:stick", "minecraft:stick=5", "minecraft:stick=x:1",
                "minecraft:stick=99999999999:1", "minecraft:stick=0:3", "minecraft:stick=8:9"));
        EconomyConfig.PriceOverride override = EconomyConfig.priceOverride(stick);
        assertEquals(List.of(0, 3), List.of(override.buyPrice(), override.sellPrice()));
        // The override stores a buy price of 0, but ShopItem raises it to 1 when the price is
        // used.
        assertEquals(List.of(1, 3), List.of(ShopItem.buyPrice(stick), ShopItem.sellPrice(stick)), "a 0 price is raised to 1");
        assertNull(EconomyConfig.priceOverride(Items.f_42415_), "no entry names diamond");
    }
}
