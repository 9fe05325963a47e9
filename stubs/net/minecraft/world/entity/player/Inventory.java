// Stand-in for the host's net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * The player's stacks. Container indexes: 0-8 hotbar, 9-35 main, 36-39 armor (feet to head),
 * 40 off hand.
 */
public class Inventory implements Container {
    /** items */
    public final List<ItemStack> f_35974_ = stacks(36);
    /** armor */
    public final List<ItemStack> f_35975_ = stacks(4);
    /** offhand */
    public final List<ItemStack> f_35976_ = stacks(1);
    /** selected hotbar slot */
    public int f_35977_;
    /** player */
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    private static List<ItemStack> stacks(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
        return Arrays.asList(stacks);
    }

    /** getSelected */
    public ItemStack m_36056_() {
        return f_35974_.get(f_35977_);
    }

    /**
     * add: fills stacks of the same item first, then empty main slots. The stack shrinks by what
     * was taken; true when all of it fit.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (ItemStack slot : f_35974_) {
            if (stack.m_41619_()) break;
            if (!slot.m_41619_() && ItemStack.m_150942_(slot, stack) && slot.m_41613_() < slot.m_41741_()) {
                int moved = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                slot.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                int moved = Math.min(stack.m_41613_(), stack.m_41741_());
                f_35974_.set(i, stack.m_255036_(moved));
                stack.m_41774_(moved);
            }
        }
        return stack.m_41619_();
    }

    /**
     * clearOrCountMatchingItems: removes up to maxCount matching items (-1: all of them) from the
     * inventory, then from the crafting grid, and returns how many; maxCount 0 only counts.
     */
    public int m_36022_(Predicate<ItemStack> predicate, int maxCount, Container craftSlots) {
        return removeMatching(craftSlots, predicate, maxCount, removeMatching(this, predicate, maxCount, 0));
    }

    private static int removeMatching(Container container, Predicate<ItemStack> predicate, int maxCount, int found) {
        for (int i = 0; i < container.m_6643_() && (maxCount <= 0 || found < maxCount); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_() || !predicate.test(stack)) continue;
            if (maxCount == 0) {
                found += stack.m_41613_();
                continue;
            }
            int taken = maxCount < 0 ? stack.m_41613_() : Math.min(maxCount - found, stack.m_41613_());
            stack.m_41774_(taken);
            if (stack.m_41619_()) container.m_6836_(i, ItemStack.f_41583_);
            found += taken;
        }
        return found;
    }

    @Override
    public int m_6643_() {
        return 41;
    }

    @Override
    public ItemStack m_8020_(int index) {
        List<ItemStack> list = listFor(index);
        return list == null ? ItemStack.f_41583_ : list.get(offset(index));
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        List<ItemStack> list = listFor(index);
        if (list != null) list.set(offset(index), stack);
    }

    @Override
    public void m_6596_() {
        // Nothing watches the inventory in the stand-in.
    }

    private List<ItemStack> listFor(int index) {
        if (index < 0 || index > 40) return null;
        return index < 36 ? f_35974_ : index < 40 ? f_35975_ : f_35976_;
    }

    private static int offset(int index) {
        return index < 36 ? index : index < 40 ? index - 36 : 0;
    }
}
