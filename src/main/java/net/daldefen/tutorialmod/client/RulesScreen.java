/*
 * Client screen that lists server rules received from AdminRulesSyncS2CPacket data and sends
 * AdminRuleUpdateC2SPacket messages to set or reset them. acceptRules fills the rule list of the
 * instance held in the static current field. filterRules then narrows that list by category and
 * search text into filteredRules, which the left column draws and scrolls. The right panel shows
 * the selected rule: boolean and choice rules get clickable chips, and other rules get an Edit
 * chip that moves the shared valueBox, Set and Reset widgets next to that rule. Rules in one of
 * six related key lists are shown together in a scrollable compound editor. Chips are rebuilt as
 * ClickArea entries on every render pass and m_6375_ hit-tests them, so a click acts on the layout
 * of the last frame drawn.
 */
package net.daldefen.tutorialmod.client;

import java.util.ArrayList;
import java.util.List;

import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.AdminRuleUpdateC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminRulesSyncS2CPacket;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RulesScreen extends Screen {
    /**
     * Instance that acceptRules writes into. m_7856_ sets it, and m_7861_ clears it only while it
     * still points at that screen. A sync arriving while it is null is dropped.
     */
    private static RulesScreen current;

    /**
     * Pixel layout of the left column: category buttons at y 28, the search box at y 54, and rule
     * rows from y 80 at 24 px each, inside a column 224 px wide starting at x 18.
     */
    private static final int LEFT = 18;
    private static final int LEFT_WIDTH = 224;
    private static final int CATEGORY_TOP = 28;
    private static final int CATEGORY_HEIGHT = 20;
    private static final int SEARCH_TOP = 54;
    private static final int LIST_TOP = 80;
    private static final int LIST_ROW_HEIGHT = 24;
    private static final int BOTTOM_MARGIN = 14;
    private static final int SCROLLBAR_GAP = 5;
    private static final int SCROLLBAR_WIDTH = 3;
    private static final int CHIP_HEIGHT = 18;
    private static final int CHIP_GAP = 6;
    /**
     * Colours are packed ARGB ints, here with full alpha.
     */
    private static final int LABEL_COLOR = 0xFFFFFFFF;
    private static final int MUTED_COLOR = 0xFFCCCCCC;

    /**
     * Each of the six key lists below forms a compound group. isHiddenCompoundRule keeps only the
     * first key of each list in the left column, and selecting that key opens the whole list, in
     * this order, in the compound editor.
     */
    private static final List<String> MOB_FARM_PREVENTION_RULES = List.of(
            "mobFarmPreventionEnabled",
            "mobFarmPreventionKillLimit",
            "mobFarmPreventionWindowSeconds",
            "mobFarmPreventionBlockSeconds");

    private static final List<String> DEATH_TAX_RULES = List.of(
            "deathTaxEnabled",
            "deathTaxPercent",
            "deathTaxInventoryMode",
            "deathTaxItemSlotValue"
    );

    private static final List<String> DAILY_INCOME_LIMIT_RULES = List.of(
            "dailyIncomeLimitEnabled",
            "dailyIncomeLimitWindowSeconds",
            "dailyIncomeLimitCredits",
            "frozenFundsEnabled");

    private static final List<String> SELL_LIMIT_RULES = List.of(
            "sellLimitEnabled",
            "sellLimitPerItem",
            "sellLimitWindowSeconds");

    private static final List<String> BASE_INCOME_RULES = List.of(
            "mobRewardsEnabled",
            "killRewardMultiplier",
            "miningIncomeEnabled",
            "miningIncomePayout",
            "farmingIncomeEnabled",
            "farmingIncomePayout",
            "fishingIncomeEnabled",
            "fishingIncomePayout",
            "loggingIncomeEnabled",
            "loggingIncomePayout",
            "buildingIncomeEnabled",
            "buildingIncomePayout");

    private static final List<String> JOB_RULES = List.of(
            "jobsEnabled",
            "jobSwitchCooldownSeconds",
            "jobSwitchCost",
            "minerJobPayout",
            "farmerJobPayout",
            "soldierJobPayout",
            "fisherJobPayout",
            "lumberjackJobPayout",
            "builderJobPayout");

    /**
     * Its key list is empty. filterRules treats this group as "no category filter", and because it
     * is not in GROUPS, groupFor never returns it.
     */
    private static final RuleGroup ALL_GROUP = new RuleGroup(
            "All",
            "All server rules.",
            List.of());

    /**
     * Order matters here: category buttons follow it after All, and groupFor returns the first
     * group whose keys contain a rule, falling back to Income for keys in none.
     */
    private static final List<RuleGroup> GROUPS = List.of(
            new RuleGroup("Income", "Starting credits, mob rewards, and reward protection.", List.of(
                    "startingCredits",
                    "mobRewardsEnabled",
                    "killRewardMultiplier",
                    "miningIncomeEnabled",
                    "miningIncomePayout",
                    "farmingIncomeEnabled",
                    "farmingIncomePayout",
                    "fishingIncomeEnabled",
                    "fishingIncomePayout",
                    "loggingIncomeEnabled",
                    "loggingIncomePayout",
                    "buildingIncomeEnabled",
                    "buildingIncomePayout",
                    "dailyIncomeLimitEnabled",
                    "dailyIncomeLimitWindowSeconds",
                    "dailyIncomeLimitCredits",
                    "frozenFundsEnabled",
                    "mobFarmPreventionEnabled",
                    "mobFarmPreventionKillLimit",
                    "mobFarmPreventionWindowSeconds",
                    "mobFarmPreventionBlockSeconds",
                    "jobsEnabled",
                    "jobSwitchCooldownSeconds",
                    "jobSwitchCost",
                    "minerJobPayout",
                    "farmerJobPayout",
                    "soldierJobPayout",
                    "fisherJobPayout",
                    "lumberjackJobPayout",
                    "builderJobPayout")),
            new RuleGroup("Shop", "Base shop pricing and durability price rules.", List.of(
                    "stackableItemBasePrice",
                    "singleItemBasePrice",
                    "durabilityPriceDivisor",
                    "minDurabilityPriceBonus",
                    "sellPriceDivisor",
                    "sellLimitEnabled",
                    "sellLimitPerItem",
                    "sellLimitWindowSeconds")),
            new RuleGroup("Taxes", "Death tax and Taxman behavior.", List.of(
                    "deathTaxEnabled",
                    "deathTaxPercent",
                    "deathTaxInventoryMode",
                    "deathTaxItemSlotValue",
                    "paySelfPunishment")));

    /**
     * Screen to return to in m_7379_. When it is null, the bottom button reads Done and closing
     * uses the superclass behaviour.
     */
    private final Screen parent;
    /**
     * Every rule from the last sync, in packet order. findRule searches here rather than in
     * filteredRules, so the compound editor can reach members that are hidden from the left list.
     */
    private final List<RuleEntry> rules = new ArrayList<>();
    /**
     * Rules shown in the left column. listScroll and the row index computed in m_6375_ both index
     * into this list.
     */
    private final List<RuleEntry> filteredRules = new ArrayList<>();
    /**
     * Cleared at the start of each render and refilled by renderChoiceChip, so only chips drawn in
     * the latest frame can be clicked.
     */
    private final List<ClickArea> clickAreas = new ArrayList<>();
    private final List<Button> categoryButtons = new ArrayList<>();
    private EditBox searchBox;
    private EditBox valueBox;
    private Button setButton;
    private Button resetButton;
    /**
     * The selected button is found by comparing label text to this group's name in
     * updateCategoryButtons.
     */
    private RuleGroup selectedCategory = ALL_GROUP;
    /**
     * selectedRule drives the right panel. editingRule is the free-text rule whose valueBox is
     * open, and inside a compound editor it can be a different member of the group than
     * selectedRule.
     */
    private RuleEntry selectedRule;
    private RuleEntry editingRule;
    /**
     * listScroll is the index of the first visible row. rightScroll is a pixel offset into the
     * compound editor.
     */
    private int listScroll;
    private int rightScroll;

    public RulesScreen() {
        this(null);
    }

    public RulesScreen(Screen parent) {
        super(Component.m_237113_("Rules"));
        this.parent = parent;
    }

    /**
     * Runs for each sync packet. Selection survives a resync because keys are used rather than
     * entries: RuleEntry is a record compared by all its fields, so an old entry stops equalling
     * its new version once the value changes.
     */
    public static void acceptRules(List<AdminRulesSyncS2CPacket.Data> data) {
        if (current == null) {
            return;
        }

        String selectedKey = current.selectedRule == null ? null : current.selectedRule.key();
        String editingKey = current.editingRule == null ? null : current.editingRule.key();
        // The whole list is replaced, so any rule missing from the new data disappears from the
        // screen.
        current.rules.clear();

        for (AdminRulesSyncS2CPacket.Data rule : data) {
            current.rules.add(new RuleEntry(
                    rule.key(),
                    rule.value(),
                    rule.defaultValue(),
                    rule.overridden(),
                    rule.type(),
                    rule.description(),
                    rule.choices()));
        }

        current.filterRules();
        // Both keys are re-resolved against the fresh entries. A key that is no longer present
        // yields null.
        current.selectedRule = current.findRule(selectedKey);
        current.editingRule = current.findRule(editingKey);

        // Falls back to the first visible row when the old selection vanished. If the filter now
        // matches nothing, the selection stays null and the right panel shows a prompt.
        if (current.selectedRule == null && !current.filteredRules.isEmpty()) {
            current.selectedRule = current.filteredRules.get(0);
        }
        // The value widgets stay on only if the rule being edited still exists after the resync.
        current.updateEditingControls();
    }

    /**
     * Sets current before building anything, so later syncs land in this screen. categoryButtons
     * is cleared so that a repeated call does not keep buttons from an earlier pass.
     */
    @Override
    protected void m_7856_() {
        current = this;
        categoryButtons.clear();

        // Buttons are laid out left to right, each call returning the next x. For example, All
        // starts at 18 with width 34, so the next button starts at 56. Other buttons are text
        // width plus 14, but at least 42.
        int categoryX = LEFT;
        categoryX = addCategoryButton(ALL_GROUP, categoryX, 34);

        for (RuleGroup group : GROUPS) {
            categoryX = addCategoryButton(group, categoryX, Math.max(42, this.f_96547_.m_92895_(group.name()) + 14));
        }

        this.searchBox = new EditBox(this.f_96547_, LEFT, SEARCH_TOP, 190, CATEGORY_HEIGHT, Component.m_237113_("Search"));
        this.searchBox.m_257771_(Component.m_237113_("Search rules"));
        // Any edit to the search text resets both scroll offsets and the selection, refilters, and
        // selects the first match. This means the selection never points at a rule outside the new
        // filter.
        this.searchBox.m_94151_(ignored -> {
            this.listScroll = 0;
            this.rightScroll = 0;
            this.selectedRule = null;
            this.editingRule = null;
            filterRules();

            if (!filteredRules.isEmpty()) {
                selectedRule = filteredRules.get(0);
            }
            updateEditingControls();
        });
        this.m_142416_(this.searchBox);

        // valueBox, Set and Reset start at 0,0. positionEditingControls moves them next to
        // whichever rule is being edited each time they are used.
        this.valueBox = new EditBox(this.f_96547_, 0, 0, 72, CHIP_HEIGHT, Component.m_237113_("Value"));
        this.m_142416_(this.valueBox);

        this.setButton = Button
                .m_253074_(Component.m_237113_("Set"), button -> setEditingRule())
                .m_252987_(0, 0, 42, CHIP_HEIGHT)
                .m_253136_();
        this.resetButton = Button
                .m_253074_(Component.m_237113_("Reset"), button -> resetEditingRule())
                .m_252987_(0, 0, 50, CHIP_HEIGHT)
                .m_253136_();
        this.m_142416_(this.setButton);
        this.m_142416_(this.resetButton);

        // Centres a 100 px button horizontally, 28 px above the bottom edge.
        this.m_142416_(Button
                .m_253074_(Component.m_237113_(parent == null ? "Done" : "Back"), button -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 28, 100, CHIP_HEIGHT + 2)
                .m_253136_());

        // Until acceptRules delivers data, rules is empty here, so the list starts empty and
        // nothing is selected.
        filterRules();

        if (selectedRule == null && !filteredRules.isEmpty()) {
            selectedRule = filteredRules.get(0);
        }
        updateEditingControls();
    }

    /**
     * Adds the button both to categoryButtons, for enable toggling, and to the screen. Returns the
     * x for the next button, with a 4 px gap.
     */
    private int addCategoryButton(RuleGroup group, int x, int buttonWidth) {
        Button button = Button
                .m_253074_(Component.m_237113_(group.name()), ignored -> selectCategory(group))
                .m_252987_(x, CATEGORY_TOP, buttonWidth, CATEGORY_HEIGHT)
                .m_253136_();
        categoryButtons.add(button);
        this.m_142416_(button);
        return x + buttonWidth + 4;
    }

    /**
     * Applies three filters in order: compound members are hidden, then rules outside the selected
     * category are dropped, then the search text is matched case-insensitively against key,
     * display name or description. searchBox is null before m_7856_ runs, which means no text
     * filter.
     */
    private void filterRules() {
        String query = searchBox == null ? "" : searchBox.m_94155_().trim().toLowerCase();
        filteredRules.clear();
        for (RuleEntry rule : rules) {
            if (isHiddenCompoundRule(rule)) {
                continue;
            }
            // ALL_GROUP skips the category test, since groupFor never returns it.
            if (!selectedCategory.equals(ALL_GROUP) && !groupFor(rule).equals(selectedCategory)) {
                continue;
            }
            if (!query.isEmpty()
                    && !rule.key().toLowerCase().contains(query)
                    && !displayName(rule).toLowerCase().contains(query)
                    && !rule.description().toLowerCase().contains(query)) {
                continue;
            }
            filteredRules.add(rule);
        }

        // Clamps the scroll so the last page stays full. For example, 30 matches with 6 visible
        // rows gives a maximum of 24, and fewer matches than rows gives 0.
        int maxScroll = Math.max(0, filteredRules.size() - visibleListRows());
        listScroll = Math.max(0, Math.min(listScroll, maxScroll));
    }

    /**
     * Switching category resets scrolling and editing and selects the first rule in the new
     * category, if there is one.
     */
    private void selectCategory(RuleGroup group) {
        this.selectedCategory = group;
        this.listScroll = 0;
        this.selectedRule = null;
        this.editingRule = null;
        this.rightScroll = 0;
        filterRules();
        if (!filteredRules.isEmpty()) {
            this.selectedRule = filteredRules.get(0);
        }
        updateEditingControls();
        updateCategoryButtons();
    }

    /**
     * Clears editingRule so that the free-text widgets close when another row is chosen.
     */
    private void selectRule(RuleEntry rule) {
        this.selectedRule = rule;
        this.editingRule = null;
        this.rightScroll = 0;
        updateEditingControls();
    }

    /**
     * Loads the rule's current value into valueBox and places the widgets at x,y, which are the
     * coordinates captured when the Edit chip was drawn.
     */
    private void selectEditingRule(RuleEntry rule, int x, int y) {
        this.editingRule = rule;
        this.valueBox.m_94144_(rule.value());
        positionEditingControls(x, y);
        updateEditingControls();
    }

    private void updateEditingControls() {
        showEditingControls(editingRule != null);
        updateCategoryButtons();
    }

    /**
     * Sets f_93623_ to false only for the button whose label equals the selected group's name, and
     * to true for all others.
     */
    private void updateCategoryButtons() {
        for (Button button : categoryButtons) {
            button.f_93623_ = !button.m_6035_().getString().equals(selectedCategory.name());
        }
    }

    /**
     * Sets f_93624_ and f_93623_ of all three editing widgets to the same flag. Each widget is
     * null-checked, so a call made before m_7856_ creates them leaves them alone.
     */
    private void showEditingControls(boolean editing) {
        if (valueBox != null) {
            valueBox.f_93624_ = editing;
            valueBox.f_93623_ = editing;
        }
        if (setButton != null) {
            setButton.f_93624_ = editing;
            setButton.f_93623_ = editing;
        }
        if (resetButton != null) {
            resetButton.f_93624_ = editing;
            resetButton.f_93623_ = editing;
        }
    }

    /**
     * valueBox is 72 px wide at x. Set goes 6 px after it at x+78, and Reset at x+124, which is
     * Set's 42 px width plus 4.
     */
    private void positionEditingControls(int x, int y) {
        valueBox.m_252865_(x);
        valueBox.m_253211_(y);
        setButton.m_252865_(x + 78);
        setButton.m_253211_(y);
        resetButton.m_252865_(x + 124);
        resetButton.m_253211_(y);
    }

    // Packet action 0 sets a rule value, 1 resets it to the default.
    private void setEditingRule() {
        // Sends the valueBox text as typed. The local entry is not changed; the shown value only
        // updates when the next sync reaches acceptRules.
        if (editingRule != null) {
            ModMessages.sendToServer(new AdminRuleUpdateC2SPacket(
                    0,
                    editingRule.key(),
                    valueBox.m_94155_()));
        }
    }

    /**
     * Reset sends action 1 with an empty value string, so the server receives only the key.
     */
    private void resetEditingRule() {
        if (editingRule != null) {
            ModMessages.sendToServer(new AdminRuleUpdateC2SPacket(
                    1,
                    editingRule.key(),
                    ""));
        }
    }

    /**
     * Chip areas are tested in the order they were drawn, and the first hit wins, before the row
     * list and the superclass widgets get the click.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (ClickArea area : clickAreas) {
            // Chips are drawn clipped to the panel, so they are ignored when the pointer is above
            // its top or at or below its bottom. This stops clicks on chips that have scrolled
            // past the clipped area.
            if (mouseY < LIST_TOP || mouseY >= panelBottom()) {
                continue;
            }
            if (mouseX >= area.x()
                    && mouseX < area.x() + area.width()
                    && mouseY >= area.y()
                    && mouseY < area.y() + area.height()) {
                area.action().run();
                return true;
            }
        }

        // Row hit test for the left column. For example, mouseY 130 gives row (130 - 80) / 24 = 2,
        // so the rule at listScroll + 2 is selected if it exists.
        if (mouseX >= LEFT && mouseX < LEFT + LEFT_WIDTH && mouseY >= LIST_TOP && mouseY < panelBottom()) {
            int row = ((int) mouseY - LIST_TOP) / LIST_ROW_HEIGHT;
            int index = listScroll + row;
            if (index >= 0 && index < filteredRules.size()) {
                selectRule(filteredRules.get(index));
                return true;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Each wheel step moves by its sign only. A positive delta lowers listScroll by one row, or
     * lowers rightScroll by 18 px in the compound editor, and both are clamped to their content.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (mouseX >= LEFT && mouseX < LEFT + LEFT_WIDTH && mouseY >= LIST_TOP && mouseY < panelBottom()) {
            int maxScroll = Math.max(0, filteredRules.size() - visibleListRows());
            listScroll = Math.max(0, Math.min(maxScroll, listScroll - (int) Math.signum(delta)));
            return true;
        }
        // The right panel only scrolls for compound rules, since a single-rule card has no scroll
        // offset.
        if (isCompoundRule(selectedRule) && mouseX >= rightX() && mouseX < rightX() + rightWidth() && mouseY >= LIST_TOP && mouseY < panelBottom()) {
            int maxScroll = Math.max(0, compoundContentHeight(compoundRules(selectedRule)) - rightVisibleHeight());
            rightScroll = Math.max(0, Math.min(maxScroll, rightScroll - (int) Math.signum(delta) * 18));
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    /**
     * clickAreas is emptied before the list and details are drawn, so chips register fresh each
     * frame. The superclass call comes last, so its widgets are drawn over this content.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        clickAreas.clear();

        renderRuleList(guiGraphics);
        renderRuleDetails(guiGraphics);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Row backgrounds use one colour for the selected rule, another for overridden rules, and a
     * default otherwise. Each row is drawn 22 px tall, leaving a 2 px gap to the next.
     */
    private void renderRuleList(GuiGraphics guiGraphics) {
        int visibleRows = visibleListRows();
        // The rows narrow by 8 px when a scrollbar is needed, leaving room for it at the column's
        // right edge.
        int rowWidth = LEFT_WIDTH - scrollbarSpace();
        for (int row = 0; row < visibleRows; row++) {
            int index = listScroll + row;
            if (index >= filteredRules.size()) {
                return;
            }

            RuleEntry rule = filteredRules.get(index);
            int y = LIST_TOP + row * LIST_ROW_HEIGHT;
            int background = rule.equals(selectedRule)
                    ? 0x663A3A3A
                    : rule.overridden() ? 0x66513F19 : 0x33222222;
            guiGraphics.m_280509_(LEFT, y, LEFT + rowWidth, y + LIST_ROW_HEIGHT - 2, background);
            guiGraphics.m_280056_(this.f_96547_, displayName(rule), LEFT + 6, y + 3, LABEL_COLOR, false);
            guiGraphics.m_280056_(this.f_96547_, rule.value(), LEFT + 6, y + 13, valueColor(rule), false);
        }
        renderScrollbar(guiGraphics);
    }

    /**
     * Draws the header first: display name at y 28, group name at y 40, and the wrapped
     * description from y 54. Then it branches into either the compound editor or a single-rule
     * card.
     */
    private void renderRuleDetails(GuiGraphics guiGraphics) {
        int right = rightX();
        int detailsWidth = rightWidth();

        if (selectedRule == null) {
            guiGraphics.m_280056_(this.f_96547_, "Select a rule.", right, LIST_TOP, MUTED_COLOR, false);
            return;
        }

        RuleGroup group = groupFor(selectedRule);
        guiGraphics.m_280056_(this.f_96547_, displayName(selectedRule), right, CATEGORY_TOP, LABEL_COLOR, false);
        guiGraphics.m_280056_(this.f_96547_, group.name(), right, 40, MUTED_COLOR, false);
        drawWrappedText(guiGraphics, selectedRule.description(), right, SEARCH_TOP, detailsWidth, MUTED_COLOR);

        if (isCompoundRule(selectedRule)) {
            renderCompoundEditor(guiGraphics, right, detailsWidth, compoundRules(selectedRule));
            return;
        }

        // Card layout: value lines from y 80 and controls 70 px lower. The card bottom is the
        // control height plus 18, capped at panelBottom. For example, a boolean rule needs 42 px
        // of controls, so the card ends at 80 + 70 + 42 + 18 = 210.
        int y = LIST_TOP;
        int controlsY = y + 70;
        int controlWidth = detailsWidth - 16;
        int detailBottom = Math.min(controlsY + controlsHeight(selectedRule, controlWidth) + 18, panelBottom());
        int background = selectedRule.overridden() ? 0x553F3218 : 0x33222222;
        guiGraphics.m_280509_(right, y, right + detailsWidth, detailBottom, background);
        // m_280588_ is called with the card rectangle and paired with m_280618_ at the end of this
        // method. The compound branch above makes the same pairing inside renderCompoundEditor.
        guiGraphics.m_280588_(right, y, right + detailsWidth, detailBottom);
        guiGraphics.m_280056_(this.f_96547_, "Current: ", right + 8, y + 10, LABEL_COLOR, false);
        guiGraphics.m_280056_(this.f_96547_, selectedRule.value(), right + 8 + this.f_96547_.m_92895_("Current: "), y + 10, valueColor(selectedRule), false);
        guiGraphics.m_280056_(this.f_96547_, "Default: " + selectedRule.defaultValue(), right + 8, y + 24, MUTED_COLOR, false);
        guiGraphics.m_280056_(this.f_96547_, selectedRule.overridden() ? "Status: Live override" : "Status: Config default",
                right + 8, y + 38, LABEL_COLOR, false);
        // When this rule is being edited, this call only repositions the widgets. Whether they are
        // switched on comes from updateEditingControls.
        renderSelectedRuleControls(guiGraphics, selectedRule, right + 8, controlsY, controlWidth);

        guiGraphics.m_280618_();
    }

    /**
     * Rows start 10 px below the panel top, shifted up by rightScroll. Only rows overlapping the
     * panel are drawn, but every row advances rowY. Keys without a matching rule are skipped, just
     * as in compoundContentHeight, so the scroll range fits the drawn rows.
     */
    private void renderCompoundEditor(GuiGraphics guiGraphics, int x, int width, List<String> ruleKeys) {
        int y = LIST_TOP;
        int bottom = panelBottom();
        int rowY = y + 10 - rightScroll;
        int controlWidth = width - 16;

        guiGraphics.m_280509_(x, y, x + width, bottom, 0x33222222);
        guiGraphics.m_280588_(x, y, x + width, bottom);
        // Widgets are not clipped, so the editing controls are hidden unless the editing row below
        // shows them.
        showEditingControls(false);
        for (String key : ruleKeys) {
            RuleEntry rule = findRule(key);
            if (rule == null) {
                continue;
            }

            int rowHeight = compactRuleHeight(rule, controlWidth);
            // Rows fully outside the panel register no chips, so they cannot be clicked.
            if (rowY + rowHeight >= y && rowY <= bottom) {
                renderCompactRuleControl(guiGraphics, rule, x + 8, rowY, controlWidth);
            }
            rowY += rowHeight;
        }

        guiGraphics.m_280618_();
        renderRightScrollbar(guiGraphics, x + width - SCROLLBAR_WIDTH, y, bottom, ruleKeys);
    }

    /**
     * Compact row layout: name at y, current value at y+11, controls from y+26. Heights here must
     * agree with compactRuleHeight, or rows will overlap or scroll wrongly.
     */
    private void renderCompactRuleControl(GuiGraphics guiGraphics, RuleEntry rule, int x, int y, int width) {
        guiGraphics.m_280056_(this.f_96547_, compactDisplayName(rule), x, y, LABEL_COLOR, false);
        guiGraphics.m_280056_(this.f_96547_, "Current: ", x, y + 11, MUTED_COLOR, false);
        guiGraphics.m_280056_(this.f_96547_, rule.value(), x + this.f_96547_.m_92895_("Current: "), y + 11, valueColor(rule), false);

        int controlX = x;
        int controlY = y + 26;
        // True and False chips are 54 px wide, 4 px apart, with Reset at +116, all on one line.
        if (rule.isBoolean()) {
            renderChoiceChip(guiGraphics, controlX, controlY, 54, "True", "true".equals(rule.value()),
                    () -> setRule(rule, "true"));
            renderChoiceChip(guiGraphics, controlX + 58, controlY, 54, "False", "false".equals(rule.value()),
                    () -> setRule(rule, "false"));
            renderResetChip(guiGraphics, controlX + 116, controlY, rule);
            return;
        }

        if (rule.isChoice()) {
            int chipX = controlX;
            for (String choice : rule.choices()) {
                int chipWidth = Math.max(38, this.f_96547_.m_92895_(choice) + 14);
                if (chipX > controlX && chipX + chipWidth > x + width) {
                    chipX = controlX;
                    controlY += 24;
                }
                renderChoiceChip(guiGraphics, chipX, controlY, chipWidth, choice, choice.equals(rule.value()),
                        () -> setRule(rule, choice));
                chipX += chipWidth + CHIP_GAP;
            }
            if (chipX > controlX && chipX + 50 > x + width) {
                chipX = controlX;
                controlY += 24;
            }
            renderResetChip(guiGraphics, chipX, controlY, rule);
            return;
        }

        // The shared widgets follow the row on every frame. They are only switched on when the
        // whole 18 px control line lies between LIST_TOP and panelBottom.
        if (rule.equals(editingRule)) {
            positionEditingControls(controlX, controlY);
            showEditingControls(controlY >= LIST_TOP && controlY + CHIP_HEIGHT <= panelBottom());
        } else {
            int editY = controlY;
            // editY captures this frame's position, so the widgets open where the chip was drawn.
            renderChoiceChip(guiGraphics, controlX, editY, 58, "Edit", false, () -> selectEditingRule(rule, controlX, editY));
            renderResetChip(guiGraphics, controlX + 62, controlY, rule);
        }
    }

    /**
     * Height of the single-rule controls. A boolean takes two lines, the chips and then Reset, so
     * 18 + 6 + 18 = 42. A choice takes its rows at 18 px plus 6 px gaps. A free-text rule takes
     * one 18 px line. The arguments 58 and 18 match the chip sizing in renderSelectedRuleControls.
     */
    private int controlsHeight(RuleEntry rule, int width) {
        if (rule.isBoolean()) {
            return CHIP_HEIGHT + CHIP_GAP + CHIP_HEIGHT;
        }
        if (rule.isChoice()) {
            int rows = choiceRows(rule, width, 58, 18);
            return rows * CHIP_HEIGHT + Math.max(0, rows - 1) * CHIP_GAP;
        }
        return CHIP_HEIGHT;
    }

    /**
     * A 26 px header plus controls plus 14 px spacing. For example, a boolean row is 26 + 18 + 14
     * = 58 px.
     */
    private int compactRuleHeight(RuleEntry rule, int width) {
        return 26 + compactControlsHeight(rule, width) + 14;
    }

    /**
     * Booleans always fit on one compact line, so only choice rules can take more than 18 px. The
     * arguments 38 and 14 match renderCompactRuleControl.
     */
    private int compactControlsHeight(RuleEntry rule, int width) {
        if (rule.isChoice()) {
            int rows = choiceRows(rule, width, 38, 14);
            return rows * CHIP_HEIGHT + Math.max(0, rows - 1) * CHIP_GAP;
        }
        return CHIP_HEIGHT;
    }

    /**
     * Simulates the chip wrapping without drawing, including the trailing 50 px Reset chip. For
     * example, width 200 with three 60 px chips: 60, then 126, then 192 fit, but Reset needs 192 +
     * 6 + 50 = 248, so 2 rows. With no choices the result is 1 row, for Reset alone.
     */
    private int choiceRows(RuleEntry rule, int width, int minWidth, int padding) {
        int rows = 1;
        int usedWidth = 0;
        for (String choice : rule.choices()) {
            int chipWidth = Math.max(minWidth, this.f_96547_.m_92895_(choice) + padding);
            if (usedWidth > 0 && usedWidth + CHIP_GAP + chipWidth > width) {
                rows++;
                usedWidth = chipWidth;
            } else {
                usedWidth = usedWidth == 0 ? chipWidth : usedWidth + CHIP_GAP + chipWidth;
            }
        }
        if (usedWidth > 0 && usedWidth + CHIP_GAP + 50 > width) {
            rows++;
        }
        return rows;
    }

    /**
     * The label sits 12 px above the controls. Booleans get 82 px True and False chips, 8 px
     * apart, with Reset on the next line. Choices wrap like the compact version but use 58 px
     * minimum chips and a full 24 px line step.
     */
    private void renderSelectedRuleControls(GuiGraphics guiGraphics, RuleEntry rule, int x, int y, int width) {
        guiGraphics.m_280056_(this.f_96547_, controlLabel(rule), x, y - 12, MUTED_COLOR, false);
        if (rule.isBoolean()) {
            renderChoiceChip(guiGraphics, x, y, 82, "True", "true".equals(rule.value()),
                    () -> setRule(rule, "true"));
            renderChoiceChip(guiGraphics, x + 90, y, 82, "False", "false".equals(rule.value()),
                    () -> setRule(rule, "false"));
            renderResetChip(guiGraphics, x, y + CHIP_HEIGHT + CHIP_GAP, rule);
            return;
        }

        if (rule.isChoice()) {
            int chipX = x;
            int chipY = y;
            for (String choice : rule.choices()) {
                int chipWidth = Math.max(58, this.f_96547_.m_92895_(choice) + 18);
                if (chipX > x && chipX + chipWidth > x + width) {
                    chipX = x;
                    chipY += CHIP_HEIGHT + CHIP_GAP;
                }
                renderChoiceChip(guiGraphics, chipX, chipY, chipWidth, choice, choice.equals(rule.value()),
                        () -> setRule(rule, choice));
                chipX += chipWidth + CHIP_GAP;
            }
            if (chipX > x && chipX + 50 > x + width) {
                chipX = x;
                chipY += CHIP_HEIGHT + CHIP_GAP;
            }
            renderResetChip(guiGraphics, chipX, chipY, rule);
            return;
        }

        // For a free-text rule being edited, the widgets replace the Edit and Reset chips, which
        // are not drawn.
        if (rule.equals(editingRule)) {
            positionEditingControls(x, y);
        } else {
            renderChoiceChip(guiGraphics, x, y, 72, "Edit", false, () -> selectEditingRule(rule, x, y));
            renderResetChip(guiGraphics, x + 80, y, rule);
        }
    }

    /**
     * The click area has the same rectangle as the drawn background, and the label is centred 5 px
     * below the chip top. The selected flag only changes the background colour; it does not stop
     * the chip from being clicked.
     */
    private void renderChoiceChip(GuiGraphics guiGraphics, int x, int y, int width, String label, boolean selected,
            Runnable action) {
        int background = selected ? 0x6651A45F : 0x55303030;
        guiGraphics.m_280509_(x, y, x + width, y + CHIP_HEIGHT, background);
        guiGraphics.m_280137_(this.f_96547_, label, x + width / 2, y + 5, LABEL_COLOR);
        clickAreas.add(new ClickArea(x, y, width, CHIP_HEIGHT, action));
    }

    /**
     * Same request as resetEditingRule, but bound to the given rule, so it works without opening
     * the value editor.
     */
    private void renderResetChip(GuiGraphics guiGraphics, int x, int y, RuleEntry rule) {
        renderChoiceChip(guiGraphics, x, y, 50, "Reset", false,
                () -> ModMessages.sendToServer(new AdminRuleUpdateC2SPacket(
                        1,
                        rule.key(),
                        "")));
    }

    /**
     * Used by boolean and choice chips, which send the chip's value directly with action 0.
     */
    private void setRule(RuleEntry rule, String value) {
        ModMessages.sendToServer(new AdminRuleUpdateC2SPacket(
                0,
                rule.key(),
                value));
    }

    /**
     * At least four rows, even when that runs past listBottom. For example, a 240 px tall screen
     * gives (226 - 80) / 24 = 6 rows.
     */
    private int visibleListRows() {
        return Math.max(4, (listBottom() - LIST_TOP) / LIST_ROW_HEIGHT);
    }

    private int listBottom() {
        return this.f_96544_ - BOTTOM_MARGIN;
    }

    /**
     * End of the last full row, so the list area is a whole number of rows. Six rows end at 80 +
     * 144 = 224.
     */
    private int visibleListBottom() {
        return LIST_TOP + visibleListRows() * LIST_ROW_HEIGHT;
    }

    /**
     * Two pixels short of the last row end, matching the gap each row leaves. This is the lower
     * bound for clicks, scrolling and the right panel.
     */
    private int panelBottom() {
        return visibleListBottom() - 2;
    }

    /**
     * The right panel starts 10 px after the left column, at 18 + 224 + 10 = 252. Its width leaves
     * an 18 px margin on the right, so a 427 px screen gives 157.
     */
    private int rightX() {
        return LEFT + LEFT_WIDTH + 10;
    }

    private int rightWidth() {
        return this.f_96543_ - rightX() - LEFT;
    }

    private int rightVisibleHeight() {
        return panelBottom() - LIST_TOP;
    }

    /**
     * 10 px top padding plus each present rule's compact height plus 12 px bottom padding. It uses
     * the same control width as renderCompoundEditor, so wrapping and the scroll limit agree.
     */
    private int compoundContentHeight(List<String> ruleKeys) {
        int contentHeight = 10;
        int controlWidth = rightWidth() - 16;
        for (String key : ruleKeys) {
            RuleEntry rule = findRule(key);
            if (rule != null) {
                contentHeight += compactRuleHeight(rule, controlWidth);
            }
        }
        return contentHeight + 12;
    }

    private int scrollbarSpace() {
        return needsScrollbar() ? SCROLLBAR_GAP + SCROLLBAR_WIDTH : 0;
    }

    private boolean needsScrollbar() {
        return filteredRules.size() > visibleListRows();
    }

    /**
     * Thumb height is proportional to visible rows, with a minimum of 18. For example, 30 rules
     * with 6 visible over 142 px gives a thumb of 142 * 6 / 30 = 28. At listScroll 12 of 24, its
     * top is 80 + 114 * 12 / 24 = 137.
     */
    private void renderScrollbar(GuiGraphics guiGraphics) {
        if (!needsScrollbar()) {
            return;
        }

        int top = LIST_TOP;
        int bottom = panelBottom();
        int height = bottom - top;
        int maxScroll = Math.max(1, filteredRules.size() - visibleListRows());
        int thumbHeight = Math.max(18, height * visibleListRows() / filteredRules.size());
        int thumbTop = top + (height - thumbHeight) * listScroll / maxScroll;
        int x = LEFT + LEFT_WIDTH - SCROLLBAR_WIDTH;

        guiGraphics.m_280509_(x, top, x + SCROLLBAR_WIDTH, bottom, 0x55262626);
        guiGraphics.m_280509_(x, thumbTop, x + SCROLLBAR_WIDTH, thumbTop + thumbHeight, 0xAA9E9E9E);
    }

    /**
     * Drawn only when the content is taller than the panel, on the panel's right edge. The thumb
     * is sized and placed the same way as the left scrollbar, but in pixels instead of rows.
     */
    private void renderRightScrollbar(GuiGraphics guiGraphics, int x, int top, int bottom, List<String> ruleKeys) {
        int contentHeight = compoundContentHeight(ruleKeys);
        int visibleHeight = rightVisibleHeight();
        if (contentHeight <= visibleHeight) {
            return;
        }

        int height = bottom - top;
        int maxScroll = Math.max(1, contentHeight - visibleHeight);
        int thumbHeight = Math.max(18, height * visibleHeight / contentHeight);
        int thumbTop = top + (height - thumbHeight) * rightScroll / maxScroll;

        guiGraphics.m_280509_(x, top, x + SCROLLBAR_WIDTH, bottom, 0x55262626);
        guiGraphics.m_280509_(x, thumbTop, x + SCROLLBAR_WIDTH, thumbTop + thumbHeight, 0xAA9E9E9E);
    }

    /**
     * Linear search over all synced rules that returns the first entry with this key. A null key
     * returns null without searching.
     */
    private RuleEntry findRule(String key) {
        if (key == null) {
            return null;
        }
        for (RuleEntry rule : rules) {
            if (rule.key().equals(key)) {
                return rule;
            }
        }
        return null;
    }

    /**
     * Income is the fallback, so a key listed in no group is filtered and labelled as Income.
     */
    private RuleGroup groupFor(RuleEntry rule) {
        for (RuleGroup group : GROUPS) {
            if (group.ruleKeys().contains(rule.key())) {
                return group;
            }
        }
        return GROUPS.get(0);
    }

    private boolean isMobFarmPreventionRule(RuleEntry rule) {
        return MOB_FARM_PREVENTION_RULES.contains(rule.key());
    }

    private boolean isDeathTaxRule(RuleEntry rule) {
        return DEATH_TAX_RULES.contains(rule.key());
    }

    private boolean isDailyIncomeLimitRule(RuleEntry rule) {
        return DAILY_INCOME_LIMIT_RULES.contains(rule.key());
    }

    private boolean isSellLimitRule(RuleEntry rule) {
        return SELL_LIMIT_RULES.contains(rule.key());
    }

    private boolean isBaseIncomeRule(RuleEntry rule) {
        return BASE_INCOME_RULES.contains(rule.key());
    }

    private boolean isJobRule(RuleEntry rule) {
        return JOB_RULES.contains(rule.key());
    }

    /**
     * Null-tolerant, because it is called with selectedRule, which may be null, during scrolling.
     */
    private boolean isCompoundRule(RuleEntry rule) {
        return rule != null && (isMobFarmPreventionRule(rule)
                || isDeathTaxRule(rule)
                || isDailyIncomeLimitRule(rule)
                || isSellLimitRule(rule)
                || isBaseIncomeRule(rule)
                || isJobRule(rule));
    }

    /**
     * Callers check isCompoundRule first, so the final return is only reached for mob farm
     * prevention keys.
     */
    private List<String> compoundRules(RuleEntry rule) {
        if (isBaseIncomeRule(rule)) {
            return BASE_INCOME_RULES;
        }
        if (isJobRule(rule)) {
            return JOB_RULES;
        }
        if (isSellLimitRule(rule)) {
            return SELL_LIMIT_RULES;
        }
        if (isDeathTaxRule(rule)) {
            return DEATH_TAX_RULES;
        }
        if (isDailyIncomeLimitRule(rule)) {
            return DAILY_INCOME_LIMIT_RULES;
        }
        return MOB_FARM_PREVENTION_RULES;
    }

    /**
     * Hides every compound member except the key that opens its group. For example,
     * deathTaxPercent is hidden while deathTaxEnabled stays. Keys outside the six lists, such as
     * startingCredits, are never hidden.
     */
    private boolean isHiddenCompoundRule(RuleEntry rule) {
        return (isMobFarmPreventionRule(rule) && !"mobFarmPreventionEnabled".equals(rule.key()))
                || (isDeathTaxRule(rule) && !"deathTaxEnabled".equals(rule.key()))
                || (isDailyIncomeLimitRule(rule) && !"dailyIncomeLimitEnabled".equals(rule.key()))
                || (isSellLimitRule(rule) && !"sellLimitEnabled".equals(rule.key()))
                || (isBaseIncomeRule(rule) && !"mobRewardsEnabled".equals(rule.key()))
                || (isJobRule(rule) && !"jobsEnabled".equals(rule.key()));
    }

    /**
     * Greedy word wrap on single spaces with 10 px lines. A word wider than maxWidth is still
     * drawn alone on its own line, because a break only happens when the current line already
     * holds text.
     */
    private void drawWrappedText(GuiGraphics guiGraphics, String text, int x, int y, int maxWidth, int color) {
        if (text == null || text.isBlank()) {
            return;
        }

        String[] words = text.split(" ");
        StringBuilder line = new StringBuilder();
        int lineY = y;
        for (String word : words) {
            String candidate = line.isEmpty() ? word : line + " " + word;
            if (this.f_96547_.m_92895_(candidate) > maxWidth && !line.isEmpty()) {
                guiGraphics.m_280056_(this.f_96547_, line.toString(), x, lineY, color, false);
                line = new StringBuilder(word);
                lineY += 10;
            } else {
                line = new StringBuilder(candidate);
            }
        }
        if (!line.isEmpty()) {
            guiGraphics.m_280056_(this.f_96547_, line.toString(), x, lineY, color, false);
        }
    }

    /**
     * Boolean colours follow the parsed value, where Boolean.parseBoolean accepts only "true" in
     * any letter case. Other rules are coloured by whether they are overridden.
     */
    private int valueColor(RuleEntry rule) {
        if (rule.isBoolean()) {
            return Boolean.parseBoolean(rule.value()) ? 0xFF80D880 : 0xFFFF8080;
        }

        return rule.overridden() ? 0xFFFFD280 : 0xFFAAAAAA;
    }

    /**
     * Fixed labels for chosen keys. Any other key is split from its camel case form, so
     * startingCredits becomes Starting Credits.
     */
    private String displayName(RuleEntry rule) {
        return switch (rule.key()) {
            case "deathTaxEnabled" -> "Death Tax";
            case "deathTaxPercent" -> "Base Death Tax";
            case "deathTaxInventoryMode" -> "Per Inventory Slot/Item Type";
            case "deathTaxItemSlotValue" -> "Item/Slot Tax Value";
            case "mobFarmPreventionEnabled" -> "Mob Farm Prevention";
            case "mobRewardsEnabled" -> "Mob Rewards";
            case "miningIncomeEnabled" -> "Mining Income";
            case "miningIncomePayout" -> "Mining Payout";
            case "farmingIncomeEnabled" -> "Farming Income";
            case "farmingIncomePayout" -> "Farming Payout";
            case "fishingIncomeEnabled" -> "Fishing Income";
            case "fishingIncomePayout" -> "Fishing Payout";
            case "loggingIncomeEnabled" -> "Logging Income";
            case "loggingIncomePayout" -> "Logging Payout";
            case "buildingIncomeEnabled" -> "Building Income";
            case "buildingIncomePayout" -> "Building Payout";
            case "dailyIncomeLimitEnabled" -> "Daily Income Limit";
            case "frozenFundsEnabled" -> "Frozen Funds";
            case "sellLimitEnabled" -> "Sell Limit";
            case "jobsEnabled" -> "Jobs";
            case "jobSwitchCooldownSeconds" -> "Job Switch Cooldown";
            case "jobSwitchCost" -> "Job Switch Cost";
            case "minerJobPayout" -> "Miner Payout";
            case "farmerJobPayout" -> "Farmer Payout";
            case "soldierJobPayout" -> "Soldier Payout";
            case "fisherJobPayout" -> "Fisherman Payout";
            case "lumberjackJobPayout" -> "Lumberjack Payout";
            case "builderJobPayout" -> "Builder Payout";
            case "paySelfPunishment" -> "Taxman";
            default -> displayName(rule.key());
        };
    }

    /**
     * Shorter labels for compound editor rows. Keys not listed fall back to displayName(rule).
     */
    private String compactDisplayName(RuleEntry rule) {
        return switch (rule.key()) {
            case "mobFarmPreventionEnabled" -> "Farm Prevention";
            case "mobRewardsEnabled" -> "Mob Rewards";
            case "killRewardMultiplier" -> "Kill Multiplier";
            case "miningIncomeEnabled" -> "Mining";
            case "miningIncomePayout" -> "Mining Payout";
            case "farmingIncomeEnabled" -> "Farming";
            case "farmingIncomePayout" -> "Farming Payout";
            case "fishingIncomeEnabled" -> "Fishing";
            case "fishingIncomePayout" -> "Fishing Payout";
            case "loggingIncomeEnabled" -> "Logging";
            case "loggingIncomePayout" -> "Logging Payout";
            case "buildingIncomeEnabled" -> "Building";
            case "buildingIncomePayout" -> "Building Payout";
            case "mobFarmPreventionKillLimit" -> "Kill Limit";
            case "mobFarmPreventionWindowSeconds" -> "Window Seconds";
            case "mobFarmPreventionBlockSeconds" -> "Block Seconds";
            case "deathTaxEnabled" -> "Death Tax";
            case "deathTaxPercent" -> "Base Percent";
            case "deathTaxInventoryMode" -> "Per Inventory Slot/Item Type";
            case "deathTaxItemSlotValue" -> "Item/Slot Tax Value";
            case "dailyIncomeLimitEnabled" -> "Daily Limit";
            case "dailyIncomeLimitWindowSeconds" -> "Window Seconds";
            case "dailyIncomeLimitCredits" -> "Credit Limit";
            case "frozenFundsEnabled" -> "Frozen Funds";
            case "sellLimitEnabled" -> "Sell Limit";
            case "sellLimitPerItem" -> "Item Limit";
            case "sellLimitWindowSeconds" -> "Window Seconds";
            case "jobsEnabled" -> "Jobs";
            case "jobSwitchCooldownSeconds" -> "Switch Cooldown";
            case "jobSwitchCost" -> "Switch Cost";
            case "minerJobPayout" -> "Miner Payout";
            case "farmerJobPayout" -> "Farmer Payout";
            case "soldierJobPayout" -> "Soldier Payout";
            case "fisherJobPayout" -> "Fisherman Payout";
            case "lumberjackJobPayout" -> "Lumberjack Payout";
            case "builderJobPayout" -> "Builder Payout";
            default -> displayName(rule);
        };
    }

    private String controlLabel(RuleEntry rule) {
        return switch (rule.key()) {
            case "deathTaxInventoryMode" -> "Count by";
            case "paySelfPunishment" -> "Choose name";
            default -> "Value";
        };
    }

    /**
     * Capitalises the first character and puts a space before each later capital. For example,
     * sellPriceDivisor becomes Sell Price Divisor. An empty key yields an empty string.
     */
    private String displayName(String key) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < key.length(); i++) {
            char currentChar = key.charAt(i);
            if (i == 0) {
                result.append(Character.toUpperCase(currentChar));
            } else if (Character.isUpperCase(currentChar)) {
                result.append(' ').append(currentChar);
            } else {
                result.append(currentChar);
            }
        }
        return result.toString();
    }

    @Override
    public void m_7379_() {
        // With a parent set, the parent is passed to f_96541_.m_91152_ instead of calling the
        // superclass version.
        if (parent != null) {
            this.f_96541_.m_91152_(parent);
        } else {
            super.m_7379_();
        }
    }

    @Override
    public void m_7861_() {
        // Clears current only if it is still this screen, so a newer RulesScreen that has already
        // taken the field keeps it.
        if (current == this) {
            current = null;
        }
    }

    private record RuleGroup(String name, String description, List<String> ruleKeys) {
    }

    /**
     * The hit test in m_6375_ treats the rectangle as including its left and top edges and
     * excluding its right and bottom edges.
     */
    private record ClickArea(int x, int y, int width, int height, Runnable action) {
    }

    /**
     * Values stay as strings. A type of BOOLEAN or CHOICE selects chip controls, and any other
     * type is edited as free text through valueBox.
     */
    private record RuleEntry(String key, String value, String defaultValue, boolean overridden,
            String type, String description, List<String> choices) {
        private boolean isBoolean() {
            return "BOOLEAN".equals(type);
        }

        private boolean isChoice() {
            return "CHOICE".equals(type);
        }
    }
}
