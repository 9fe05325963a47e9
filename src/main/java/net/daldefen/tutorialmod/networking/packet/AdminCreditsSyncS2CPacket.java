/*
 * Carries a snapshot of each player in the server's m_11314_() list from the server to one admin
 * client. Each snapshot holds the player's UUID, name, credit balance and selected job label. send
 * builds the list on the server and hands the packet to ModMessages. On the receiving side, the
 * buffer constructor rebuilds the list and handle passes it to ClientAdminPackets.acceptCredits on
 * the client only.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ClientAdminPackets;
import net.daldefen.tutorialmod.economy.Economy;
import net.daldefen.tutorialmod.economy.EconomyJob;
import net.daldefen.tutorialmod.economy.EconomyJobs;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class AdminCreditsSyncS2CPacket {
    private final List<Data> players;

    public AdminCreditsSyncS2CPacket(List<Data> players) {
        this.players = players;
    }

    /**
     * Reads a count and then that many entries, each as uuid, name, credits and job; this order
     * must match toBytes exactly, or every later entry is misread.
     */
    public AdminCreditsSyncS2CPacket(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        players = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            players.add(new Data(buf.m_130259_(), buf.m_130277_(), buf.readInt(), buf.m_130277_()));
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(players.size());
        for (Data player : players) {
            buf.m_130077_(player.uuid());
            buf.m_130070_(player.name());
            buf.writeInt(player.credits());
            buf.m_130070_(player.job());
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        // The work is queued instead of run on the network thread, and DistExecutor keeps the
        // client-only call from running on a dedicated server.
        supplier.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientAdminPackets.acceptCredits(players)));
        return true;
    }

    public static void send(ServerPlayer admin) {
        List<Data> players = new ArrayList<>();
        for (ServerPlayer player : admin.f_8924_.m_6846_().m_11314_()) {
            // A player with no selected job is sent as the literal "No Job", so the job string
            // written in toBytes is never null.
            EconomyJob job = EconomyJobs.selectedJob(player);
            players.add(new Data(
                    player.m_20148_(),
                    player.m_36316_().getName(),
                    Economy.getCredits(player),
                    job == null ? "No Job" : job.label()
            ));
        }
        ModMessages.sendToPlayer(new AdminCreditsSyncS2CPacket(players), admin);
    }

    public record Data(UUID uuid, String name, int credits, String job) {
    }
}
