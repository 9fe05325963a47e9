/*
 * Sends one boolean from client to server; on the server's work queue, handle stores it as the
 * sender's auto fishing flag in JobProgressSavedData and then calls EconomyJobs.sync for that
 * player.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.economy.EconomyJobs;
import net.daldefen.tutorialmod.economy.JobProgressSavedData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client switch for auto fishing; the jobs sync sent back updates the Jobs screen's button.
 */
public record AutoFishingToggleC2SPacket(boolean enabled) {
    public AutoFishingToggleC2SPacket(FriendlyByteBuf buf) {
        this(buf.readBoolean());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(enabled);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sending player nothing is stored or synced.
            if (player == null) return;
            JobProgressSavedData.get(player.f_8924_).setAutoFishing(player.m_20148_(), enabled);
            // Runs after the flag is stored, so the state synced back already holds the change.
            EconomyJobs.sync(player);
        });
        return true;
    }
}
