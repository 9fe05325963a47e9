/*
 * Groups the entries supplied by ClientShopCatalog into a cached set of shop tabs and sub-tabs,
 * and filters item ids by a search string. On the first categories() call, every visible entry
 * becomes an ItemMetadata holding a lowercased name, registry strings and a category plus
 * per-family subcategories, all chosen once from item class, tags, registry path tokens and the
 * client level's recipes. The categories and subcategories read that metadata map, filter needs it
 * to exist, and clear() drops both caches so the next categories() call rebuilds them.
 * Classification runs in a fixed order where the first matching rule wins, so reordering the
 * checks in classify moves items between tabs.
 */
package net.daldefen.tutorialmod.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.daldefen.tutorialmod.registry.ModRegistryAccess;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

public class ShopCatalog {
    /**
     * Item tag keys are built once when the class loads, and the membership tests in
     * isAgriculture, isAnimalGood and isMaterial read them.
     */
    private static final TagKey<Item> FORGE_CROPS = itemTag("forge", "crops");
    private static final TagKey<Item> FORGE_SEEDS = itemTag("forge", "seeds");
    private static final TagKey<Item> FORGE_INGOTS = itemTag("forge", "ingots");
    private static final TagKey<Item> FORGE_NUGGETS = itemTag("forge", "nuggets");
    private static final TagKey<Item> FORGE_GEMS = itemTag("forge", "gems");
    private static final TagKey<Item> FORGE_ORES = itemTag("forge", "ores");
    private static final TagKey<Item> FORGE_RAW_MATERIALS = itemTag("forge", "raw_materials");
    private static final TagKey<Item> FORGE_DUSTS = itemTag("forge", "dusts");
    private static final TagKey<Item> FORGE_RODS = itemTag("forge", "rods");
    private static final TagKey<Item> FORGE_LEATHER = itemTag("forge", "leather");
    private static final TagKey<Item> MINECRAFT_FLOWERS = itemTag("minecraft", "flowers");
    private static final TagKey<Item> MINECRAFT_SAPLINGS = itemTag("minecraft", "saplings");
    private static final TagKey<Item> MINECRAFT_LEAVES = itemTag("minecraft", "leaves");
    private static final TagKey<Item> MINECRAFT_WOOL = itemTag("minecraft", "wool");
    /**
     * Sets the tab order after "All", which differs from the enum's declaration order, so
     * Agriculture comes first and Tools last. A category left out of this list never gets a tab,
     * even when items are classified into it.
     */
    private static final List<ShopCategory> SHOP_CATEGORIES = List.of(
            ShopCategory.FARMING,
            ShopCategory.BLOCKS,
            ShopCategory.COMBAT,
            ShopCategory.FOOD,
            ShopCategory.MAGIC,
            ShopCategory.MATERIALS,
            ShopCategory.MODDED,
            ShopCategory.REDSTONE,
            ShopCategory.TOOLS
    );

    /**
     * Stays null until categories() completes a full build; isReady and the early returns in
     * categories() and quickCategories() key off this field.
     */
    private static List<Category> cachedCategories;
    /**
     * Built by itemMetadata() as an unmodifiable map keyed by entry id; filter and all the
     * subcategory builders read it directly and depend on it being non-null.
     */
    private static Map<Integer, ItemMetadata> cachedItemMetadata;

    /**
     * The id doubles as the switch key in subcategories(), so it must equal ShopCategory.id() for
     * tabs that have sub-tabs. The itemIds are sorted by lowercased display name.
     */
    public record Category(String id, Component name, List<Integer> itemIds) {
    }

    /**
     * iconItemId is a namespaced registry id string, such as "minecraft:bow", given as-is to
     * whoever draws the sub-tab.
     */
    public record Subcategory(Component name, String iconItemId, List<Integer> itemIds) {
    }

    /**
     * Every subcategory field is computed for every item, whatever its category. Readers check
     * category first, so a non-combat item's combatSubcategory is ignored; specialFood is the one
     * flag read across categories.
     */
    private record ItemMetadata(
            int itemId,
            String displayName,
            String registryName,
            String path,
            ItemStack displayStack,
            boolean specialFood,
            ShopCategory category,
            CombatSubcategory combatSubcategory,
            FoodSubcategory foodSubcategory,
            AgricultureSubcategory agricultureSubcategory,
            MagicSubcategory magicSubcategory
    ) {
        /**
         * Expects an already lowercased, trimmed query, since both stored names were lowercased in
         * addMetadata; "bow" matches "minecraft:bow" and also "minecraft:crossbow".
         */
        boolean matchesSearch(String query) {
            return displayName.contains(query) || registryName.contains(query);
        }
    }

