// Stand-in for the host's net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * The player on the client. Stand-in: the server runs in the same process, so it shares its
 * server player's inventory and menus, and its connection acts as that server player.
 */
public class LocalPlayer extends Player {
    /** Stand-in: the server side of this player. */
    public final ServerPlayer serverPlayer;
    /** connection */
    public final ClientPacketListener f_108617_;
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_36316_());
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
        this.f_108617_ = new ClientPacketListener(serverPlayer);
        this.f_36095_ = serverPlayer.f_36095_;
        this.f_36096_ = serverPlayer.f_36096_;
    }

    /** getUUID: the server player's, so messages for that player reach this client. */
    @Override
    public UUID m_20148_() {
        return serverPlayer.m_20148_();
    }

    @Override
    public Inventory m_150109_() {
        return serverPlayer.m_150109_();
    }

    /** hasPermissions: as the server grants them. */
    public boolean m_20310_(int level) {
        return serverPlayer.m_20310_(level);
    }

    /** sendSystemMessage: shown in the client chat. */
    @Override
    public void m_213846_(Component message) {
        minecraft.f_91065_.getChat().addMessage(message);
    }

    /** displayClientMessage: shown in the action bar or the chat. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) {
            minecraft.f_91065_.m_93063_(message, false);
        } else {
            m_213846_(message);
        }
    }
}
