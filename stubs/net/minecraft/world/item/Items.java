// Stand-in for the host's net.minecraft.world.item.Items.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * The items the mod names (under its field names) and enough ordinary ones to fill a shop:
 * a block item for each block, materials, food, fish, tools, weapons, armor, potions, books and
 * spawn eggs. The ordinary ones are found by id through ForgeRegistries.ITEMS.
 */
public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));

    static {
        // Every registered block except crops, air, water and lava gets a plain BlockItem here,
        // whereas Minecraft registers each block item explicitly, gives some blocks none and uses
        // BlockItem subclasses for many.
        for (Block block : ForgeRegistries.BLOCKS.getValues()) {
            String path = ForgeRegistries.BLOCKS.getKey(block).m_135815_();
            if (!(block instanceof CropBlock) && !path.equals("air") && !path.equals("water") && !path.equals("lava")) {
                register(path, new BlockItem(block, new Item.Properties()));
            }
        }
        register("wheat_seeds", new BlockItem(block("wheat"), new Item.Properties()));
        register("beetroot_seeds", new BlockItem(block("beetroots"), new Item.Properties()));
        register("carrot", new BlockItem(block("carrots"), new Item.Properties().food()));
        register("potato", new BlockItem(block("potatoes"), new Item.Properties().food()));
        for (String path : ("stick coal charcoal raw_iron raw_copper raw_gold iron_ingot copper_ingot gold_ingot"
                + " iron_nugget gold_nugget diamond emerald lapis_lazuli redstone quartz flint string feather"
                + " leather bone bone_meal gunpowder paper book wheat sugar glass_bottle bucket nether_wart"
                + " blaze_rod blaze_powder ghast_tear magma_cream glowstone_dust"
                + " fermented_spider_eye clock compass arrow").split(" ")) {
            // These are all plain Items stacking to 64 here, while Minecraft gives several their
            // own classes (arrow, bucket, compass, bone meal) and stacks buckets to 16.
            register(path, new Item(new Item.Properties()));
        }
        for (String path : "writable_book water_bucket milk_bucket".split(" ")) {
            register(path, new Item(new Item.Properties().stacksTo(1)));
        }
        register("egg", new Item(new Item.Properties().stacksTo(16)));
        register("ender_pearl", new Item(new Item.Properties().stacksTo(16)));
        register("experience_bottle", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
        register("nether_star", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
        register("player_head", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
        register("totem_of_undying", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
        for (String path : ("apple bread beef cooked_beef porkchop cooked_porkchop chicken cooked_chicken cod"
                + " cooked_cod salmon cooked_salmon tropical_fish pufferfish melon_slice beetroot baked_potato"
                + " rotten_flesh spider_eye").split(" ")) {
            // food() only marks an item edible here, whereas Minecraft's food properties also
            // carry nutrition and saturation.
            register(path, new Item(new Item.Properties().food()));
        }
        register("golden_apple", new Item(new Item.Properties().food().rarity(Rarity.RARE)));
        register("enchanted_golden_apple", new Item(new Item.Properties().food().rarity(Rarity.EPIC)));
        tools("wooden", 59);
        tools("stone", 131);
        tools("iron", 250);
        tools("diamond", 1561);
        register("leather_helmet", new ArmorItem(new Item.Properties().durability(55)));
        register("iron_helmet", new ArmorItem(new Item.Properties().durability(165)));
        register("iron_chestplate", new ArmorItem(new Item.Properties().durability(240)));
        register("iron_leggings", new ArmorItem(new Item.Properties().durability(225)));
        register("iron_boots", new ArmorItem(new Item.Properties().durability(195)));
        register("diamond_chestplate", new ArmorItem(new Item.Properties().durability(528)));
        register("bow", new BowItem(new Item.Properties().durability(384)));
        register("crossbow", new CrossbowItem(new Item.Properties().durability(465)));
        register("trident", new TridentItem(new Item.Properties().durability(250)));
        register("shield", new ShieldItem(new Item.Properties().durability(336)));
        register("fishing_rod", new FishingRodItem(new Item.Properties().durability(64)));
        register("potion", new PotionItem(new Item.Properties().stacksTo(1)));
        register("splash_potion", new PotionItem(new Item.Properties().stacksTo(1)));
        register("enchanted_book", new EnchantedBookItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
        for (String mob : "zombie skeleton creeper spider enderman vindicator cow pig sheep chicken".split(" ")) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("minecraft", mob));
            register(mob + "_spawn_egg", new SpawnEggItem(type, new Item.Properties()));
        }
    }

    public static final Item f_41995_ = get("bricks");
    public static final Item f_42383_ = get("iron_sword");
    public static final Item f_42385_ = get("iron_pickaxe");
    public static final Item f_42386_ = get("iron_axe");
    public static final Item f_42405_ = get("wheat");
    public static final Item f_42415_ = get("diamond");
    public static final Item f_42517_ = get("book");
    public static final Item f_42523_ = get("fishing_rod");
    public static final Item f_42524_ = get("clock");
    public static final Item f_42526_ = get("cod");
    public static final Item f_42543_ = get("brewing_stand");
    public static final Item f_42608_ = get("rotten_flesh");
    public static final Item f_42614_ = get("writable_book");
    public static final Item f_42617_ = get("emerald");
    public static final Item f_42680_ = get("player_head");
    public static final Item f_42792_ = get("ancient_debris");
    public static final Item POTION = get("potion");
    public static final Item ENCHANTED_BOOK = get("enchanted_book");

    /**
     * Pickaxes, shovels and hoes are plain DiggerItems here rather than Minecraft's PickaxeItem,
     * ShovelItem and HoeItem, and no tier, attack damage or speed is kept, only the durability.
     */
    private static void tools(String material, int durability) {
        register(material + "_sword", new SwordItem(new Item.Properties().durability(durability)));
        register(material + "_pickaxe", new DiggerItem(new Item.Properties().durability(durability)));
        register(material + "_shovel", new DiggerItem(new Item.Properties().durability(durability)));
        register(material + "_hoe", new DiggerItem(new Item.Properties().durability(durability)));
        register(material + "_axe", new AxeItem(new Item.Properties().durability(durability)));
    }

    private static Block block(String path) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", path));
    }

    private static Item get(String path) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", path));
    }

    private static Item register(String path, Item item) {
        return ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(path, item);
    }

    /** Stand-in: loads the class, which registers the items. */
    public static void bootstrap() {
    }
}