    /**
     * The label is the visible tab text, while id() is the lowercase constant name, so FARMING
     * shows "Agriculture" but has the id "farming".
     */
    private enum ShopCategory {
        BLOCKS("Blocks"),
        MATERIALS("Materials"),
        TOOLS("Tools"),
        COMBAT("Combat"),
        FOOD("Food"),
        FARMING("Agriculture"),
        REDSTONE("Redstone"),
        MAGIC("Magic"),
        MODDED("Modded");

        private final String label;

        ShopCategory(String label) {
            this.label = label;
        }

        private String label() {
            return label;
        }

        /**
         * Uses the default-locale toLowerCase; the resulting ids must match the string cases in
         * subcategories().
         */
        private String id() {
            return name().toLowerCase();
        }
    }

    private enum CombatSubcategory {
        ARMOR,
        MELEE,
        RANGED,
        UTILITY
    }

    private enum AgricultureSubcategory {
        PLANTS,
        ANIMAL_GOODS,
        AQUATIC
    }

    private enum FoodSubcategory {
        RAW,
        COOKED,
        MEALS,
        SPECIAL
    }

    private enum MagicSubcategory {
        ENCHANTMENTS,
        POTIONS
    }

    /**
     * Both conditions are needed, because the source catalog can be loaded while categories() has
     * not yet built the cache.
     */
    public static boolean isReady() {
        return ClientShopCatalog.isLoaded() && cachedCategories != null;
    }

    /**
     * Gives a single unsorted "All" tab of the first maxItems visible entries, in the source's
     * order, without building or caching metadata. Once the full cache exists it returns that
     * instead and ignores maxItems.
     */
    public static List<Category> quickCategories(int maxItems) {
        if (cachedCategories != null) return cachedCategories;
        if (!ClientShopCatalog.isLoaded()) return List.of();
        List<Integer> entryIds = new ArrayList<>();
        for (ClientShopCatalog.Entry entry : ClientShopCatalog.entries()) {
            // The check comes before adding, so maxItems of 0 or below yields an empty list.
            if (entryIds.size() >= maxItems) break;
            if (!isShopVisible(entry)) continue;
            entryIds.add(entry.id());
        }
        return List.of(new Category("all", Component.m_237113_("All"), entryIds));
    }

    /**
     * Builds the "All" tab plus one tab per non-empty shop category. If the source is not loaded
     * yet, it returns an empty list without caching, so a later call retries.
     */
    public static List<Category> categories() {
        if (cachedCategories != null) return cachedCategories;
        if (!ClientShopCatalog.isLoaded()) return List.of();
        List<Category> categories = new ArrayList<>();
        Map<Integer, ItemMetadata> metadata = itemMetadata();

        // The key set is copied into an ArrayList because sortByName sorts in place and the
        // metadata map is unmodifiable.
        List<Integer> allItems = sortByName(new ArrayList<>(metadata.keySet()), metadata);
        categories.add(new Category("all", Component.m_237113_("All"), allItems));

        addShopCategories(categories, metadata);
        // List.copyOf makes the cached list unmodifiable, so callers share one instance until
        // clear() is called.
        cachedCategories = List.copyOf(categories);
        return cachedCategories;
    }

    /**
     * Keeps the input order and drops ids that have no metadata. A blank or whitespace-only query
     * returns the same list instance unchanged.
     */
    public static List<Integer> filter(List<Integer> itemIds, String searchText) {
        String query = searchText.trim().toLowerCase();
        if (query.isEmpty()) return itemIds;
        // Before metadata exists, any non-blank search returns nothing, even when itemIds is
        // non-empty.
        if (cachedItemMetadata == null) return List.of();

        List<Integer> filtered = new ArrayList<>();
        for (int itemId : itemIds) {
            ItemMetadata itemMetadata = cachedItemMetadata.get(itemId);
            if (itemMetadata == null) continue;
            if (itemMetadata.matchesSearch(query)) {
                filtered.add(itemId);
            }
        }
        return filtered;
    }

