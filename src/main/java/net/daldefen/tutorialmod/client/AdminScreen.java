/*
 * Client-side admin screen that lists every registered item, grouped by the namespace part of its
 * id, and lets an operator set price overrides and allow/exclude rules for single items or whole
 * groups. Rule state lives in two static summary maps that the server's sync packets fill in, so
 * the list colours and status filters work before any item is opened. Selecting an item sends a
 * query packet, and the reply arrives through acceptItemData, which fills the price boxes and
 * detail panel. Every button turns into an AdminItemRuleUpdateC2SPacket with a numeric action
 * code. The list is built in three steps: items, then mod groups, then the filtered rows that are
 * drawn and clicked.
 */
package net.daldefen.tutorialmod.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import net.daldefen.tutorialmod.economy.ShopEntry;
import net.daldefen.tutorialmod.economy.ShopEntryCatalog;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.AdminItemDataS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminItemQueryC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminItemRuleUpdateC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminItemRulesSyncS2CPacket;
import net.daldefen.tutorialmod.registry.ModRegistryAccess;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

/**
 * A static pointer to the open instance lets packet handlers reach the screen, and it is cleared
 * again when the screen is removed.
 */
public class AdminScreen extends Screen {
    /**
     * Left x of the list column, which is 236 pixels wide in both drawing and hit testing.
     */
    private static final int LEFT = 18;
    /**
     * Y of the first list row, shared by rendering, click hit testing and visibleRows.
     */
    private static final int LIST_TOP = 78;
    /**
     * Height of each list slot: rows are drawn 20 pixels tall, so 2 pixels of gap remain between
     * them.
     */
    private static final int ROW_HEIGHT = 22;

    /**
     * Set when the widgets are built and cleared only if this instance is still the registered
     * one, so the static accept methods can update the open screen.
     */
    private static AdminScreen current;
    /**
     * Per rule key, the flags of item rules that have at least one flag set; a missing key means
     * no rule. The map is static, so it outlives the screen and is reused when the screen opens
     * again.
     */
    private static final Map<String, RuleSummary> RULE_SUMMARIES = new HashMap<>();
    /**
     * Per group id, the allow/exclude state of group-wide rules, using the same
     * absence-means-default convention as RULE_SUMMARIES.
     */
    private static final Map<String, RuleSummary> MOD_RULE_SUMMARIES = new HashMap<>();

    private final Screen parent;
    /**
     * Base items plus variant entries whose base item has variant pricing on, sorted by
     * lower-cased name; buildItems fills this only when it is empty.
     */
    private final List<ItemEntry> items = new ArrayList<>();
    /**
     * Groups built from items and sorted by id; each group holds its own sorted slice of items.
     */
    private final List<ModGroup> mods = new ArrayList<>();
    /**
     * Rows actually drawn and clicked: a header for each group that has a matching item, followed
     * by that group's items if the group is expanded.
     */
    private final List<ListEntry> filteredEntries = new ArrayList<>();
    /**
     * Group ids whose item rows are shown. Clicking a group header toggles its id in this set.
     */
    private final Set<String> expandedMods = new HashSet<>();

    private EditBox searchBox;
    private Button sourceFilterButton;
    private Button statusFilterButton;
    private Button disableNonVanillaButton;
    private Button variantPricingButton;
    private Button setPriceButton;
    private Button resetPriceButton;
    private Button allowItemButton;
    private Button excludeItemButton;
    private Button clearItemRulesButton;
    private Button allowModButton;
    private Button excludeModButton;
    private Button clearModRulesButton;
    private EditBox buyPriceBox;
    private EditBox sellPriceBox;
    /**
     * A group and an item are never selected together: each select method clears the other kind,
     * and selectedModId being non-null decides which detail panel and control set appear.
     */
    private String selectedModId;
    /**
     * Key that server replies must match; acceptItemData ignores data for any other key.
     */
    private String selectedRuleKey;
    private ItemEntry selectedEntry;
    /**
     * Last server reply for the selected item; it is null while the query is pending, which is
     * when the detail panel shows "Loading...".
     */
    private AdminItemDataS2CPacket.Data selectedData;
    private SourceFilter sourceFilter = SourceFilter.ALL;
    private StatusFilter statusFilter = StatusFilter.ALL;
    /**
     * Index of the first visible row in filteredEntries, kept within 0..size-visibleRows by the
     * scroll handler and by filterItems.
     */
    private int scroll;

    /**
     * A null parent makes the bottom button read "Done" and makes m_7379_ fall back to the
     * superclass behaviour instead of switching back to the parent.
     */
    public AdminScreen(Screen parent) {
        super(Component.m_237113_("Shop Items"));
        this.parent = parent;
    }

    /**
     * Replies for a rule key other than the selected one, or while no item is selected, are
     * dropped, so a late reply to an earlier selection cannot overwrite the price boxes. Nothing
     * happens until the price boxes exist.
     */
    public static void acceptItemData(AdminItemDataS2CPacket.Data data) {
        if (current == null || current.buyPriceBox == null || current.sellPriceBox == null) {
            return;
        }
        if (current.selectedRuleKey == null || !current.selectedRuleKey.equals(data.ruleKey())) {
            return;
        }

        current.selectedData = data;
        current.selectedRuleKey = data.ruleKey();
        current.buyPriceBox.m_94144_(String.valueOf(data.liveBuyPrice()));
        current.sellPriceBox.m_94144_(String.valueOf(data.liveSellPrice()));
        // The summary must be updated before rebuildItems, because buildItems reads RULE_SUMMARIES
        // to decide whether the variant rows of an item with variant pricing are included.
        updateRuleSummary(data.ruleKey(), data.allowed(), data.excluded(),
                data.liveBuyPrice() >= 0 || data.liveSellPrice() >= 0, data.variantPricing());
        current.rebuildItems();
        current.updateVariantPricingButton();
        current.updateSelectionControls();
    }

