// Stand-in for the host's net.minecraftforge.network.PacketDistributor.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** Chooses the players a server-to-client message goes to. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player.get()));
    /**
     * Every player on the server the local client plays on; with no client here the message has
     * no known receiver and is only counted.
     */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(none -> allPlayers());

    private final Function<Supplier<T>, List<ServerPlayer>> players;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(players.apply(argument));
    }

    public PacketTarget noArg() {
        return new PacketTarget(players.apply(() -> null));
    }

    private static List<ServerPlayer> allPlayers() {
        Minecraft minecraft = FMLEnvironment.dist == Dist.CLIENT ? Minecraft.m_91087_() : null;
        if (minecraft == null || minecraft.f_91074_ == null) {
            return null;
        }
        return List.copyOf(minecraft.f_91074_.serverPlayer.f_8924_.m_6846_().m_11314_());
    }

    /** The resolved receivers; null when they are unknown. */
    public record PacketTarget(List<ServerPlayer> players) {}
}
