// Stand-in for the host's net.minecraft.world.item.EnchantedBookItem.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;

/** Books keep their enchantments in "StoredEnchantments" ({id, lvl} entries). */
public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) {
        super(properties);
    }

    /** getEnchantments */
    public static ListTag m_41163_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? new ListTag() : tag.m_128437_("StoredEnchantments", 10);
    }

    /** Stand-in: a book holding one enchantment. */
    public static ItemStack createForEnchantment(String id, int level) {
        ItemStack stack = new ItemStack(Items.ENCHANTED_BOOK);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", id);
        // The level is stored as an int here, while Minecraft writes it as a short and builds the
        // book from an enchantment instance.
        entry.m_128405_("lvl", level);
        ListTag list = new ListTag();
        list.add(entry);
        stack.m_41784_().m_128365_("StoredEnchantments", list);
        return stack;
    }

    @Override
    public void appendHoverText(ItemStack stack, List<Component> lines) {
        ItemStack.appendEnchantmentNames(lines, m_41163_(stack));
    }
}