    /**
     * Replaces both summary maps wholesale with the server's list, so a rule missing from the list
     * is treated as removed. If the screen is open, its item list is rebuilt from scratch; the
     * selection fields are left as they are.
     */
    public static void acceptRuleSummaries(List<AdminItemRulesSyncS2CPacket.Data> rules) {
        RULE_SUMMARIES.clear();
        MOD_RULE_SUMMARIES.clear();
        for (AdminItemRulesSyncS2CPacket.Data rule : rules) {
            if (rule.modRule()) {
                updateModRuleSummary(rule.ruleKey(), rule.allowed(), rule.excluded());
                continue;
            }
            updateRuleSummary(rule.ruleKey(), rule.allowed(), rule.excluded(), rule.hasPriceRule(),
                    rule.variantPricing());
        }

        // items must be cleared first, because buildItems returns early while the list is
        // non-empty.
        if (current != null) {
            current.items.clear();
            current.buildItems();
            current.filterItems();
            current.updateSelectionControls();
        }
    }

    /**
     * Keeps the map sparse: a key whose four flags are all false is removed rather than stored.
     * For example, resetting a price on an item with no other rule deletes its entry, so its row
     * falls back to the default background.
     */
    private static void updateRuleSummary(String ruleKey, boolean allowed, boolean excluded,
            boolean hasPriceRule, boolean variantPricing) {
        if (allowed || excluded || hasPriceRule || variantPricing) {
            RULE_SUMMARIES.put(ruleKey, new RuleSummary(allowed, excluded, hasPriceRule, variantPricing));
        } else {
            RULE_SUMMARIES.remove(ruleKey);
        }
    }

    /**
     * Group rules carry only allow/exclude; the price and variant flags are stored as false.
     */
    private static void updateModRuleSummary(String modId, boolean allowed, boolean excluded) {
        if (allowed || excluded) {
            MOD_RULE_SUMMARIES.put(modId, new RuleSummary(allowed, excluded, false, false));
        } else {
            MOD_RULE_SUMMARIES.remove(modId);
        }
    }

    @Override
    protected void m_7856_() {
        // The widgets are rebuilt from this method, so the static pointer is reset here as well as
        // at construction time.
        current = this;
        // If items already exist, this call does nothing, so reopening keeps the earlier list.
        buildItems();

        int left = LEFT;
        // Right panel starts 214 pixels from the right edge; its widgets span 174 pixels (82 + 10
        // gap + 82). With a width of 427, right is 213.
        int right = this.f_96543_ - 214;

        this.searchBox = new EditBox(this.f_96547_, left, 28, 124, 20, Component.m_237113_("Search"));
        this.searchBox.m_257771_(Component.m_237113_("Search item"));
        // Any edit to the search text jumps back to the top before refiltering, so the view is
        // never left scrolled past a shorter result list.
        this.searchBox.m_94151_(ignored -> {
            this.scroll = 0;
            filterItems();
        });
        this.m_142416_(this.searchBox);

        this.sourceFilterButton = Button.m_253074_(Component.m_237113_(this.sourceFilter.label()),
                        button -> cycleSourceFilter())
                .m_252987_(left + 128, 28, 58, 20)
                .m_253136_();
        this.m_142416_(this.sourceFilterButton);

        this.statusFilterButton = Button.m_253074_(this.statusFilter.label(),
                        button -> cycleStatusFilter())
                .m_252987_(left + 190, 28, 46, 20)
                .m_253136_();
        this.m_142416_(this.statusFilterButton);

        // Sends action 10 straight to the server without going through sendAction, so it works
        // even when nothing is selected.
        this.disableNonVanillaButton = Button.m_253074_(Component.m_237113_("Disable Mods"),
                        button -> ModMessages.sendToServer(new AdminItemRuleUpdateC2SPacket(10, "", -1, -1)))
                .m_252987_(left, 52, 108, 20)
                .m_253136_();
        this.m_142416_(this.disableNonVanillaButton);

        // The price boxes sit at the same coordinates as the group buttons (right, 112);
        // updateSelectionControls decides which set is shown.
        this.buyPriceBox = new EditBox(this.f_96547_, right, 112, 82, 20, Component.m_237113_("Buy"));
        this.sellPriceBox = new EditBox(this.f_96547_, right + 92, 112, 82, 20, Component.m_237113_("Sell"));
        // -1 is the value parsePrice accepts as "no override"; it is also what the boxes show
        // while a reply is pending.
        this.buyPriceBox.m_94144_("-1");
        this.sellPriceBox.m_94144_("-1");
        this.m_142416_(this.buyPriceBox);
        this.m_142416_(this.sellPriceBox);

        this.setPriceButton = Button.m_253074_(Component.m_237113_("Set Price"), button -> updatePrice())
                .m_252987_(right, 138, 82, 20)
                .m_253136_();
        this.m_142416_(this.setPriceButton);

        this.resetPriceButton = Button.m_253074_(Component.m_237113_("Reset Price"),
                        button -> sendAction(1, -1, -1))
                .m_252987_(right + 92, 138, 82, 20)
                .m_253136_();
        this.m_142416_(this.resetPriceButton);

        this.allowItemButton = Button.m_253074_(Component.m_237113_("Allow Item"),
                        button -> sendAction(2, -1, -1))
                .m_252987_(right, 162, 82, 20)
                .m_253136_();
        this.m_142416_(this.allowItemButton);

        this.excludeItemButton = Button.m_253074_(Component.m_237113_("Exclude Item"),
                        button -> sendAction(3, -1, -1))
                .m_252987_(right + 92, 162, 82, 20)
                .m_253136_();
        this.m_142416_(this.excludeItemButton);

        this.clearItemRulesButton = Button.m_253074_(Component.m_237113_("Clear Allow/Exclude"),
                        button -> sendAction(4, -1, -1))
                .m_252987_(right, 186, 174, 20)
                .m_253136_();
        this.m_142416_(this.clearItemRulesButton);

        this.variantPricingButton = Button.m_253074_(Component.m_237113_("[ ] Variant Pricing"),
                        button -> toggleVariantPricing())
                .m_252987_(right, 210, 174, 20)
                .m_253136_();
        this.m_142416_(this.variantPricingButton);

        // Group actions 7, 8 and 9 mirror the item actions 2, 3 and 4, but are keyed by
        // selectedModId.
        this.allowModButton = Button.m_253074_(Component.m_237113_("Allow Mod"),
                        button -> sendModAction(7))
                .m_252987_(right, 112, 82, 20)
                .m_253136_();
        this.m_142416_(this.allowModButton);

        this.excludeModButton = Button.m_253074_(Component.m_237113_("Exclude Mod"),
                        button -> sendModAction(8))
                .m_252987_(right + 92, 112, 82, 20)
                .m_253136_();
        this.m_142416_(this.excludeModButton);

        this.clearModRulesButton = Button.m_253074_(Component.m_237113_("Clear Mod Rules"),
                        button -> sendModAction(9))
                .m_252987_(right, 136, 174, 20)
                .m_253136_();
        this.m_142416_(this.clearModRulesButton);

        this.m_142416_(Button.m_253074_(Component.m_237113_(this.parent == null ? "Done" : "Back"), button -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 28, 100, 20)
                .m_253136_());

        // Runs only after every widget exists, because filterItems reads searchBox and
        // updateSelectionControls writes to all the control fields.
        filterItems();
        updateVariantPricingButton();
        updateSelectionControls();
    }

