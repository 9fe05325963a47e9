/*
 * Sells the contents of the player's quick-sell slot on the server when an empty request arrives.
 * handle ensures the slot exists and calls sell only when getSlot finds it. sell takes the same
 * steps as the cursor sale: entry lookup, exclusion, sell limit and daily earnable cap. It then
 * updates the slot stack, records the sold items, adds credits under IncomeSource.QUICK_SELL,
 * writes history and sends a sound packet.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.economy.Economy;
import net.daldefen.tutorialmod.economy.EconomyItemRules;
import net.daldefen.tutorialmod.economy.EconomySavedData;
import net.daldefen.tutorialmod.economy.IncomeSource;
import net.daldefen.tutorialmod.economy.JobShopPrices;
import net.daldefen.tutorialmod.economy.QuickSellSlotManager;
import net.daldefen.tutorialmod.economy.ShopEntry;
import net.daldefen.tutorialmod.economy.ShopEntryCatalog;
import net.daldefen.tutorialmod.economy.TransactionHistory;
import net.daldefen.tutorialmod.networking.CapitalismNotifications;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class QuickSellSlotC2SPacket {
    public QuickSellSlotC2SPacket() {
        // intentionally empty: server reads the quick-sell slot directly
    }

    public QuickSellSlotC2SPacket(FriendlyByteBuf buf) {
        // intentionally empty: server reads the quick-sell slot directly
    }

    public void toBytes(FriendlyByteBuf buf) {
        // intentionally empty: server reads the quick-sell slot directly
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();

            if (player == null) {
                return;
            }

            // ensureSlot must run before getSlot; if getSlot is still empty, nothing happens and
            // no notification is sent.
            QuickSellSlotManager.ensureSlot(player);
            QuickSellSlotManager.getSlot(player).ifPresent(slot -> sell(player, slot));
        });

        return true;
    }

    private static void sell(ServerPlayer player, QuickSellSlotManager.QuickSellSlot slot) {
        ItemStack stack = slot.m_7993_();
        ShopEntry entry = ShopEntryCatalog.byStack(player.f_8924_.m_206579_(), stack);

        // Empty, unknown or excluded slot contents end the request silently.
        if (stack.m_41619_() || entry == null || EconomyItemRules.isExcluded(player.f_8924_, entry)) {
            return;
        }

        EconomySavedData data = EconomySavedData.get(player.f_8924_);
        long nowMs = System.currentTimeMillis();
        int sellLimit = data.remainingSellLimit(player.f_8924_, player.m_20148_(), entry.key(), nowMs);
        // Example: 40 items with 0 left in the sell limit gives 0 and the limit message; with 25
        // left, amount is 25 before the credit cap.
        int amount = Math.min(stack.m_41613_(), sellLimit);

        if (amount <= 0) {
            CapitalismNotifications.show(player, "Sell limit reached for " + entry.displayStack().m_41786_().getString() + ".");
            return;
        }

        int unitSellPrice = JobShopPrices.quote(player, entry).sell();
        amount = Math.min(amount, Economy.earnableItemCount(player, unitSellPrice));

        // The credit check comes after the sell-limit check, so a player at both limits sees only
        // the sell-limit message.
        if (amount <= 0) {
            CapitalismNotifications.show(player, "Daily credit limit reached.");
            return;
        }

        // The slot gets the changed stack back, or the empty stack once nothing is left, and
        // m_38946_ is called on the player's open menu f_36096_. Unlike the cursor sale, no
        // set-slot packet is sent here.
        stack.m_41774_(amount);
        slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        player.f_36096_.m_38946_();
        // Recorded after the slot update, with the same nowMs used when the limit was read.
        data.recordItemSold(player.f_8924_, player.m_20148_(), entry.key(), amount, nowMs);

        // Credits use the int product unitSellPrice * amount; the history text shows the long
        // product.
        int earnedAmount = Economy.addEarnedCredits(player, unitSellPrice * amount, IncomeSource.QUICK_SELL);
        TransactionHistory.record(
                player,
                earnedAmount,
                "Quick sale: " + amount + " x " + entry.key() + " (sale value " + ((long) unitSellPrice * amount) + ")"
        );
        ModMessages.sendToPlayer(new TransactionSoundS2CPacket(), player);
    }
}
