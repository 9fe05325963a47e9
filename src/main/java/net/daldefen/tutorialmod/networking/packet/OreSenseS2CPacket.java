/*
 * Sends a dimension id, a tick count and a list of block positions from the server to the client,
 * where OreSenseOverlay.accept receives them on the main thread and only on the client dist. The
 * positions are written as a count followed by each position, and the reader caps that count at
 * 128.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.OreSenseOverlay;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record OreSenseS2CPacket(ResourceLocation dimension, int ticks, List<BlockPos> ores) {
    public OreSenseS2CPacket(FriendlyByteBuf buf) {
        this(buf.m_130281_(), buf.m_130242_(), readOres(buf));
    }

    private static List<BlockPos> readOres(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        // A count outside 0..128 throws, so a sender must not put more than 128 positions into one
        // packet.
        if (size < 0 || size > 128) throw new IllegalArgumentException("Invalid ore sense size");
        var ores = new ArrayList<BlockPos>();
        for (int i = 0; i < size; i++) ores.add(buf.m_130135_());
        // The decoded list is returned as an unmodifiable copy.
        return List.copyOf(ores);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130085_(dimension);
        buf.m_130130_(ticks);
        buf.m_130130_(ores.size());
        ores.forEach(buf::m_130064_);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        supplier.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> OreSenseOverlay.accept(this)));
        return true;
    }
}
