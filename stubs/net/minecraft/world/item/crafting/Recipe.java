// Stand-in for the host's net.minecraft.world.item.crafting.Recipe.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

/**
 * Lacks the game's matches and assemble.
 */
public interface Recipe<C extends net.minecraft.world.Container> {
    /** getIngredients */
    List<Ingredient> m_7527_();

    /** getResultItem */
    ItemStack m_8043_(RegistryAccess registryAccess);
}
