// Stand-in for the host's net.minecraft.server.network.ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.TaskChainer;

/** A player's connection. Packets sent to it are only recorded in {@link #sent}. */
public class ServerGamePacketListenerImpl {
    /** chatMessageChain: chat handling tasks, run on the server in order */
    private final TaskChainer f_241681_;
    public final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server) {
        this.f_241681_ = TaskChainer.chain(server);
    }

    /** send */
    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
    }
}
