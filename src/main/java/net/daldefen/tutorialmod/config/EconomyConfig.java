/*
 * Builds a Forge config spec for the economy rules, shop price settings, item filters and mob
 * reward limits, and answers lookups against the loaded values. Numeric and boolean defaults come
 * from the EconomyRule enum, and ruleDefault maps each rule back to its live value as text.
 * isExcluded and priceOverride re-read and re-parse their string lists on every call, so an edited
 * list takes effect on the next lookup without any cached state. Item filtering tests an allow
 * list first, then exact exclusions, then three groups of wildcard patterns, all matched by
 * matchesWildcard against the full namespace:path id.
 */
package net.daldefen.tutorialmod.config;

import java.util.List;

import net.daldefen.tutorialmod.economy.EconomyRule;
import net.daldefen.tutorialmod.registry.ModRegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * All members are static; the handles are filled once in the static block, and the lookup methods
 * read them on each call.
 */
public class EconomyConfig {
    public static final ForgeConfigSpec SPEC;

    // Creative-only and admin item patterns that are always blocked, regardless of the configured list.
    private static final List<String> BUILT_IN_CREATIVE_ONLY_ITEM_PATTERNS = List.of(
            "minecraft:barrier",
            "minecraft:command_block",
            "minecraft:chain_command_block",
            "minecraft:repeating_command_block",
            "minecraft:command_block_minecart",
            "minecraft:structure_block",
            "minecraft:structure_void",
            "minecraft:jigsaw",
            "minecraft:debug_stick",
            "minecraft:light",
            "minecraft:spawner",
            "*spawn_egg*",
            "*spawn_structure*",
            "born_in_chaos_v1:supreme_measure",
            "*:creative_*",
            "*:*_creative",
            "*:*_creative_*",
            "*:debug_*",
            "*:*_debug",
            "*:admin_*",
            "*:*_admin",
            "*:command_block*",
            "*:structure_block",
            "*:structure_void",
            "*:jigsaw",
            "*:barrier"
    );

    /**
     * Each numeric entry takes its default from EconomyRule, so the defaults written to the file
     * and the rule defaults come from one source.
     */
    public static final ForgeConfigSpec.IntValue STARTING_CREDITS;
    public static final ForgeConfigSpec.DoubleValue KILL_REWARD_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue STACKABLE_ITEM_BASE_PRICE;
    public static final ForgeConfigSpec.IntValue SINGLE_ITEM_BASE_PRICE;
    public static final ForgeConfigSpec.IntValue DURABILITY_PRICE_DIVISOR;
    public static final ForgeConfigSpec.IntValue MIN_DURABILITY_PRICE_BONUS;
    public static final ForgeConfigSpec.IntValue SELL_PRICE_DIVISOR;

    public static final ForgeConfigSpec.BooleanValue MOB_FARM_PREVENTION_ENABLED;
    public static final ForgeConfigSpec.IntValue MOB_FARM_PREVENTION_KILL_LIMIT;
    public static final ForgeConfigSpec.IntValue MOB_FARM_PREVENTION_WINDOW_SECONDS;
    public static final ForgeConfigSpec.IntValue MOB_FARM_PREVENTION_BLOCK_SECONDS;

    public static final ForgeConfigSpec.BooleanValue SELL_LIMIT_ENABLED;
    public static final ForgeConfigSpec.IntValue SELL_LIMIT_PER_ITEM;
    public static final ForgeConfigSpec.IntValue SELL_LIMIT_WINDOW_SECONDS;

