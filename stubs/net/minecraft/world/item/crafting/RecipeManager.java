// Stand-in for the host's net.minecraft.world.item.crafting.RecipeManager.
package net.minecraft.world.item.crafting;

public class RecipeManager {
}
