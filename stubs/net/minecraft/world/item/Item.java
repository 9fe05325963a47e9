// Stand-in for the host's net.minecraft.world.item.Item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;
    private final int maxDamage;
    private final boolean edible;
    private final Rarity rarity;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.edible = properties.edible;
        this.rarity = properties.rarity;
    }

    /** Stand-in: the item that places this block (air when there is none). */
    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.f_41852_);
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /** canBeDepleted: the item has durability. */
    public boolean m_41465_() {
        return maxDamage > 0;
    }

    public int getMaxDamage(ItemStack stack) {
        return maxDamage;
    }

    public int getMaxStackSize(ItemStack stack) {
        return maxStackSize;
    }

    public boolean isEdible() {
        return edible;
    }

    /** Enchanting raises common and uncommon items to rare, and rare ones to epic. */
    public Rarity getRarity(ItemStack stack) {
        if (!stack.m_41793_()) return rarity;
        return rarity == Rarity.COMMON || rarity == Rarity.UNCOMMON ? Rarity.RARE
                : rarity == Rarity.RARE ? Rarity.EPIC : rarity;
    }

    /** The name of a stack without a custom name, in English, from the item's id. */
    public Component getName(ItemStack stack) {
        return Component.m_237113_(ForgeRegistry.displayName(ForgeRegistries.ITEMS.getKey(this)));
    }

    /** Tooltip lines after the name. */
    public void appendHoverText(ItemStack stack, List<Component> lines) {
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private boolean edible;
        private Rarity rarity = Rarity.COMMON;

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties durability(int damage) {
            maxDamage = damage;
            return this;
        }

        public Properties food() {
            edible = true;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
