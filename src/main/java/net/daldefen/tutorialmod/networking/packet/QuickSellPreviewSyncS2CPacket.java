/*
 * Carries a quick-sell preview from server to client: the request id, the stack, the unit sell
 * price and the sellable amount. The buffer constructor reads the four values in the order toBytes
 * writes them. handle then passes them to InventoryShopButton.acceptQuickSellPreview on the
 * client.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.InventoryShopButton;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class QuickSellPreviewSyncS2CPacket {
    private final int requestId;
    private final ItemStack stack;
    private final int sellPrice;
    private final int sellableAmount;

    public QuickSellPreviewSyncS2CPacket(int requestId, ItemStack stack, int sellPrice, int sellableAmount) {
        this.requestId = requestId;
        this.stack = stack.m_41777_();
        this.sellPrice = sellPrice;
        this.sellableAmount = sellableAmount;
    }

    public QuickSellPreviewSyncS2CPacket(FriendlyByteBuf buf) {
        this.requestId = buf.m_130242_();
        this.stack = buf.m_130267_();
        this.sellPrice = buf.m_130242_();
        this.sellableAmount = buf.m_130242_();
    }

    /**
     * Reply for stacks that cannot be sold: both the price and the sellable amount are 0.
     */
    public static QuickSellPreviewSyncS2CPacket empty(int requestId, ItemStack stack) {
        return new QuickSellPreviewSyncS2CPacket(requestId, stack, 0, 0);
    }

    /**
     * Order must match the buffer constructor: id, stack, price, amount.
     */
    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(this.requestId);
        buf.m_130055_(this.stack);
        buf.m_130130_(this.sellPrice);
        buf.m_130130_(this.sellableAmount);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        // DistExecutor runs the callback only on the client dist, inside the main-thread work
        // queued by enqueueWork.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> InventoryShopButton.acceptQuickSellPreview(
                this.requestId,
                this.stack,
                this.sellPrice,
                this.sellableAmount
        )));

        return true;
    }
}
