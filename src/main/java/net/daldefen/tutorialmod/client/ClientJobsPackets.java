/*
 * Bridges jobs packets to the client: opening shows a new JobsScreen built from the current
 * screen, and accepting passes the selected job, switch cost and cooldown time, auto-fishing state
 * and job list straight to JobsScreen's static receiver.
 */
package net.daldefen.tutorialmod.client;

import java.util.List;

import net.daldefen.tutorialmod.networking.packet.JobsSyncS2CPacket;
import net.minecraft.client.Minecraft;

public class ClientJobsPackets {
    public static void openJobsScreen() {
        Minecraft.m_91087_().m_91152_(new JobsScreen(Minecraft.m_91087_().f_91080_));
    }

    public static void acceptJobs(
            String selectedJobId,
            boolean enabled,
            int switchCost,
            long nextSwitchAllowedMs,
            int autoFishingLevel,
            boolean autoFishingAllowed,
            boolean autoFishingOn,
            List<JobsSyncS2CPacket.Data> jobs
    ) {
        JobsScreen.acceptJobs(selectedJobId, enabled, switchCost, nextSwitchAllowedMs, autoFishingLevel, autoFishingAllowed, autoFishingOn, jobs);
    }
}
