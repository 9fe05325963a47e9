/*
 * Client screen that lists jobs received from the server, lets the user pick one, and sends rule
 * changes back as update packets. The static current field links acceptJobs to whichever instance
 * is open: m_7856_ sets it, m_7861_ clears it, and acceptJobs rebuilds the list and refreshes the
 * controls. Pressing a button never edits the local job copy; it only sends a packet, so the
 * display changes only when the next sync arrives. The left list and the right detail panel scroll
 * independently, and the detail widgets are placed from content-relative y values on every frame
 * and scroll.
 */
package net.daldefen.tutorialmod.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nonnull;

import net.daldefen.tutorialmod.economy.CurrencyFormat;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.AdminJobRuleUpdateC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminJobRulesSyncS2CPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Widgets are created once with y = 0 and only get real positions from updateRightWidgets, so that
 * method must run after any change to selection, scroll or size.
 */
public class AdminJobsScreen extends Screen {
    /**
     * All layout values are in GUI pixels; LIST_TOP and PANEL_TOP match so the list rows and the
     * detail panel start at the same height.
     */
    private static final int LEFT = 18;
    private static final int LIST_TOP = 42;
    private static final int ROW_HEIGHT = 32;
    private static final int ROW_GAP = 4;
    private static final int PANEL_TOP = 42;
    private static final int PANEL_BOTTOM_MARGIN = 34;
    private static final int SCROLLBAR_WIDTH = 3;

    /**
     * Screen shown again on close; when null the close falls through to the default behaviour and
     * the bottom button reads Done instead of Back.
     */
    private final Screen parent;
    /**
     * Rebuilt wholesale by acceptJobs and kept sorted by lowercase label, then id; it starts empty
     * until a sync packet arrives.
     */
    private final List<JobEntry> jobs = new ArrayList<>();
    private EditBox payoutBox;
    private EditBox randomMinBox;
    private EditBox randomMaxBox;
    private Button defaultStatusButton;
    private Button enableButton;
    private Button disableButton;
    private Button setPayoutButton;
    private Button resetPayoutButton;
    private Button setRandomButton;
    private Button clearRandomButton;
    private Button fixedPayoutButton;
    private Button mobCalculationButton;
    private Button resetJobButton;
    /**
     * Holds a record from jobs; because acceptJobs replaces every record, selection is carried
     * across syncs by id rather than by reference.
     */
    private JobEntry selectedJob;
    /**
     * Index of the first visible job row, kept between 0 and jobs.size() - visibleRows().
     */
    private int leftScroll;
    /**
     * Pixel offset of the detail content, moved in steps of 18 and capped at rightContentHeight()
     * - rightVisibleHeight().
     */
    private int rightScroll;
    /**
     * Only one open instance receives syncs; it stays null while no screen is open, so syncs then
     * are dropped.
     */
    private static AdminJobsScreen current;

    public AdminJobsScreen(Screen parent) {
        super(Component.m_237113_("Jobs"));
        this.parent = parent;
    }

    /**
     * Runs on each job sync. The selected id is read before the list is cleared, the scroll offset
     * is clamped to the new size, and the previous selection is restored or replaced by the first
     * job; an empty sync leaves selectedJob null.
     */
    public static void acceptJobs(List<AdminJobRulesSyncS2CPacket.Data> data) {
        if (current == null) {
            return;
        }
        String selectedId = current.selectedJob == null ? null : current.selectedJob.id();
        current.jobs.clear();
        for (AdminJobRulesSyncS2CPacket.Data job : data) {
            current.jobs.add(new JobEntry(job.id(), job.label(), job.description(), job.defaultPayout(), job.enabledOverride(), job.payoutOverride(), job.randomMin(), job.randomMax(), job.mobCalculation()));
        }
        current.jobs.sort(Comparator.comparing((JobEntry job) -> job.label().toLowerCase()).thenComparing(JobEntry::id));
        // Example: with 6 visible rows, leftScroll 8 and a new list of 10 jobs, the offset becomes
        // min(8, 4) = 4 so the last page stays full.
        current.leftScroll = Math.min(current.leftScroll, Math.max(0, current.jobs.size() - current.visibleRows()));
        current.selectedJob = current.findJob(selectedId);
        if (current.selectedJob == null && !current.jobs.isEmpty()) {
            current.selectedJob = current.jobs.get(0);
        }
        current.updatePayoutBox();
        current.updateRandomBoxes();
        current.updateRightWidgets();
    }

