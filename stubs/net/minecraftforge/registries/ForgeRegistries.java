// Stand-in for the host's net.minecraftforge.registries.ForgeRegistries.
package net.minecraftforge.registries;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("blocks", id("air"));
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("items", id("air"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("entity_types", id("pig"));
    public static final IForgeRegistry<Fluid> FLUIDS = new ForgeRegistry<>("fluids", id("empty"));

    private static boolean loaded;

    /**
     * The registries are filled by the classes that declare the entries. The first lookup loads
     * them all, in dependency order, so every lookup sees every entry.
     */
    static void load() {
        if (loaded) return;
        loaded = true;
        defineTags();
        Fluids.bootstrap();
        Blocks.bootstrap();
        EntityType.bootstrap();
        Items.bootstrap();
    }

    /** The vanilla and Forge tags the mod and its tag files use, computed from ids and classes. */
    private static void defineTags() {
        ForgeRegistry<Block> blocks = (ForgeRegistry<Block>) BLOCKS;
        ForgeRegistry<Item> items = (ForgeRegistry<Item>) ITEMS;
        ForgeRegistry<Fluid> fluids = (ForgeRegistry<Fluid>) FLUIDS;
        blocks.defineTag("minecraft:logs", path(BLOCKS, p -> p.endsWith("_log") || p.endsWith("_wood")
                || p.endsWith("_stem") || p.endsWith("_hyphae")));
        blocks.defineTag("minecraft:leaves", block -> block instanceof LeavesBlock);
        blocks.defineTag("minecraft:dirt", path(BLOCKS, Set.of("dirt", "grass_block", "coarse_dirt", "podzol",
                "rooted_dirt", "mycelium", "moss_block")::contains));
        blocks.defineTag("minecraft:saplings", path(BLOCKS, p -> p.endsWith("_sapling") || p.equals("mangrove_propagule")));
        // Only these three flowers are included, whereas vanilla's flowers tag, read from data
        // packs, holds many more.
        blocks.defineTag("minecraft:flowers", path(BLOCKS, Set.of("dandelion", "poppy", "cornflower")::contains));
        blocks.defineTag("minecraft:crops", block -> block instanceof CropBlock);
        blocks.defineTag("minecraft:planks", path(BLOCKS, p -> p.endsWith("_planks")));
        blocks.defineTag("minecraft:wool", path(BLOCKS, p -> p.endsWith("_wool")));
        blocks.defineTag("forge:ores", path(BLOCKS, p -> p.endsWith("_ore") || p.equals("ancient_debris")));
        // The substring drops the six characters of "_block", so "iron_block" tests "iron" and
        // matches. "raw_iron_block" and "quartz_block" test "raw_iron" and "quartz" and are left
        // out, although Forge's tag holds them.
        blocks.defineTag("forge:storage_blocks", path(BLOCKS, p -> p.endsWith("_block") && Set.of("coal", "iron",
                "gold", "diamond", "emerald", "copper", "lapis", "redstone", "netherite").contains(p.substring(0, p.length() - 6))));
        // Item tags of the same name hold the items of the blocks in the block tag.
        for (String tag : new String[] {"minecraft:logs", "minecraft:leaves", "minecraft:dirt", "minecraft:saplings",
                "minecraft:flowers", "minecraft:planks", "minecraft:wool", "forge:ores", "forge:storage_blocks"}) {
            TagKey<Block> blockTag = TagKey.m_203882_(Registries.BLOCK, new ResourceLocation(tag));
            items.defineTag(tag, item -> item instanceof BlockItem blockItem && blocks.isIn(blockTag, blockItem.getBlock()));
        }
        items.defineTag("minecraft:fishes", path(ITEMS, Set.of("cod", "salmon", "tropical_fish", "pufferfish",
                "cooked_cod", "cooked_salmon")::contains));
        items.defineTag("minecraft:swords", item -> item instanceof SwordItem);
        items.defineTag("minecraft:trimmable_armor", item -> item instanceof ArmorItem);
        items.defineTag("forge:crops", path(ITEMS, Set.of("wheat", "carrot", "potato", "beetroot")::contains));
        items.defineTag("forge:seeds", path(ITEMS, p -> p.endsWith("_seeds")));
        items.defineTag("forge:ingots", path(ITEMS, p -> p.endsWith("_ingot")));
        items.defineTag("forge:nuggets", path(ITEMS, p -> p.endsWith("_nugget")));
        items.defineTag("forge:gems", path(ITEMS, Set.of("diamond", "emerald", "lapis_lazuli", "quartz")::contains));
        items.defineTag("forge:raw_materials", path(ITEMS, p -> p.startsWith("raw_") && !p.endsWith("_block")));
        items.defineTag("forge:dusts", path(ITEMS, Set.of("redstone", "glowstone_dust")::contains));
        items.defineTag("forge:rods", path(ITEMS, Set.of("stick", "blaze_rod")::contains));
        items.defineTag("forge:leather", path(ITEMS, "leather"::equals));
        fluids.defineTag("minecraft:water", path(FLUIDS, "water"::equals));
        fluids.defineTag("minecraft:lava", path(FLUIDS, "lava"::equals));
    }

    private static <V> Predicate<V> path(IForgeRegistry<V> registry, Predicate<String> test) {
        return value -> {
            ResourceLocation key = registry.getKey(value);
            // Only minecraft-namespace entries can match, so a modded block named like "..._log"
            // never joins minecraft:logs here. A data pack tag file could add it.
            return key != null && key.m_135827_().equals("minecraft") && test.test(key.m_135815_());
        };
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("minecraft", path);
    }
}
