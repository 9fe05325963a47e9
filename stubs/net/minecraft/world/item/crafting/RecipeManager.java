// Stand-in for the host's net.minecraft.world.item.crafting.RecipeManager.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** A few vanilla recipes: cooking raw food and ores, and some crafting. */
public class RecipeManager {
    private final Map<RecipeType<?>, List<Recipe<?>>> recipes = new HashMap<>();

    /**
     * Builds a fixed handful of recipes instead of the game's full set loaded from data packs.
     */
    public RecipeManager() {
        for (String[] food : new String[][] {{"beef", "cooked_beef"}, {"porkchop", "cooked_porkchop"},
                {"chicken", "cooked_chicken"}, {"cod", "cooked_cod"}, {"salmon", "cooked_salmon"},
                {"potato", "baked_potato"}}) {
            add(RecipeType.f_44108_, food[1], 1, food[0]);
            add(RecipeType.f_44111_, food[1], 1, food[0]);
        }
        for (String[] ore : new String[][] {{"raw_iron", "iron_ingot"}, {"raw_gold", "gold_ingot"},
                {"raw_copper", "copper_ingot"}}) {
            add(RecipeType.f_44108_, ore[1], 1, ore[0]);
            add(RecipeType.f_44110_, ore[1], 1, ore[0]);
        }
        add(RecipeType.f_44108_, "stone", 1, "cobblestone");
        add(RecipeType.f_44107_, "bread", 1, "wheat", "wheat", "wheat");
        add(RecipeType.f_44107_, "golden_apple", 1, "apple", "gold_ingot", "gold_ingot", "gold_ingot",
                "gold_ingot", "gold_ingot", "gold_ingot", "gold_ingot", "gold_ingot");
        add(RecipeType.f_44107_, "oak_planks", 4, "oak_log");
        // The game's stick recipe takes any planks through a tag; here only oak planks.
        add(RecipeType.f_44107_, "stick", 4, "oak_planks", "oak_planks");
    }

    private void add(RecipeType<?> type, String result, int count, String... ingredients) {
        List<Ingredient> list = new ArrayList<>();
        for (String ingredient : ingredients) list.add(Ingredient.m_43929_(item(ingredient)));
        ItemStack output = new ItemStack(item(result), count);
        recipes.computeIfAbsent(type, key -> new ArrayList<>()).add(new Recipe<Container>() {
            @Override
            public List<Ingredient> m_7527_() {
                return list;
            }

            @Override
            public ItemStack m_8043_(RegistryAccess registryAccess) {
                return output.m_41777_();
            }
        });
    }

    private static net.minecraft.world.item.Item item(String path) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", path));
    }

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        return (List<T>) List.copyOf(recipes.getOrDefault(type, List.of()));
    }
}
