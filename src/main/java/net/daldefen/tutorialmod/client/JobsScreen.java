/*
 * Shows the player's jobs as a button list on the left and a detail panel for one viewed job on
 * the right. Server sync data reaches the open screen through the static acceptJobs, which stores
 * it on the instance held in current and rebuilds the widgets. Buttons send job-select and
 * auto-fishing requests to the server and do not change local state themselves. Rendering draws
 * level progress, a ten-level track with milestone markers, a scrollable bonus list and hover
 * tooltips. The tick method rebuilds the widgets once the switch cooldown has passed.
 */
package net.daldefen.tutorialmod.client;

import java.util.ArrayList;
import java.util.List;

import net.daldefen.tutorialmod.economy.CurrencyFormat;
import net.daldefen.tutorialmod.economy.JobMilestones;
import net.daldefen.tutorialmod.economy.JobProgress;
import net.daldefen.tutorialmod.economy.JobSwitchTime;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.AutoFishingToggleC2SPacket;
import net.daldefen.tutorialmod.networking.packet.JobSelectC2SPacket;
import net.daldefen.tutorialmod.networking.packet.JobsSyncS2CPacket;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class JobsScreen extends Screen {
    /**
     * The screen that is open, or null; acceptJobs discards sync data while this is null, so a
     * sync that arrives before the screen sets it is lost.
     */
    private static JobsScreen current;
    private final Screen parent; private final List<JobsSyncS2CPacket.Data> jobs = new ArrayList<>();
    /**
     * viewedJobId is the job shown in the detail panel and is kept apart from selectedJobId, the
     * server's active job. rewardScroll is the index of the first bonus row drawn.
     * autoFishingLevel stays at 10 until the first sync.
     */
    private String selectedJobId = "", viewedJobId = ""; private boolean jobsEnabled, autoFishingAllowed, autoFishingOn; private int switchCost, autoFishingLevel = 10, rewardScroll; private long nextSwitchAllowedMs;
    public JobsScreen(Screen parent) { super(Component.m_237113_("Jobs")); this.parent = parent; }
    /**
     * Every field is overwritten on each sync except viewedJobId, which is only filled while
     * blank, so the job the player is viewing survives later syncs. With no active job it falls
     * back to the first job, and with no jobs it stays blank.
     */
    public static void acceptJobs(String selected, boolean enabled, int cost, long next, int fishingLevel, boolean allowed, boolean fishing, List<JobsSyncS2CPacket.Data> data) { if (current == null) return; current.selectedJobId = selected; current.jobsEnabled = enabled; current.switchCost = cost; current.nextSwitchAllowedMs = next; current.autoFishingLevel = fishingLevel; current.autoFishingAllowed = allowed; current.autoFishingOn = fishing; current.jobs.clear(); current.jobs.addAll(data); if (current.viewedJobId.isBlank()) current.viewedJobId = selected.isBlank() && !data.isEmpty() ? data.get(0).id() : selected; current.rebuildJobWidgets(); }
    /**
     * Keeps a 12 px margin on each side and caps the panel at 700 px, so a 480 px wide screen
     * gives a 456 px panel starting at x 12.
     */
    private int panelWidth() { return Math.min(700, f_96543_ - 24); }
    private int left() { return (f_96543_ - panelWidth()) / 2; }
    /**
     * With a 456 px panel the list is 132 px wide, the detail panel starts at 12 + 132 + 10 = 154
     * and is 456 - 142 = 314 px wide.
     */
    private int listWidth() { return Math.min(132, panelWidth() / 3); }
    private int detailLeft() { return left() + listWidth() + 10; }
    private int detailWidth() { return panelWidth() - listWidth() - 10; }
    /**
     * Rows of 23 px that fit below the 212 px used by the header, track and buttons, with at least
     * one row; a 300 px tall screen gives (300 - 212) / 23 = 3 rows.
     */
    private int rewardRows() { return Math.max(1, (f_96544_ - 212) / 23); }
    /**
     * Returns null when no job has the viewed id, as before the first sync; render then shows the
     * loading text.
     */
    private JobsSyncS2CPacket.Data viewed() { return jobs.stream().filter(j -> j.id().equals(viewedJobId)).findFirst().orElse(null); }
    /**
     * Ids without a case get the default item.
     */
    private ItemStack icon(String id) { return new ItemStack(switch (id) { case "miner" -> Items.f_42385_; case "farmer" -> Items.f_42405_; case "lumberjack" -> Items.f_42386_; case "builder" -> Items.f_41995_; case "soldier" -> Items.f_42383_; case "alchemist" -> Items.f_42543_; case "fisher" -> Items.f_42523_; default -> Items.f_42517_; }); }
    @Override protected void m_7856_() { current = this; rebuildJobWidgets(); }
    private void rebuildJobWidgets() {
        // Does nothing until the client reference is set, then clears all widgets so that repeated
        // rebuilds do not stack duplicate buttons.
        if (f_96541_ == null) return; m_169413_(); int x = detailLeft(), w = detailWidth();
        // One button per job, 24 px apart from y 48. They start 21 px in to leave room for the
        // icon render draws at left(), and the active job gets a "* " prefix. A press only changes
        // the viewed job and resets the scroll.
        for (int i = 0; i < jobs.size(); i++) { JobsSyncS2CPacket.Data j = jobs.get(i); Button b = m_142416_(Button.m_253074_(Component.m_237113_((j.id().equals(selectedJobId) ? "* " : "") + j.label()), pressed -> { viewedJobId = j.id(); rewardScroll = 0; rebuildJobWidgets(); }).m_252987_(left() + 21, 48 + i * 24, listWidth() - 21, 20).m_253136_()); b.m_257544_(Tooltip.m_257550_(Component.m_237113_(j.label() + " - Level " + JobProgress.level(j.xp()) + (j.enabled() ? "" : " (disabled)")))); }
        JobsSyncS2CPacket.Data j = viewed(); if (j != null) {
            // Clamps the scroll so the last page stays full; 5 milestones with 3 rows allow values
            // 0 to 2.
            rewardScroll = Math.max(0, Math.min(rewardScroll, Math.max(0, j.milestones().size() - rewardRows()))); boolean active = j.id().equals(selectedJobId);
            // Clickable only when jobs are on, this job is enabled and not already active, and
            // either no job is held yet or the cooldown has ended, so a first pick skips the
            // cooldown.
            Button select = m_142416_(Button.m_253074_(Component.m_237113_(active ? "Active job" : "Select Job"), pressed -> ModMessages.sendToServer(new JobSelectC2SPacket(j.id()))).m_252987_(x, f_96544_ - 50, Math.min(112, w / 2), 20).m_253136_()); select.f_93623_ = jobsEnabled && j.enabled() && !active && (selectedJobId.isBlank() || System.currentTimeMillis() >= nextSwitchAllowedMs); select.m_257544_(Tooltip.m_257550_(Component.m_237113_(j.abilities())));
            // Only the fisher job gets this button. The label shows, in order of precedence, the
            // server block, the level lock, then on or off. A press asks for the opposite of the
            // last synced state, and the button works only while fishing is the active job.
            if (j.id().equals("fisher")) { boolean unlocked = JobProgress.level(j.xp()) >= autoFishingLevel; Button auto = m_142416_(Button.m_253074_(Component.m_237113_(!autoFishingAllowed ? "Auto: Disabled" : !unlocked ? "Auto: Lv " + autoFishingLevel : "Auto: " + (autoFishingOn ? "On" : "Off")), pressed -> ModMessages.sendToServer(new AutoFishingToggleC2SPacket(!autoFishingOn))).m_252987_(x + w / 2 + 4, f_96544_ - 50, w / 2 - 4, 20).m_253136_()); auto.f_93623_ = jobsEnabled && j.enabled() && active && autoFishingAllowed && unlocked; auto.m_257544_(Tooltip.m_257550_(Component.m_237113_("Fishing rods catch and recast automatically."))); }
        }
        // Centred at the bottom; it reads "Back" when there is a screen to return to.
        m_142416_(Button.m_253074_(Component.m_237113_(parent == null ? "Done" : "Back"), pressed -> m_7379_()).m_252987_(f_96543_ / 2 - 52, f_96544_ - 26, 104, 20).m_253136_());
    }
    // Rebuild once the switch cooldown has run out so the select button becomes usable.
    @Override public void m_86600_() { super.m_86600_(); if (nextSwitchAllowedMs > 0 && System.currentTimeMillis() >= nextSwitchAllowedMs) { nextSwitchAllowedMs = 0; rebuildJobWidgets(); } }
    /**
     * In the bonus area of the detail panel each wheel notch moves exactly one row whatever the
     * delta size. Scrolling up lowers the index, the result is clamped like the rebuild clamp, and
     * the event is consumed.
     */
    @Override public boolean m_6050_(double mouseX, double mouseY, double delta) { JobsSyncS2CPacket.Data j = viewed(); if (j != null && mouseX >= detailLeft() && mouseY >= 149 && mouseY < f_96544_ - 54) { rewardScroll = Math.max(0, Math.min(Math.max(0, j.milestones().size() - rewardRows()), rewardScroll - (int) Math.signum(delta))); return true; } return super.m_6050_(mouseX, mouseY, delta); }
    @Override public void m_88315_(GuiGraphics g, int mx, int my, float delta) {
        // Adding 999 rounds the remaining time up, so 1500 ms left shows as 2 seconds; a passed
        // deadline clamps to 0 and hides the wait text.
        m_280273_(g); g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 10, 0xFFFFFF); long seconds = Math.max(0, (nextSwitchAllowedMs - System.currentTimeMillis() + 999) / 1000); g.m_280137_(f_96547_, !jobsEnabled ? "Jobs disabled by server" : "Switch cost: " + CurrencyFormat.credits(switchCost) + (seconds > 0 ? " | Wait " + JobSwitchTime.format(seconds * 1000) : ""), f_96543_ / 2, 28, 0xBBBBBB);
        // Widgets are still drawn without a viewed job, so the back button stays usable while
        // loading.
        JobsSyncS2CPacket.Data j = viewed(); if (j == null) { g.m_280137_(f_96547_, "Loading jobs...", f_96543_ / 2, 80, 0xCCCCCC); super.m_88315_(g, mx, my, delta); return; }
        int x = detailLeft(), w = detailWidth(), level = JobProgress.level(j.xp()); g.m_280509_(x - 4, 44, x + w + 4, f_96544_ - 54, 0xBB20252C); g.m_280480_(icon(j.id()), x, 46); g.m_280488_(f_96547_, j.label() + " - Level " + level + (j.id().equals(selectedJobId) ? " (active)" : ""), x + 20, 49, 0xFFFFFF); g.m_280488_(f_96547_, f_96547_.m_92834_(j.description(), w), x, 63, 0xCCCCCC);
        // Precedence is disabled, then mob-based, then a random range, then a fixed payout.
        String pay = !j.enabled() ? "Job disabled" : j.mobCalculation() ? "Pay: based on mob" : j.randomPayout() ? "Pay: " + j.randomMin() + "-" + j.randomMax() + " credits" : "Pay: " + CurrencyFormat.credits(j.payout()); g.m_280488_(f_96547_, pay, x, 76, 0xFFD280);
        // Level 10 is treated as the cap. The bar is full when nothing more is needed, and
        // otherwise 50 of 200 XP on a 314 px panel fills 78 px.
        long needed = JobProgress.requiredThisLevel(j.xp()), earned = JobProgress.earnedThisLevel(j.xp()); g.m_280488_(f_96547_, level == 10 ? "Maximum level reached" : earned + " / " + needed + " XP to level " + (level + 1), x, 90, 0xCCCCCC); g.m_280509_(x, 102, x + w, 108, 0xFF101010); g.m_280509_(x, 102, x + (needed == 0 ? w : (int) ((double) w * earned / needed)), 108, 0xFF63BD78);
        // total is the fractional level on a track of nine gaps between levels 1 and 10; level 3
        // and halfway gives 2.5, filling 2.5/9 of the track.
        int tx = x + 7, end = x + w - 7; double total = level - 1 + (needed == 0 ? 0 : (double) earned / needed); g.m_280509_(tx, 122, end, 125, 0xFF555555); g.m_280509_(tx, 122, tx + (int) ((end - tx) * total / 9), 125, 0xFF63BD78);
        // Reached levels are green. Unreached milestone levels are gold and one pixel wider on
        // each side, and the rest are grey. The number uses the same colour without its alpha
        // byte.
        for (int n = 1; n <= 10; n++) { final int markerLevel = n; int px = tx + (end - tx) * (n - 1) / 9; boolean milestone = j.milestones().stream().anyMatch(m -> m.level() == markerLevel); int color = n <= level ? 0xFF63BD78 : milestone ? 0xFFFFC65C : 0xFF777777; g.m_280509_(px - (milestone ? 3 : 2), 120, px + (milestone ? 4 : 3), 127, color); g.m_280137_(f_96547_, String.valueOf(n), px, 132, color & 0xFFFFFF); }
        // Draws only the visible slice from rewardScroll, stopping early at the end of the list.
        g.m_280488_(f_96547_, "Bonuses" + (j.id().equals(selectedJobId) ? "" : " - job inactive") + (j.milestones().size() > rewardRows() ? " (scroll)" : ""), x, 148, 0xFFFFFF); for (int i = 0; i < rewardRows() && rewardScroll + i < j.milestones().size(); i++) { JobMilestones.Milestone m = j.milestones().get(rewardScroll + i); int y = 161 + i * 23; boolean unlocked = level >= m.level(); g.m_280488_(f_96547_, "Level " + m.level() + " - " + (unlocked ? "Unlocked" : "Locked"), x, y, unlocked ? 0x63BD78 : 0xFFC65C); g.m_280488_(f_96547_, f_96547_.m_92834_(m.label(), w), x, y + 10, 0xCCCCCC); }
        // Drawn after the widgets so the viewed marker and the icons sit on top of the list
        // buttons.
        super.m_88315_(g, mx, my, delta); for (int i = 0; i < jobs.size(); i++) { if (jobs.get(i).id().equals(viewedJobId)) g.m_280509_(left() - 3, 48 + i * 24, left() - 1, 68 + i * 24, 0xFF63BD78); g.m_280480_(icon(jobs.get(i).id()), left(), 50 + i * 24); }
        // The track band inverts the marker spacing to find the nearest level. A mouse 4/9 along
        // the track rounds to 4 and gives level 5, clamped to 1 to 10. The bonus band maps y to a
        // row by 23 px steps, and the description line shows its full untruncated text.
        String tip = null; if (mx >= x && mx < x + w) { if (my >= 119 && my <= 143) { int n = Math.max(1, Math.min(10, (int) Math.round((mx - tx) * 9.0 / (end - tx)) + 1)); StringBuilder text = new StringBuilder("Level " + n + " - " + JobProgress.minimumXp(n) + " total XP"); j.milestones().stream().filter(m -> m.level() == n).forEach(m -> text.append(". ").append(m.label())); tip = text.toString(); } else if (my >= 161 && my < 161 + rewardRows() * 23 && my < f_96544_ - 54) { int idx = rewardScroll + (my - 161) / 23; if (idx < j.milestones().size()) { JobMilestones.Milestone m = j.milestones().get(idx); tip = "Level " + m.level() + ": " + m.label(); } } else if (my >= 63 && my < 74) tip = j.description(); }
        // Wraps to 360 px or the screen width minus 32, whichever is smaller.
        if (tip != null) g.m_280245_(f_96547_, f_96547_.m_92923_(Component.m_237113_(tip), Math.min(360, f_96543_ - 32)), mx, my);
    }
    /**
     * Returns to the screen that opened this one when there is one.
     */
    @Override public void m_7379_() { if (parent != null) f_96541_.m_91152_(parent); else super.m_7379_(); }
    /**
     * Clears current only if it still points here, so a newer screen that has already set itself
     * is kept.
     */
    @Override public void m_7861_() { if (current == this) current = null; }
}
