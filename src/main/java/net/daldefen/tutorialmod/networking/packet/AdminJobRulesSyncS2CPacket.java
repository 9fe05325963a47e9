/*
 * Carries the per-job economy rule table from the server to ClientAdminPackets.acceptJobsAdmin.
 * The server-side constructor snapshots every EconomyJob with its default payout and stored
 * overrides. toBytes writes the list count-first, and the buffer constructor reads it back in
 * exactly the same field order, so the two must change together. On receipt, handle queues the
 * list onto the main thread and passes it on only on the client dist.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ClientAdminPackets;
import net.daldefen.tutorialmod.economy.EconomyJob;
import net.daldefen.tutorialmod.economy.EconomyJobRulesSavedData;
import net.daldefen.tutorialmod.economy.EconomyRuleValues;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class AdminJobRulesSyncS2CPacket {
    private final List<Data> jobs;

    public AdminJobRulesSyncS2CPacket(MinecraftServer server) {
        EconomyJobRulesSavedData rules = EconomyJobRulesSavedData.get(server);
        this.jobs = new ArrayList<>();
        // Entries follow EconomyJob.values() declaration order, and no sort is applied, so the
        // client sees them in that order.
        for (EconomyJob job : EconomyJob.values()) {
            // mobCalculation is true only for SOLDIER when its stored flag is set. The &&
            // short-circuits, so soldierMobCalculation is never queried for any other job.
            jobs.add(new Data(
                    job.id(),
                    job.label(),
                    job.description(),
                    EconomyRuleValues.intValue(server, job.payoutRule()),
                    rules.enabledOverride(job.id()),
                    rules.payoutOverride(job.id()),
                    rules.randomMin(job.id()),
                    rules.randomMax(job.id()),
                    job == EconomyJob.SOLDIER && rules.soldierMobCalculation(job.id())
            ));
        }
    }

    public AdminJobRulesSyncS2CPacket(FriendlyByteBuf buf) {
        // The count comes first. Each record is then read in the order toBytes writes it: three
        // strings, the default payout, four ints and a boolean.
        int count = buf.m_130242_();
        this.jobs = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            jobs.add(new Data(
                    buf.m_130277_(),
                    buf.m_130277_(),
                    buf.m_130277_(),
                    buf.m_130242_(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readBoolean()
            ));
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(jobs.size());
        for (Data job : jobs) {
            buf.m_130070_(job.id());
            buf.m_130070_(job.label());
            buf.m_130070_(job.description());
            buf.m_130130_(job.defaultPayout());
            buf.writeInt(job.enabledOverride());
            buf.writeInt(job.payoutOverride());
            buf.writeInt(job.randomMin());
            buf.writeInt(job.randomMax());
            buf.writeBoolean(job.mobCalculation());
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The nested supplier keeps ClientAdminPackets from being referenced unless running on the
        // client dist. enqueueWork moves the hand-off from the network thread onto the main
        // thread.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientAdminPackets.acceptJobsAdmin(jobs)));
        return true;
    }

    public record Data(String id, String label, String description, int defaultPayout, int enabledOverride, int payoutOverride, int randomMin, int randomMax, boolean mobCalculation) {}
}
