// Stand-in for the host's net.minecraft.world.item.EnchantedBookItem.
package net.minecraft.world.item;

public class EnchantedBookItem extends Item {
}
