// Stand-in for the host's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/** An item, a count and optional data (tag). Data keys used here: "display"/"Name", "Enchantments". */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0, null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item == null ? null : item.m_5456_(), count, null);
    }

    private ItemStack(Item item, int count, CompoundTag tag) {
        this.item = item;
        this.count = count;
        this.tag = tag;
    }

    /** of: reads a stack written by m_41739_; an unknown id gives air. */
    public static ItemStack m_41712_(CompoundTag data) {
        ResourceLocation id = ResourceLocation.m_135820_(data.m_128461_("id"));
        Item item = id == null ? Items.f_41852_ : ForgeRegistries.ITEMS.getValue(id);
        ItemStack stack = new ItemStack(item, data.m_128451_("Count"));
        if (data.m_128441_("tag")) stack.tag = data.m_128469_("tag").m_6426_();
        return stack;
    }

    /** save */
    public CompoundTag m_41739_(CompoundTag data) {
        data.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        data.m_128405_("Count", count);
        if (tag != null) data.m_128365_("tag", tag.m_6426_());
        return data;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem; air for an empty stack. */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** grow */
    public void m_41769_(int amount) {
        count += amount;
    }

    /** shrink */
    public void m_41774_(int amount) {
        count -= amount;
    }

    /** getMaxStackSize */
    public int m_41741_() {
        return m_41720_().getMaxStackSize(this);
    }

    /**
     * hurtAndBreak: adds damage (kept in "Damage"); when it reaches the item's durability one item
     * breaks, onBroken is told and the damage starts over.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!m_41720_().m_41465_() || amount <= 0) return;
        int damage = m_41784_().m_128451_("Damage") + amount;
        if (damage < m_41720_().getMaxDamage(this)) {
            tag.m_128405_("Damage", damage);
            return;
        }
        m_41774_(1);
        onBroken.accept(entity);
        m_41749_("Damage");
    }

    /** copy */
    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count, tag == null ? null : tag.m_6426_());
    }

    /** copyWithCount */
    public ItemStack m_255036_(int count) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = m_41777_();
        copy.m_41764_(count);
        return copy;
    }

    /** is(Item) */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    /** is(TagKey) */
    public boolean m_204117_(TagKey<Item> tagKey) {
        return ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).isIn(tagKey, m_41720_());
    }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) return false;
        return a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag);
    }

    /** isEdible */
    public boolean m_41614_() {
        return m_41720_().isEdible();
    }

    /** getRarity */
    public Rarity m_41791_() {
        return m_41720_().getRarity(this);
    }

    /** isEnchanted */
    public boolean m_41793_() {
        return tag != null && tag.m_128437_("Enchantments", 10).size() > 0;
    }

    /** hasTag */
    public boolean m_41782_() {
        return tag != null;
    }

    /** getTag; null when the stack has no data. */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** removeTagKey; data left empty is dropped. */
    public void m_41749_(String key) {
        if (tag == null || !tag.m_128441_(key)) return;
        tag.m_128473_(key);
        if (tag.m_128431_().isEmpty()) tag = null;
    }

    /** getHoverName: the custom name (display/Name) if set, else the item's name. */
    public Component m_41786_() {
        if (tag != null && tag.m_128469_("display").m_128441_("Name")) {
            return Component.m_237113_(tag.m_128469_("display").m_128461_("Name"));
        }
        return m_41720_().getName(this);
    }

    /** getTooltipLines: the name, then the item's own lines, then enchantments. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        m_41720_().appendHoverText(this, lines);
        if (tag != null) appendEnchantmentNames(lines, tag.m_128437_("Enchantments", 10));
        return lines;
    }

    /** One line per entry, e.g. {id: "minecraft:sharpness", lvl: 5} gives "Sharpness V". */
    public static void appendEnchantmentNames(List<Component> lines, ListTag enchantments) {
        for (int i = 0; i < enchantments.size(); i++) {
            CompoundTag entry = enchantments.m_128728_(i);
            String name = ForgeRegistry.displayName(ResourceLocation.m_135820_(entry.m_128461_("id")));
            int level = entry.m_128451_("lvl");
            lines.add(Component.m_237113_(level == 1 ? name : name + " " + roman(level)));
        }
    }

    private static String roman(int number) {
        String[] numerals = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        return number >= 1 && number <= 10 ? numerals[number - 1] : String.valueOf(number);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + ForgeRegistries.ITEMS.getKey(m_41720_());
    }
}