    /**
     * Only the farming, combat, food and magic tabs have sub-tabs. Each builder rescans all
     * metadata, and sub-tabs with no items are dropped, so the result can be shorter than the
     * listed options or empty.
     */
    public static List<Subcategory> subcategories(Category category) {
        if (cachedItemMetadata == null) return List.of();
        // The order in each list is the display order, for example Melee, Ranged, Armor, Utility,
        // which differs from the CombatSubcategory enum order.
        return switch (category.id()) {
            case "farming" -> List.of(
                            agricultureSubcategory("Plants", "minecraft:wheat", AgricultureSubcategory.PLANTS),
                            agricultureSubcategory("Animal Goods", "minecraft:egg", AgricultureSubcategory.ANIMAL_GOODS),
                            agricultureSubcategory("Aquatic", "minecraft:kelp", AgricultureSubcategory.AQUATIC)
                    ).stream()
                    .filter(subcategory -> !subcategory.itemIds().isEmpty())
                    .toList();
            case "combat" -> List.of(
                            combatSubcategory("Melee", "minecraft:diamond_sword", CombatSubcategory.MELEE),
                            combatSubcategory("Ranged", "minecraft:bow", CombatSubcategory.RANGED),
                            combatSubcategory("Armor", "minecraft:diamond_chestplate", CombatSubcategory.ARMOR),
                            combatSubcategory("Utility", "minecraft:totem_of_undying", CombatSubcategory.UTILITY)
                    ).stream()
                    .filter(subcategory -> !subcategory.itemIds().isEmpty())
                    .toList();
            case "food" -> List.of(
                            foodSubcategory("Raw", "minecraft:beef", FoodSubcategory.RAW),
                            foodSubcategory("Cooked", "minecraft:cooked_beef", FoodSubcategory.COOKED),
                            foodSubcategory("Meals", "minecraft:mushroom_stew", FoodSubcategory.MEALS),
                            foodSubcategory("Special", "minecraft:enchanted_golden_apple", FoodSubcategory.SPECIAL)
                    ).stream()
                    .filter(subcategory -> !subcategory.itemIds().isEmpty())
                    .toList();
            case "magic" -> List.of(
                            magicSubcategory("Enchantments", "minecraft:enchanted_book", MagicSubcategory.ENCHANTMENTS),
                            magicSubcategory("Potions", "minecraft:potion", MagicSubcategory.POTIONS)
                    ).stream()
                    .filter(subcategory -> !subcategory.itemIds().isEmpty())
                    .toList();
            default -> List.of();
        };
    }

    /**
     * The "arrow" token catches path-named items such as "spectral_arrow" even when they are not
     * one of the four weapon classes.
     */
    private static boolean isWeapon(Item item) {
        return item instanceof net.minecraft.world.item.SwordItem
                || item instanceof BowItem
                || item instanceof CrossbowItem
                || item instanceof TridentItem
                || path(item).contains("arrow");
    }

    /**
     * Apart from DiggerItem, matching is by path substring, so any item whose path contains "boat"
     * or "brush" counts as a tool.
     */
    private static boolean isTool(Item item) {
        String path = path(item);
        return item instanceof DiggerItem
                || path.contains("shears")
                || path.contains("fishing_rod")
                || path.contains("flint_and_steel")
                || path.contains("brush")
                || path.contains("spyglass")
                || path.contains("boat");
    }

    /**
     * Gives an empty string when the item has no registry key; every containsAny check then fails
     * for that item.
     */
    private static String path(Item item) {
        ResourceLocation key = ModRegistryAccess.itemKey(item);
        return key == null ? "" : key.m_135815_();
    }

    /**
     * Entries that fail either display-stack check are left out of both quickCategories and the
     * metadata map, so they never appear in any tab or search.
     */
    private static boolean isShopVisible(ClientShopCatalog.Entry entry) {
        return !entry.displayStack().m_41619_() && entry.displayStack().m_41720_() != Items.f_41852_;
    }

    /**
     * Sorts the given list in place and returns it. Each id must have a metadata entry, or the
     * comparator fails on null. Since List.sort is stable, equal names keep their incoming order,
     * which comes from map iteration and is unspecified.
     */
    private static List<Integer> sortByName(List<Integer> itemIds, Map<Integer, ItemMetadata> metadata) {
        itemIds.sort(Comparator.comparing(id -> metadata.get(id).displayName()));
        return itemIds;
    }