    /**
     * Builds every widget, registers this instance as current, then applies the selection and
     * layout. The edit-box filters accept only empty text or digits, so minus signs and spaces can
     * never be typed.
     */
    @Override
    protected void m_7856_() {
        current = this;
        int right = rightX();
        payoutBox = new EditBox(f_96547_, right, 0, 82, 20, Component.m_237113_("Payout"));
        payoutBox.m_94153_(value -> value.isEmpty() || value.matches("\\d+"));
        m_142416_(payoutBox);

        randomMinBox = new EditBox(f_96547_, right, 0, 48, 20, Component.m_237113_("Min"));
        randomMaxBox = new EditBox(f_96547_, right + 58, 0, 48, 20, Component.m_237113_("Max"));
        randomMinBox.m_94153_(value -> value.isEmpty() || value.matches("\\d+"));
        randomMaxBox.m_94153_(value -> value.isEmpty() || value.matches("\\d+"));
        m_142416_(randomMinBox);
        m_142416_(randomMaxBox);

        // Each button sends a numeric action code with the selected job id; -1 is used both as the
        // Default status value and as the value for codes that need none.
        defaultStatusButton = Button.m_253074_(Component.m_237113_("Default"), button -> setEnabled(-1)).m_252987_(right, 0, 70, 20).m_253136_();
        enableButton = Button.m_253074_(Component.m_237113_("Enable"), button -> setEnabled(1)).m_252987_(right + 78, 0, 70, 20).m_253136_();
        disableButton = Button.m_253074_(Component.m_237113_("Disable"), button -> setEnabled(0)).m_252987_(right + 156, 0, 70, 20).m_253136_();
        setPayoutButton = Button.m_253074_(Component.m_237113_("Set Payout"), button -> setPayout()).m_252987_(right, 0, 106, 20).m_253136_();
        resetPayoutButton = Button.m_253074_(Component.m_237113_("Default"), button -> sendAction(2, -1)).m_252987_(right + 116, 0, 110, 20).m_253136_();
        setRandomButton = Button.m_253074_(Component.m_237113_("Set Random"), button -> setRandomPayout()).m_252987_(right, 0, 106, 20).m_253136_();
        clearRandomButton = Button.m_253074_(Component.m_237113_("Clear Random"), button -> sendAction(6, -1)).m_252987_(right + 116, 0, 110, 20).m_253136_();
        fixedPayoutButton = Button.m_253074_(Component.m_237113_("Fixed"), button -> sendAction(4, 0)).m_252987_(right, 0, 106, 20).m_253136_();
        mobCalculationButton = Button.m_253074_(Component.m_237113_("Mob Calc"), button -> sendAction(4, 1)).m_252987_(right + 116, 0, 110, 20).m_253136_();
        resetJobButton = Button.m_253074_(Component.m_237113_("Reset Job"), button -> sendAction(3, -1)).m_252987_(right, 0, 226, 20).m_253136_();

        m_142416_(defaultStatusButton);
        m_142416_(enableButton);
        m_142416_(disableButton);
        m_142416_(setPayoutButton);
        m_142416_(resetPayoutButton);
        m_142416_(setRandomButton);
        m_142416_(clearRandomButton);
        m_142416_(fixedPayoutButton);
        m_142416_(mobCalculationButton);
        m_142416_(resetJobButton);
        // The close button is the only widget not moved by updateRightWidgets; it is pinned 28
        // pixels above the screen bottom.
        m_142416_(Button.m_253074_(Component.m_237113_(parent == null ? "Done" : "Back"), button -> m_7379_()).m_252987_(f_96543_ / 2 - 50, f_96544_ - 28, 100, 20).m_253136_());

        // Covers the case where a sync arrived before this instance was rebuilt, such as after a
        // resize, and no job is selected yet.
        if (selectedJob == null && !jobs.isEmpty()) {
            selectedJob = jobs.get(0);
        }
        updatePayoutBox();
        updateRandomBoxes();
        updateRightWidgets();
    }

    /**
     * Switching jobs resets the detail scroll to the top and reloads both payout boxes, discarding
     * any unsent typing.
     */
    private void select(JobEntry job) {
        selectedJob = job;
        rightScroll = 0;
        updatePayoutBox();
        updateRandomBoxes();
        updateRightWidgets();
    }

