// Stand-in for the host's net.minecraft.world.item.CreativeModeTabs.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The creative tabs. Each registered item goes to one tab, chosen from its class and id; potions
 * are listed once per potion and enchanted books once per enchantment.
 */
public class CreativeModeTabs {
    /**
     * Only these ten tabs exist here, without Minecraft's search, hotbar, inventory and operator
     * tabs.
     */
    private static final Map<String, CreativeModeTab> TABS = new LinkedHashMap<>();
    private static final String[][] BOOKS = {{"minecraft:sharpness", "5"}, {"minecraft:efficiency", "5"},
            {"minecraft:unbreaking", "3"}, {"minecraft:fortune", "3"}, {"minecraft:protection", "4"},
            {"minecraft:looting", "3"}, {"minecraft:mending", "1"}};
    private static final Set<String> NATURAL = Set.of("sand", "gravel", "pumpkin", "melon", "sugar_cane", "mud",
            "muddy_mangrove_roots", "netherrack", "obsidian");
    private static final Set<String> REDSTONE = Set.of("redstone", "lever", "piston", "rail", "hopper");
    private static FeatureFlagSet builtFlags;
    private static boolean builtWithPermissions;

    static {
        for (String name : ("building_blocks colored_blocks natural_blocks functional_blocks redstone_blocks"
                + " tools_and_utilities combat food_and_drinks ingredients spawn_eggs").split(" ")) {
            TABS.put(name, new CreativeModeTab(name));
        }
    }

    /** allTabs */
    public static List<CreativeModeTab> m_257388_() {
        return List.copyOf(TABS.values());
    }

    /** tryRebuildTabContents: fills the tabs unless they were already built for these settings. */
    public static boolean m_269226_(FeatureFlagSet flags, boolean hasPermissions, HolderLookup.Provider lookup) {
        // The lookup argument is ignored here, whereas Minecraft also rebuilds when the lookup
        // provider changes.
        if (flags.equals(builtFlags) && hasPermissions == builtWithPermissions) return false;
        Map<String, List<ItemStack>> contents = new LinkedHashMap<>();
        for (String name : TABS.keySet()) contents.put(name, new ArrayList<>());
        for (Item item : ForgeRegistries.ITEMS) {
            String tab = tabFor(item);
            if (tab == null) continue;
            if (item instanceof PotionItem) {
                for (String potion : PotionUtils.POTIONS.keySet()) {
                    contents.get(tab).add(PotionUtils.setPotion(new ItemStack(item), potion));
                }
            } else if (item instanceof EnchantedBookItem) {
                // Only these seven books are listed, whereas Minecraft lists books for every
                // registered enchantment.
                for (String[] book : BOOKS) {
                    contents.get(tab).add(EnchantedBookItem.createForEnchantment(book[0], Integer.parseInt(book[1])));
                }
            } else {
                contents.get(tab).add(new ItemStack(item));
            }
        }
        contents.forEach((name, stacks) -> TABS.get(name).setDisplayItems(stacks));
        builtFlags = flags;
        builtWithPermissions = hasPermissions;
        return true;
    }

    /**
     * The tab is picked from the item's class and id here, whereas each Minecraft tab lists its
     * own items explicitly.
     */
    private static String tabFor(Item item) {
        String path = ForgeRegistries.ITEMS.getKey(item).m_135815_();
        if (item == Items.f_41852_) return null;
        if (item instanceof SpawnEggItem) return "spawn_eggs";
        if (item instanceof SwordItem || item instanceof ArmorItem || item instanceof BowItem
                || item instanceof CrossbowItem || item instanceof TridentItem || item instanceof ShieldItem
                || path.equals("arrow")) return "combat";
        if (item instanceof DiggerItem || item instanceof FishingRodItem || path.equals("bucket")
                || path.equals("water_bucket") || path.equals("clock") || path.equals("compass")
                || path.equals("writable_book")) return "tools_and_utilities";
        if (item instanceof PotionItem || item.isEdible() || path.equals("milk_bucket")) return "food_and_drinks";
        if (REDSTONE.contains(path)) return "redstone_blocks";
        if (item instanceof BlockItem blockItem) {
            Block block = blockItem.getBlock();
            BlockState state = block.m_49966_();
            if (path.endsWith("_wool")) return "colored_blocks";
            if (block instanceof BushBlock || NATURAL.contains(path) || state.m_204336_(BlockTags.f_13106_)
                    || state.m_204336_(BlockTags.f_13035_) || state.m_204336_(BlockTags.f_144274_)
                    || state.m_204336_(Tags.Blocks.ORES)) return "natural_blocks";
            if (state.m_155947_() || path.equals("crafting_table") || path.equals("torch")) return "functional_blocks";
            return "building_blocks";
        }
        return "ingredients";
    }
}
