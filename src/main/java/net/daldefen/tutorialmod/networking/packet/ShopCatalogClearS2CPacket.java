/*
 * Clears the client's cached shop catalog. The packet carries no fields, so encoding and decoding
 * are empty. The handler queues the clear and then checks the f_91080_ field on the value
 * Minecraft.m_91087_() returns; if that is a ShopScreen, it requests the catalog again.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ClientShopCatalog;
import net.daldefen.tutorialmod.client.ShopScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Drops the client's catalog; a shop that is open asks for a fresh one instead of staying empty.
 */
public class ShopCatalogClearS2CPacket {
    public ShopCatalogClearS2CPacket() {
    }

    public ShopCatalogClearS2CPacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        supplier.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            // The clear has to come first: the follow-up request then refills an empty cache, and
            // the reply is not mixed with stale entries.
            ClientShopCatalog.clear();
            if (Minecraft.m_91087_().f_91080_ instanceof ShopScreen shopScreen) shopScreen.requestServerCatalog();
        }));
        return true;
    }
}
