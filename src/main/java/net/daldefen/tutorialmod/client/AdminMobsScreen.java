/*
 * Client screen that lists mobs received from the server, lets an admin filter, search and pick
 * one, and sends rule changes back as AdminMobRuleUpdateC2SPacket. The static current field links
 * the open instance to acceptMobs: m_7856_ sets it, m_7861_ clears it, and data that arrives while
 * it is null is dropped. Data flows from mobs (the full sorted list) through filterMobs into
 * filteredMobs, which is what gets drawn, clicked and scrolled. selectedMob drives the detail pane
 * and the reward box. Sending an action never changes local state; the view only changes when
 * acceptMobs receives new data.
 */
package net.daldefen.tutorialmod.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nonnull;

import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.AdminMobRuleUpdateC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminMobRulesSyncS2CPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;

public class AdminMobsScreen extends Screen {
    /**
     * Instance that acceptMobs writes into; null before m_7856_ has run and after m_7861_ on that
     * same instance.
     */
    private static AdminMobsScreen current;

    /**
     * Layout in pixels: list x, filter-button row y, search box y, first list row y, and height
     * per list row.
     */
    private static final int LEFT = 18;
    private static final int FILTER_TOP = 28;
    private static final int SEARCH_TOP = 54;
    private static final int LIST_TOP = 80;
    private static final int ROW_HEIGHT = 24;

    private final Screen parent;
    private final List<MobEntry> mobs = new ArrayList<>();
    /**
     * Mobs passing both filters and the search text; scroll and clicked row indices refer to
     * positions in this list, not in mobs.
     */
    private final List<MobEntry> filteredMobs = new ArrayList<>();

    private EditBox searchBox;
    private EditBox rewardBox;
    private Button rewardFilterButton;
    private Button sourceFilterButton;
    private MobEntry selectedMob;
    private RewardFilter rewardFilter = RewardFilter.ALL;
    private SourceFilter sourceFilter = SourceFilter.ALL;
    /**
     * Index in filteredMobs of the first drawn row, kept between 0 and size minus visibleRows.
     */
    private int scroll;

    public AdminMobsScreen(Screen parent) {
        super(Component.m_237113_("Mob Rewards"));
        this.parent = parent;
    }

    /**
     * Rebuilds mobs from synced data but keeps the selection by id: if "minecraft:zombie" was
     * selected and is still present, its new record is selected; otherwise the first filtered row,
     * or null when nothing passes the filters.
     */
    public static void acceptMobs(List<AdminMobRulesSyncS2CPacket.Data> data) {
        if (current == null) {
            return;
        }

        // The records are replaced by new instances, so the id is remembered rather than the old
        // object.
        String selectedId = current.selectedMob == null ? null : current.selectedMob.mobId();
        current.mobs.clear();
        for (AdminMobRulesSyncS2CPacket.Data mob : data) {
            current.mobs.add(new MobEntry(
                    mob.mobId(),
                    mob.name(),
                    mob.defaultRewardable(),
                    mob.formulaReward(),
                    mob.enabledOverride(),
                    mob.rewardOverride()
            ));
        }
        // Sorts by lower-cased name; the id breaks ties so mobs with equal names still get a fixed
        // order.
        current.mobs.sort(Comparator
                .comparing((MobEntry mob) -> mob.name().toLowerCase())
                .thenComparing(MobEntry::mobId));
        // Refilters before restoring the selection so the fallback to the first row sees the new
        // list.
        current.filterMobs();
        current.selectedMob = current.findMob(selectedId);
        if (current.selectedMob == null && !current.filteredMobs.isEmpty()) {
            current.selectedMob = current.filteredMobs.get(0);
        }
        current.updateRewardBox();
    }

