/*
 * Shows one player's transaction statistics and paged history, both taken from a single server
 * reply. A request packet carries playerId, page and pageSize; the reply comes back through
 * accept, which stores it as data, clears loading and refreshes the buttons. Switching tabs only
 * flips showHistory and sends nothing. Changing page or pressing Refresh sends a new request, and
 * paging is blocked until its reply arrives.
 */
package net.daldefen.tutorialmod.client;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import net.daldefen.tutorialmod.economy.TransactionHistory;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.AdminPlayerActivityRequestC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminPlayerActivityS2CPacket;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PlayerActivityScreen extends Screen {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(ZoneOffset.UTC);
    private final Screen parent;
    private final UUID playerId;
    private boolean showHistory;
    private int page;
    private int pageSize;
    private boolean loading;
    private AdminPlayerActivityS2CPacket data;

    private Button previous;
    private Button next;
    private Button refresh;
    private Button statistics;
    private Button history;

    public PlayerActivityScreen(Screen parent, UUID playerId, String playerName, boolean showHistory) {
        super(Component.m_237113_(playerName + " — Player Activity"));
        this.parent = parent;
        this.playerId = playerId;
        this.showHistory = showHistory;
    }

    @Override
    protected void m_7856_() {
        // Rows in renderHistory are 32 apart, so this is how many fit, clamped to 1..16. With
        // f_96544_ of 290, (290 - 130) / 32 = 5 rows per page. The value goes out with each
        // request and is checked again in accept.
        pageSize = Math.max(1, Math.min(16, (this.f_96544_ - 130) / 32));
        int center = this.f_96543_ / 2;
        statistics = m_142416_(Button.m_253074_(Component.m_237113_("Statistics"), button -> switchTab(false))
                .m_252987_(center - 154, 30, 100, 20).m_253136_());
        history = m_142416_(Button.m_253074_(Component.m_237113_("History"), button -> switchTab(true))
                .m_252987_(center - 50, 30, 100, 20).m_253136_());
        refresh = m_142416_(Button.m_253074_(Component.m_237113_("Refresh"), button -> request())
                .m_252987_(center + 54, 30, 100, 20).m_253136_());
        previous = m_142416_(Button.m_253074_(Component.m_237113_("Previous"), button -> changePage(-1))
                .m_252987_(18, this.f_96544_ - 55, 85, 20).m_253136_());
        next = m_142416_(Button.m_253074_(Component.m_237113_("Next"), button -> changePage(1))
                .m_252987_(this.f_96543_ - 103, this.f_96544_ - 55, 85, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Back"), button -> m_7379_())
                .m_252987_(center - 50, this.f_96544_ - 28, 100, 20).m_253136_());
        request();
    }

    private void switchTab(boolean history) {
        showHistory = history;
        updateButtons();
    }

    private void request() {
        loading = true;
        updateButtons();
        ModMessages.sendToServer(new AdminPlayerActivityRequestC2SPacket(playerId, page, pageSize));
    }

    private void changePage(int delta) {
        // Clicks are ignored while a reply is outstanding, so fast clicking cannot send
        // overlapping requests. The page never drops below 0.
        if (loading) return;
        page = Math.max(0, page + delta);
        request();
    }

    public void accept(AdminPlayerActivityS2CPacket response) {
        // Replies for another player, or sized for a different pageSize, are dropped and loading
        // stays set.
        if (!response.playerId().equals(playerId) || response.pageSize() != pageSize) return;
        data = response;
        // The page is taken from the reply rather than the local value, so the label matches the
        // entries shown.
        page = response.page();
        loading = false;
        updateButtons();
    }

    private void updateButtons() {
        statistics.f_93623_ = showHistory;
        history.f_93623_ = !showHistory;
        refresh.f_93623_ = !loading;
        previous.f_93624_ = next.f_93624_ = showHistory;
        previous.f_93623_ = !loading && page > 0;
        // Next needs a further row to exist. With pageSize 5 and 12 transactions, page 1 gives 10
        // < 12, so it is on; page 2 gives 15 < 12, so it is off. It stays off while data is null.
        next.f_93623_ = !loading && data != null
                && (page + 1) * pageSize < data.statistics().transactions();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        if (loading) {
            graphics.m_280137_(this.f_96547_, "Loading player activity...", this.f_96543_ / 2, 65, 0xCCCCCC);
        } else if (data != null) {
            if (showHistory) renderHistory(graphics, mouseX, mouseY);
            else renderStatistics(graphics);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderStatistics(GuiGraphics graphics) {
        TransactionHistory.Statistics stats = data.statistics();
        String[] lines = {
                "Recorded transactions: " + stats.transactions(),
                "Credits received: " + stats.received() + "   |   Spent: " + stats.spent(),
                "Net credits: " + (stats.received() - stats.spent()),
                "Shop purchases: " + stats.purchases() + "   |   Sales (including quick sales): " + stats.sales(),
                "Payments sent: " + stats.paymentsSent() + "   |   Received: " + stats.paymentsReceived()
        };
        // The five lines are spread over the space that is left, clamped to 12..22. With f_96544_
        // of 240, (240 - 115) / 5 = 25, which is capped to 22.
        int spacing = Math.max(12, Math.min(22, (this.f_96544_ - 115) / lines.length));
        for (int i = 0; i < lines.length; i++) {
            graphics.m_280488_(this.f_96547_, this.f_96547_.m_92834_(lines[i], this.f_96543_ - 36), 18, 65 + i * spacing, 0xFFFFFF);
        }
        graphics.m_280488_(this.f_96547_, this.f_96547_.m_92834_(
                "Totals cover retained history (latest 1,000), not lifetime income.", this.f_96543_ - 36),
                18, this.f_96544_ - 51, 0xAAAAAA);
        graphics.m_280488_(this.f_96547_, this.f_96547_.m_92834_(
                "Job rewards, mob income, taxes and admin edits are not included.", this.f_96543_ - 36),
                18, this.f_96544_ - 39, 0xAAAAAA);
    }

    private void renderHistory(GuiGraphics graphics, int mouseX, int mouseY) {
        if (data.entries().isEmpty()) {
            graphics.m_280137_(this.f_96547_, "No transactions recorded yet.", this.f_96543_ / 2, 70, 0xCCCCCC);
        }
        for (int i = 0; i < data.entries().size(); i++) {
            TransactionHistory.Entry entry = data.entries().get(i);
            // Each entry gets a shaded box 29 high, one every 32 from y 62. The amount is
            // right-aligned by its measured width and coloured by sign. Hovering the box shows the
            // full details wrapped, since the inline line is trimmed.
            int y = 62 + i * 32;
            graphics.m_280509_(18, y, this.f_96543_ - 18, y + 29, 0x44333333);
            String credits = (entry.credits() >= 0 ? "+" : "") + entry.credits() + " credits";
            graphics.m_280488_(this.f_96547_, TIME.format(Instant.ofEpochMilli(entry.time())) + " UTC", 24, y + 3, 0xAAAAAA);
            graphics.m_280488_(this.f_96547_, credits, this.f_96543_ - 24 - this.f_96547_.m_92895_(credits), y + 3,
                    entry.credits() >= 0 ? 0x55FF55 : 0xFF7777);
            graphics.m_280488_(this.f_96547_, this.f_96547_.m_92834_(entry.details(), this.f_96543_ - 48), 24, y + 16, 0xFFFFFF);
            if (mouseX >= 18 && mouseX < this.f_96543_ - 18 && mouseY >= y && mouseY < y + 29) {
                graphics.m_280245_(this.f_96547_, this.f_96547_.m_92923_(Component.m_237113_(entry.details()), Math.min(360, this.f_96543_ - 40)), mouseX, mouseY);
            }
        }
        // This is ceiling division over the total count: 12 transactions at pageSize 5 give (12 +
        // 4) / 5 = 3 pages. Zero transactions still show 1 / 1.
        int pages = Math.max(1, (data.statistics().transactions() + pageSize - 1) / pageSize);
        graphics.m_280137_(this.f_96547_, "Page " + (page + 1) + " / " + pages, this.f_96543_ / 2, this.f_96544_ - 49, 0xCCCCCC);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }
}
