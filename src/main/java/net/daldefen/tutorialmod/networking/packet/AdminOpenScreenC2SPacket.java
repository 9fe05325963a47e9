/*
 * Lets an admin client ask the server to open one of six admin screens. The handler runs on the
 * main thread and checks the sender with a level-2 permission check. For five of the screens it
 * sends an open packet and then a sync packet built from the current saved data, so the screen
 * opens before its contents arrive. The activities screen goes to ActivityControl.admin instead,
 * and unknown codes do nothing.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.activities.ActivityControl;
import net.daldefen.tutorialmod.economy.EconomyItemRulesSavedData;
import net.daldefen.tutorialmod.economy.EconomyRuleOverridesSavedData;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class AdminOpenScreenC2SPacket {
    /**
     * Screen codes sent as the packet's only field; the switch in handle maps each code to its
     * open and sync packets.
     */
    public static final int CREDITS = 0;
    public static final int ITEMS = 1;
    public static final int RULES = 2;
    public static final int MOBS = 3;
    public static final int JOBS = 4;
    public static final int ACTIVITIES = 5;

    private final int screen;

    public AdminOpenScreenC2SPacket(int screen) {
        this.screen = screen;
    }

    public AdminOpenScreenC2SPacket(FriendlyByteBuf buf) {
        this.screen = buf.m_130242_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(screen);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Level 2 is lower than the level 3 that the rule update packets require, so an admin
            // who can open a screen is not thereby allowed to apply edits.
            if (player == null || !player.m_20203_().m_6761_(2)) return;
            switch (screen) {
                case CREDITS -> {
                    ModMessages.sendToPlayer(new AdminCreditsOpenS2CPacket(), player);
                    // Credits data is sent through a static send helper instead of a packet built
                    // here.
                    AdminCreditsSyncS2CPacket.send(player);
                }
                case ITEMS -> {
                    ModMessages.sendToPlayer(new AdminScreenOpenS2CPacket(), player);
                    ModMessages.sendToPlayer(new AdminItemRulesSyncS2CPacket(EconomyItemRulesSavedData.get(player.f_8924_).ruleSummaries()), player);
                }
                case RULES -> {
                    ModMessages.sendToPlayer(new AdminRulesOpenS2CPacket(), player);
                    ModMessages.sendToPlayer(new AdminRulesSyncS2CPacket(EconomyRuleOverridesSavedData.get(player.f_8924_)), player);
                }
                case MOBS -> {
                    ModMessages.sendToPlayer(new AdminMobsOpenS2CPacket(), player);
                    ModMessages.sendToPlayer(new AdminMobRulesSyncS2CPacket(player.f_8924_), player);
                }
                case JOBS -> {
                    ModMessages.sendToPlayer(new AdminJobsOpenS2CPacket(), player);
                    ModMessages.sendToPlayer(new AdminJobRulesSyncS2CPacket(player.f_8924_), player);
                }
                case ACTIVITIES -> ActivityControl.admin(player, true, "");
                // Unknown screen codes are ignored and nothing is sent.
                default -> {}
            }
        });
        return true;
    }
}
