/*
 * Sends an open flag and NBT data to the client, boolean first, then the tag, read back in the
 * same order; handle queues ActivityScreens.accept with both, run only on the client dist.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ActivityScreens;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * The activities admin view; open says whether the client opens the screen or only refreshes it.
 */
public record ActivitiesSyncS2CPacket(boolean open, CompoundTag data) {
    public ActivitiesSyncS2CPacket(FriendlyByteBuf buf) {
        // Unlike the request packet, a null tag is passed on as null.
        this(buf.readBoolean(), buf.m_130260_());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(open);
        buf.m_130079_(data);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        supplier.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ActivityScreens.accept(open, data)));
        return true;
    }
}
