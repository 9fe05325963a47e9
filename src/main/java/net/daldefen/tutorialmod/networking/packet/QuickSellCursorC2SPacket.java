/*
 * Sells the stack the player carries on the cursor of the open menu, on the server, when an empty
 * client request arrives. handle queues sellCarried on the server work queue. sellCarried finds
 * the shop entry and caps the amount by the per-item sell limit and then by the daily earnable
 * count. It then changes the carried stack, pushes the new cursor state with syncCarried, and
 * finally records the sale, adds credits, writes history and sends a sound packet. Each limit
 * check ends the sale with a notification when it leaves nothing to sell.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.economy.Economy;
import net.daldefen.tutorialmod.economy.EconomyItemRules;
import net.daldefen.tutorialmod.economy.EconomySavedData;
import net.daldefen.tutorialmod.economy.IncomeSource;
import net.daldefen.tutorialmod.economy.JobShopPrices;
import net.daldefen.tutorialmod.economy.ShopEntry;
import net.daldefen.tutorialmod.economy.ShopEntryCatalog;
import net.daldefen.tutorialmod.economy.TransactionHistory;
import net.daldefen.tutorialmod.networking.CapitalismNotifications;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class QuickSellCursorC2SPacket {
    public QuickSellCursorC2SPacket() {
        // intentionally empty: server reads the active menu cursor directly
    }

    public QuickSellCursorC2SPacket(FriendlyByteBuf buf) {
        // intentionally empty: server reads the active menu cursor directly
    }

    public void toBytes(FriendlyByteBuf buf) {
        // intentionally empty: server reads the active menu cursor directly
    }

    /**
     * Returns true at once to mark the packet handled; the sale runs later in the work queued by
     * enqueueWork, and is skipped when there is no sending player.
     */
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();

            if (player != null) {
                sellCarried(player);
            }
        });

        return true;
    }

    private static void sellCarried(ServerPlayer player) {
        AbstractContainerMenu menu = player.f_36096_;
        ItemStack stack = menu.m_142621_();
        ShopEntry entry = ShopEntryCatalog.byStack(player.f_8924_.m_206579_(), stack);

        // Nothing is sold, and no message is sent, when m_41619_ is true for the carried stack,
        // when the catalog has no entry for it, or when EconomyItemRules excludes the entry.
        if (stack.m_41619_() || entry == null || EconomyItemRules.isExcluded(player.f_8924_, entry)) {
            return;
        }

        EconomySavedData data = EconomySavedData.get(player.f_8924_);
        long nowMs = System.currentTimeMillis();
        int sellLimit = data.remainingSellLimit(player.f_8924_, player.m_20148_(), entry.key(), nowMs);
        // Example: 64 carried with 20 left in the sell limit gives 20; the daily earnable cap
        // below can lower it again, say to 15.
        int amount = Math.min(stack.m_41613_(), sellLimit);

        if (amount <= 0) {
            CapitalismNotifications.show(player, "Sell limit reached for " + entry.displayStack().m_41786_().getString() + ".");
            return;
        }

        // The price is quoted per unit for this player, so earnableItemCount can turn the
        // remaining daily credit room into an item count.
        int unitSellPrice = JobShopPrices.quote(player, entry).sell();
        amount = Math.min(amount, Economy.earnableItemCount(player, unitSellPrice));

        if (amount <= 0) {
            CapitalismNotifications.show(player, "Daily credit limit reached.");
            return;
        }

        // The stack is changed in place, then set back as the carried stack (or the empty stack
        // when nothing is left) and m_38946_ is called on the menu. syncCarried then sends the
        // result so the client cursor matches.
        stack.m_41774_(amount);
        menu.m_142503_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        menu.m_38946_();
        syncCarried(player, menu);

        // The sale is recorded with the final amount and the same nowMs used for the limit check.
        data.recordItemSold(player.f_8924_, player.m_20148_(), entry.key(), amount, nowMs);

        // History stores the credits that addEarnedCredits returns, while the text shows the sale
        // value computed as a long.
        int earnedAmount = Economy.addEarnedCredits(player, unitSellPrice * amount, IncomeSource.QUICK_SELL);
        TransactionHistory.record(
                player,
                earnedAmount,
                "Quick sale: " + amount + " x " + entry.key() + " (sale value " + ((long) unitSellPrice * amount) + ")"
        );
        ModMessages.sendToPlayer(new TransactionSoundS2CPacket(), player);
    }

    /**
     * Container id -1 with slot index -1 in the set-slot packet addresses the carried cursor
     * stack, not a menu slot. The state id goes with it so the client can place the update in
     * order.
     */
    private static void syncCarried(ServerPlayer player, AbstractContainerMenu menu) {
        int stateId = menu.m_182425_();
        player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(
                -1,
                stateId,
                -1,
                menu.m_142621_().m_41777_()
        ));
    }
}
