/*
 * Carries a shop buy or sell request (entry key, direction, amount) and carries it out on the
 * server. handle resolves the key to a ShopEntry and drops the request when there is no player, no
 * entry, or the entry is excluded. buy charges the quoted buy price for up to clampedAmount items
 * and gives them to the player. sell takes matching items out of the inventory, bounded by the
 * sell limit and the daily earnable cap, and pays for what was removed. Each successful buy or
 * sell ends with a history record and a sound packet.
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
import net.daldefen.tutorialmod.networking.ModMessages;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class ShopTransactionC2SPacket {
    private final String shopEntryKey;
    private final boolean buying;
    private final int amount;

    public ShopTransactionC2SPacket(String shopEntryKey, boolean buying, int amount) {
        this.shopEntryKey = shopEntryKey;
        this.buying = buying;
        // Amounts below 1 become 1 here and in the buffer constructor, so a decoded packet never
        // carries a zero or negative amount.
        this.amount = Math.max(1, amount);
    }

    public ShopTransactionC2SPacket(FriendlyByteBuf buf) {
        this.shopEntryKey = buf.m_130277_();
        this.buying = buf.readBoolean();
        this.amount = Math.max(1, buf.readInt());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(this.shopEntryKey);
        buf.writeBoolean(this.buying);
        buf.writeInt(this.amount);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // The entry lookup needs the server reached through the player, so it is skipped when
            // the sender is missing.
            ShopEntry entry = player == null ? null : ShopEntryCatalog.byKey(player.f_8924_.m_206579_(), this.shopEntryKey);

            if (player == null || entry == null || EconomyItemRules.isExcluded(player.f_8924_, entry)) {
                return;
            }

            if (this.buying) {
                buy(player, entry, this.amount);
            } else {
                sell(player, entry, this.amount);
            }
        });

        return true;
    }

    private static void buy(ServerPlayer player, ShopEntry entry, int requestedAmount) {
        // clampedAmount keeps the request between 1 and the display stack's m_41741_; for example,
        // 100 against 64 yields 64.
        ItemStack stack = entry.stack(clampedAmount(entry, requestedAmount));
        // The product is taken in long so an oversized order is caught by the check below instead
        // of wrapping.
        long cost = (long) JobShopPrices.quote(player, entry).buy() * stack.m_41613_();

        // Example: a buy price of 50,000,000 for 64 items costs 3,200,000,000, above
        // Integer.MAX_VALUE (2,147,483,647), so the purchase is refused with a notification.
        if (cost > Integer.MAX_VALUE) {
            sendShopNotification(player, Component.m_237113_("Purchase exceeds the maximum credit amount."));
            return;
        }

        // When spendCredits returns false, no items are given and no message is sent from here.
        if (!Economy.spendCredits(player, (int) cost)) {
            return;
        }

        // The credits are already spent at this point; if m_36054_ returns false, the stack goes
        // to m_36176_ instead.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }

        // The history amount is negative for a purchase.
        TransactionHistory.record(player, -(int) cost, "Shop purchase: " + clampedAmount(entry, requestedAmount) + " x " + entry.key());
        ModMessages.sendToPlayer(new TransactionSoundS2CPacket(), player);
    }

    private static void sell(ServerPlayer player, ShopEntry entry, int requestedAmount) {
        ItemStack stack = entry.displayStack();
        EconomySavedData data = EconomySavedData.get(player.f_8924_);
        long nowMs = System.currentTimeMillis();
        int sellLimit = data.remainingSellLimit(player.f_8924_, player.m_20148_(), entry.key(), nowMs);
        // Example: a request of 100, with m_41741_ at 64 and a sell limit of 30, gives 30; the
        // earnable cap below may lower it further.
        int amount = Math.min(clampedAmount(entry, requestedAmount), sellLimit);

        if (amount <= 0) {
            sendShopNotification(player, Component.m_237113_("Sell limit reached for " + entry.displayStack().m_41786_().getString() + "."));
            return;
        }

        int unitSellPrice = JobShopPrices.quote(player, entry).sell();
        amount = Math.min(amount, Economy.earnableItemCount(player, unitSellPrice));

        if (amount <= 0) {
            sendShopNotification(player, Component.m_237113_("Daily credit limit reached."));
            return;
        }

        // Items are removed from the player's inventory with the matchesEntry predicate, up to
        // amount, and f_36095_.m_39730_() is passed along. The returned count, not amount, is what
        // gets recorded and paid.
        int removed = player.m_150109_().m_36022_(
                playerStack -> matchesEntry(entry, playerStack, stack),
                amount,
                player.f_36095_.m_39730_()
        );

        // If nothing matched, the sale ends silently with no record or credits.
        if (removed <= 0) {
            return;
        }

        data.recordItemSold(player.f_8924_, player.m_20148_(), entry.key(), removed, nowMs);
        int earnedAmount = Economy.addEarnedCredits(player, unitSellPrice * removed, IncomeSource.SHOP_SELL);
        TransactionHistory.record(player, earnedAmount, "Shop sale: " + removed + " x " + entry.key() + " (sale value " + ((long) unitSellPrice * removed) + ")");
        ModMessages.sendToPlayer(new TransactionSoundS2CPacket(), player);
    }

    private static boolean matchesEntry(ShopEntry entry, ItemStack playerStack, ItemStack shopStack) {
        // Variant entries must match on m_150942_ over the whole stacks; other entries only check
        // m_150930_ against the shop stack's m_41720_.
        if (entry.variant()) {
            return ItemStack.m_150942_(playerStack, shopStack);
        }

        return playerStack.m_150930_(shopStack.m_41720_());
    }

    private static int clampedAmount(ShopEntry entry, int requestedAmount) {
        return Math.max(1, Math.min(requestedAmount, entry.displayStack().m_41741_()));
    }

    /**
     * Shop messages go out as a ShopNotificationS2CPacket, not through the CapitalismNotifications
     * path used by the quick-sell packets.
     */
    private static void sendShopNotification(ServerPlayer player, Component message) {
        ModMessages.sendToPlayer(new ShopNotificationS2CPacket(message), player);
    }
}
