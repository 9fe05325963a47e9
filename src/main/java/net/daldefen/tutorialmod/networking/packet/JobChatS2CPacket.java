/*
 * Carries one chat Component from server to client and queues ClientJobChat.show with it, which
 * runs only on the client dist.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ClientJobChat;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record JobChatS2CPacket(Component message) {
    public JobChatS2CPacket(FriendlyByteBuf buf) {
        // Must read exactly what m_130083_ writes in toBytes.
        this(buf.m_130238_());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130083_(message);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        supplier.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientJobChat.show(message)));
        return true;
    }
}