    /**
     * Lays out the detail controls at fixed content offsets. The Fixed and Mob Calc pair appears
     * only for the job with id soldier, and each is active only when it would change the current
     * mode; Reset Job moves from 280 down to 310 when that pair is shown.
     */
    private void updateRightWidgets() {
        boolean soldier = selectedJob != null && "soldier".equals(selectedJob.id());
        int right = rightX();
        positionWidget(defaultStatusButton, right, 82, 70, true, true);
        positionWidget(enableButton, right + 78, 82, 70, true, true);
        positionWidget(disableButton, right + 156, 82, 70, true, true);
        positionEditBox(payoutBox, right, 126, 82, true);
        positionWidget(setPayoutButton, right, 150, 106, true, true);
        positionWidget(resetPayoutButton, right + 116, 150, 110, true, true);
        positionEditBox(randomMinBox, right, 204, 48, true);
        positionEditBox(randomMaxBox, right + 58, 204, 48, true);
        positionWidget(setRandomButton, right, 228, 106, true, true);
        // Clear Random is visible but inactive unless the job has a valid random range.
        positionWidget(clearRandomButton, right + 116, 228, 110, true, hasRandomPayout(selectedJob));
        positionWidget(fixedPayoutButton, right, 280, 106, soldier, soldier && selectedJob.mobCalculation());
        positionWidget(mobCalculationButton, right + 116, 280, 110, soldier, soldier && !selectedJob.mobCalculation());
        positionWidget(resetJobButton, right, soldier ? 310 : 280, 226, true, true);
    }

    /**
     * Converts a content y into a screen y and hides the button when it lies wholly outside the
     * panel band. Example: contentY 150 with rightScroll 90 gives y = 42 + 150 - 90 = 102, inside
     * the panel, so it stays shown.
     */
    private void positionWidget(Button button, int x, int contentY, int widgetWidth, boolean visible, boolean active) {
        if (button == null) {
            return;
        }
        int y = PANEL_TOP + contentY - rightScroll;
        button.m_252865_(x);
        button.m_253211_(y);
        button.m_93674_(widgetWidth);
        // A widget partly above PANEL_TOP stays visible as long as its bottom edge is below that
        // line, so edge widgets are cut off only by the panel region drawn behind them.
        button.f_93624_ = visible && y + button.m_93694_() > PANEL_TOP && y < panelBottom();
        button.f_93623_ = button.f_93624_ && active;
    }

    /**
     * Same placement rule as positionWidget, but an edit box is always active when visible.
     */
    private void positionEditBox(EditBox editBox, int x, int contentY, int widgetWidth, boolean visible) {
        if (editBox == null) {
            return;
        }
        int y = PANEL_TOP + contentY - rightScroll;
        editBox.m_252865_(x);
        editBox.m_253211_(y);
        editBox.m_93674_(widgetWidth);
        editBox.f_93624_ = visible && y + editBox.m_93694_() > PANEL_TOP && y < panelBottom();
        editBox.f_93623_ = editBox.f_93624_;
    }

    private void updatePayoutBox() {
        if (payoutBox != null) {
            // Shows the override when one is set, otherwise the default payout, or 0 with no
            // selection.
            payoutBox.m_94144_(selectedJob == null ? "0" : String.valueOf(currentPayout(selectedJob)));
        }
    }

    private void updateRandomBoxes() {
        if (randomMinBox != null) {
            // Both boxes are blanked unless the range is valid, so an unset range of negative
            // values is never shown.
            randomMinBox.m_94144_(selectedJob != null && hasRandomPayout(selectedJob) ? String.valueOf(selectedJob.randomMin()) : "");
        }
        if (randomMaxBox != null) {
            randomMaxBox.m_94144_(selectedJob != null && hasRandomPayout(selectedJob) ? String.valueOf(selectedJob.randomMax()) : "");
        }
    }

    private void setEnabled(int enabledOverride) {
        sendAction(0, enabledOverride);
    }