    /**
     * Returns the cache when present. Otherwise it builds one entry per visible catalog entry.
     * When the source is not loaded it returns an empty map without caching it.
     */
    private static Map<Integer, ItemMetadata> itemMetadata() {
        if (cachedItemMetadata != null) return cachedItemMetadata;
        Map<Integer, ItemMetadata> metadata = new HashMap<>();

        if (!ClientShopCatalog.isLoaded()) return Map.of();
        for (ClientShopCatalog.Entry entry : ClientShopCatalog.entries()) {
            if (!isShopVisible(entry)) continue;

            addMetadata(metadata, entry);
        }
        // Classification depends on the recipe manager and registry access available at this
        // moment, and its results stay frozen in the cache until clear().
        cachedItemMetadata = Map.copyOf(metadata);
        return cachedItemMetadata;
    }

    /**
     * Builds the same "All"-plus-shop-categories list as categories() from the given map, without
     * reading or writing either cache.
     */
    private static List<Category> buildCategories(Map<Integer, ItemMetadata> metadata) {
        List<Category> categories = new ArrayList<>();
        List<Integer> allItems = sortByName(new ArrayList<>(metadata.keySet()), metadata);
        categories.add(new Category("all", Component.m_237113_("All"), allItems));
        addShopCategories(categories, metadata);
        return List.copyOf(categories);
    }

    /**
     * Makes one pass over all metadata per shop category, so each item lands in exactly one tab
     * besides "All".
     */
    private static void addShopCategories(List<Category> categories, Map<Integer, ItemMetadata> metadata) {
        for (ShopCategory category : SHOP_CATEGORIES) {
            List<Integer> itemIds = new ArrayList<>();
            for (ItemMetadata itemMetadata : metadata.values()) {
                if (itemMetadata.category() == category) {
                    itemIds.add(itemMetadata.itemId());
                }
            }
            // Empty categories get no tab, so the number of tabs depends on what the catalog
            // contains.
            if (!itemIds.isEmpty()) {
                categories.add(new Category(category.id(), Component.m_237113_(category.label()), sortByName(itemIds, metadata)));
            }
        }
    }

    /**
     * Collects COMBAT items whose stored combat subcategory matches, sorted by name. Must only run
     * after the metadata cache is built, because it dereferences cachedItemMetadata.
     */
    private static Subcategory combatSubcategory(String name, String iconItemId, CombatSubcategory subcategory) {
        List<Integer> itemIds = new ArrayList<>();
        for (ItemMetadata itemMetadata : cachedItemMetadata.values()) {
            if (itemMetadata.category() == ShopCategory.COMBAT && itemMetadata.combatSubcategory() == subcategory) {
                itemIds.add(itemMetadata.itemId());
            }
        }
        return new Subcategory(Component.m_237113_(name), iconItemId, sortByName(itemIds, cachedItemMetadata));
    }

    private static Subcategory agricultureSubcategory(String name, String iconItemId, AgricultureSubcategory subcategory) {
        List<Integer> itemIds = new ArrayList<>();
        for (ItemMetadata itemMetadata : cachedItemMetadata.values()) {
            if (itemMetadata.category() == ShopCategory.FARMING && itemMetadata.agricultureSubcategory() == subcategory) {
                itemIds.add(itemMetadata.itemId());
            }
        }
        return new Subcategory(Component.m_237113_(name), iconItemId, sortByName(itemIds, cachedItemMetadata));
    }

    private static Subcategory foodSubcategory(String name, String iconItemId, FoodSubcategory subcategory) {
        List<Integer> itemIds = new ArrayList<>();
        for (ItemMetadata itemMetadata : cachedItemMetadata.values()) {
            // Special food is collected from every category, not only from food
            if (subcategory == FoodSubcategory.SPECIAL && itemMetadata.specialFood()) {
                itemIds.add(itemMetadata.itemId());
                // Skipping the second check stops a special food item in the FOOD category from
                // being added twice, since classifyFood already gave it the SPECIAL subcategory.
                continue;
            }
            // Food items whose classifyFood result was null match no sub-tab, so they show only
            // under the main Food tab.
            if (itemMetadata.category() == ShopCategory.FOOD && itemMetadata.foodSubcategory() == subcategory) {
                itemIds.add(itemMetadata.itemId());
            }
        }
        return new Subcategory(Component.m_237113_(name), iconItemId, sortByName(itemIds, cachedItemMetadata));
    }

    private static Subcategory magicSubcategory(String name, String iconItemId, MagicSubcategory subcategory) {
        List<Integer> itemIds = new ArrayList<>();
        for (ItemMetadata itemMetadata : cachedItemMetadata.values()) {
            if (itemMetadata.category() == ShopCategory.MAGIC && itemMetadata.magicSubcategory() == subcategory) {
                itemIds.add(itemMetadata.itemId());
            }
        }
        return new Subcategory(Component.m_237113_(name), iconItemId, sortByName(itemIds, cachedItemMetadata));
    }