    /**
     * Builds the full entry list: every registered base item, then a variant entry for each
     * catalog variant whose base item has variant pricing on. The list is then sorted and
     * regrouped.
     */
    private void buildItems() {
        // Callers that want fresh data clear items first; this guard keeps repeated calls from
        // adding duplicates.
        if (!items.isEmpty()) {
            return;
        }

        addBaseItems();

        // The catalog gets the level's registry access, or null when no level is loaded.
        for (ShopEntry entry : ShopEntryCatalog.entries(Minecraft.m_91087_().f_91073_ == null ? null
                : Minecraft.m_91087_().f_91073_.m_9598_())) {
            // Skips non-variant entries, entries for the item Items.f_41852_, and entries with no
            // base id, because grouping needs a base id.
            if (!entry.variant() || entry.item() == Items.f_41852_ || entry.baseItemId() == null) {
                continue;
            }
            // Variant rows are listed only while the base item has variant pricing turned on, so
            // toggling it changes which rows exist after the next rebuild.
            if (!hasVariantPricing(entry.baseItemId().toString())) {
                continue;
            }
            // The display stack is copied, so the list entry does not share the catalog's stack.
            ItemStack stack = entry.displayStack().m_41777_();
            items.add(new ItemEntry(entry.key(), entry.baseItemId(), stack, displayName(stack), true, true));
        }

        // This global sort is by name only; rebuildModGroups re-sorts each group in the same way
        // after grouping.
        items.sort(Comparator.comparing(entry -> entry.name().toLowerCase()));
        rebuildModGroups();
    }

    /**
     * Splits items into groups keyed by m_135827_ of each base id, sorted by that key. Variant
     * entries land in their base item's group. A selected group that has vanished is dropped from
     * the selection.
     */
    private void rebuildModGroups() {
        String previouslySelectedMod = selectedModId;
        Map<String, List<ItemEntry>> grouped = new HashMap<>();
        for (ItemEntry item : items) {
            grouped.computeIfAbsent(item.baseItemId().m_135827_(), ignored -> new ArrayList<>()).add(item);
        }

        mods.clear();
        grouped.entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .forEach(entry -> {
                    entry.getValue().sort(Comparator.comparing(item -> item.name().toLowerCase()));
                    mods.add(new ModGroup(entry.getKey(), entry.getValue()));
                });
        // Only the group selection is cleared; expandedMods may keep stale ids, which are harmless
        // because filterItems checks only groups that still exist.
        if (previouslySelectedMod != null && mods.stream().noneMatch(mod -> mod.modId().equals(previouslySelectedMod))) {
            selectedModId = null;
        }
    }

