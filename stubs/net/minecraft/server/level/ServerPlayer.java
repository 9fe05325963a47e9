// Stand-in for the host's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/**
 * A player on the server. Messages it receives are printed as "[chat] name: text" or
 * "[actionbar] name: text" and kept in {@link #received}.
 */
public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** connection */
    public final ServerGamePacketListenerImpl f_8906_;
    /** gameMode */
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
    /** Each received message as "chat: text" or "actionbar: text". */
    public final List<String> received = new ArrayList<>();
    private int permissionLevel;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(server);
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    /** hasPermissions */
    @Override
    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    /** createCommandSourceStack */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(f_8924_, this, permissionLevel);
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** teleportTo: moves the player, into another level if given one */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        m_284535_(level);
        m_7678_(x, y, z, yRot, xRot);
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.m_9290_() == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return f_8941_.m_9290_() == GameType.SPECTATOR;
    }

    @Override
    public void m_213846_(Component message) {
        receive("chat", message);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        receive(actionBar ? "actionbar" : "chat", message);
    }

    private void receive(String kind, Component message) {
        String text = message.getString();
        System.out.println("[" + kind + "] " + m_36316_().getName() + ": " + text);
        received.add(kind + ": " + text);
    }

    /** disconnect: marks the player as gone */
    public void m_9230_() {
        disconnected = true;
    }

    /** hasDisconnected */
    public boolean m_9232_() {
        return disconnected;
    }
}
