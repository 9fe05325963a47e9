// Stand-in for the host's net.minecraft.world.item.BlockItem.
package net.minecraft.world.item;

public class BlockItem extends Item {
}
