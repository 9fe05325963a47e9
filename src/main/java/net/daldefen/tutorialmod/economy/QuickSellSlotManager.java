/*
 * Adds one extra single-item slot at (-21, 33) to a player's inventory menu and keeps the client
 * copy of it current. ensureSlot inserts it through a reflected AbstractContainerMenu method and
 * skips the insert if one is already present; getSlot finds it by type. The slot sets a flag
 * whenever m_6654_ runs, and syncIfChanged clears that flag and sends the slot contents and the
 * cursor stack to server players. returnOrDrop empties the slot into the inventory or drops the
 * item.
 */
package net.daldefen.tutorialmod.economy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class QuickSellSlotManager {
    private static final int SLOT_X = -21;
    private static final int SLOT_Y = 33;
    /**
     * Resolved once when the class is initialized. If neither name is found, the
     * IllegalStateException surfaces as an ExceptionInInitializerError when the class is first
     * used.
     */
    private static final Method ADD_SLOT_METHOD = findAddSlotMethod();

    public static Optional<QuickSellSlot> getSlot(Player player) {
        if (player.f_36095_ == null) {
            return Optional.empty();
        }
        return getSlot(player.f_36095_);
    }

    public static Optional<QuickSellSlot> getSlot(AbstractContainerMenu menu) {
        // Returns the first QuickSellSlot found; ensureSlot keeps it to at most one.
        for (Slot slot : menu.f_38839_) {
            if (slot instanceof QuickSellSlot quickSellSlot) {
                return Optional.of(quickSellSlot);
            }
        }
        return Optional.empty();
    }

    public static void ensureSlot(Player player) {
        if (player.f_36095_ != null) {
            ensureSlot(player.f_36095_);
        }
    }

    public static void ensureSlot(InventoryMenu menu) {
        if (getSlot(menu).isPresent()) {
            return;
        }
        addSlot(menu, new QuickSellSlot());
    }

    public static void returnOrDrop(Player player) {
        // The slot is emptied before the stack is handed on, so it cannot stay in the slot as
        // well. If m_36054_ returns false, the stack is passed to m_36176_.
        getSlot(player).ifPresent(slot -> {
            ItemStack stack = slot.m_7993_();
            if (stack.m_41619_()) {
                return;
            }
            slot.m_5852_(ItemStack.f_41583_);
            if (!player.m_150109_().m_36054_(stack)) {
                player.m_36176_(stack, false);
            }
        });
    }

    public static void syncIfChanged(Player player) {
        getSlot(player).ifPresent(slot -> {
            // Because && short-circuits, the flag is only cleared for a ServerPlayer; for other
            // players it stays set.
            if (player instanceof ServerPlayer serverPlayer && slot.consumeSyncNeeded()) {
                syncSlotAndCursor(serverPlayer, slot);
            }
        });
    }

    private static void syncSlotAndCursor(ServerPlayer player, QuickSellSlot slot) {
        InventoryMenu menu = player.f_36095_;
        // Both packets carry the same state id from m_182424_. The second uses -1 for both
        // container and slot and carries m_142621_'s stack.
        int stateId = menu.m_182424_();
        player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(
            menu.f_38840_,
            stateId,
            slot.f_40219_,
            slot.m_7993_().m_41777_()
        ));
        player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(
            -1,
            stateId,
            -1,
            menu.m_142621_().m_41777_()
        ));
    }

    private static void addSlot(AbstractContainerMenu menu, Slot slot) {
        try {
            ADD_SLOT_METHOD.invoke(menu, slot);
        } catch (IllegalAccessException | InvocationTargetException exception) {
            throw new IllegalStateException("Unable to add quick sell slot", exception);
        }
    }

    /**
     * Tries "addSlot" first and then "m_38897_". setAccessible(true) lets invoke succeed even if
     * the method is not public.
     */
    private static Method findAddSlotMethod() {
        Method method = findDeclaredMethod("addSlot");
        if (method == null) {
            method = findDeclaredMethod("m_38897_");
        }
        if (method == null) {
            throw new IllegalStateException("Unable to find AbstractContainerMenu#addSlot");
        }
        method.setAccessible(true);
        return method;
    }

    /**
     * Returns null instead of throwing, so the caller can try the next name. It matches only a
     * method declared directly on AbstractContainerMenu that takes one Slot.
     */
    private static Method findDeclaredMethod(String name) {
        try {
            return AbstractContainerMenu.class.getDeclaredMethod(name, Slot.class);
        } catch (NoSuchMethodException ignored) {
            return null;
        }
    }

    /**
     * The private constructor means only ensureSlot creates it. Each instance is backed by its own
     * one-item SimpleContainer at index 0.
     */
    public static class QuickSellSlot extends Slot {
        private boolean syncNeeded;

        private QuickSellSlot() {
            super(new SimpleContainer(1), 0, SLOT_X, SLOT_Y);
        }

        @Override
        public void m_6654_() {
            super.m_6654_();
            syncNeeded = true;
        }

        /**
         * Reads and clears the flag, so each run of m_6654_ triggers at most one sync.
         */
        private boolean consumeSyncNeeded() {
            boolean needed = syncNeeded;
            syncNeeded = false;
            return needed;
        }
    }
}
