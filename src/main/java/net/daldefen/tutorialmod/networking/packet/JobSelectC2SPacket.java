/*
 * Carries a job id chosen on the client to the server. There, a queued task looks it up with
 * EconomyJob.byId and hands a match to EconomyJobs.selectJob for the sender.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.economy.EconomyJob;
import net.daldefen.tutorialmod.economy.EconomyJobs;
import net.daldefen.tutorialmod.networking.CapitalismNotifications;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class JobSelectC2SPacket {
    private final String jobId;

    public JobSelectC2SPacket(String jobId) {
        this.jobId = jobId;
    }

    public JobSelectC2SPacket(FriendlyByteBuf buf) {
        this.jobId = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(jobId);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            // An unknown id gets a notification plus an EconomyJobs.sync call for the sender, so
            // the request is answered even when no job is selected.
            EconomyJob job = EconomyJob.byId(jobId).orElse(null);
            if (job == null) {
                CapitalismNotifications.show(player, "Unknown job.");
                EconomyJobs.sync(player);
                return;
            }
            EconomyJobs.selectJob(player, job);
        });
        return true;
    }
}
