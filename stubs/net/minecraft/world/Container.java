// Stand-in for the host's net.minecraft.world.Container.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** A fixed number of item stacks addressed by index. */
public interface Container {
    /** getContainerSize */
    int m_6643_();

    /** getItem */
    ItemStack m_8020_(int index);

    /** setItem */
    void m_6836_(int index, ItemStack stack);

    /** setChanged */
    void m_6596_();
}
