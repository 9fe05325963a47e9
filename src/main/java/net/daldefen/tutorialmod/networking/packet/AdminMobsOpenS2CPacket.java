/*
 * Empty signal packet: no bytes either way, and handling it queues
 * ClientAdminPackets.openMobsScreen, run only on the client dist.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ClientAdminPackets;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class AdminMobsOpenS2CPacket {
    public AdminMobsOpenS2CPacket() {
    }

    public AdminMobsOpenS2CPacket(FriendlyByteBuf buf) {
    }

    /**
     * Writes nothing, so the buffer constructor must read nothing either.
     */
    public void toBytes(FriendlyByteBuf buf) {
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        supplier.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientAdminPackets.openMobsScreen()));
        return true;
    }
}
