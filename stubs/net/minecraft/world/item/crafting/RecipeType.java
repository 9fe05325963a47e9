// Stand-in for the host's net.minecraft.world.item.crafting.RecipeType.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;

public interface RecipeType<T extends Recipe<?>> {
    /** CRAFTING */
    RecipeType<Recipe<Container>> f_44107_ = simple("crafting");
    /** SMELTING */
    RecipeType<Recipe<Container>> f_44108_ = simple("smelting");
    /** BLASTING */
    RecipeType<Recipe<Container>> f_44110_ = simple("blasting");
    /** SMOKING */
    RecipeType<Recipe<Container>> f_44111_ = simple("smoking");

    /**
     * Unlike the game's types, these enter no registry.
     */
    private static <T extends Recipe<?>> RecipeType<T> simple(String name) {
        return new RecipeType<>() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