    /**
     * Every derived value comes from the entry's display stack. A duplicate entry id overwrites
     * the earlier put, so only the last entry with that id is kept.
     */
    private static void addMetadata(Map<Integer, ItemMetadata> metadata, ClientShopCatalog.Entry entry) {
        Item item = entry.displayStack().m_41720_();
        ItemStack stack = entry.displayStack();
        // Lowercased here once, so both search matching and name sorting work on lowercase text.
        String displayName = displayName(stack).toLowerCase();
        ResourceLocation key = ModRegistryAccess.itemKey(item);
        // Missing registry keys give empty strings, which contain() matches only against an empty
        // query, and filter never passes one.
        String registryName = key == null ? "" : key.toString().toLowerCase();
        String path = key == null ? "" : key.m_135815_().toLowerCase();
        metadata.put(entry.id(), new ItemMetadata(
                entry.id(),
                displayName,
                registryName,
                path,
                stack,
                isSpecialFood(stack),
                classify(stack, item),
                classifyCombat(stack, item),
                classifyFood(stack),
                classifyAgriculture(stack, item),
                classifyMagic(stack, item)
        ));
    }

    /**
     * The first matching rule wins. For example, the path "golden_apple" matches isCombatUtility
     * inside isCombat, so that item is COMBAT even if it is food. The path "bone_meal" fails every
     * earlier check but matches isFarming, so it is FARMING.
     */
    private static ShopCategory classify(ItemStack stack, Item item) {
        String path = path(item);
        boolean modded = !namespace(item).equals("minecraft");

        if (isCombat(stack, item)) return ShopCategory.COMBAT;
        if (isFood(stack)) return ShopCategory.FOOD;
        if (isAgriculture(stack, item)) return ShopCategory.FARMING;
        if (isTool(item)) return ShopCategory.TOOLS;
        if (isRedstone(path)) return ShopCategory.REDSTONE;
        // This second farming check comes after tools and redstone, so a path such as
        // "powered_rail" that also contains a farming token is already REDSTONE by the time this
        // check runs.
        if (isFarming(path)) return ShopCategory.FARMING;
        if (isMagic(stack, item)) return ShopCategory.MAGIC;
        if (item instanceof BlockItem) return ShopCategory.BLOCKS;
        if (isMaterial(stack, path)) return ShopCategory.MATERIALS;
        // An item matching nothing goes to MODDED when its namespace is not "minecraft", including
        // items with no registry key, whose namespace is empty. Otherwise it goes to MATERIALS.
        return modded ? ShopCategory.MODDED : ShopCategory.MATERIALS;
    }

    /**
     * The same stack check that isSpecialFood uses, so special foods also pass this test.
     */
    private static boolean isFood(ItemStack stack) {
        return stack.m_41614_();
    }

    /**
     * Tag membership is tried before the path tokens. Because isAnimalGood matches "egg" anywhere
     * in the path, a path such as "pig_spawn_egg" counts as agriculture.
     */
    private static boolean isAgriculture(ItemStack stack, Item item) {
        String path = path(item);
        return stack.m_204117_(FORGE_SEEDS)
                || stack.m_204117_(FORGE_CROPS)
                || stack.m_204117_(MINECRAFT_FLOWERS)
                || stack.m_204117_(MINECRAFT_SAPLINGS)
                || stack.m_204117_(MINECRAFT_LEAVES)
                || isSeed(path)
                || isPlant(path)
                || isAnimalGood(stack, path)
                || isAquatic(path);
    }

    /**
     * Checked first in classify, so these path tokens override everything else. For example, any
     * path containing "totem" is COMBAT, even though isMagic also lists "totem".
     */
    private static boolean isCombat(ItemStack stack, Item item) {
        String path = path(item);
        return isWeapon(item)
                || item instanceof ArmorItem
                || item instanceof ShieldItem
                || isCombatUtility(item)
                || path.contains("horse_armor")
                || path.contains("elytra")
                || path.contains("totem");
    }

