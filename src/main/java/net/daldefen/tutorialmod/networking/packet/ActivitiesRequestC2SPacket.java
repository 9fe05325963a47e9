/*
 * Carries an action name and an NBT payload from client to server; the buffer constructor reads
 * them in the order toBytes writes them, and handle queues ActivityControl.handle with the sender
 * on the server's work queue.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.activities.ActivityControl;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * An action from the Chat Trivia screen; ActivityControl checks permissions and answers.
 */
public record ActivitiesRequestC2SPacket(String action, CompoundTag payload) {
    public ActivitiesRequestC2SPacket(FriendlyByteBuf buf) {
        this(buf.m_130277_(), readTag(buf));
    }

    private static CompoundTag readTag(FriendlyByteBuf buf) {
        // A null tag from the buffer becomes an empty CompoundTag, so a decoded packet never hands
        // ActivityControl a null payload.
        CompoundTag tag = buf.m_130260_();
        return tag == null ? new CompoundTag() : tag;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(action);
        buf.m_130079_(payload);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sending player nothing is done.
            if (player != null) ActivityControl.handle(player, action, payload);
        });
        return true;
    }
}
