// Stand-in for the host's net.minecraft.client.multiplayer.ClientPacketListener.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

/**
 * The local player's connection. Stand-in: the server runs in the same process, so a command
 * is performed directly by the server's Commands as the player's server side.
 */
public class ClientPacketListener {
    private final ServerPlayer player;

    public ClientPacketListener(ServerPlayer player) {
        this.player = player;
    }

    /** sendCommand: the command without its leading slash. */
    public void m_246623_(String command) {
        player.f_8924_.m_129892_().m_230957_(player.m_20203_(), command);
    }
}
