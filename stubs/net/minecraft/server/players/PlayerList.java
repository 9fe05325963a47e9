// Stand-in for the host's net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** The players online, in login order. */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public void add(ServerPlayer player) {
        players.add(player);
    }

    public void remove(ServerPlayer player) {
        // Only takes the player off the list; Minecraft's PlayerList.remove also saves the player
        // and removes it from its level.
        players.remove(player);
    }

    /** getPlayer */
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(id)) return player;
        }
        return null;
    }

    /** getPlayerByName */
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer player : players) {
            if (player.m_36316_().getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** broadcastSystemMessage: to every player's chat, or action bar */
    public void m_240416_(Component message, boolean actionBar) {
        for (ServerPlayer player : players) {
            if (actionBar) player.m_5661_(message, true);
            else player.m_213846_(message);
        }
    }
}
