/*
 * An admin screen that lists players with their credits and job, filters them by a name search,
 * and sends a give, set or remove request for a typed amount to the server for the selected
 * player. Player data arrives through the static acceptCredits, which writes into whichever
 * instance is registered in current. Widget setup registers the instance and the removal override
 * unregisters it, so data that arrives while no instance is registered is dropped. Filtering,
 * click handling, scrolling and rendering share the full list, the filtered list and the scroll
 * offset, and all use the same row geometry: a top of 54 and 22-pixel rows.
 */
package net.daldefen.tutorialmod.client;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.daldefen.tutorialmod.economy.CurrencyFormat;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.AdminCreditsSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminCreditsUpdateC2SPacket;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreditsAdminScreen extends Screen {
    /**
     * The instance that acceptCredits writes into; it is set during widget setup and cleared only
     * by the instance that set it.
     */
    private static CreditsAdminScreen current;

    private final Screen parent;
    /**
     * Everything from the last sync; filteredPlayers is the view rebuilt from it by filterPlayers
     * and indexed through scroll.
     */
    private final List<PlayerEntry> players = new ArrayList<>();
    private final List<PlayerEntry> filteredPlayers = new ArrayList<>();
    private EditBox searchBox;
    private EditBox amountBox;
    private PlayerEntry selectedPlayer;
    /**
     * Index into filteredPlayers of the first drawn row, kept between 0 and the filtered size
     * minus visibleRows.
     */
    private int scroll;
    private Button statisticsButton;
    private Button historyButton;

    public CreditsAdminScreen() {
        this(null);
    }

    public CreditsAdminScreen(Screen parent) {
        super(Component.m_237113_("Players"));
        this.parent = parent;
    }

    /**
     * Replaces the whole list from a sync. The selection is carried over by UUID: if the selected
     * player is in the new data, selectedPlayer moves to the fresh entry with its new credits,
     * otherwise the old entry stays selected and shown in the details panel.
     */
    public static void acceptCredits(List<AdminCreditsSyncS2CPacket.Data> data) {
        if (current == null) {
            return;
        }
        // Read before the list is cleared, because the entries are rebuilt from scratch.
        UUID selectedId = current.selectedPlayer == null ? null : current.selectedPlayer.uuid();
        current.players.clear();
        for (AdminCreditsSyncS2CPacket.Data player : data) {
            PlayerEntry entry = new PlayerEntry(player.uuid(), player.name(), player.credits(), player.job());
            current.players.add(entry);
            if (entry.uuid().equals(selectedId)) {
                current.selectedPlayer = entry;
            }
        }
        current.filterPlayers();
    }

    @Override
    protected void m_7856_() {
        current = this;

        int left = 18;
        int right = this.f_96543_ - 214;
        // Reading the old box before replacing it keeps the search text when setup runs again; on
        // the first run the text is empty.
        String previousSearch = this.searchBox == null ? "" : this.searchBox.m_94155_();
        this.searchBox = new EditBox(this.f_96547_, left, 28, playerListWidth(), 20, Component.m_237113_("Search"));
        this.searchBox.m_257771_(Component.m_237113_("Search player"));
        this.searchBox.m_94144_(previousSearch);
        // Every edit jumps back to the top and refilters.
        this.searchBox.m_94151_(value -> {
            this.scroll = 0;
            filterPlayers();
        });
        this.m_142416_(this.searchBox);

        this.amountBox = new EditBox(this.f_96547_, right, 88, 174, 20, Component.m_237113_("Amount"));
        this.amountBox.m_94144_("1");
        this.m_142416_(this.amountBox);

        this.m_142416_(Button.m_253074_(Component.m_237113_("Give"), b -> send(0))
                .m_252987_(right, 112, 82, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Set"), b -> send(1))
                .m_252987_(right + 92, 112, 82, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Remove"), b -> send(2))
                .m_252987_(right, 136, 174, 20).m_253136_());
        this.statisticsButton = this.m_142416_(Button.m_253074_(
                Component.m_237113_("Statistics"),
                b -> openActivity(false)
        ).m_252987_(right, 162, 174, 20).m_253136_());
        this.historyButton = this.m_142416_(Button.m_253074_(
                Component.m_237113_("Transaction History"),
                b -> openActivity(true)
        ).m_252987_(right, 186, 174, 20).m_253136_());
        // Statistics and history stay disabled until select enables them; no shown code disables
        // them again except this line when setup runs with no selection.
        this.statisticsButton.f_93623_ = this.historyButton.f_93623_ = selectedPlayer != null;
        this.m_142416_(Button.m_253074_(Component.m_237113_(this.parent == null ? "Done" : "Back"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 28, 100, 20).m_253136_());
        // Refilters so the list reflects both any data already received and the restored search
        // text.
        filterPlayers();
    }

    private void filterPlayers() {
        // Case-insensitive substring match, and a blank query keeps every player; for example " Al
        // " becomes "al" and matches both "Alex" and "Sally".
        String query = this.searchBox == null ? "" : this.searchBox.m_94155_().trim().toLowerCase();
        this.filteredPlayers.clear();
        for (PlayerEntry player : this.players) {
            if (query.isEmpty() || player.name().toLowerCase().contains(query)) {
                this.filteredPlayers.add(player);
            }
        }
        // Clamps scroll after the list shrinks: with 3 matches and 4 visible rows the limit is
        // max(0, -1) = 0, so scroll drops to 0.
        this.scroll = Math.min(this.scroll, Math.max(0, this.filteredPlayers.size() - visibleRows()));
    }

    private void select(PlayerEntry player) {
        this.selectedPlayer = player;
        this.historyButton.f_93623_ = this.statisticsButton.f_93623_ = true;
    }

    private void openActivity(boolean history) {
        if (this.selectedPlayer != null) {
            this.f_96541_.m_91152_(new PlayerActivityScreen(this, this.selectedPlayer.uuid(), this.selectedPlayer.name(), history));
        }
    }

    /**
     * action is 0 for Give, 1 for Set and 2 for Remove, as wired to the buttons. Nothing is sent
     * without a selection, and empty, non-numeric or out-of-int-range text is dropped by the
     * catch. The local list is not changed here; it changes only through acceptCredits.
     */
    private void send(int action) {
        if (this.selectedPlayer == null) {
            return;
        }
        try {
            int amount = Integer.parseInt(this.amountBox.m_94155_().trim());
            ModMessages.sendToServer(new AdminCreditsUpdateC2SPacket(action, this.selectedPlayer.uuid(), amount));
        } catch (NumberFormatException ignored) {
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int left = 18;
        int top = 54;
        int rowHeight = 22;
        int visibleRows = visibleRows();
        // A click inside the list maps to row (mouseY - 54) / 22, so y = 80 gives row 1 and index
        // scroll + 1; clicks on blank rows past the end or outside the list fall through to the
        // widgets.
        if (mouseX >= left && mouseX < left + playerListWidth() && mouseY >= top && mouseY < top + visibleRows * rowHeight) {
            int row = (int) ((mouseY - top) / rowHeight);
            int index = this.scroll + row;
            if (index >= 0 && index < this.filteredPlayers.size()) {
                select(this.filteredPlayers.get(index));
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int maxScroll = Math.max(0, this.filteredPlayers.size() - visibleRows());
        // Each wheel event moves exactly one row whatever the size of delta, with positive delta
        // scrolling up, and the event is always consumed.
        this.scroll = Math.max(0, Math.min(maxScroll, this.scroll - (int) Math.signum(delta)));
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        renderPlayerList(guiGraphics);
        renderDetails(guiGraphics);
        // The widgets are drawn last, so they paint over the list and the details.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void renderPlayerList(GuiGraphics guiGraphics) {
        int left = 18;
        int top = 54;
        int rowHeight = 22;
        int visibleRows = visibleRows();
        for (int row = 0; row < visibleRows; row++) {
            int index = this.scroll + row;
            if (index >= this.filteredPlayers.size()) {
                // The rows end early when fewer players match than fit on screen.
                return;
            }
            PlayerEntry player = this.filteredPlayers.get(index);
            int y = top + row * rowHeight;
            // Records compare by value, so any entry equal to the selection gets the highlight.
            int background = player.equals(this.selectedPlayer) ? 0x663A3A3A : 0x33222222;
            guiGraphics.m_280509_(left, y, left + playerListWidth(), y + 20, background);
            guiGraphics.m_280056_(this.f_96547_, this.f_96547_.m_92834_(player.name(), playerListWidth() - 12), left + 6, y + 3, 0xFFFFFFFF, false);
            guiGraphics.m_280056_(this.f_96547_, playerSummary(player, playerListWidth() - 12), left + 6, y + 12, 0xFFAAAAAA, false);
        }
    }

    private void renderDetails(GuiGraphics guiGraphics) {
        int right = this.f_96543_ - 214;
        if (this.selectedPlayer == null) {
            guiGraphics.m_280056_(this.f_96547_, "Select a player.", right, 54, 0xFFCCCCCC, false);
            return;
        }
        guiGraphics.m_280056_(this.f_96547_, this.selectedPlayer.name(), right, 54, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, playerSummary(this.selectedPlayer, 174), right, 66, 0xFFCCCCCC, false);
        guiGraphics.m_280056_(this.f_96547_, "Amount", this.amountBox.m_252754_(), this.amountBox.m_252907_() - 10, 0xFFCCCCCC, false);
    }

    private String playerSummary(PlayerEntry player, int maxWidth) {
        return this.f_96547_.m_92834_(CurrencyFormat.credits(player.credits()) + ", " + player.job(), maxWidth);
    }

    private int visibleRows() {
        // Fits 22-pixel rows into the height minus 92 (the 54 top plus 38 at the bottom), at least
        // 4: a height of 240 gives 148 / 22 = 6.
        return Math.max(4, (this.f_96544_ - 92) / 22);
    }

    private int playerListWidth() {
        // The screen width minus 250, clamped to 80..236; a width of 400 gives 150.
        return Math.max(80, Math.min(236, this.f_96543_ - 250));
    }

    @Override
    public void m_7379_() {
        // With a parent it switches back to that screen instead of closing.
        if (this.parent != null) {
            this.f_96541_.m_91152_(this.parent);
        } else {
            super.m_7379_();
        }
    }

    @Override
    public void m_7861_() {
        // The check keeps a newer instance's registration from being wiped.
        if (current == this) {
            current = null;
        }
    }

    private record PlayerEntry(UUID uuid, String name, int credits, String job) {
    }
}
