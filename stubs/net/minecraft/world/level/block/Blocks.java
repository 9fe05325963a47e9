// Stand-in for the host's net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * The blocks the mod names (under its field names) and enough ordinary ones for a small world:
 * ground, stone, woods, ores, storage blocks, crops, flowers, fluids and a few with block
 * entities. The ordinary ones are found by id through ForgeRegistries.BLOCKS.
 */
public class Blocks {
    public static final Block f_50016_ = register("air", plain());
    public static final Block f_220864_ = register("mud", plain());
    public static final Block f_220833_ = register("muddy_mangrove_roots", plain());
    public static final Block FARMLAND = register("farmland", plain());
    public static final Block WATER = register("water", new Block(Block.Properties.of().liquid(Fluids.WATER)));
    public static final Block LAVA = register("lava", new Block(Block.Properties.of().liquid(Fluids.LAVA)));

    static {
        for (String path : ("stone cobblestone dirt grass_block coarse_dirt podzol sand gravel glass bricks"
                + " stone_bricks sandstone obsidian netherrack oak_log spruce_log birch_log mangrove_log"
                + " oak_planks spruce_planks birch_planks coal_ore iron_ore copper_ore gold_ore redstone_ore"
                + " lapis_ore diamond_ore deepslate_diamond_ore emerald_ore nether_quartz_ore ancient_debris"
                + " coal_block iron_block gold_block diamond_block emerald_block white_wool red_wool pumpkin"
                + " melon sugar_cane crafting_table torch lever piston rail").split(" ")) {
            register(path, plain());
        }
        for (String path : "oak_leaves spruce_leaves birch_leaves mangrove_leaves".split(" ")) {
            register(path, new LeavesBlock(Block.Properties.of()));
        }
        for (String path : "oak_sapling spruce_sapling birch_sapling mangrove_propagule dandelion poppy cornflower".split(" ")) {
            register(path, new BushBlock(Block.Properties.of()));
        }
        for (String path : "wheat carrots potatoes beetroots".split(" ")) {
            register(path, new CropBlock(Block.Properties.of()));
        }
        for (String path : "chest furnace brewing_stand hopper".split(" ")) {
            register(path, new Block(Block.Properties.of().blockEntity()));
        }
    }

    private static Block plain() {
        return new Block(Block.Properties.of());
    }

    private static Block register(String path, Block block) {
        return ((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).register(path, block);
    }

    /** Stand-in: loads the class, which registers the blocks. */
    public static void bootstrap() {
    }
}
