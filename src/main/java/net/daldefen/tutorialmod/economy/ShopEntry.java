/*
 * One shop listing with an id, a key, a base item id, a display stack and a variant flag; item and
 * stack are both derived from the display stack.
 */
package net.daldefen.tutorialmod.economy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record ShopEntry(int id, String key, ResourceLocation baseItemId, ItemStack displayStack, boolean variant) {
    public Item item() {
        return displayStack.m_41720_();
    }

    /**
     * Builds a stack from m_41777_ of the display stack and clamps its count to between 1 and that
     * stack's m_41741_. With m_41741_ at 64, a count of 0 gives 1 and a count of 100 gives 64.
     */
    public ItemStack stack(int count) {
        ItemStack stack = displayStack.m_41777_();
        stack.m_41764_(Math.max(1, Math.min(count, stack.m_41741_())));
        return stack;
    }
}