    /**
     * An empty box, or digits beyond the int range, throws NumberFormatException and nothing is
     * sent.
     */
    private void setPayout() {
        if (selectedJob == null) {
            return;
        }
        try {
            sendAction(1, Integer.parseInt(payoutBox.m_94155_().trim()));
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Sends action 5 with both bounds in one packet; either box empty sends nothing, and min above
     * max is not checked here.
     */
    private void setRandomPayout() {
        if (selectedJob == null) {
            return;
        }
        try {
            int min = Integer.parseInt(randomMinBox.m_94155_().trim());
            int max = Integer.parseInt(randomMaxBox.m_94155_().trim());
            ModMessages.sendToServer(new AdminJobRuleUpdateC2SPacket(5, selectedJob.id(), min, max));
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * All single-value actions go through here and are silently skipped with no selected job.
     */
    private void sendAction(int action, int value) {
        if (selectedJob != null) {
            ModMessages.sendToServer(new AdminJobRuleUpdateC2SPacket(action, selectedJob.id(), value));
        }
    }

    /**
     * Click handler: a hit inside the list band selects the row under the cursor and consumes the
     * click; otherwise it is passed on to the widgets.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int rowCount = visibleRows();
        if (mouseX >= LEFT && mouseX < LEFT + listWidth() && mouseY >= LIST_TOP && mouseY < LIST_TOP + rowCount * (ROW_HEIGHT + ROW_GAP)) {
            // The gap below each row counts toward that row. Example: mouseY 76 gives (76 - 42) /
            // 36 = 0, so a click in the gap after row 0 selects row 0.
            int row = (int) ((mouseY - LIST_TOP) / (ROW_HEIGHT + ROW_GAP));
            int index = leftScroll + row;
            if (index >= 0 && index < jobs.size()) {
                select(jobs.get(index));
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Scroll handler for the two panes; only the sign of delta is used, so any wheel step moves
     * the list one row or the details 18 pixels.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (mouseX >= LEFT && mouseX < LEFT + listWidth() && mouseY >= LIST_TOP && mouseY < listBottom()) {
            int maxScroll = Math.max(0, jobs.size() - visibleRows());
            leftScroll = Math.max(0, Math.min(maxScroll, leftScroll - (int) Math.signum(delta)));
            return true;
        }
        if (mouseX >= rightX() && mouseX < rightX() + rightWidth() && mouseY >= PANEL_TOP && mouseY < panelBottom()) {
            int maxScroll = Math.max(0, rightContentHeight() - rightVisibleHeight());
            // Widgets are moved at once so the next click hits their new positions. Example:
            // visible height 224 and content 314 allow up to 90 pixels of scroll.
            rightScroll = Math.max(0, Math.min(maxScroll, rightScroll - (int) Math.signum(delta) * 18));
            updateRightWidgets();
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    /**
     * Draws the background, title, list and details, then the registered widgets.
     */
    @Override
    public void m_88315_(@Nonnull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);
        guiGraphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 12, 0xFFFFFF);
        renderJobList(guiGraphics);
        renderDetails(guiGraphics);
        // Runs after renderDetails, so the labels drawn beside the edit boxes use the positions
        // from the previous layout pass.
        updateRightWidgets();
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Draws rows from leftScroll until the window or the list ends; disabled jobs get red rows and
     * the rest get green rows.
     */
    private void renderJobList(GuiGraphics guiGraphics) {
        int rowWidth = listWidth();
        for (int row = 0; row < visibleRows(); row++) {
            int index = leftScroll + row;
            if (index >= jobs.size()) {
                break;
            }
            JobEntry job = jobs.get(index);
            int y = LIST_TOP + row * (ROW_HEIGHT + ROW_GAP);
            guiGraphics.m_280509_(LEFT, y, LEFT + rowWidth, y + ROW_HEIGHT, rowBackground(job));
            guiGraphics.m_280056_(f_96547_, job.label(), LEFT + 8, y + 5, 0xFFFFFFFF, false);
            guiGraphics.m_280056_(f_96547_, statusText(job), LEFT + 8, y + 17, statusColor(job), false);
            // The payout text sits 82 pixels from the row's right edge, so long range text can
            // overlap the scrollbar area.
            guiGraphics.m_280056_(f_96547_, payoutText(job), LEFT + rowWidth - 82, y + 17, 0xFFFFD280, false);
        }
        renderLeftScrollbar(guiGraphics);
    }

    /**
     * Draws the panel background and text, all offset by rightScroll so they move with the
     * widgets.
     */
    private void renderDetails(GuiGraphics guiGraphics) {
        int right = rightX();
        int bottom = panelBottom();
        guiGraphics.m_280509_(right, PANEL_TOP, right + rightWidth(), bottom, 0x33222222);
        // The opening region call is matched by the closing call on both paths, including the
        // early return with no selection.
        guiGraphics.m_280588_(right, PANEL_TOP, right + rightWidth(), bottom);
        if (selectedJob == null) {
            guiGraphics.m_280056_(f_96547_, "Select a job.", right + 8, PANEL_TOP + 10, 0xFFCCCCCC, false);
            guiGraphics.m_280618_();
            return;
        }
        int contentTop = PANEL_TOP - rightScroll;
        guiGraphics.m_280056_(f_96547_, selectedJob.label(), right + 8, contentTop + 10, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(f_96547_, selectedJob.description(), right + 8, contentTop + 24, 0xFFCCCCCC, false);
        guiGraphics.m_280056_(f_96547_, "Status", right + 8, contentTop + 58, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(f_96547_, statusText(selectedJob), right + 8, contentTop + 70, statusColor(selectedJob), false);
        // Placed 10 pixels above the payout box using its current coordinates, so it follows the
        // box as it scrolls.
        guiGraphics.m_280056_(f_96547_, "Credit worth:", payoutBox.m_252754_(), payoutBox.m_252907_() - 10, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(f_96547_, "Default: " + CurrencyFormat.credits(selectedJob.defaultPayout()), right + 124, contentTop + 132, 0xFFCCCCCC, false);
        guiGraphics.m_280056_(f_96547_, "Random range:", randomMinBox.m_252754_(), randomMinBox.m_252907_() - 10, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(f_96547_, payoutModeText(selectedJob), right + 8, contentTop + 188, 0xFFCCCCCC, false);
        if ("soldier".equals(selectedJob.id())) {
            guiGraphics.m_280056_(f_96547_, "Soldier mob payout", right + 8, contentTop + 268, 0xFFFFFFFF, false);
            guiGraphics.m_280056_(f_96547_, selectedJob.mobCalculation() ? "Mob calculation" : "Job payout", right + 124, contentTop + 268, 0xFFCCCCCC, false);
        }
        guiGraphics.m_280618_();
        renderRightScrollbar(guiGraphics);
    }

    /**
     * Selected rows use a brighter, more opaque shade of the same colour. equals compares every
     * record field, so a matching sync copy also counts as selected.
     */
    private int rowBackground(JobEntry job) {
        boolean selected = job.equals(selectedJob);
        if (enabled(job)) {
            return selected ? 0xBB3E743E : 0x882B5F2B;
        }
        return selected ? 0xBB742929 : 0x885F2020;
    }

    /**
     * Any value other than 0, including the -1 default, counts as enabled.
     */
    private boolean enabled(JobEntry job) {
        return job.enabledOverride() != 0;
    }

    private String statusText(JobEntry job) {
        if (job.enabledOverride() == 0) return "Disabled";
        if (job.enabledOverride() == 1) return "Enabled";
        return "Default enabled";
    }

    private int statusColor(JobEntry job) {
        return enabled(job) ? 0xFF80D880 : 0xFFFF8080;
    }

    /**
     * A negative override means none is set; 0 is a real override that pays nothing.
     */
    private int currentPayout(JobEntry job) {
        return job.payoutOverride() >= 0 ? job.payoutOverride() : job.defaultPayout();
    }

    /**
     * Mob calculation takes priority over a random range, which takes priority over the fixed
     * payout.
     */
    private String payoutText(JobEntry job) {
        return job.mobCalculation() ? "Mob calc" : hasRandomPayout(job) ? CurrencyFormat.credits(job.randomMin()) + "-" + CurrencyFormat.credits(job.randomMax()) : CurrencyFormat.credits(currentPayout(job));
    }

    /**
     * A range is valid only if min is at least 0 and max is at least min; min 5, max 3 gives false
     * and the fixed payout is shown.
     */
    private boolean hasRandomPayout(JobEntry job) {
        return job != null && job.randomMin() >= 0 && job.randomMax() >= job.randomMin();
    }

    private String payoutModeText(JobEntry job) {
        return hasRandomPayout(job) ? "Current: random " + CurrencyFormat.credits(job.randomMin()) + "-" + CurrencyFormat.credits(job.randomMax()) : "Current: fixed " + CurrencyFormat.credits(currentPayout(job));
    }

    /**
     * Linear search by id; a null or unknown id returns null, which lets acceptJobs fall back to
     * the first job.
     */
    private JobEntry findJob(String jobId) {
        if (jobId == null) {
            return null;
        }
        for (JobEntry job : jobs) {
            if (job.id().equals(jobId)) {
                return job;
            }
        }
        return null;
    }

    /**
     * Clamps the list width between 180 and 230. Example: width 480 gives 180 and width 600 gives
     * 300, capped to 230.
     */
    private int listWidth() {
        return Math.min(230, Math.max(180, f_96543_ - 300));
    }

    /**
     * The detail panel starts 14 pixels after the list; with the list at 230 that is 18 + 230 + 14
     * = 262.
     */
    private int rightX() {
        return LEFT + listWidth() + 14;
    }

    private int rightWidth() {
        return f_96543_ - rightX() - LEFT;
    }

    private int panelBottom() {
        return f_96544_ - PANEL_BOTTOM_MARGIN;
    }

    /**
     * Example: screen height 300 gives 266 - 42 = 224 pixels of visible detail content.
     */
    private int rightVisibleHeight() {
        return panelBottom() - PANEL_TOP;
    }

    /**
     * Fixed content heights that fit the lowest widget row: 344 when the soldier controls add a
     * row, otherwise 314.
     */
    private int rightContentHeight() {
        return selectedJob != null && "soldier".equals(selectedJob.id()) ? 344 : 314;
    }

    /**
     * Skipped when everything fits. The thumb is scaled to the visible fraction, at least 18
     * pixels, and maxScroll is at least 1 to avoid dividing by zero.
     */
    private void renderRightScrollbar(GuiGraphics guiGraphics) {
        int contentHeight = rightContentHeight();
        int visibleHeight = rightVisibleHeight();
        if (contentHeight <= visibleHeight) {
            return;
        }
        int top = PANEL_TOP;
        int bottom = panelBottom();
        int height = bottom - top;
        int maxScroll = Math.max(1, contentHeight - visibleHeight);
        int thumbHeight = Math.max(18, height * visibleHeight / contentHeight);
        int thumbTop = top + (height - thumbHeight) * rightScroll / maxScroll;
        int x = rightX() + rightWidth() - SCROLLBAR_WIDTH;
        guiGraphics.m_280509_(x, top, x + SCROLLBAR_WIDTH, bottom, 0x55262626);
        guiGraphics.m_280509_(x, thumbTop, x + SCROLLBAR_WIDTH, thumbTop + thumbHeight, 0xAA9E9E9E);
    }

    /**
     * Example: height 300 gives (266 - 42) / 36 = 6 rows; at least 4 rows are used even when the
     * band is shorter.
     */
    private int visibleRows() {
        return Math.max(4, (listBottom() - LIST_TOP) / (ROW_HEIGHT + ROW_GAP));
    }

    private int listBottom() {
        return f_96544_ - PANEL_BOTTOM_MARGIN;
    }

    /**
     * Same thumb rule as the detail scrollbar, measured in rows. Example: band 224, 6 visible of
     * 12 jobs gives a thumb of 112, and at leftScroll 3 its top is 42 + 112 * 3 / 6 = 98.
     */
    private void renderLeftScrollbar(GuiGraphics guiGraphics) {
        int visibleRows = visibleRows();
        if (jobs.size() <= visibleRows) {
            return;
        }
        int top = LIST_TOP;
        int bottom = listBottom();
        int height = bottom - top;
        int maxScroll = Math.max(1, jobs.size() - visibleRows);
        int thumbHeight = Math.max(18, height * visibleRows / jobs.size());
        int thumbTop = top + (height - thumbHeight) * leftScroll / maxScroll;
        int x = LEFT + listWidth() - SCROLLBAR_WIDTH;
        guiGraphics.m_280509_(x, top, x + SCROLLBAR_WIDTH, bottom, 0x55262626);
        guiGraphics.m_280509_(x, thumbTop, x + SCROLLBAR_WIDTH, thumbTop + thumbHeight, 0xAA9E9E9E);
    }

    /**
     * Closing returns to the parent screen when one was given, otherwise uses the default close.
     */
    @Override
    public void m_7379_() {
        if (parent != null) {
            Minecraft.m_91087_().m_91152_(parent);
        } else {
            super.m_7379_();
        }
    }

    /**
     * The identity check keeps a newer instance registered if this one is removed after the newer
     * one was opened.
     */
    @Override
    public void m_7861_() {
        if (current == this) {
            current = null;
        }
    }

    /**
     * Client copy of one synced job; -1 style negatives mark unset overrides and ranges as read by
     * the helpers above.
     */
    private record JobEntry(String id, String label, String description, int defaultPayout, int enabledOverride, int payoutOverride, int randomMin, int randomMax, boolean mobCalculation) {
    }
}
