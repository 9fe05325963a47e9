// Stand-in for the host's net.minecraft.world.SimpleContainer.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(int size) {
        items = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public ItemStack m_8020_(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        // Unlike Minecraft, this neither caps the stack's count nor calls setChanged.
        items.set(index, stack);
    }

    @Override
    public void m_6596_() {
        // Nobody listens to changes of a simple container in the stand-in.
    }
}