    /**
     * Each list accepts only String elements through its validator lambda and may be empty;
     * entries are trimmed when read, not when stored.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ALLOWED_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXCLUDED_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXCLUDED_ITEM_PATTERNS;
    /**
     * Its default is a copy of the built-in list, but isExcluded checks the built-in list
     * separately, so deleting a pattern from this setting does not unblock it; only allowedItems
     * can.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CREATIVE_ONLY_ITEM_PATTERNS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PRICE_OVERRIDES;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("economy");
        STARTING_CREDITS = builder
                .comment("Credits a player has before earning or spending anything.")
                .defineInRange("startingCredits", EconomyRule.STARTING_CREDITS.defaultInt(), 0, Integer.MAX_VALUE);
        KILL_REWARD_MULTIPLIER = builder
                .comment("Multiplier applied to hostile mob kill rewards after the health + damage formula.")
                .defineInRange("killRewardMultiplier", EconomyRule.KILL_REWARD_MULTIPLIER.defaultDouble(), 0.0D, 1000.0D);
        builder.pop();

        // The sell-limit settings and the item filter lists are also defined inside this section,
        // not only the price values.
        builder.push("shop_prices");
        STACKABLE_ITEM_BASE_PRICE = builder
                .comment("Generated buy price for normal stackable items before rarity is applied.")
                .defineInRange("stackableItemBasePrice", EconomyRule.STACKABLE_ITEM_BASE_PRICE.defaultInt(), 1, Integer.MAX_VALUE);
        SINGLE_ITEM_BASE_PRICE = builder
                .comment("Generated buy price for items with a max stack size of 1 before rarity/durability is applied.")
                .defineInRange("singleItemBasePrice", EconomyRule.SINGLE_ITEM_BASE_PRICE.defaultInt(), 1, Integer.MAX_VALUE);
        DURABILITY_PRICE_DIVISOR = builder
                .comment("Generated durability bonus is max durability divided by this value.")
                .defineInRange("durabilityPriceDivisor", EconomyRule.DURABILITY_PRICE_DIVISOR.defaultInt(), 1, Integer.MAX_VALUE);
        MIN_DURABILITY_PRICE_BONUS = builder
                .comment("Minimum generated price bonus for damageable items.")
                .defineInRange("minDurabilityPriceBonus", EconomyRule.MIN_DURABILITY_PRICE_BONUS.defaultInt(), 0, Integer.MAX_VALUE);
        SELL_PRICE_DIVISOR = builder
                .comment("Generated sell price is buy price divided by this value.")
                .defineInRange("sellPriceDivisor", EconomyRule.SELL_PRICE_DIVISOR.defaultInt(), 1, Integer.MAX_VALUE);
        SELL_LIMIT_ENABLED = builder
                .comment("If true, each player can only sell a limited amount of each item during the configured time window.")
                .define("sellLimitEnabled", EconomyRule.SELL_LIMIT_ENABLED.defaultBoolean());
        SELL_LIMIT_PER_ITEM = builder
                .comment("Maximum number of each item a player can sell during one sell limit window.")
                .defineInRange("sellLimitPerItem", EconomyRule.SELL_LIMIT_PER_ITEM.defaultInt(), 1, Integer.MAX_VALUE);
        SELL_LIMIT_WINDOW_SECONDS = builder
                .comment("How long the per-player per-item sell limit window lasts, in seconds.")
                .defineInRange("sellLimitWindowSeconds", EconomyRule.SELL_LIMIT_WINDOW_SECONDS.defaultInt(), 1, Integer.MAX_VALUE);
        // Parsed as exact ids, so a wildcard written here matches nothing.
        ALLOWED_ITEMS = builder
                .comment(
                        "Exact item IDs that stay available even if excludedItems or excludedItemPatterns would block them.",
                        "Format: modid:item",
                        "Example: some_mod:guard_spawn_egg"
                )
                .defineListAllowEmpty("allowedItems", List.of(), value -> value instanceof String);
        EXCLUDED_ITEMS = builder
                .comment(
                        "Items that are hidden from the shop and blocked from shop transactions.",
                        "Format: modid:item",
                        "Example: minecraft:bedrock"
                )
                .defineListAllowEmpty("excludedItems", List.of(), value -> value instanceof String);
        EXCLUDED_ITEM_PATTERNS = builder
                .comment(
                        "Wildcard item patterns that are hidden from the shop and blocked from shop transactions.",
                        "Use * to match any text.",
                        "Example: *spawn_egg excludes all spawn eggs.",
                        "Example: minecraft:*_sword excludes all vanilla swords."
                )
                .defineListAllowEmpty("excludedItemPatterns", List.of(), value -> value instanceof String);
        // The default is built from a fresh array copy of the built-in list, so the file starts
        // with the same patterns that are enforced anyway.
        CREATIVE_ONLY_ITEM_PATTERNS = builder
                .comment(
                        "Wildcard item patterns that are treated as creative-only and blocked from the shop.",
                        "There is no universal Forge flag for creative-only modded items, so this catches vanilla admin items and common modded creative/debug/admin item names.",
                        "allowedItems can still re-enable a specific item.",
                        "Format: modid:item_pattern"
                )
                .defineListAllowEmpty(
                        "creativeOnlyItemPatterns",
                        List.of(BUILT_IN_CREATIVE_ONLY_ITEM_PATTERNS.toArray(String[]::new)),
                        value -> value instanceof String
                );
        // Entries are parsed lazily by parsePriceOverride; a malformed line is not rejected here
        // and is only skipped at lookup time.
        PRICE_OVERRIDES = builder
                .comment(
                        "Specific item prices. Format: modid:item=buy:sell",
                        "Example: minecraft:diamond=120:40",
                        "Use -1 for either price to keep that side generated, for example minecraft:stick=2:-1."
                )
                .defineListAllowEmpty("priceOverrides", List.of(), value -> value instanceof String);
        builder.pop();

        // The mob reward entries are the last keys defined before the spec is built.
        builder.push("mob_rewards");
        MOB_FARM_PREVENTION_ENABLED = builder
                .comment("If true, repeated kills of the same mob by the same player can temporarily stop credit rewards.")
                .define("mobFarmPreventionEnabled", EconomyRule.MOB_FARM_PREVENTION_ENABLED.defaultBoolean());
        MOB_FARM_PREVENTION_KILL_LIMIT = builder
                .comment("Number of same-mob kills inside the window that triggers the temporary credit reward block.")
                .defineInRange("mobFarmPreventionKillLimit", EconomyRule.MOB_FARM_PREVENTION_KILL_LIMIT.defaultInt(), 1, Integer.MAX_VALUE);
        MOB_FARM_PREVENTION_WINDOW_SECONDS = builder
                .comment("Time window, in seconds, used to count same-mob kills for farm protection.")
                .defineInRange("mobFarmPreventionWindowSeconds", EconomyRule.MOB_FARM_PREVENTION_WINDOW_SECONDS.defaultInt(), 1, Integer.MAX_VALUE);
        MOB_FARM_PREVENTION_BLOCK_SECONDS = builder
                .comment("How long, in seconds, credit rewards are blocked for that mob after farm protection triggers.")
                .defineInRange("mobFarmPreventionBlockSeconds", EconomyRule.MOB_FARM_PREVENTION_BLOCK_SECONDS.defaultInt(), 1, Integer.MAX_VALUE);

        SPEC = builder.build();
    }

    /**
     * The value this config holds for a rule, read on every call. Rules that the config has no key
     * for keep their EconomyRule default.
     */
    public static String ruleDefault(EconomyRule rule) {
        // Each case yields a different boxed type (Integer, Double or Boolean), so the switch
        // evaluates to a common supertype that String.valueOf turns into text, for example "1.5"
        // for the multiplier or "true" for a flag.
        return String.valueOf(switch (rule) {
            case STARTING_CREDITS -> STARTING_CREDITS.get();
            case KILL_REWARD_MULTIPLIER -> KILL_REWARD_MULTIPLIER.get();
            case STACKABLE_ITEM_BASE_PRICE -> STACKABLE_ITEM_BASE_PRICE.get();
            case SINGLE_ITEM_BASE_PRICE -> SINGLE_ITEM_BASE_PRICE.get();
            case DURABILITY_PRICE_DIVISOR -> DURABILITY_PRICE_DIVISOR.get();
            case MIN_DURABILITY_PRICE_BONUS -> MIN_DURABILITY_PRICE_BONUS.get();
            case SELL_PRICE_DIVISOR -> SELL_PRICE_DIVISOR.get();
            case SELL_LIMIT_ENABLED -> SELL_LIMIT_ENABLED.get();
            case SELL_LIMIT_PER_ITEM -> SELL_LIMIT_PER_ITEM.get();
            case SELL_LIMIT_WINDOW_SECONDS -> SELL_LIMIT_WINDOW_SECONDS.get();
            case MOB_FARM_PREVENTION_ENABLED -> MOB_FARM_PREVENTION_ENABLED.get();
            case MOB_FARM_PREVENTION_KILL_LIMIT -> MOB_FARM_PREVENTION_KILL_LIMIT.get();
            case MOB_FARM_PREVENTION_WINDOW_SECONDS -> MOB_FARM_PREVENTION_WINDOW_SECONDS.get();
            case MOB_FARM_PREVENTION_BLOCK_SECONDS -> MOB_FARM_PREVENTION_BLOCK_SECONDS.get();
            // Reached by any rule without a case above, which returns the enum's own default
            // rather than a file value.
            default -> rule.defaultValue();
        });
    }

