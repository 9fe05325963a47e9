/*
 * Answers a client's quick-sell preview request with the unit price and how many items in the
 * quick-sell slot could be sold now, without selling anything. The client-chosen requestId is kept
 * and echoed in the reply so the client can match answers to requests. handle makes sure the slot
 * exists and reads its stack, using the empty stack when no slot is found. preview then applies
 * the same entry, exclusion, sell-limit and daily-credit checks as the sale packets.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.economy.Economy;
import net.daldefen.tutorialmod.economy.EconomyItemRules;
import net.daldefen.tutorialmod.economy.EconomySavedData;
import net.daldefen.tutorialmod.economy.JobShopPrices;
import net.daldefen.tutorialmod.economy.QuickSellSlotManager;
import net.daldefen.tutorialmod.economy.ShopEntry;
import net.daldefen.tutorialmod.economy.ShopEntryCatalog;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class QuickSellPreviewRequestC2SPacket {
    private final int requestId;

    public QuickSellPreviewRequestC2SPacket(int requestId) {
        this.requestId = requestId;
    }

    public QuickSellPreviewRequestC2SPacket(FriendlyByteBuf buf) {
        // m_130242_ here pairs with m_130130_ in toBytes so the id round-trips.
        this.requestId = buf.m_130242_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(this.requestId);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();

            if (player == null) {
                return;
            }

            // ensureSlot runs first so getSlot can find the slot; if getSlot still yields nothing,
            // the preview is built from the empty stack.
            QuickSellSlotManager.ensureSlot(player);
            ItemStack stack = QuickSellSlotManager.getSlot(player)
                    .map(Slot::m_7993_)
                    .orElse(ItemStack.f_41583_);

            ModMessages.sendToPlayer(this.preview(player, stack), player);
        });

        return true;
    }

    private QuickSellPreviewSyncS2CPacket preview(ServerPlayer player, ItemStack stack) {
        // Empty, unknown and excluded stacks all reply through empty(), with price 0 and amount 0
        // and the stack echoed back.
        if (stack.m_41619_()) {
            return QuickSellPreviewSyncS2CPacket.empty(this.requestId, stack);
        }

        ShopEntry entry = ShopEntryCatalog.byStack(player.f_8924_.m_206579_(), stack);

        if (entry == null || EconomyItemRules.isExcluded(player.f_8924_, entry)) {
            return QuickSellPreviewSyncS2CPacket.empty(this.requestId, stack);
        }

        EconomySavedData data = EconomySavedData.get(player.f_8924_);
        long nowMs = System.currentTimeMillis();
        int unitSellPrice = JobShopPrices.quote(player, entry).sell();
        // Example: 32 in the slot, 10 left in the sell limit and 6 earnable gives 6.
        int sellableAmount = Math.min(stack.m_41613_(), data.remainingSellLimit(player.f_8924_, player.m_20148_(), entry.key(), nowMs));
        sellableAmount = Math.min(sellableAmount, Economy.earnableItemCount(player, unitSellPrice));

        // Math.max(0, ...) keeps the reported amount at zero or above when a limit comes back
        // negative.
        return new QuickSellPreviewSyncS2CPacket(this.requestId, stack, unitSellPrice, Math.max(0, sellableAmount));
    }
}
