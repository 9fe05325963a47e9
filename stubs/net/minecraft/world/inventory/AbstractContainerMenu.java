// Stand-in for the host's net.minecraft.world.inventory.AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Slots over containers, plus the stack carried on the cursor. */
public abstract class AbstractContainerMenu {
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();
    /** containerId */
    public final int f_38840_;
    private ItemStack carried = ItemStack.f_41583_;
    private int stateId;

    protected AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }

    /** addSlot: the slot gets the next menu index */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** getCarried */
    public ItemStack m_142621_() {
        return carried;
    }

    /** setCarried */
    public void m_142503_(ItemStack stack) {
        carried = stack;
    }

    /** getStateId */
    public int m_182424_() {
        return stateId;
    }

    /** incrementStateId */
    public int m_182425_() {
        stateId = (stateId + 1) & 32767;
        return stateId;
    }

    /** broadcastChanges */
    public void m_38946_() {
        // The client shares the server's menus in the stand-in, so there is nothing to send.
    }
}