    /**
     * The branches are tried in order: armor, then ranged, then melee, then utility. A trident is
     * RANGED, a shield falls through to UTILITY, and an elytra is ARMOR.
     */
    private static CombatSubcategory classifyCombat(ItemStack stack, Item item) {
        String path = path(item);
        if (item instanceof ArmorItem || path.contains("horse_armor") || path.contains("elytra")) {
            return CombatSubcategory.ARMOR;
        }
        // A path that is not one of these classes still counts as RANGED when it contains "arrow",
        // for example "tipped_arrow".
        if (item instanceof BowItem || item instanceof CrossbowItem || item instanceof TridentItem || path.contains("arrow")) {
            return CombatSubcategory.RANGED;
        }
        if (item instanceof net.minecraft.world.item.SwordItem || path.contains("axe")) {
            return CombatSubcategory.MELEE;
        }
        return CombatSubcategory.UTILITY;
    }

    /**
     * Order decides the result. A food that is both a cooking-recipe ingredient and a crafting
     * output is RAW, because the ingredient check runs first. A food matching no rule gets null.
     */
    private static FoodSubcategory classifyFood(ItemStack stack) {
        if (isSpecialFood(stack)) {
            return FoodSubcategory.SPECIAL;
        }
        // Reads recipes from the current client level; without one, this and the later recipe
        // checks are false, leaving non-special foods with null.
        if (hasCookingRecipeFromThisItem(stack)) {
            return FoodSubcategory.RAW;
        }
        if (isCraftedFood(stack)) {
            return FoodSubcategory.MEALS;
        }
        if (isCookingRecipeOutput(stack)) {
            return FoodSubcategory.COOKED;
        }
        return null;
    }

    /**
     * Non-food stacks are never special, whatever their rarity.
     */
    private static boolean isSpecialFood(ItemStack stack) {
        return stack.m_41614_() && stack.m_41791_() != Rarity.COMMON;
    }

    /**
     * Animal goods are checked before aquatic, and everything else defaults to PLANTS. For
     * example, "cod_bucket" becomes AQUATIC, while "bone_meal" falls to PLANTS.
     */
    private static AgricultureSubcategory classifyAgriculture(ItemStack stack, Item item) {
        String path = path(item);
        if (isAnimalGood(stack, path)) {
            return AgricultureSubcategory.ANIMAL_GOODS;
        }
        if (isAquatic(path)) {
            return AgricultureSubcategory.AQUATIC;
        }
        return AgricultureSubcategory.PLANTS;
    }

    /**
     * A stack that is both a potion and enchanted is POTIONS. A MAGIC item that is neither, such
     * as one matched only by a path token, gets null and appears in no magic sub-tab.
     */
    private static MagicSubcategory classifyMagic(ItemStack stack, Item item) {
        if (isPotionStack(stack, item)) {
            return MagicSubcategory.POTIONS;
        }
        if (hasEnchantments(stack)) {
            return MagicSubcategory.ENCHANTMENTS;
        }
        return null;
    }

    /**
     * Uses the same three recipe types that isCookingRecipeOutput checks, so an item can be both
     * an input and an output of them.
     */
    private static boolean hasCookingRecipeFromThisItem(ItemStack stack) {
        return hasCookingRecipeFromThisItem(stack, RecipeType.f_44108_)
                || hasCookingRecipeFromThisItem(stack, RecipeType.f_44110_)
                || hasCookingRecipeFromThisItem(stack, RecipeType.f_44111_);
    }

    private static boolean isCookingRecipeOutput(ItemStack stack) {
        return isRecipeOutput(stack, RecipeType.f_44108_)
                || isRecipeOutput(stack, RecipeType.f_44110_)
                || isRecipeOutput(stack, RecipeType.f_44111_);
    }

    private static boolean isCraftedFood(ItemStack stack) {
        return isRecipeOutput(stack, RecipeType.f_44107_);
    }

