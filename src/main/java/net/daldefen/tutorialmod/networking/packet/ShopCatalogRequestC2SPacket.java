/*
 * The server side of a catalog request. It has no payload. The handler queues work that builds
 * ServerShopCatalog.entries for the sender and sends it back to that same player as a
 * ShopCatalogSyncS2CPacket.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.economy.ServerShopCatalog;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client request for the shop catalog, answered with the sender's own prices.
 */
public class ShopCatalogRequestC2SPacket {
    public ShopCatalogRequestC2SPacket() {
    }

    public ShopCatalogRequestC2SPacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // getSender can be null, for example when the packet did not come from a connected
            // player. In that case nothing is sent and handle still reports the packet handled.
            ServerPlayer player = context.getSender();
            if (player != null) ModMessages.sendToPlayer(new ShopCatalogSyncS2CPacket(ServerShopCatalog.entries(player)), player);
        });
        return true;
    }
}
