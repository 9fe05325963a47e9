/*
 * Client-side entry points for admin packets. The open methods show a new admin screen, keeping
 * the server config screen as parent only when it is the one currently shown. The accept methods
 * forward received data to static receivers on the matching screens. Player activity data goes
 * only to an open PlayerActivityScreen and is otherwise ignored.
 */
package net.daldefen.tutorialmod.client;

import java.util.List;

import net.daldefen.tutorialmod.networking.packet.AdminCreditsSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminItemDataS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminItemRulesSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminJobRulesSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminMobRulesSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminPlayerActivityS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminRulesSyncS2CPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ClientAdminPackets {
    /**
     * Dropped silently unless a PlayerActivityScreen is the current screen.
     */
    public static void acceptPlayerActivity(AdminPlayerActivityS2CPacket packet) {
        if (Minecraft.m_91087_().f_91080_ instanceof PlayerActivityScreen activityScreen) {
            activityScreen.accept(packet);
        }
    }

    /**
     * Each open call builds a new screen instance that replaces whatever is showing.
     */
    public static void openAdminScreen() {
        Minecraft.m_91087_().m_91152_(new AdminScreen(serverMenuParent()));
    }

    public static void openRulesScreen() {
        Minecraft.m_91087_().m_91152_(new RulesScreen(serverMenuParent()));
    }

    public static void openCreditsScreen() {
        Minecraft.m_91087_().m_91152_(new CreditsAdminScreen(serverMenuParent()));
    }

    public static void openMobsScreen() {
        Minecraft.m_91087_().m_91152_(new AdminMobsScreen(serverMenuParent()));
    }

    public static void openJobsAdminScreen() {
        Minecraft.m_91087_().m_91152_(new AdminJobsScreen(serverMenuParent()));
    }

    /**
     * Item data and rule summaries both go to AdminScreen; the other lists each go to their own
     * screen class.
     */
    public static void acceptItemData(AdminItemDataS2CPacket.Data data) {
        AdminScreen.acceptItemData(data);
    }

    public static void acceptRuleSummaries(List<AdminItemRulesSyncS2CPacket.Data> rules) {
        AdminScreen.acceptRuleSummaries(rules);
    }

    public static void acceptRules(List<AdminRulesSyncS2CPacket.Data> rules) {
        RulesScreen.acceptRules(rules);
    }

    public static void acceptMobs(List<AdminMobRulesSyncS2CPacket.Data> mobs) {
        AdminMobsScreen.acceptMobs(mobs);
    }

    public static void acceptJobsAdmin(List<AdminJobRulesSyncS2CPacket.Data> jobs) {
        AdminJobsScreen.acceptJobs(jobs);
    }

    public static void acceptCredits(List<AdminCreditsSyncS2CPacket.Data> data) {
        CreditsAdminScreen.acceptCredits(data);
    }

    /**
     * Any other current screen, or none, gives a null parent, so the server config screen is the
     * only one kept as parent.
     */
    private static Screen serverMenuParent() {
        Screen current = Minecraft.m_91087_().f_91080_;
        return current instanceof ServerConfigScreen ? current : null;
    }
}