    @Override
    protected void m_7856_() {
        current = this;
        int right = rightX();

        // Left click steps forward through the filters; right click is caught in m_6375_ and steps
        // backwards.
        rewardFilterButton = Button.m_253074_(Component.m_237113_(rewardFilter.label()), button -> cycleRewardFilter(true))
                .m_252987_(LEFT, FILTER_TOP, 112, 20)
                .m_253136_();
        m_142416_(rewardFilterButton);

        sourceFilterButton = Button.m_253074_(Component.m_237113_(sourceFilter.label()), button -> cycleSourceFilter(true))
                .m_252987_(LEFT + 120, FILTER_TOP, 76, 20)
                .m_253136_();
        m_142416_(sourceFilterButton);

        searchBox = new EditBox(this.f_96547_, LEFT, SEARCH_TOP, 196, 20, Component.m_237113_("Search"));
        searchBox.m_257771_(Component.m_237113_("Search mobs"));
        // Each edit resets scroll to the top before refiltering, so a shorter result list is seen
        // from its first row.
        searchBox.m_94151_(value -> {
            scroll = 0;
            filterMobs();
        });
        m_142416_(searchBox);

        rewardBox = new EditBox(this.f_96547_, right, 128, 82, 20, Component.m_237113_("Reward"));
        rewardBox.m_257771_(Component.m_237119_());
        // Accepts only empty text or digits, so setManualReward has to handle just blank input and
        // values too large for int.
        rewardBox.m_94153_(value -> value.isEmpty() || value.matches("\\d+"));
        m_142416_(rewardBox);

        // The values passed to setEnabled follow MobEntry.enabledOverride: -1 returns to the
        // default, 1 forces enabled, 0 forces disabled.
        m_142416_(Button.m_253074_(Component.m_237113_("Default"), button -> setEnabled(-1))
                .m_252987_(right, 94, 70, 20)
                .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Enable"), button -> setEnabled(1))
                .m_252987_(right + 78, 94, 70, 20)
                .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Disable"), button -> setEnabled(0))
                .m_252987_(right + 156, 94, 70, 20)
                .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Set Manual"), button -> setManualReward())
                .m_252987_(right, 152, 106, 20)
                .m_253136_());
        // Action 2 clears the manual reward; the -1 value is only a filler.
        m_142416_(Button.m_253074_(Component.m_237113_("Default"), button -> sendAction(2, -1))
                .m_252987_(right + 116, 152, 110, 20)
                .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Reset Mob"), button -> sendAction(3, -1))
                .m_252987_(right, 176, 226, 20)
                .m_253136_());
        // The label follows m_7379_, which returns to the parent screen when there is one.
        m_142416_(Button.m_253074_(Component.m_237113_(parent == null ? "Done" : "Back"), button -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 28, 100, 20)
                .m_253136_());

        // Works on whatever mobs already holds; before acceptMobs fills it the selection stays
        // null and the reward box shows 0.
        filterMobs();
        if (selectedMob == null && !filteredMobs.isEmpty()) {
            selectedMob = filteredMobs.get(0);
        }
        updateRewardBox();
    }

    private void filterMobs() {
        // A missing search box counts as an empty query. Matching is a case-insensitive substring
        // test on name or id, so "zom" matches "minecraft:zombie".
        String query = searchBox == null ? "" : searchBox.m_94155_().trim().toLowerCase();
        filteredMobs.clear();
        for (MobEntry mob : mobs) {
            if (!rewardFilter.matches(mob) || !sourceFilter.matches(mob)) {
                continue;
            }
            if (!query.isEmpty()
                    && !mob.name().toLowerCase().contains(query)
                    && !mob.mobId().toLowerCase().contains(query)) {
                continue;
            }
            filteredMobs.add(mob);
        }
        // Clamps scroll after the list shrinks: with 30 matches and 10 visible rows maxScroll is
        // 20, so a scroll of 25 becomes 20; with 3 matches it becomes 0.
        int maxScroll = Math.max(0, filteredMobs.size() - visibleRows());
        scroll = Math.max(0, Math.min(scroll, maxScroll));
    }

    private void cycleRewardFilter(boolean forward) {
        rewardFilter = forward ? rewardFilter.next() : rewardFilter.previous();
        rewardFilterButton.m_93666_(Component.m_237113_(rewardFilter.label()));
        scroll = 0;
        filterMobs();
    }

    private void cycleSourceFilter(boolean forward) {
        sourceFilter = forward ? sourceFilter.next() : sourceFilter.previous();
        sourceFilterButton.m_93666_(Component.m_237113_(sourceFilter.label()));
        scroll = 0;
        filterMobs();
    }

