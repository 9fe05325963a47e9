/*
 * Client-side editor for a chat trivia feature, fed by a compound tag from the server that holds
 * the question list and the settings. accept either opens a new Admin screen over the current one
 * or refreshes an Admin screen already showing. Admin edits a mutable draft copied from that tag
 * and rebuilds every widget from the draft whenever the tab, page, selection or data changes.
 * Edit-box text is copied back into the draft before any toggle, page switch or send. Edits reach
 * the server only as request actions, and new data comes back in through accept and update.
 */
package net.daldefen.tutorialmod.client;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.ActivitiesRequestC2SPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;

public final class ActivityScreens {
    private ActivityScreens() {
    }

    /**
     * When admin is true, a new Admin screen replaces the current one and keeps it as its parent.
     * Otherwise the data only refreshes an Admin screen that is already open, and it is dropped
     * when any other screen is showing.
     */
    public static void accept(boolean admin, CompoundTag data) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (admin) {
            minecraft.m_91152_(new Admin(minecraft.f_91080_, data));
        } else if (minecraft.f_91080_ instanceof Admin current) {
            current.update(data);
        }
    }

    /**
     * Every editor action goes out as this one packet type: the action string names the operation
     * and the payload carries its fields.
     */
    private static void request(String action, CompoundTag payload) {
        ModMessages.sendToServer(new ActivitiesRequestC2SPacket(action, payload));
    }

    public static final class Admin extends Screen {
        private final Screen parent;
        private CompoundTag data;
        /**
         * Working copy being edited. Edit boxes keep their own text until capture copies it here,
         * so numeric keys can hold strings until send parses them.
         */
        private CompoundTag draft = new CompoundTag();
        /**
         * 0 is the Questions tab and 1 the Settings tab, matching the order of the tab buttons.
         */
        private int tab;
        /**
         * Used only on the Questions tab: 0 shows question and answers, 1 shows the prize fields.
         */
        private int page;
        /**
         * Index of the first question shown in the sidebar; rebuild clamps it to the list bounds.
         */
        private int scroll;
        /**
         * Id of the question being edited; empty means a new, unsaved question, which keeps Delete
         * inactive.
         */
        private String id = "";
        /**
         * Refilled on every rebuild; linked maps keep insertion order, so labels are drawn in the
         * order the fields were added.
         */
        private final Map<String, EditBox> fields = new LinkedHashMap<>();
        private final Map<String, String> labels = new LinkedHashMap<>();

        Admin(Screen parent, CompoundTag data) {
            super(Component.m_237113_("Chat Trivia"));
            this.parent = parent;
            this.data = data;
            selectFirst();
        }

        /**
         * Content is at most 700 pixels wide and keeps at least a 12-pixel margin each side,
         * centred; e.g. width 900 gives min(700, 876) = 700 and left = (900 - 700) / 2 = 100.
         */
        private int left() { return (f_96543_ - Math.min(700, f_96543_ - 24)) / 2; }
        /**
         * Sidebar is at most 132 pixels or a third of the usable width; e.g. width 300 gives 276 /
         * 3 = 92.
         */
        private int sidebar() { return Math.min(132, (f_96543_ - 24) / 3); }
        private int right() { return left() + sidebar() + 10; }
        /**
         * With width 900: left 100, sidebar 132, right 242, editor 900 - 100 - 242 = 558, which
         * leaves a right margin equal to left.
         */
        private int editorWidth() { return f_96543_ - left() - right(); }
        /**
         * Counts how many 22-pixel sidebar rows fit below the reserved 144 pixels, never fewer
         * than 1; e.g. height 400 gives 256 / 22 = 11.
         */
        private int rows() { return Math.max(1, (f_96544_ - 144) / 22); }
        // 10 is the compound tag type id
        private ListTag list() { return data.m_128437_("questions", 10); }
        /**
         * Editing needs permission level 3 on the local player, as the read-only hint says; this
         * is false while there is no client or player.
         */
        private boolean editable() { return f_96541_ != null && f_96541_.f_91074_ != null && f_96541_.f_91074_.m_20310_(3); }

        /**
         * Copies only the five settings keys, so the settings draft never carries question fields;
         * keys missing from the data stay absent, and their boxes show empty.
         */
        private CompoundTag settingsDraft() {
            CompoundTag settings = new CompoundTag();
            for (String key : List.of("enabled", "reveal", "interval", "duration", "minPlayers")) {
                if (data.m_128441_(key)) settings.m_128365_(key, data.get(key).copy());
            }
            return settings;
        }

        /**
         * Resets the selection for the current tab: Settings gets a settings draft, and Questions
         * opens the first question, or a blank new one when the list is empty.
         */
        private void selectFirst() {
            id = "";
            page = 0;
            if (tab == 1) {
                draft = settingsDraft();
                return;
            }
            if (!list().isEmpty()) select(list().m_128728_(0)); else fresh();
        }

        /**
         * Flattens the nested reward compound into top-level credits, count and item keys so each
         * has its own edit box. held always starts false, so the held item is only used after the
         * toggle is switched on.
         */
        private void select(CompoundTag entry) {
            id = entry.m_128461_("id");
            draft = entry.copy();
            page = 0;
            CompoundTag reward = entry.m_128469_("reward");
            draft.m_128405_("credits", reward.m_128451_("credits"));
            draft.m_128405_("count", reward.m_128451_("count"));
            draft.m_128359_("item", reward.m_128469_("item").m_128461_("id"));
            draft.m_128379_("held", false);
        }

        /**
         * Blank question with a default prize of 10 credits and no item count; its empty id marks
         * it unsaved.
         */
        private void fresh() {
            id = "";
            page = 0;
            draft = new CompoundTag();
            draft.m_128405_("credits", 10);
            draft.m_128405_("count", 0);
        }

        /**
         * Applies new server data but keeps the user's place. A non-empty selected id from the
         * server replaces the current id. The matching question is reloaded from the new list and
         * the current page is kept, and if that question is gone the first one is selected.
         * Unsaved draft edits are replaced by the server's values.
         */
        void update(CompoundTag latest) {
            data = latest;
            String selected = latest.m_128461_("selected");
            if (!selected.isEmpty()) id = selected;
            int oldPage = page;
            if (tab == 1) draft = settingsDraft();
            else {
                CompoundTag found = null;
                // If ids repeat, the last match wins.
                for (int i = 0; i < list().size(); i++) if (list().m_128728_(i).m_128461_("id").equals(id)) found = list().m_128728_(i);
                if (found != null) { select(found); page = oldPage; } else selectFirst();
            }
            rebuild();
        }

        /**
         * Initialisation only rebuilds, so the layout always comes from the draft and the current
         * width and height.
         */
        @Override protected void m_7856_() { rebuild(); }

        /**
         * Adds a 20-pixel-high button as a child widget and returns it, so callers can set whether
         * it is active.
         */
        private Button button(String text, int x, int y, int buttonWidth, Runnable action) {
            return m_142416_(Button.m_253074_(Component.m_237113_(text), b -> action.run()).m_252987_(x, y, buttonWidth, 20).m_253136_());
        }

        /**
         * Fields stack 30 pixels apart from y = 72 in the editor column, e.g. row 2 sits at y =
         * 132 with its label drawn 10 pixels above. Each box starts from the draft value as a
         * string, or empty when the key is absent, and is read-only without edit permission.
         */
        private void field(String key, String label, int row, int max) {
            int x = right();
            int y = 72 + row * 30;
            EditBox box = new EditBox(f_96547_, x, y, editorWidth(), 18, Component.m_237113_(label));
            box.m_94199_(max);
            box.m_94144_(draft.m_128441_(key) ? draft.get(key).getAsString() : "");
            box.setEditable(editable());
            fields.put(key, box);
            labels.put(key, label);
            m_142416_(box);
        }

        /**
         * Writes every visible box into the draft as a string, overwriting integer keys such as
         * credits with text. It must run before anything rebuilds, because rebuild discards the
         * boxes.
         */
        private void capture() { fields.forEach((key, box) -> draft.m_128359_(key, box.m_94155_())); }
        /**
         * Captures first, so typed text survives the rebuild that redraws the toggle's label.
         */
        private void toggle(String key) { capture(); draft.m_128379_(key, !draft.m_128471_(key)); rebuild(); }

        /**
         * Only the question and settings actions carry the draft; start, stop, deleteQuestion and
         * others send just id and revision. Numeric keys are parsed from their captured text, with
         * blank meaning 0, e.g. " 25 " becomes 25. A non-integer such as "2.5", or a value beyond
         * int range, stops the whole request and shows a chat message instead, so nothing is sent.
         */
        private void send(String action) {
            capture();
            CompoundTag payload = List.of("question", "settings").contains(action) ? draft.copy() : new CompoundTag();
            payload.m_128359_("id", id);
            // Echoes the revision from the most recently received data.
            payload.m_128405_("revision", data.m_128451_("revision"));
            try {
                for (String key : List.of("credits", "count", "interval", "duration", "minPlayers")) {
                    if (payload.m_128441_(key)) {
                        String value = payload.get(key).getAsString().strip();
                        payload.m_128405_(key, value.isEmpty() ? 0 : Integer.parseInt(value));
                    }
                }
                request(action, payload);
            } catch (NumberFormatException e) {
                f_96541_.f_91074_.m_213846_(Component.m_237113_("Enter whole numbers for amounts and times."));
            }
        }

        private void rebuild() {
            if (f_96541_ == null) return;
            this.m_169413_();
            fields.clear();
            labels.clear();
            int left = left();
            int right = right();
            int w = editorWidth();
            String[] tabs = {"Questions", "Settings"};
            for (int i = 0; i < tabs.length; i++) {
                int current = i;
                // Switching tabs resets scroll and selection, which drops any unsaved draft.
                button(tabs[i], left + i * 104, 29, 100, () -> { tab = current; scroll = 0; selectFirst(); rebuild(); });
            }
            button("Refresh", f_96543_ - left - 64, 7, 64, () -> request("refresh", new CompoundTag()));

            if (tab == 1) {
                field("interval", "Delay between rounds (seconds)", 0, 9);
                field("duration", "Answer time (seconds)", 1, 9);
                field("minPlayers", "Minimum online players", 2, 4);
                // Two equal buttons with a 4-pixel gap fill the editor width.
                int half = (w - 4) / 2;
                button("Auto: " + (draft.m_128471_("enabled") ? "On" : "Off"), right, 155, half, () -> toggle("enabled")).f_93623_ = editable();
                button("Reveal: " + (draft.m_128471_("reveal") ? "On" : "Off"), right + half + 4, 155, half, () -> toggle("reveal")).f_93623_ = editable();
                // E.g. w = 558 gives third = 183, with buttons at right, right + 187 and right +
                // 374.
                int third = (w - 8) / 3;
                button("Save", right, f_96544_ - 50, third, () -> send("settings")).f_93623_ = editable();
                button("Start now", right + third + 4, f_96544_ - 50, third, () -> send("start")).f_93623_ = editable();
                button("Stop", right + 2 * (third + 4), f_96544_ - 50, third, () -> send("stop")).f_93623_ = editable();
            } else {
                // Clamps scroll so the last screen of rows is full when possible; e.g. 30
                // questions and 11 rows allow scroll 0 to 19.
                scroll = Math.max(0, Math.min(scroll, Math.max(0, list().size() - rows())));
                for (int row = 0; row < rows() && scroll + row < list().size(); row++) {
                    CompoundTag entry = list().m_128728_(scroll + row);
                    // Disabled questions are marked [Off]; the button text is trimmed to fit, and
                    // the tooltip shows it in full.
                    String text = (entry.m_128471_("enabled") ? "" : "[Off] ") + entry.m_128461_("question");
                    Button questionButton = button(f_96547_.m_92834_(text, sidebar() - 10), left, 61 + row * 22, sidebar(), () -> { select(entry); rebuild(); });
                    questionButton.m_257544_(Tooltip.m_257550_(Component.m_237113_(text)));
                }
                int half = (sidebar() - 4) / 2;
                // Paging moves one full screen of rows. < is inactive at the top, and > is
                // inactive once the last question is visible.
                button("<", left, f_96544_ - 74, half, () -> { scroll = Math.max(0, scroll - rows()); rebuild(); }).f_93623_ = scroll > 0;
                button(">", left + half + 4, f_96544_ - 74, half, () -> { scroll = Math.min(Math.max(0, list().size() - rows()), scroll + rows()); rebuild(); }).f_93623_ = scroll + rows() < list().size();
                // New only resets the draft locally; nothing reaches the server until Save.
                button("New", left, f_96544_ - 50, half, () -> { fresh(); rebuild(); }).f_93623_ = editable();
                button("Delete", left + half + 4, f_96544_ - 50, half, () -> send("deleteQuestion")).f_93623_ = editable() && !id.isEmpty();

                if (page == 0) {
                    field("question", "Question", 0, 512);
                    field("answers", "Answer (aliases separated by /)", 1, 512);
                    button(draft.m_128471_("enabled") ? "Enabled" : "Disabled", right, 155, w, () -> toggle("enabled")).f_93623_ = editable();
                } else {
                    field("credits", "Money prize (credits)", 0, 10);
                    field("item", "Item prize ID (blank for none)", 1, 256);
                    field("count", "Item prize count (0 for none)", 2, 4);
                    button("Use held item: " + (draft.m_128471_("held") ? "Yes" : "No"), right, 155, w, () -> toggle("held")).f_93623_ = editable();
                }
                int actionWidth = (w - 4) / 2;
                button("Save", right, f_96544_ - 50, actionWidth, () -> send("question")).f_93623_ = editable();
                // Captures before switching, so the values from both pages stay in the draft and
                // Save sends them together.
                button(page == 0 ? "Prize >" : "< Question", right + actionWidth + 4, f_96544_ - 50, actionWidth, () -> { capture(); page = 1 - page; rebuild(); });
            }
            // Back goes through the close handler, which returns to the parent screen.
            button("Back", f_96543_ / 2 - 42, f_96544_ - 26, 84, this::m_7379_);
        }

        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // Draws the background and title, then each field's label trimmed to the editor width,
            // the settings help text in the sidebar and a permission hint, and finally the widgets
            // on top.
            m_280273_(graphics);
            graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 10, 0xffffff);
            for (Map.Entry<String, EditBox> field : fields.entrySet()) {
                graphics.m_280488_(f_96547_, f_96547_.m_92834_(labels.get(field.getKey()), editorWidth()), right(), field.getValue().m_252907_() - 10, 0xcccccc);
            }
            if (tab == 1) {
                graphics.m_280488_(f_96547_, "86400s = 24 hours", left(), 64, 0xaaaaaa);
                graphics.m_280488_(f_96547_, "Off: no auto rounds.", left(), 78, 0xaaaaaa);
                graphics.m_280488_(f_96547_, "Start now: one round.", left(), 92, 0xaaaaaa);
            }
            String hint = editable() ? "Save cancels the current round." : "Read only: level 3 required to edit.";
            graphics.m_280488_(f_96547_, f_96547_.m_92834_(hint, editorWidth()), right(), f_96544_ - 62, 0xffd280);
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
        }

        /**
         * The parent is whatever screen was current when the data opened this editor, and it may
         * be null.
         */
        @Override public void m_7379_() { f_96541_.m_91152_(parent); }
    }
}
