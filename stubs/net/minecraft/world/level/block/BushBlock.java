// Stand-in for the host's net.minecraft.world.level.block.BushBlock.
package net.minecraft.world.level.block;

public class BushBlock extends Block {
}
