/*
 * Sends the balance as a four-byte int; handle queues ClientCredits.set with it, which runs only
 * on the client dist.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ClientCredits;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * The player's current balance, shown by the HUD.
 */
public record CreditsSyncS2CPacket(int credits) {
    public CreditsSyncS2CPacket(FriendlyByteBuf buf) {
        this(buf.readInt());
    }

    public void toBytes(FriendlyByteBuf buf) {
        // Four bytes big-endian, matched by readInt in the buffer constructor.
        buf.writeInt(credits);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        supplier.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientCredits.set(credits)));
        return true;
    }
}