    /**
     * Fully rebuilds the list while keeping the selected item, which is found again by its rule
     * key in the new list.
     */
    private void rebuildItems() {
        String selectedKey = selectedRuleKey;
        this.items.clear();
        buildItems();
        // Returns null if the key is gone, for example a variant row removed after variant pricing
        // was turned off; the detail panel then shows "Select an item.".
        selectedEntry = findItem(selectedKey);
        if (selectedEntry != null) {
            selectedModId = null;
        }
        filterItems();
    }

    /**
     * Adds one non-variant entry per registered item, keyed by its full id string, and records
     * whether the catalog knows variants for it.
     */
    private void addBaseItems() {
        for (Item item : ModRegistryAccess.items()) {
            ResourceLocation itemId = ModRegistryAccess.itemKey(item);
            if (item == Items.f_41852_ || itemId == null) {
                continue;
            }
            ItemStack stack = new ItemStack(item);
            items.add(new ItemEntry(itemId.toString(), itemId, stack, stack.m_41786_().getString(), false, hasAvailableVariants(itemId)));
        }
    }

    /**
     * Asks the catalog with the current level's registry access, or null when no level is loaded,
     * matching buildItems.
     */
    private boolean hasAvailableVariants(ResourceLocation itemId) {
        Minecraft minecraft = Minecraft.m_91087_();
        return ShopEntryCatalog.hasVariants(
                minecraft.f_91073_ == null ? null : minecraft.f_91073_.m_9598_(), itemId);
    }

    /**
     * Recomputes the visible rows from the source filter, the status filter and the search text,
     * then clamps scroll to the new length.
     */
    private void filterItems() {
        String query = this.searchBox.m_94155_().trim().toLowerCase();
        this.filteredEntries.clear();
        for (ModGroup mod : this.mods) {
            // Both filters are applied before the search, so a group whose items all fail them
            // gets no header, even if its id matches the query.
            List<ItemEntry> sourceMatchedItems = mod.items().stream()
                    .filter(this.sourceFilter::matches)
                    .filter(entry -> this.statusFilter.matches(entry, mod.modId()))
                    .toList();
            // An empty query matches every group; otherwise the group matches when its lower-cased
            // id contains the query.
            boolean modMatches = query.isEmpty() || mod.modId().toLowerCase().contains(query);
            // If the query matches the group id, every filtered item is kept; otherwise each item
            // must match on its own. For example, with the query "mine", a group whose id contains
            // "mine" shows all its items, while another group shows only items whose name or id
            // contains "mine".
            List<ItemEntry> matchingItems = modMatches && !query.isEmpty() ? sourceMatchedItems : sourceMatchedItems.stream()
                    .filter(entry -> itemMatchesSearch(entry, query))
                    .toList();
            // Groups with no surviving item are left out entirely, header included.
            if (matchingItems.isEmpty()) {
                continue;
            }
            // The header is added even when the group is collapsed, so a matching group stays
            // clickable and can be expanded.
            filteredEntries.add(ListEntry.mod(mod));
            if (expandedMods.contains(mod.modId())) {
                for (ItemEntry item : matchingItems) {
                    filteredEntries.add(ListEntry.item(item));
                }
            }
        }
        // Clamps scroll so the last page stays full: with 30 rows and 10 visible, scroll is at
        // most 20; with 3 rows it becomes 0.
        this.scroll = Math.min(this.scroll, Math.max(0, this.filteredEntries.size() - visibleRows()));
    }

    /**
     * The name is compared lower-cased, but the id string is compared as it is, and the query is
     * always lower-cased by the caller.
     */
    private boolean itemMatchesSearch(ItemEntry entry, String query) {
        return query.isEmpty()
                || entry.name().toLowerCase().contains(query)
                || entry.baseItemId().toString().contains(query);
    }

    /**
     * Changing a filter resets scroll and refilters, and the button label is refreshed to show the
     * new filter.
     */
    private void cycleSourceFilter() {
        this.sourceFilter = this.sourceFilter.next();
        this.sourceFilterButton.m_93666_(Component.m_237113_(this.sourceFilter.label()));
        this.scroll = 0;
        filterItems();
    }

    /**
     * With only two values, previous and next of SourceFilter give the same result, so both
     * directions toggle.
     */
    private void cycleSourceFilterBack() {
        this.sourceFilter = this.sourceFilter.previous();
        this.sourceFilterButton.m_93666_(Component.m_237113_(this.sourceFilter.label()));
        this.scroll = 0;
        filterItems();
    }

    /**
     * The status filter label is a styled Component rather than a plain string, so it is set
     * directly.
     */
    private void cycleStatusFilter() {
        this.statusFilter = this.statusFilter.next();
        this.statusFilterButton.m_93666_(this.statusFilter.label());
        this.scroll = 0;
        filterItems();
    }

    private void cycleStatusFilterBack() {
        this.statusFilter = this.statusFilter.previous();
        this.statusFilterButton.m_93666_(this.statusFilter.label());
        this.scroll = 0;
        filterItems();
    }

    /**
     * Selecting an item clears the group selection and the old reply, resets the boxes to -1, and
     * asks the server for this key's data; acceptItemData fills the panel when the reply matches.
     */
    private void select(ItemEntry entry) {
        this.selectedModId = null;
        this.selectedRuleKey = entry.ruleKey();
        this.selectedEntry = entry;
        this.selectedData = null;
        this.buyPriceBox.m_94144_("-1");
        this.sellPriceBox.m_94144_("-1");
        updateVariantPricingButton();
        updateSelectionControls();
        // The query is sent last, after selectedRuleKey is set, so the reply passes the key check
        // in acceptItemData.
        ModMessages.sendToServer(new AdminItemQueryC2SPacket(entry.ruleKey()));
    }

