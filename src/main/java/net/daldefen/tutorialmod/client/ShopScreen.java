/*
 * Client-side shop screen that asks the server for a catalog, lists the entries of the chosen
 * category or subcategory one page at a time, and sends buy or sell packets from each row's
 * buttons. Selection, page, search text and sort mode live in fields. Each change runs
 * refreshSelectedItems to recompute visibleEntryIds, then rebuildShopWidgets to recreate every
 * widget from that state. The draw override paints icons, names and the page counter from the same
 * list and page, so rows line up with their buttons only while both use the same layout constants.
 */
package net.daldefen.tutorialmod.client;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.daldefen.tutorialmod.economy.CurrencyFormat;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.ShopCatalogRequestC2SPacket;
import net.daldefen.tutorialmod.networking.packet.ShopTransactionC2SPacket;
import net.daldefen.tutorialmod.registry.ModRegistryAccess;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ShopScreen extends Screen {
    private static final int PANEL_WIDTH = 470;
    /**
     * Sets both the paging size and the count passed to ShopCatalog.quickCategories before the
     * server catalog arrives.
     */
    private static final int ROWS_PER_PAGE = 7;
    private static final int TOP = 12;
    private static final int CATEGORY_WIDTH = 78;
    private static final int ITEM_START_X = 96;
    private static final int SUBCATEGORY_X = 84;
    private static final int SUBCATEGORY_COLUMNS = 2;
    private static final int SUBCATEGORY_SIZE = 22;
    private static final int SUBCATEGORY_GAP = 4;
    /**
     * Used instead of ITEM_START_X whenever subcategories exist, leaving room for the two-column
     * grid: 84 + 2 * 22 + 4 = 132, which ends before 146.
     */
    private static final int SUBCATEGORY_ITEM_START_X = 146;
    private static final int ITEM_NAME_WIDTH = 130;
    private static final int BUY_BUTTON_OFFSET = 154;
    private static final int SELL_BUTTON_OFFSET = 216;
    private static final int TRANSACTION_BUTTON_WIDTH = 58;
    private static final int ROW_SPACING = 22;
    private static final int CATEGORY_NAME_Y = 18;
    private static final int SEARCH_ROW_Y = 32;
    private static final int STATUS_ROW_Y = 52;
    private static final int ROWS_TOP = 60;
    private static final int PAGE_BUTTON_Y = 220;

    private List<ShopCatalog.Category> categories = List.of();
    private List<ShopCatalog.Subcategory> subcategories = List.of();
    /**
     * Entry ids after search filtering and sorting; paging slices this list and ShopCatalog.entry
     * resolves each id.
     */
    private List<Integer> visibleEntryIds = List.of();
    private int selectedCategory;
    /**
     * -1 means no subcategory is chosen, so the whole category's items are listed.
     */
    private int selectedSubcategory;
    private int itemPage;
    private String searchText = "";
    private SortMode sortMode = SortMode.ALPHABETICAL;
    /**
     * True while widgets are being recreated, so a search-box value change during a rebuild does
     * not start a nested rebuild.
     */
    private boolean rebuildingWidgets;
    private EditBox searchBox;
    private Button serverConfigButton;
    @Nullable
    private final Screen parent;

    /**
     * With no parent, closing falls through to the superclass behaviour instead of returning to a
     * previous screen.
     */
    public ShopScreen() {
        this(null);
    }

    public ShopScreen(@Nullable Screen parent) {
        super(Component.m_237113_("Shop"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Clears the client catalog and requests a fresh one, then shows the quick categories
        // until onServerCatalogUpdated swaps in ShopCatalog.categories().
        ClientShopCatalog.clear();
        ModMessages.sendToServer(new ShopCatalogRequestC2SPacket());
        this.categories = ShopCatalog.quickCategories(ROWS_PER_PAGE);
        refreshSelectedItems();
        rebuildShopWidgets();
    }

    @Override
    public void m_86600_() {
        // Re-checks permission on every call, so the config button appears or disappears if the
        // player's level changes while the screen is open.
        super.m_86600_();
        if (this.serverConfigButton != null) {
            this.serverConfigButton.f_93624_ = canOpenServerConfig();
            this.serverConfigButton.f_93623_ = this.serverConfigButton.f_93624_;
        }
    }

    private boolean canOpenServerConfig() {
        // Any null along the chain yields false, which keeps the config button hidden and
        // inactive.
        return this.f_96541_ != null && this.f_96541_.f_91074_ != null && this.f_96541_.f_91074_.m_20310_(2);
    }

    private void rebuildShopWidgets() {
        this.rebuildingWidgets = true;
        // Focus is read from the old box before it is replaced, then reapplied to the new one
        // below, so typing keeps going across the rebuild each keystroke triggers.
        boolean focusSearch = this.searchBox != null && this.searchBox.m_93696_();
        m_169413_();
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = TOP;
        // Depends on subcategories, so refreshSelectedItems must run before this rebuild for the
        // columns to shift correctly.
        int itemStartX = itemStartX();

        this.searchBox = new EditBox(this.f_96547_, left + itemStartX, top + SEARCH_ROW_Y, 112, 18, Component.m_237113_("Search"));
        this.searchBox.m_94199_(40);
        this.searchBox.m_94144_(this.searchText);
        this.searchBox.m_257771_(Component.m_237113_("Search"));
        // Each change resets to page 0 and re-filters; the rebuild is skipped if the rebuild flag
        // is still set.
        this.searchBox.m_94151_(value -> {
            this.searchText = value;
            this.itemPage = 0;
            refreshSelectedItems();
            if (!this.rebuildingWidgets) {
                rebuildShopWidgets();
            }
        });
        m_142416_(this.searchBox);
        if (focusSearch) {
            this.searchBox.m_93692_(true);
            m_7522_(this.searchBox);
        }
        m_142416_(Button.m_253074_(Component.m_237113_(this.sortMode.label()), button -> cycleSortMode())
                .m_252987_(left + itemStartX + 116, top + SEARCH_ROW_Y, 20, 18)
                .m_253136_());

        // Category buttons stack 16 px apart from top + 34; a click picks the category and clears
        // the subcategory back to -1.
        for (int i = 0; i < this.categories.size(); i++) {
            ShopCatalog.Category category = this.categories.get(i);
            int categoryIndex = i;
            m_142416_(Button.m_253074_(category.name(), button -> {
                this.selectedCategory = categoryIndex;
                this.selectedSubcategory = -1;
                this.itemPage = 0;
                refreshSelectedItems();
                rebuildShopWidgets();
            }).m_252987_(left, top + 34 + i * 16, CATEGORY_WIDTH, 15).m_253136_());
        }

        for (int i = 0; i < this.subcategories.size(); i++) {
            ShopCatalog.Subcategory subcategory = this.subcategories.get(i);
            int subcategoryIndex = i;
            // The subcategory grid starts level with the selected category's button. For example,
            // category 2 and subcategory 3 give column 1 and row 1, placing it at left + 110, top
            // + 92.
            int selectedCategoryY = top + 34 + this.selectedCategory * 16;
            int column = i % SUBCATEGORY_COLUMNS;
            int row = i / SUBCATEGORY_COLUMNS;
            m_142416_(new SubcategoryButton(left + SUBCATEGORY_X + column * (SUBCATEGORY_SIZE + SUBCATEGORY_GAP), selectedCategoryY + row * (SUBCATEGORY_SIZE + SUBCATEGORY_GAP), SUBCATEGORY_SIZE, SUBCATEGORY_SIZE, subcategory.name(), iconStack(subcategory.iconItemId()), button -> {
                this.selectedSubcategory = subcategoryIndex;
                this.itemPage = 0;
                refreshSelectedItems();
                rebuildShopWidgets();
            }));
        }

        List<Integer> entryIds = this.visibleEntryIds;
        // Slices the current page. For example, 10 entries on page 1 give pageStart 7 and pageEnd
        // 10, so only three rows get buttons.
        int pageStart = this.itemPage * ROWS_PER_PAGE;
        int pageEnd = Math.min(entryIds.size(), pageStart + ROWS_PER_PAGE);
        for (int i = pageStart; i < pageEnd; i++) {
            ClientShopCatalog.Entry entry = ShopCatalog.entry(entryIds.get(i));
            // An id with no entry gets no buttons, though the draw pass still paints its row with
            // an empty stack.
            if (entry != null) {
                int rowY = top + ROWS_TOP + (i - pageStart) * ROW_SPACING;
                // The amount is computed when the button is pressed, not when it is built, so the
                // modifier state at click time decides between 1 and a full stack.
                Button buyButton = new TransactionButton(left + itemStartX + BUY_BUTTON_OFFSET, rowY - 2, TRANSACTION_BUTTON_WIDTH, 18, priceLabel("Buy ", entry.buyPrice(), entry.betterBuy()),
                        button -> ModMessages.sendToServer(new ShopTransactionC2SPacket(entry.key(), true, transactionAmount(entry))));
                Button sellButton = new TransactionButton(left + itemStartX + SELL_BUTTON_OFFSET, rowY - 2, TRANSACTION_BUTTON_WIDTH, 18, priceLabel("Sell ", entry.sellPrice(), entry.betterSell()),
                        button -> ModMessages.sendToServer(new ShopTransactionC2SPacket(entry.key(), false, transactionAmount(entry))));
                m_142416_(buyButton);
                m_142416_(sellButton);
                if (entry.betterBuy()) {
                    buyButton.m_257544_(Tooltip.m_257550_(Component.m_237113_("Job benefit: you pay less for this item.")));
                }
                if (entry.betterSell()) {
                    sellButton.m_257544_(Tooltip.m_257550_(Component.m_237113_("Job benefit: you earn more for this item.")));
                }
            }
        }

        // Prev appears only after page 0. Next appears only if entries remain: 14 entries on page
        // 1 give 2 * 7 = 14, which is not below 14, so there is no Next.
        if (this.itemPage > 0) {
            m_142416_(Button.m_253074_(Component.m_237113_("Prev"), button -> {
                this.itemPage--;
                rebuildShopWidgets();
            }).m_252987_(left + itemStartX(), top + PAGE_BUTTON_Y, 52, 18).m_253136_());
        }
        if ((this.itemPage + 1) * ROWS_PER_PAGE < entryIds.size()) {
            m_142416_(Button.m_253074_(Component.m_237113_("Next"), button -> {
                this.itemPage++;
                rebuildShopWidgets();
            }).m_252987_(left + itemStartX() + 58, top + PAGE_BUTTON_Y, 52, 18).m_253136_());
        }
        m_142416_(Button.m_253074_(Component.m_237113_("Jobs"), button -> {
            // The button does nothing when f_91074_ is null.
            if (this.f_96541_.f_91074_ != null) {
                this.f_96541_.f_91074_.f_108617_.m_246623_("jobs");
            }
        }).m_252987_(8, this.f_96544_ - 28, 80, 20).m_253136_());
        this.serverConfigButton = m_142416_(Button.m_253074_(Component.m_237113_("Server Config"), button -> {
            if (canOpenServerConfig()) {
                this.f_96541_.m_91152_(new ServerConfigScreen(this));
            }
        }).m_252987_(this.f_96543_ - 112 - 8, this.f_96544_ - 28, 112, 20).m_253136_());
        // Sets visibility at build time so it is correct before the next m_86600_ call.
        this.serverConfigButton.f_93624_ = canOpenServerConfig();
        this.serverConfigButton.f_93623_ = this.serverConfigButton.f_93624_;
        this.rebuildingWidgets = false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Reports every key event as handled, whatever the superclass returned.
        super.m_7933_(keyCode, scanCode, modifiers);
        return true;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // Same as the key handler: every character event is reported as handled.
        super.m_5534_(codePoint, modifiers);
        return true;
    }

    @Override
    public void m_7379_() {
        // Goes back to the parent screen when one was given.
        if (this.parent != null) {
            Minecraft.m_91087_().m_91152_(this.parent);
        } else {
            super.m_7379_();
        }
    }

    public void onServerCatalogUpdated() {
        // Clamps the selection to the new list. With 3 categories and index 5, the index becomes
        // 2; with none, Math.max keeps it at 0.
        this.categories = ShopCatalog.categories();
        this.selectedCategory = Math.min(this.selectedCategory, Math.max(0, this.categories.size() - 1));
        this.itemPage = 0;
        refreshSelectedItems();
        rebuildShopWidgets();
    }

    public void requestServerCatalog() {
        // Unlike the setup path, this sends a request without clearing the client catalog, so the
        // current entries stay visible until the reply.
        ModMessages.sendToServer(new ShopCatalogRequestC2SPacket());
    }

    private void refreshSelectedItems() {
        // With no categories the list empties; subcategories keeps its previous value.
        if (this.categories.isEmpty()) {
            this.visibleEntryIds = List.of();
            return;
        }
        this.selectedCategory = Math.min(this.selectedCategory, this.categories.size() - 1);
        this.subcategories = ShopCatalog.subcategories(this.categories.get(this.selectedCategory));
        // With no subcategories this gives -1, so the whole category's items are used.
        this.selectedSubcategory = Math.min(this.selectedSubcategory, this.subcategories.size() - 1);
        List<Integer> categoryItems = !this.subcategories.isEmpty() && this.selectedSubcategory >= 0
                ? this.subcategories.get(this.selectedSubcategory).itemIds()
                : this.categories.get(this.selectedCategory).itemIds();
        // ALPHABETICAL applies no sort of its own, so the order is whatever ShopCatalog.filter
        // returns.
        this.visibleEntryIds = ShopCatalog.filter(categoryItems, this.searchText).stream().toList();
        if (this.sortMode != SortMode.ALPHABETICAL) {
            this.visibleEntryIds = this.visibleEntryIds.stream()
                    .sorted(priceComparator())
                    .toList();
        }
    }

    private void cycleSortMode() {
        this.sortMode = this.sortMode.next();
        this.itemPage = 0;
        refreshSelectedItems();
        rebuildShopWidgets();
    }

    /**
     * Ids without an entry sort last, and the rest compare by buy price. Because the stream sort
     * is stable, equal prices keep their filtered order.
     */
    private Comparator<Integer> priceComparator() {
        return (leftEntryId, rightEntryId) -> {
            ClientShopCatalog.Entry leftEntry = ShopCatalog.entry(leftEntryId);
            ClientShopCatalog.Entry rightEntry = ShopCatalog.entry(rightEntryId);
            if (leftEntry == null && rightEntry == null) {
                return 0;
            }
            if (leftEntry == null) {
                return 1;
            }
            if (rightEntry == null) {
                return -1;
            }
            int compared = Integer.compare(leftEntry.buyPrice(), rightEntry.buyPrice());
            // Negating is sound because Integer.compare returns only -1, 0 or 1.
            return this.sortMode == SortMode.PRICE_ASCENDING ? compared : -compared;
        };
    }

    private static int transactionAmount(ClientShopCatalog.Entry entry) {
        // Either 1 or the display stack's m_41741_ value, chosen by Screen.m_96638_() at click
        // time.
        return Screen.m_96638_() ? entry.displayStack().m_41741_() : 1;
    }

    @Override
    public void m_88315_(@Nonnull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(guiGraphics);
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int top = TOP;
        List<Integer> entryIds = this.visibleEntryIds;
        // Clamps the page after the list shrinks. With 15 entries the last page index is 14 / 7 =
        // 2; with none, -1 / 7 truncates to 0.
        this.itemPage = Math.min(this.itemPage, Math.max(0, (entryIds.size() - 1) / ROWS_PER_PAGE));

        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, top, 0xFFFFFF);
        guiGraphics.m_280056_(this.f_96547_, CurrencyFormat.credits(ClientCredits.get()), left + 1, top + 14, ClientTheme.textColor(), true);

        // Clamped again because onServerCatalogUpdated can replace categories between rebuilds.
        this.selectedCategory = Math.min(this.selectedCategory, Math.max(0, this.categories.size() - 1));
        Component categoryName = selectedCategoryName();
        int itemStartX = itemStartX();
        guiGraphics.m_280614_(this.f_96547_, categoryName, left + itemStartX, top + CATEGORY_NAME_Y, 0xFFFFFF, true);

        int pageStart = this.itemPage * ROWS_PER_PAGE;
        int pageEnd = Math.min(entryIds.size(), pageStart + ROWS_PER_PAGE);
        for (int i = pageStart; i < pageEnd; i++) {
            ClientShopCatalog.Entry entry = ShopCatalog.entry(entryIds.get(i));
            ItemStack stack = entry == null ? ItemStack.f_41583_ : entry.displayStack();
            int rowY = top + ROWS_TOP + (i - pageStart) * ROW_SPACING;
            // Names are cut to ITEM_NAME_WIDTH pixels, so long names do not run under the Buy
            // button at offset 154.
            String itemName = this.f_96547_.m_92834_(ShopCatalog.displayName(stack), ITEM_NAME_WIDTH);
            guiGraphics.m_280480_(stack, left + itemStartX, rowY);
            guiGraphics.m_280056_(this.f_96547_, itemName, left + itemStartX + 22, rowY + 5, 0xFFFFFF, true);
            // The item tooltip shows only while the mouse is over the 16 by 16 icon, not over the
            // name.
            if (mouseX >= left + itemStartX && mouseX < left + itemStartX + 16 && mouseY >= rowY && mouseY < rowY + 16) {
                guiGraphics.m_280153_(this.f_96547_, stack, mouseX, mouseY);
            }
        }

        // 15 entries give ceil(2.14) = 3 pages; an empty list still shows "Page 1/1".
        int totalPages = Math.max(1, (int) Math.ceil(entryIds.size() / (double) ROWS_PER_PAGE));
        guiGraphics.m_280056_(this.f_96547_, "Page " + (this.itemPage + 1) + "/" + totalPages, left + itemStartX + 154, top + PAGE_BUTTON_Y + 4, 0xFFFFFF, true);
        // The loading notice takes priority, so "No items found" appears only once the catalog is
        // loaded.
        if (!ClientShopCatalog.isLoaded()) {
            guiGraphics.m_280056_(this.f_96547_, "Loading shop...", left + itemStartX, top + STATUS_ROW_Y, 0xFFFFFF, true);
        } else if (entryIds.isEmpty()) {
            guiGraphics.m_280056_(this.f_96547_, "No items found", left + itemStartX, top + ROWS_TOP + 10, 0xFFFFFF, true);
        }

        // Called last so the widgets are drawn over the text painted above.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private int itemStartX() {
        // Shifts the search box, rows and paging buttons right when the subcategory grid is
        // present.
        return this.subcategories.isEmpty() ? ITEM_START_X : SUBCATEGORY_ITEM_START_X;
    }

    private static Component priceLabel(String action, int price, boolean improved) {
        // The price turns green when a job benefit improves it, and the number follows the "Buy "
        // or "Sell " prefix.
        Component number = improved
                ? Component.m_237113_(Integer.toString(price)).m_130940_(ChatFormatting.GREEN)
                : Component.m_237113_(Integer.toString(price));
        return Component.m_237113_(action).m_7220_(number);
    }

    private Component selectedCategoryName() {
        if (this.categories.isEmpty()) {
            return Component.m_237113_("Items");
        }
        Component categoryName = this.categories.get(this.selectedCategory).name();
        if (this.subcategories.isEmpty()) {
            return categoryName;
        }
        if (this.selectedSubcategory < 0) {
            return categoryName;
        }
        // Joined from plain strings, so any styling on either name is dropped.
        return Component.m_237113_(categoryName.getString() + " " + this.subcategories.get(this.selectedSubcategory).name().getString());
    }

    private static ItemStack iconStack(String itemIdText) {
        // Returns an empty stack when the id does not parse or no item is registered under it, and
        // the icon is then skipped when drawn.
        ResourceLocation itemId = ResourceLocation.m_135820_(itemIdText);
        Item item = itemId == null ? null : ModRegistryAccess.itemByKey(itemId);
        return item == null ? ItemStack.f_41583_ : new ItemStack(item);
    }

    private static class TransactionButton extends Button {
        private TransactionButton(int x, int y, int width, int height, Component message, OnPress onPress) {
            super(x, y, width, height, message, onPress, f_252438_);
        }

        // Transaction buttons are silent when clicked.
        @Override
        public void m_7435_(@Nonnull SoundManager soundManager) {
        }
    }

    private static class SubcategoryButton extends Button {
        private final ItemStack icon;
        private final Component label;

        private SubcategoryButton(int x, int y, int width, int height, Component message, ItemStack icon, OnPress onPress) {
            // Passes an empty message so only the icon shows; the label is drawn as a hover
            // tooltip.
            super(x, y, width, height, Component.m_237119_(), onPress, f_252438_);
            this.label = message;
            this.icon = icon;
        }

        @Override
        protected void m_87963_(@Nonnull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            super.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
            if (!this.icon.m_41619_()) {
                // The 3 px inset centres a 16 px item in the 22 px button: 3 + 16 + 3 = 22.
                guiGraphics.m_280480_(this.icon, this.m_252754_() + 3, this.m_252907_() + 3);
            }
            if (this.m_198029_()) {
                guiGraphics.m_280557_(Minecraft.m_91087_().f_91062_, this.label, mouseX, mouseY);
            }
        }
    }

    /**
     * Each press of the sort button moves to the next mode, A to $↓ to $↑ and back to A; the label
     * is the button text.
     */
    private enum SortMode {
        ALPHABETICAL("A"),
        PRICE_DESCENDING("$↓"),
        PRICE_ASCENDING("$↑");

        private final String label;

        SortMode(String label) {
            this.label = label;
        }

        private String label() {
            return this.label;
        }

        private SortMode next() {
            return switch (this) {
                case ALPHABETICAL -> PRICE_DESCENDING;
                case PRICE_DESCENDING -> PRICE_ASCENDING;
                case PRICE_ASCENDING -> ALPHABETICAL;
            };
        }
    }
}