    /**
     * Returns on the first list that decides, in this order: the allow list, exact exclusions,
     * configured patterns, built-in patterns and configured creative-only patterns; an item with
     * no registry key is never excluded.
     */
    public static boolean isExcluded(Item item) {
        ResourceLocation itemId = ModRegistryAccess.itemKey(item);
        if (itemId == null) {
            return false;
        }

        // Checked first so that an allowed id overrides every later check, including the built-in
        // creative-only patterns.
        for (String raw : ALLOWED_ITEMS.get()) {
            ResourceLocation allowedItemId = ResourceLocation.m_135820_(raw.trim());
            if (itemId.equals(allowedItemId)) {
                return false;
            }
        }

        // Exact ids are compared as parsed ResourceLocations, so surrounding spaces in an entry do
        // not matter.
        for (String raw : EXCLUDED_ITEMS.get()) {
            ResourceLocation excludedItemId = ResourceLocation.m_135820_(raw.trim());
            if (itemId.equals(excludedItemId)) {
                return true;
            }
        }

        // Patterns are matched against the full id text, such as minecraft:diamond_sword, so a
        // pattern without a namespace part must cover the colon through a star.
        String itemIdText = itemId.toString();
        for (String rawPattern : EXCLUDED_ITEM_PATTERNS.get()) {
            if (matchesWildcard(itemIdText, rawPattern.trim())) {
                return true;
            }
        }

        // This list is not configurable, so these patterns apply even when the configured
        // creative-only list is emptied.
        for (String rawPattern : BUILT_IN_CREATIVE_ONLY_ITEM_PATTERNS) {
            if (matchesWildcard(itemIdText, rawPattern.trim())) {
                return true;
            }
        }

        for (String rawPattern : CREATIVE_ONLY_ITEM_PATTERNS.get()) {
            if (matchesWildcard(itemIdText, rawPattern.trim())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Splits the pattern on stars, anchors the first piece as a prefix and the last as a suffix
     * unless a star stands there, and finds each middle piece left to right after the previous
     * one. For example, *:debug_* splits to "", ":debug_" and ""; on mod:debug_wand the middle
     * piece is found at index 3, the cursor moves to 10, and the trailing star accepts the rest.
     */
    private static boolean matchesWildcard(String value, String pattern) {
        // Blank list entries trim to empty and therefore never match anything.
        if (pattern.isEmpty()) {
            return false;
        }

        // The limit of -1 keeps trailing empty pieces, so abc* splits to "abc" and "", and the
        // first and last pieces line up with the ends of the pattern.
        String[] parts = pattern.split("\\*", -1);
        int cursor = 0;
        // Without a leading star, the first piece must start the value, and the search cursor
        // begins just after it.
        if (!pattern.startsWith("*")) {
            String start = parts[0];
            if (!value.startsWith(start)) {
                return false;
            }
            cursor = start.length();
        }

        // The first piece is skipped when it was already used as the prefix, and the last is
        // skipped when it will be checked as the suffix; empty pieces from adjacent stars are
        // ignored in the loop.
        int requiredPartsStart = pattern.startsWith("*") ? 0 : 1;
        int requiredPartsEndExclusive = pattern.endsWith("*") ? parts.length : parts.length - 1;
        for (int i = requiredPartsStart; i < requiredPartsEndExclusive; i++) {
            String part = parts[i];
            if (part.isEmpty()) {
                continue;
            }
            // Taking the earliest occurrence leaves the most room for the later pieces, so a
            // leftmost search is enough to decide a match.
            int foundAt = value.indexOf(part, cursor);
            if (foundAt < 0) {
                return false;
            }
            cursor = foundAt + part.length();
        }

        // For example, pattern ab*b on value ab gives pieces "ab" and "b" and a cursor of 2; the
        // value ends with b, but 2 - 1 is less than 2, so the overlapping suffix is rejected.
        if (!pattern.endsWith("*")) {
            String end = parts[parts.length - 1];
            // The suffix must lie after the parts before it; with no star it is the prefix itself.
            return value.endsWith(end) && (parts.length == 1 || value.length() - end.length() >= cursor);
        }

        // A trailing star accepts any remaining text, including none.
        return true;
    }

    /**
     * Scans the override list in order and returns the first well-formed entry for this item, so a
     * later duplicate for the same id is ignored; it returns null when no entry matches or the
     * item has no registry key.
     */
    public static PriceOverride priceOverride(Item item) {
        ResourceLocation itemId = ModRegistryAccess.itemKey(item);
        if (itemId == null) {
            return null;
        }

        for (String raw : PRICE_OVERRIDES.get()) {
            PriceOverride override = parsePriceOverride(raw);
            if (override != null && override.itemId().equals(itemId)) {
                return override;
            }
        }

        return null;
    }

    /**
     * Splits once at the first equals sign, so minecraft:diamond=120:40 yields the id
     * minecraft:diamond and the prices 120:40, giving buy 120 and sell 40; any malformed part
     * returns null.
     */
    private static PriceOverride parsePriceOverride(String raw) {
        String[] itemAndPrices = raw.split("=", 2);
        if (itemAndPrices.length != 2) {
            return null;
        }

        ResourceLocation itemId = ResourceLocation.m_135820_(itemAndPrices[0].trim());
        // Only the text after the equals sign is split on the colon, since the item id holds its
        // own namespace colon.
        String[] buyAndSell = itemAndPrices[1].split(":", 2);
        if (itemId == null || buyAndSell.length != 2) {
            return null;
        }

        try {
            // parseInt accepts a leading minus, so -1 survives as a value, while non-numeric text
            // makes the whole entry return null.
            return new PriceOverride(itemId, Integer.parseInt(buyAndSell[0].trim()), Integer.parseInt(buyAndSell[1].trim()));
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    /**
     * Holds the parsed numbers unchanged with no range check, so -1 and other negative values
     * reach the caller as written.
     */
    public record PriceOverride(ResourceLocation itemId, int buyPrice, int sellPrice) {
    }
}