    /**
     * Selecting a group header both selects the group and toggles whether its items are expanded,
     * then refilters so rows appear or disappear.
     */
    private void select(ModGroup mod) {
        this.selectedModId = mod.modId();
        this.selectedRuleKey = null;
        this.selectedEntry = null;
        this.selectedData = null;
        this.buyPriceBox.m_94144_("-1");
        this.sellPriceBox.m_94144_("-1");
        // Set.add returns false if the id was already present, so a second click on the same
        // header collapses it.
        if (!this.expandedMods.add(mod.modId())) {
            this.expandedMods.remove(mod.modId());
        }
        filterItems();
        updateVariantPricingButton();
        updateSelectionControls();
    }

    /**
     * Sends action 0 with both box values, but only if both parse to a valid price.
     */
    private void updatePrice() {
        int buyPrice = parsePrice(this.buyPriceBox.m_94155_());
        int sellPrice = parsePrice(this.sellPriceBox.m_94155_());
        // 0 is parsePrice's marker for invalid input. For example, buy "abc" or "-5" blocks the
        // send, while "-1" and "12" go through.
        if (buyPrice == 0 || sellPrice == 0) {
            return;
        }
        sendAction(0, buyPrice, sellPrice);
    }

    /**
     * Accepts -1 or any value of 1 or more; 0, other negatives, blank or non-numeric text and
     * out-of-range numbers all return 0.
     */
    private int parsePrice(String value) {
        try {
            int parsed = Integer.parseInt(value.trim());
            return parsed == -1 || parsed >= 1 ? parsed : 0;
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    /**
     * Item actions need a selected rule key; with only a group selected, selectedRuleKey is null
     * and nothing is sent.
     */
    private void sendAction(int action, int buyPrice, int sellPrice) {
        if (this.selectedRuleKey == null) {
            return;
        }
        ModMessages.sendToServer(new AdminItemRuleUpdateC2SPacket(action, selectedRuleKey, buyPrice, sellPrice));
    }

    /**
     * Group actions send the group id in the rule-key slot, with both prices at -1.
     */
    private void sendModAction(int action) {
        if (this.selectedModId == null) {
            return;
        }
        ModMessages.sendToServer(new AdminItemRuleUpdateC2SPacket(action, this.selectedModId, -1, -1));
    }

    /**
     * Works only for a loaded base item that has variants, the same condition that makes the
     * button visible.
     */
    private void toggleVariantPricing() {
        if (this.selectedData == null
                || this.selectedEntry == null
                || this.selectedEntry.variant()
                || !this.selectedData.hasVariants()) {
            return;
        }
        // Sends 6 when variant pricing is currently on and 5 when it is off; the new state arrives
        // later in a reply.
        sendAction(this.selectedData.variantPricing() ? 6 : 5, -1, -1);
    }

    /**
     * Button 1 on a filter button steps that filter backwards. Any button inside the list area
     * selects the row under the cursor. Everything else goes to the superclass.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 1 && sourceFilterButton != null && sourceFilterButton.m_5953_(mouseX, mouseY)) {
            cycleSourceFilterBack();
            return true;
        }
        if (button == 1 && statusFilterButton != null && statusFilterButton.m_5953_(mouseX, mouseY)) {
            cycleStatusFilterBack();
            return true;
        }

        int left = LEFT;
        int top = LIST_TOP;
        int rowHeight = ROW_HEIGHT;
        int visibleRows = visibleRows();
        // The hit area matches the drawn list: x from 18 up to 254, y from 78 up to 78 +
        // visibleRows × 22.
        if (mouseX >= left && mouseX < left + 236 && mouseY >= top && mouseY < top + visibleRows * rowHeight) {
            // Integer division picks the slot. For example, mouseY 125 gives (125 - 78) / 22 = 2,
            // so with scroll 5 the clicked index is 7.
            int row = (int) ((mouseY - top) / rowHeight);
            int index = this.scroll + row;
            // Clicks on empty slots below the last row fall through to the superclass.
            if (index >= 0 && index < this.filteredEntries.size()) {
                ListEntry entry = this.filteredEntries.get(index);
                if (entry.mod() != null) {
                    select(entry.mod());
                } else if (entry.item() != null) {
                    select(entry.item());
                }
                return true;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Moves by exactly one row per event whatever the size of delta; a positive delta moves toward
     * the top. The result is clamped to 0..max(0, size - visibleRows).
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int maxScroll = Math.max(0, this.filteredEntries.size() - visibleRows());
        this.scroll = Math.max(0, Math.min(maxScroll, this.scroll - (int) Math.signum(delta)));
        return true;
    }

    /**
     * Draws the background and the title first, then the list and the detail panel, and the
     * widgets last so they appear on top.
     */
    @Override
    public void m_88315_(@Nonnull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        renderItemList(guiGraphics);
        renderDetails(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void renderItemList(GuiGraphics guiGraphics) {
        int left = LEFT;
        int top = LIST_TOP;
        int rowHeight = ROW_HEIGHT;
        int visibleRows = visibleRows();
        // Stops at the first index past the end, so a short list leaves the rest of the slots
        // empty.
        for (int row = 0; row < visibleRows; row++) {
            int index = this.scroll + row;
            if (index >= this.filteredEntries.size()) {
                return;
            }

            ListEntry entry = this.filteredEntries.get(index);
            int y = top + row * rowHeight;
            if (entry.mod() != null) {
                renderModRow(guiGraphics, entry.mod(), left, y);
            } else if (entry.item() != null) {
                renderItemRow(guiGraphics, entry.item(), left, y);
            }
        }
    }

    /**
     * The arrow reflects expansion; the item count is the group's full size, not the filtered
     * count. Enabled/disabled is appended only when the group has a rule.
     */
    private void renderModRow(GuiGraphics guiGraphics, ModGroup mod, int left, int y) {
        boolean selected = mod.modId().equals(this.selectedModId);
        guiGraphics.m_280509_(left, y, left + 236, y + 20, selected ? 0x663A3A3A : 0x33222222);
        guiGraphics.m_280056_(this.f_96547_, this.expandedMods.contains(mod.modId()) ? "v" : ">", left + 6, y + 6, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, mod.modId(), left + 18, y + 3, 0xFFFFFFFF, false);

        String countText = mod.items().size() + " items";
        guiGraphics.m_280056_(this.f_96547_, countText, left + 18, y + 12, 0xFFAAAAAA, false);

        RuleSummary summary = MOD_RULE_SUMMARIES.get(mod.modId());
        if (summary != null && (summary.allowed() || summary.excluded())) {
            String status = summary.allowed() ? " enabled" : " disabled";
            int color = summary.allowed() ? 0xFF55FF55 : 0xFFFF7777;
            // The status text is placed right after the measured width of the count text, on the
            // same line.
            guiGraphics.m_280056_(this.f_96547_, status, left + 18 + this.f_96547_.m_92895_(countText), y + 12, color, false);
        }
    }

    private void renderItemRow(GuiGraphics guiGraphics, ItemEntry entry, int left, int y) {
        int background = rowBackground(entry);
        guiGraphics.m_280509_(left, y, left + 236, y + 20, background);
        guiGraphics.m_280480_(entry.stack(), left + 18, y + 2);
        guiGraphics.m_280056_(this.f_96547_, entry.name(), left + 40, y + 3, 0xFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, secondaryText(entry), left + 40, y + 12, 0xFFAAAAAA, false);
    }

    /**
     * Background precedence: excluded first, then allowed, then a base item with variants, then
     * plain. Each case has its own selected shade.
     */
    private int rowBackground(ItemEntry entry) {
        String ruleKey = entry.ruleKey();
        RuleSummary summary = RULE_SUMMARIES.get(ruleKey);
        boolean selected = ruleKey.equals(this.selectedRuleKey);
        if (summary != null && summary.excluded()) {
            return selected ? 0xBB742929 : 0x885F2020;
        }
        if (summary != null && summary.allowed()) {
            return selected ? 0xBB3E743E : 0x882B5F2B;
        }
        if (!entry.variant() && entry.hasVariants()) {
            return selected ? 0xBB6E4A8F : 0x88533870;
        }
        return selected ? 0x663A3A3A : 0x33222222;
    }

    /**
     * The group panel takes priority over the item panel, because selectedModId being set means a
     * group is selected.
     */
    private void renderDetails(GuiGraphics guiGraphics) {
        int right = this.f_96543_ - 214;
        if (this.selectedModId != null) {
            renderModDetails(guiGraphics, right);
            return;
        }
        if (this.selectedRuleKey == null || this.selectedEntry == null) {
            guiGraphics.m_280056_(this.f_96547_, "Select an item.", right, 52, 0xFFCCCCCC, false);
            return;
        }

        renderSelectedItemIcon(guiGraphics, this.selectedEntry.stack(), right);
        guiGraphics.m_280056_(this.f_96547_, this.selectedEntry.name(), right, 54, 0xFFFFFFFF, false);
        if (this.selectedData == null) {
            guiGraphics.m_280056_(this.f_96547_, "Loading...", right, 72, 0xFFCCCCCC, false);
            return;
        }

        guiGraphics.m_280056_(this.f_96547_, "Status: " + statusText(), right, 66, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, "Default: Buy " + this.selectedData.generatedBuyPrice()
                        + " / Sell " + this.selectedData.generatedSellPrice(),
                right, 78, 0xFFCCCCCC, false);
        guiGraphics.m_280056_(this.f_96547_, "Current: Buy " + this.selectedData.effectiveBuyPrice()
                        + " / Sell " + this.selectedData.effectiveSellPrice(),
                right, 90, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, "Buy", this.buyPriceBox.m_252754_(), this.buyPriceBox.m_252907_() - 10, 0xFFCCCCCC, false);
        guiGraphics.m_280056_(this.f_96547_, "Sell", this.sellPriceBox.m_252754_(), this.sellPriceBox.m_252907_() - 10, 0xFFCCCCCC, false);
        // Called on each frame, so the variant button follows selectedData without needing an
        // explicit refresh after every change.
        updateVariantPricingButton();
    }

    /**
     * The group may be missing from mods after a rebuild, in which case a prompt is drawn instead.
     */
    private void renderModDetails(GuiGraphics guiGraphics, int right) {
        ModGroup selectedMod = findMod(this.selectedModId);
        if (selectedMod == null) {
            guiGraphics.m_280056_(this.f_96547_, "Select a mod.", right, 52, 0xFFCCCCCC, false);
            return;
        }
        guiGraphics.m_280056_(this.f_96547_, selectedMod.modId(), right, 54, 0xFFFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, selectedMod.items().size() + " items", right, 66, 0xFFCCCCCC, false);
        guiGraphics.m_280056_(this.f_96547_, "Status: " + modStatusText(selectedMod.modId()), right, 78, modStatusColor(selectedMod.modId()), false);
    }

    /**
     * Pushes the pose, moves to (x, 28), scales by 1.25 and draws the icon, then pops so the
     * transform does not affect later drawing.
     */
    private void renderSelectedItemIcon(GuiGraphics guiGraphics, ItemStack stack, int x) {
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x, 28.0F, 0.0F);
        guiGraphics.m_280168_().m_85841_(1.25F, 1.25F, 1.0F);
        guiGraphics.m_280480_(stack, 0, 0);
        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * Enchanted books use the second tooltip line plus " Book", so that books with different
     * enchantments can be told apart. All other stacks, or books with a one-line tooltip, use the
     * m_41786_ text.
     */
    private static String displayName(ItemStack stack) {
        if (stack.m_41720_() instanceof EnchantedBookItem) {
            Minecraft minecraft = Minecraft.m_91087_();
            List<Component> tooltip = stack.m_41651_(minecraft.f_91074_, TooltipFlag.Default.f_256752_);
            if (tooltip.size() > 1) {
                return tooltip.get(1).getString() + " Book";
            }
        }
        return stack.m_41786_().getString();
    }

    /**
     * Variant rows add " variant" after the base id, which separates them from the base row with
     * the same id.
     */
    private static String secondaryText(ItemEntry entry) {
        return entry.variant() ? entry.baseItemId() + " variant" : entry.baseItemId().toString();
    }

    /**
     * Only reads the summary map, so the result depends on the last rules sync or item reply.
     */
    private static boolean hasVariantPricing(String baseItemId) {
        RuleSummary summary = RULE_SUMMARIES.get(baseItemId);
        return summary != null && summary.variantPricing();
    }

    private ItemEntry findItem(String ruleKey) {
        if (ruleKey == null) {
            return null;
        }
        for (ItemEntry entry : this.items) {
            if (entry.ruleKey().equals(ruleKey)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The button is shown only for a selected non-variant item whose loaded data reports variants;
     * the same flag is written to both f_93624_ and f_93623_. The label's checkbox mirrors the
     * current variant pricing state.
     */
    private void updateVariantPricingButton() {
        if (this.variantPricingButton == null) {
            return;
        }
        boolean visible = this.selectedModId == null && this.selectedData != null && this.selectedEntry != null && !this.selectedEntry.variant()
                && this.selectedData.hasVariants();
        this.variantPricingButton.f_93624_ = visible;
        this.variantPricingButton.f_93623_ = visible;
        if (visible) {
            this.variantPricingButton.m_93666_(Component.m_237113_((this.selectedData.variantPricing() ? "[x] " : "[ ] ") + "Variant Pricing"));
        }
    }

    /**
     * Item controls and group controls share coordinates, so only one set is marked at a time.
     * Item controls get only f_93624_, while group buttons also get f_93623_.
     */
    private void updateSelectionControls() {
        boolean itemSelected = this.selectedModId == null;
        boolean modSelected = this.selectedModId != null;
        this.buyPriceBox.f_93624_ = itemSelected;
        this.sellPriceBox.f_93624_ = itemSelected;
        this.setPriceButton.f_93624_ = itemSelected;
        this.resetPriceButton.f_93624_ = itemSelected;
        this.allowItemButton.f_93624_ = itemSelected;
        this.excludeItemButton.f_93624_ = itemSelected;
        this.clearItemRulesButton.f_93624_ = itemSelected;
        this.allowModButton.f_93624_ = modSelected;
        this.excludeModButton.f_93624_ = modSelected;
        this.clearModRulesButton.f_93624_ = modSelected;
        this.allowModButton.f_93623_ = modSelected;
        this.excludeModButton.f_93623_ = modSelected;
        this.clearModRulesButton.f_93623_ = modSelected;
    }

    /**
     * Lists every active state, joined by commas. For example, live buy -1, live sell 5 and
     * allowed gives "Price override, Allowed"; no states gives "Default".
     */
    private String statusText() {
        List<String> states = new ArrayList<>();
        // -1 means no override, so a value of 0 or more on either side counts as a price override.
        if (this.selectedData.liveBuyPrice() >= 0 || this.selectedData.liveSellPrice() >= 0) {
            states.add("Price override");
        }
        if (this.selectedData.allowed()) {
            states.add("Allowed");
        }
        if (this.selectedData.excluded()) {
            states.add("Excluded");
        }
        if (this.selectedData.configExcluded()) {
            states.add("Config excluded");
        }
        return states.isEmpty() ? "Default" : String.join(", ", states);
    }

    /**
     * At least 4 rows. For example, a height of 240 gives (240 - 78 - 38) / 22 = 5; a height of
     * 150 gives 1, which is raised to 4.
     */
    private int visibleRows() {
        return Math.max(4, (this.f_96544_ - LIST_TOP - 38) / ROW_HEIGHT);
    }

    private ModGroup findMod(String modId) {
        if (modId == null) {
            return null;
        }
        for (ModGroup mod : this.mods) {
            if (mod.modId().equals(modId)) {
                return mod;
            }
        }
        return null;
    }

    /**
     * Allowed is checked before excluded, so a summary with both flags reads "Enabled".
     */
    private String modStatusText(String modId) {
        RuleSummary summary = MOD_RULE_SUMMARIES.get(modId);
        if (summary == null) {
            return "Default";
        }
        if (summary.allowed()) {
            return "Enabled";
        }
        if (summary.excluded()) {
            return "Disabled";
        }
        return "Default";
    }

    /**
     * Uses the same allowed-before-excluded order as modStatusText, so the colour always matches
     * the text.
     */
    private int modStatusColor(String modId) {
        RuleSummary summary = MOD_RULE_SUMMARIES.get(modId);
        if (summary != null && summary.allowed()) {
            return 0xFF55FF55;
        }
        if (summary != null && summary.excluded()) {
            return 0xFFFF7777;
        }
        return 0xFFFFFFFF;
    }

    /**
     * Returns to the parent screen when there is one; otherwise the superclass behaviour runs.
     */
    @Override
    public void m_7379_() {
        if (this.parent != null) {
            Minecraft.m_91087_().m_91152_(this.parent);
        } else {
            super.m_7379_();
        }
    }

    /**
     * Clears the static pointer only if it still points here, so a newer instance that is already
     * open stays registered.
     */
    @Override
    public void m_7861_() {
        if (current == this) {
            current = null;
        }
    }

    /**
     * ruleKey is the full id for base items and the catalog key for variants. hasVariants is set
     * for base items only; variant rows always have it true.
     */
    private record ItemEntry(
            String ruleKey,
            ResourceLocation baseItemId,
            ItemStack stack,
            String name,
            boolean variant,
            boolean hasVariants
    ) {
    }

    private record ModGroup(String modId, List<ItemEntry> items) {
    }

    /**
     * Exactly one field is non-null, depending on which factory built the row. Renderers and click
     * handling check mod first.
     */
    private record ListEntry(ModGroup mod, ItemEntry item) {
        private static ListEntry mod(ModGroup mod) {
            return new ListEntry(mod, null);
        }

        private static ListEntry item(ItemEntry item) {
            return new ListEntry(null, item);
        }
    }

    /**
     * Also used for group rules, where hasPriceRule and variantPricing are always false.
     */
    private record RuleSummary(boolean allowed, boolean excluded, boolean hasPriceRule, boolean variantPricing) {
    }

    /**
     * An item's own allow/exclude rule wins over its group's rule, and with neither rule set the
     * item counts as enabled. For example, an excluded item in an allowed group is off, and an
     * item with only a price rule falls through to the group's rule.
     */
    private static boolean itemEnabled(ItemEntry entry, String modId) {
        RuleSummary itemSummary = RULE_SUMMARIES.get(entry.ruleKey());
        if (itemSummary != null) {
            if (itemSummary.allowed()) {
                return true;
            }
            if (itemSummary.excluded()) {
                return false;
            }
        }

        RuleSummary modSummary = MOD_RULE_SUMMARIES.get(modId);
        if (modSummary != null) {
            if (modSummary.allowed()) {
                return true;
            }
            if (modSummary.excluded()) {
                return false;
            }
        }
        return true;
    }

    /**
     * ALL keeps every row; VARIANTS keeps variant rows and base items that have variants.
     */
    private enum SourceFilter {
        ALL("All"),
        VARIANTS("Variants");

        private final String label;

        SourceFilter(String label) {
            this.label = label;
        }

        private String label() {
            return label;
        }

        private boolean matches(ItemEntry entry) {
            return switch (this) {
                case ALL -> true;
                case VARIANTS -> entry.variant() || entry.hasVariants();
            };
        }

        private SourceFilter next() {
            return switch (this) {
                case ALL -> VARIANTS;
                case VARIANTS -> ALL;
            };
        }

        private SourceFilter previous() {
            return switch (this) {
                case ALL -> VARIANTS;
                case VARIANTS -> ALL;
            };
        }
    }

    /**
     * Each status label is coloured. ON and OFF are decided by itemEnabled with the row's group
     * id.
     */
    private enum StatusFilter {
        ALL("Any", ChatFormatting.WHITE),
        ON("On", ChatFormatting.GREEN),
        OFF("Off", ChatFormatting.RED);

        private final String label;
        private final ChatFormatting color;

        StatusFilter(String label, ChatFormatting color) {
            this.label = label;
            this.color = color;
        }

        private Component label() {
            return Component.m_237113_(label).m_130940_(color);
        }

        private boolean matches(ItemEntry entry, String modId) {
            return switch (this) {
                case ALL -> true;
                case ON -> itemEnabled(entry, modId);
                case OFF -> !itemEnabled(entry, modId);
            };
        }

        /**
         * next and previous walk the three values in opposite orders, so the two mouse buttons
         * cycle the filter in opposite directions.
         */
        private StatusFilter next() {
            return switch (this) {
                case ALL -> ON;
                case ON -> OFF;
                case OFF -> ALL;
            };
        }

        private StatusFilter previous() {
            return switch (this) {
                case ALL -> OFF;
                case ON -> ALL;
                case OFF -> ON;
            };
        }
    }

}