    /**
     * Counts only recipes whose result passes the food check, and returns true on the first
     * ingredient that accepts this stack, so a cooking recipe that turns a food into a non-food
     * does not make it RAW.
     */
    private static <C extends net.minecraft.world.Container, T extends Recipe<C>> boolean hasCookingRecipeFromThisItem(
            ItemStack stack,
            RecipeType<T> recipeType
    ) {
        RecipeManager recipeManager = recipeManager();
        // A missing level means no recipe manager, so the answer is false rather than an error.
        if (recipeManager == null) return false;

        for (T recipe : recipeManager.m_44013_(recipeType)) {
            // When registry access is missing, recipeResult falls back to a constant stack, which
            // fails the food check, so every recipe is skipped.
            if (!recipeResult(recipe).m_41614_()) continue;
            for (Ingredient ingredient : recipe.m_7527_()) {
                if (ingredient.test(stack)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans every recipe of the given type and stops at the first whose result matches this stack
     * under ItemStack's static comparison.
     */
    private static <C extends net.minecraft.world.Container, T extends Recipe<C>> boolean isRecipeOutput(
            ItemStack stack,
            RecipeType<T> recipeType
    ) {
        RecipeManager recipeManager = recipeManager();
        if (recipeManager == null) return false;

        for (T recipe : recipeManager.m_44013_(recipeType)) {
            // The comparison is against the stack as built for the catalog, so its tag data can
            // affect whether it matches a plain recipe result.
            if (ItemStack.m_150942_(stack, recipeResult(recipe))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the result through the client level's registry access. Without a level it returns a
     * constant stack instead of asking the recipe.
     */
    private static ItemStack recipeResult(Recipe<?> recipe) {
        RegistryAccess registryAccess = recipeRegistryAccess();
        return registryAccess == null ? ItemStack.f_41583_ : recipe.m_8043_(registryAccess);
    }

    /**
     * Exact path equality, unlike most checks here, so only these four vanilla paths qualify,
     * whatever their namespace.
     */
    private static boolean isCombatUtility(Item item) {
        String path = path(item);
        return path.equals("golden_apple")
                || path.equals("enchanted_golden_apple")
                || path.equals("ender_pearl")
                || path.equals("milk_bucket");
    }

    private static boolean isSeed(String path) {
        return path.contains("seeds");
    }

    /**
     * Substring tokens, so "wheat" also matches "wheat_seeds" and "mushroom" matches
     * "mushroom_stew". Food items are caught earlier in classify and do not reach this check
     * there.
     */
    private static boolean isPlant(String path) {
        return containsAny(path, "wheat", "carrot", "potato", "beetroot", "melon", "pumpkin", "cactus", "sugar_cane",
                "cocoa", "nether_wart", "bamboo", "mushroom", "fungus", "roots", "vine", "leaves", "sapling",
                "propagule", "flower", "rose", "tulip", "dandelion", "poppy", "orchid", "allium", "azure_bluet",
                "daisy", "cornflower", "lily", "peony", "lilac", "sunflower", "pitcher_plant", "torchflower");
    }

    /**
     * Forge leather and Minecraft wool tags come first, then path tokens. "milk_bucket" is listed
     * here but is already claimed as COMBAT by isCombatUtility in classify.
     */
    private static boolean isAnimalGood(ItemStack stack, String path) {
        return stack.m_204117_(FORGE_LEATHER)
                || stack.m_204117_(MINECRAFT_WOOL)
                || containsAny(path, "egg", "milk_bucket", "honey", "leather", "feather", "wool", "rabbit_hide",
                "scute", "goat_horn");
    }

    private static boolean isAquatic(String path) {
        return containsAny(path, "kelp", "seagrass", "coral", "sea_pickle", "cod_bucket", "salmon_bucket",
                "pufferfish_bucket", "tropical_fish_bucket", "tadpole_bucket", "axolotl_bucket");
    }

    /**
     * Any path containing "button", "rail" or "pressure_plate" counts, so wooden and stone
     * variants of these land in REDSTONE alongside the circuit parts.
     */
    private static boolean isRedstone(String path) {
        return containsAny(path, "redstone", "repeater", "comparator", "piston", "observer", "dispenser", "dropper",
                "hopper", "daylight_detector", "tripwire", "lever", "button", "pressure_plate", "rail", "minecart",
                "target");
    }

    /**
     * Only consulted after the combat, food, agriculture, tool and redstone checks have failed, so
     * it adds mostly "crop", "bucket_of" and "bone_meal" style matches.
     */
    private static boolean isFarming(String path) {
        return containsAny(path, "seed", "sapling", "crop", "wheat", "carrot", "potato", "beetroot", "melon",
                "pumpkin", "cactus", "sugar_cane", "cocoa", "kelp", "bamboo", "mushroom", "flower", "tulip",
                "roots", "vine", "leaves", "egg", "bucket_of", "cod_bucket", "salmon_bucket", "pufferfish_bucket",
                "tropical_fish_bucket", "tadpole_bucket", "axolotl_bucket", "bone_meal");
    }

    /**
     * Potion and enchantment checks run before the path tokens; with the tokens, any path
     * containing "ender", such as "ender_eye", is MAGIC unless an earlier rule claimed it.
     */
    private static boolean isMagic(ItemStack stack, Item item) {
        String path = path(item);
        return isPotionStack(stack, item)
                || hasEnchantments(stack)
                || containsAny(path, "potion", "enchanted", "experience", "ender", "dragon", "nether_star",
                "blaze", "ghast", "sculk", "amethyst", "echo_shard", "totem", "heart_of_the_sea",
                "prismarine_crystals");
    }

    /**
     * True for any PotionItem subclass, and for other stacks when the PotionUtils lookup on the
     * stack returns a non-empty list.
     */
    private static boolean isPotionStack(ItemStack stack, Item item) {
        return item instanceof PotionItem || !PotionUtils.m_43547_(stack).isEmpty();
    }

    /**
     * Covers both the stack's own check and enchanted books whose stored list is non-empty; a book
     * with an empty stored list does not count.
     */
    private static boolean hasEnchantments(ItemStack stack) {
        return stack.m_41793_() || (stack.m_41720_() instanceof EnchantedBookItem && !EnchantedBookItem.m_41163_(stack).isEmpty());
    }

    /**
     * Reached only after the BlockItem check, so block forms such as ores that are BlockItems are
     * BLOCKS before these tags are consulted.
     */
    private static boolean isMaterial(ItemStack stack, String path) {
        return stack.m_204117_(FORGE_INGOTS)
                || stack.m_204117_(FORGE_NUGGETS)
                || stack.m_204117_(FORGE_GEMS)
                || stack.m_204117_(FORGE_ORES)
                || stack.m_204117_(FORGE_RAW_MATERIALS)
                || stack.m_204117_(FORGE_DUSTS)
                || stack.m_204117_(FORGE_RODS)
                || containsAny(path, "ingot", "nugget", "gem", "diamond", "emerald", "coal", "quartz", "lapis",
                "redstone", "dust", "ore", "raw_", "scrap", "shard", "crystal", "stick", "string", "leather",
                "feather", "bone", "gunpowder", "slime", "clay_ball", "brick", "paper", "book", "dye",
                "wool", "flint");
    }

    /**
     * Builds a tag key in the item registry from a namespace and path, without checking that the
     * tag exists; a missing tag simply matches no stack.
     */
    private static TagKey<Item> itemTag(String namespace, String path) {
        return TagKey.m_203882_(Registries.f_256913_, ResourceLocation.fromNamespaceAndPath(namespace, path));
    }

    /**
     * Plain substring search that returns on the first hit; with no tokens, or an empty value and
     * non-empty tokens, it returns false.
     */
    private static boolean containsAny(String value, String... tokens) {
        for (String token : tokens) {
            if (value.contains(token)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used both for sorting and search, so the text returned here decides an item's position and
     * which queries find it.
     */
    public static String displayName(ItemStack stack) {
        if (stack.m_41720_() instanceof EnchantedBookItem) {
            // Enchanted books are named after the first enchantment line of their tooltip
            net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.m_91087_();
            List<Component> tooltip = stack.m_41651_(minecraft.f_91074_, net.minecraft.world.item.TooltipFlag.Default.f_256752_);
            // A tooltip with only one line falls through to the stack's normal name.
            if (tooltip.size() > 1) {
                return tooltip.get(1).getString() + " Book";
            }
        }
        // The stack's hover name as plain text, which can include a custom name set on the stack.
        return stack.m_41786_().getString();
    }

    /**
     * Empty for items without a registry key, which classify then treats as not "minecraft", that
     * is, as modded.
     */
    private static String namespace(Item item) {
        ResourceLocation key = ModRegistryAccess.itemKey(item);
        return key == null ? "" : key.m_135827_();
    }

    /**
     * A thin pass-through to the source catalog's lookup; it does not consult this class's caches.
     */
    public static ClientShopCatalog.Entry entry(int entryId) {
        return ClientShopCatalog.byId(entryId);
    }

    /**
     * Resets both caches together, so categories() rebuilds the metadata and filter returns
     * nothing for real queries until that rebuild happens.
     */
    public static void clear() {
        cachedCategories = null;
        cachedItemMetadata = null;
    }

    /**
     * Null whenever the client has no level loaded, which the recipe helpers treat as "no
     * recipes".
     */
    private static RecipeManager recipeManager() {
        net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.m_91087_();
        return minecraft.f_91073_ == null ? null : minecraft.f_91073_.m_7465_();
    }

    /**
     * Gives the same level's registry access, needed to compute recipe results; null under the
     * same no-level condition.
     */
    private static RegistryAccess recipeRegistryAccess() {
        net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.m_91087_();
        return minecraft.f_91073_ == null ? null : minecraft.f_91073_.m_9598_();
    }
}
