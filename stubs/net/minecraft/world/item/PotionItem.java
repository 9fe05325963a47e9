// Stand-in for the host's net.minecraft.world.item.PotionItem.
package net.minecraft.world.item;

public class PotionItem extends Item {
}