    private void select(MobEntry mob) {
        selectedMob = mob;
        updateRewardBox();
    }

    private void updateRewardBox() {
        if (rewardBox == null) {
            return;
        }
        // Overwrites any unsent typing with the effective reward; this runs on every selection
        // change and every sync.
        rewardBox.m_94144_(selectedMob == null ? "0" : String.valueOf(currentRewardValue(selectedMob)));
    }

    private void setEnabled(int enabledOverride) {
        sendAction(0, enabledOverride);
    }

    /**
     * Sends nothing for blank input, for 0, or for numbers beyond int range (caught below); a
     * manual reward is cleared through action 2 instead.
     */
    private void setManualReward() {
        if (selectedMob == null) {
            return;
        }
        try {
            int reward = Integer.parseInt(rewardBox.m_94155_().trim());
            if (reward >= 1) {
                sendAction(1, reward);
            }
        } catch (NumberFormatException ignored) {
        }
    }

    // action: 0 = enabled override, 1 = manual reward, 2 = reset reward, 3 = reset mob
    private void sendAction(int action, int value) {
        // Without a selection every action is silently ignored.
        if (selectedMob != null) {
            ModMessages.sendToServer(new AdminMobRuleUpdateC2SPacket(action, selectedMob.mobId(), value));
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // right click cycles the filters backwards
        if (button == 1 && rewardFilterButton != null && rewardFilterButton.m_5953_(mouseX, mouseY)) {
            cycleRewardFilter(false);
            return true;
        }
        if (button == 1 && sourceFilterButton != null && sourceFilterButton.m_5953_(mouseX, mouseY)) {
            cycleSourceFilter(false);
            return true;
        }
        int visibleRows = visibleRows();
        // Maps a click to a row: mouseY 130 gives row (130 - 80) / 24 = 2, so index scroll + 2.
        // Clicks below the last filtered mob fall through to super.
        if (mouseX >= LEFT && mouseX < LEFT + listWidth() && mouseY >= LIST_TOP && mouseY < LIST_TOP + visibleRows * ROW_HEIGHT) {
            int row = (int) ((mouseY - LIST_TOP) / ROW_HEIGHT);
            int index = scroll + row;
            if (index >= 0 && index < filteredMobs.size()) {
                select(filteredMobs.get(index));
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int maxScroll = Math.max(0, filteredMobs.size() - visibleRows());
        // Each wheel event moves exactly one row whatever its size, because of signum; a positive
        // delta moves toward the top.
        scroll = Math.max(0, Math.min(maxScroll, scroll - (int) Math.signum(delta)));
        return true;
    }

    @Override
    public void m_88315_(@Nonnull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draw order is background, title, list, details, then super, so the widgets are painted
        // over the list and text.
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        renderMobList(guiGraphics);
        renderDetails(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void renderMobList(GuiGraphics guiGraphics) {
        int rows = visibleRows();
        int rowWidth = listWidth();
        for (int row = 0; row < rows; row++) {
            int index = scroll + row;
            if (index >= filteredMobs.size()) {
                break;
            }
            MobEntry mob = filteredMobs.get(index);
            int y = LIST_TOP + row * ROW_HEIGHT;
            // Each fill is ROW_HEIGHT - 2 tall, leaving a 2-pixel gap between rows.
            guiGraphics.m_280509_(LEFT, y, LEFT + rowWidth, y + ROW_HEIGHT - 2, rowBackground(mob));
            renderMobIcon(guiGraphics, mob, LEFT + 4, y + 3);
            guiGraphics.m_280056_(this.f_96547_, mob.name(), LEFT + 24, y + 3, 0xFFFFFFFF, false);
            guiGraphics.m_280056_(this.f_96547_, mob.mobId(), LEFT + 24, y + 13, 0xFFAAAAAA, false);
        }
    }

    private void renderMobIcon(GuiGraphics guiGraphics, MobEntry mob, int x, int y) {
        ItemStack icon = spawnEggStack(mob);
        if (!icon.m_41619_()) {
            guiGraphics.m_280480_(icon, x, y);
        }
    }

    /**
     * Parses the id, looks up the entity type, then scans every registered item for the first
     * SpawnEggItem whose m_43228_(null) equals that type. An unparsable id, an unknown type or no
     * matching egg all give the empty stack, so no icon is drawn. This scan runs for each visible
     * row on each render.
     */
    private ItemStack spawnEggStack(MobEntry mob) {
        ResourceLocation mobId = ResourceLocation.m_135820_(mob.mobId());
        if (mobId == null) {
            return ItemStack.f_41583_;
        }
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(mobId);
        if (type == null) {
            return ItemStack.f_41583_;
        }
        for (Item item : ForgeRegistries.ITEMS) {
            if (item instanceof SpawnEggItem egg && egg.m_43228_(null) == type) {
                return new ItemStack(egg);
            }
        }
        return ItemStack.f_41583_;
    }

    private void renderDetails(GuiGraphics guiGraphics) {
        int right = rightX();
        if (selectedMob == null) {
            guiGraphics.m_280056_(this.f_96547_, "Select a mob.", right, 54, 0xFFCCCCCC, false);
            return;
        }

        guiGraphics.m_280056_(this.f_96547_, selectedMob.name(), right, 54, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, selectedMob.mobId(), right, 66, 0xFFAAAAAA, false);
        guiGraphics.m_280056_(this.f_96547_, "Status: " + statusText(selectedMob), right, 82, statusColor(selectedMob), false);
        // The label sits 10 pixels above the reward box and follows its position.
        guiGraphics.m_280056_(this.f_96547_, "Credit worth:", rewardBox.m_252754_(), rewardBox.m_252907_() - 10, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, "Default: " + defaultRewardText(selectedMob), right + 116, 134, 0xFFCCCCCC, false);
    }

    /**
     * Colour priority is effectively disabled (red), then enabled (green), then manual reward
     * (brown), then grey. The alpha byte is 0xBB for the selected row against 0x88 for the others,
     * so the selection stands out.
     */
    private int rowBackground(MobEntry mob) {
        boolean selected = mob.equals(selectedMob);
        // Effectively disabled means forced off, or no override on a mob that is not rewardable by
        // default; the same test appears in currentRewardValue and RewardFilter.DISABLED.
        if (mob.enabledOverride() == 0 || (mob.enabledOverride() == -1 && !mob.defaultRewardable())) {
            return selected ? 0xBB742929 : 0x885F2020;
        }
        if (mob.enabledOverride() == 1 || mob.defaultRewardable()) {
            return selected ? 0xBB3E743E : 0x882B5F2B;
        }
        if (mob.rewardOverride() >= 1) {
            return selected ? 0xBB6E4A2F : 0x88533820;
        }
        return selected ? 0x663A3A3A : 0x33222222;
    }

    private String statusText(MobEntry mob) {
        if (mob.enabledOverride() == 0) {
            return "Disabled";
        }
        if (mob.enabledOverride() == 1) {
            return "Enabled";
        }
        return mob.defaultRewardable() ? "Default enabled" : "Default disabled";
    }

    private int statusColor(MobEntry mob) {
        if (mob.enabledOverride() == 0) {
            return 0xFFFF8080;
        }
        if (mob.enabledOverride() == 1 || mob.defaultRewardable()) {
            return 0xFF80D880;
        }
        return 0xFFCCCCCC;
    }

    private String currentRewardText(MobEntry mob) {
        return String.valueOf(currentRewardValue(mob));
    }

    /**
     * An effectively disabled mob is worth 0; otherwise a manual override of 1 or more wins over
     * the formula. With no override, defaultRewardable true and formulaReward 7 the value is 7;
     * with rewardOverride 15 it is 15.
     */
    private int currentRewardValue(MobEntry mob) {
        if (mob.enabledOverride() == 0 || (mob.enabledOverride() == -1 && !mob.defaultRewardable())) {
            return 0;
        }
        return mob.rewardOverride() >= 1 ? mob.rewardOverride() : mob.formulaReward();
    }

    private String defaultRewardText(MobEntry mob) {
        return String.valueOf(mob.defaultRewardable() ? mob.formulaReward() : 0);
    }

    /**
     * Searches the full list, so a selection hidden by the current filters is still restored.
     */
    private MobEntry findMob(String mobId) {
        if (mobId == null) {
            return null;
        }
        for (MobEntry mob : mobs) {
            if (mob.mobId().equals(mobId)) {
                return mob;
            }
        }
        return null;
    }

    private int listWidth() {
        // Screen width minus 290, clamped to 180..260: width 500 gives 210, width 427 gives 137,
        // which is raised to 180.
        return Math.min(260, Math.max(180, this.f_96543_ - LEFT - 272));
    }

    private int rightX() {
        // The detail column starts 14 pixels to the right of the list.
        return LEFT + listWidth() + 14;
    }

    private int visibleRows() {
        // Counts the rows that fit between LIST_TOP and a 38-pixel bottom margin, with at least 4:
        // height 240 gives (240 - 80 - 38) / 24 = 5.
        return Math.max(4, (this.f_96544_ - LIST_TOP - 38) / ROW_HEIGHT);
    }

    @Override
    public void m_7379_() {
        if (parent != null) {
            Minecraft.m_91087_().m_91152_(parent);
        } else {
            super.m_7379_();
        }
    }

    @Override
    public void m_7861_() {
        // Clears current only if it still points here, so a newer instance that has registered
        // itself is not unregistered.
        if (current == this) {
            current = null;
        }
    }

    /**
     * enabledOverride is -1 for no override, 0 for forced off and 1 for forced on; a
     * rewardOverride of 1 or more is a manual reward, otherwise formulaReward applies.
     */
    private record MobEntry(String mobId, String name, boolean defaultRewardable, int formulaReward,
                            int enabledOverride, int rewardOverride) {
        private boolean overridden() {
            return enabledOverride != -1 || rewardOverride >= 1;
        }
    }

    private enum RewardFilter {
        ALL("All"),
        ENABLED("Enabled"),
        DISABLED("Disabled"),
        HOSTILE("Hostile");

        private final String label;

        RewardFilter(String label) {
            this.label = label;
        }

        private String label() {
            return label;
        }

        private boolean matches(MobEntry mob) {
            return switch (this) {
                case ALL -> true;
                case ENABLED -> mob.enabledOverride() == 1 || (mob.enabledOverride() == -1 && mob.defaultRewardable());
                case DISABLED -> mob.enabledOverride() == 0 || (mob.enabledOverride() == -1 && !mob.defaultRewardable());
                // Tests only defaultRewardable and ignores overrides, so forced-disabled mobs can
                // still appear here.
                case HOSTILE -> mob.defaultRewardable();
            };
        }

        /**
         * next and previous walk the same cycle, ALL, ENABLED, DISABLED, HOSTILE, in opposite
         * directions.
         */
        private RewardFilter next() {
            return switch (this) {
                case ALL -> ENABLED;
                case ENABLED -> DISABLED;
                case DISABLED -> HOSTILE;
                case HOSTILE -> ALL;
            };
        }

        private RewardFilter previous() {
            return switch (this) {
                case ALL -> HOSTILE;
                case ENABLED -> ALL;
                case DISABLED -> ENABLED;
                case HOSTILE -> DISABLED;
            };
        }
    }

    private enum SourceFilter {
        ALL("All"),
        VANILLA("Vanilla"),
        MODS("Mods");

        private final String label;

        SourceFilter(String label) {
            this.label = label;
        }

        private String label() {
            return label;
        }

        private boolean matches(MobEntry mob) {
            return switch (this) {
                case ALL -> true;
                // The source is decided only by the "minecraft:" namespace prefix; every other
                // namespace counts as Mods.
                case VANILLA -> mob.mobId().startsWith("minecraft:");
                case MODS -> !mob.mobId().startsWith("minecraft:");
            };
        }

        private SourceFilter next() {
            return switch (this) {
                case ALL -> VANILLA;
                case VANILLA -> MODS;
                case MODS -> ALL;
            };
        }

        private SourceFilter previous() {
            return switch (this) {
                case ALL -> MODS;
                case VANILLA -> ALL;
                case MODS -> VANILLA;
            };
        }
    }
}
