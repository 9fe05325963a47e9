/*
 * Adds shop controls beside the inventory screens through Forge screen events and runs the client
 * half of a quick-sell slot. On the survival inventory it places shop, settings and sell buttons
 * and draws a frame around the quick-sell slot at guiLeft - 24, guiTop + 30, before and after the
 * screen renders; the creative inventory gets only the shop and settings buttons. Each time the
 * sell button renders it asks the server for a price preview of the slot's stack.
 * acceptQuickSellPreview stores the reply only if it answers the current request and the stack is
 * unchanged, and selling needs such a matching preview. All preview state is static and shared by
 * every screen.
 */
package net.daldefen.tutorialmod.client;

import net.daldefen.tutorialmod.config.ClientConfig;
import net.daldefen.tutorialmod.economy.QuickSellSlotManager;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.QuickSellPreviewRequestC2SPacket;
import net.daldefen.tutorialmod.networking.packet.QuickSellSlotC2SPacket;
import net.daldefen.tutorialmod.registry.ModRegistryAccess;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class InventoryShopButton {
    private static final int BUTTON_SIZE = 22;
    private static final int CONFIG_BUTTON_SIZE = 12;
    /**
     * Alpha values passed with each configured border colour: normal, hovered and empty quick-sell
     * slot.
     */
    private static final int BORDER_ALPHA = 0xAA;
    private static final int HOVER_BORDER_ALPHA = 0xCC;
    private static final int EMPTY_BORDER_ALPHA = 0x88;
    private static final int SHOP_BACKGROUND = 0xFF262626;
    private static final int SHOP_HOVER_BACKGROUND = 0xFF3A3A3A;
    /**
     * The stack the last accepted reply described; a sale is allowed only while the slot still
     * matches it exactly.
     */
    private static ItemStack previewStack = ItemStack.f_41583_;
    /**
     * A copy of the slot stack taken when the latest request was sent, so a reply is checked
     * against the stack as it was then.
     */
    private static ItemStack requestedPreviewStack = ItemStack.f_41583_;
    private static int previewSellPrice;
    /**
     * Per-item price and how many of the stack can be sold, both clamped to zero or more when
     * stored.
     */
    private static int previewSellableAmount;
    /**
     * Decides when a new request is due and which request id is current, so stale replies can be
     * told apart.
     */
    private static final QuickSellPreviewRequests previewRequests = new QuickSellPreviewRequests();

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof InventoryScreen screen) {
            // Cleared on each init so a price from an earlier screen is never shown.
            clearQuickSellPreview();
            QuickSellSlotManager.ensureSlot(screen.m_6262_());
            // The controls sit 24 px left of the inventory panel, with the settings button 14 px
            // further left and 5 px down and the sell button 48 px below.
            addShopControls(event, screen.getGuiLeft() - 24, screen.getGuiTop() + 6);
        }
        // The creative screen sits 28 px lower and has no sell button or slot frame.
        if (event.getScreen() instanceof CreativeModeInventoryScreen creativeScreen) {
            int x = creativeScreen.getGuiLeft() - 24;
            int y = creativeScreen.getGuiTop() + 28;
            event.addListener(new ShopIconButton(x, y));
            event.addListener(new ClientSettingsButton(x - 14, y + 5));
        }
    }

    private static void addShopControls(ScreenEvent.Init.Post event, int x, int y) {
        event.addListener(new ShopIconButton(x, y));
        event.addListener(new ClientSettingsButton(x - 14, y + 5));
        event.addListener(new QuickSellButton(x, y + 48));
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Pre event) {
        // Drawn before the screen so the slot's item renders on top of this dark background.
        if (event.getScreen() instanceof InventoryScreen screen) {
            int x = screen.getGuiLeft() - 24;
            int y = screen.getGuiTop() + 30;
            renderQuickSellSlotFrame(event.getGuiGraphics(), screen.m_6262_(), x, y, event.getMouseX(), event.getMouseY());
        }
    }

    private static void renderQuickSellSlotFrame(GuiGraphics guiGraphics, AbstractContainerMenu menu, int x, int y, int mouseX, int mouseY) {
        boolean hovered = mouseX >= x && mouseX < x + BUTTON_SIZE && mouseY >= y && mouseY < y + BUTTON_SIZE;
        boolean hasItem = !quickSellStack(menu).m_41619_();
        // The border is plain when the slot holds an item and uses the empty colour otherwise;
        // hovering overrides both.
        renderControlFrame(guiGraphics, x, y, hovered, hasItem ? shopBorder() : quickSellEmptyBorder());
    }

    @SubscribeEvent
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        if (event.getScreen() instanceof InventoryScreen screen) {
            int x = screen.getGuiLeft() - 24;
            int y = screen.getGuiTop() + 30;
            renderQuickSellSlotPost(event.getGuiGraphics(), screen.m_6262_(), x, y, event.getMouseX(), event.getMouseY());
        }
    }

    private static void renderQuickSellSlotPost(GuiGraphics guiGraphics, AbstractContainerMenu menu, int x, int y, int mouseX, int mouseY) {
        boolean hovered = mouseX >= x && mouseX < x + BUTTON_SIZE && mouseY >= y && mouseY < y + BUTTON_SIZE;
        ItemStack stack = quickSellStack(menu);
        boolean hasItem = !stack.m_41619_();
        // Redraws the border over whatever the screen painted, but only when the slot is occupied.
        if (hasItem) {
            renderControlBorder(guiGraphics, x, y, shopBorder());
        }
        // The "Quick Sell" hint appears only over an empty slot.
        if (!hasItem && hovered) {
            guiGraphics.m_280557_(Minecraft.m_91087_().f_91062_, Component.m_237113_("Quick Sell"), mouseX, mouseY);
        }
    }

    private static void renderCoin(GuiGraphics guiGraphics, int x, int y) {
        if (ClientTheme.usesDollarIcon()) {
            ClientTheme.renderDollarIcon(guiGraphics, x, y);
        } else {
            guiGraphics.m_280480_(shopIcon(), x, y);
        }
    }

    private static void renderControlFrame(GuiGraphics guiGraphics, int x, int y, boolean hovered, int normalBorder) {
        renderControlBorder(guiGraphics, x, y, hovered ? shopHoverBorder() : normalBorder);
        int background = hovered ? SHOP_HOVER_BACKGROUND : SHOP_BACKGROUND;
        guiGraphics.m_280509_(x + 1, y + 1, x + BUTTON_SIZE - 1, y + BUTTON_SIZE - 1, background);
    }

    private static void renderControlBorder(GuiGraphics guiGraphics, int x, int y, int color) {
        renderControlBorder(guiGraphics, x, y, BUTTON_SIZE, BUTTON_SIZE, color);
    }

    private static void renderControlBorder(GuiGraphics guiGraphics, int x, int y, int width, int height, int color) {
        // Four 1-px strips: full-width top and bottom, then left and right sides that skip the
        // corners. For 22x22 at (0,0) the top strip is y 0..1 and the bottom strip is y 21..22,
        // and the sides span y 1..21.
        guiGraphics.m_280509_(x, y, x + width, y + 1, color);
        guiGraphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        guiGraphics.m_280509_(x, y + 1, x + 1, y + height - 1, color);
        guiGraphics.m_280509_(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * With the dollar theme renderCoin draws its own icon, so an empty stack is returned.
     * Otherwise it uses the configured item id; if that id parses to null or finds no item, it
     * falls back to DOLLAR_ICON_ID and then to an empty stack.
     */
    private static ItemStack shopIcon() {
        if (ClientTheme.usesDollarIcon()) {
            return ItemStack.f_41583_;
        }
        ResourceLocation itemId = ResourceLocation.m_135820_(ClientConfig.SHOP_ICON_ITEM.get());
        Item item = itemId == null ? null : ModRegistryAccess.itemByKey(itemId);
        if (item == null) {
            item = ModRegistryAccess.itemByKey(ResourceLocation.m_135820_(ClientTheme.DOLLAR_ICON_ID));
        }
        return item == null ? ItemStack.f_41583_ : new ItemStack(item);
    }

    private static int shopBorder() {
        return ClientTheme.color(ClientConfig.SHOP_BORDER_COLOR.get(), "FFFFFF", BORDER_ALPHA);
    }

    private static int shopHoverBorder() {
        return ClientTheme.color(ClientConfig.SHOP_HOVER_BORDER_COLOR.get(), "FFFFFF", HOVER_BORDER_ALPHA);
    }

    private static int quickSellEmptyBorder() {
        return ClientTheme.color(ClientConfig.QUICK_SELL_EMPTY_BORDER_COLOR.get(), "9E9E9E", EMPTY_BORDER_ALPHA);
    }

    private static ItemStack quickSellStack() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return ItemStack.f_41583_;
        }
        // Reads from the first menu field of the local player, falling back to the second when the
        // first is null; with no player the result is empty.
        AbstractContainerMenu menu = minecraft.f_91074_.f_36096_ == null ? minecraft.f_91074_.f_36095_ : minecraft.f_91074_.f_36096_;
        return QuickSellSlotManager.getSlot(menu).map(Slot::m_7993_).orElse(ItemStack.f_41583_);
    }

    private static ItemStack quickSellStack(AbstractContainerMenu menu) {
        if (menu == null) {
            return ItemStack.f_41583_;
        }
        return QuickSellSlotManager.getSlot(menu).map(Slot::m_7993_).orElse(ItemStack.f_41583_);
    }

    /**
     * Runs on every frame the sell button renders. An empty slot clears everything, and a stack
     * that differs from the one last requested drops the old preview and request state. A request
     * goes out only when previewRequests says one is due, with the id it hands back.
     */
    private static void requestQuickSellPrice() {
        ItemStack stack = quickSellStack();
        if (stack.m_41619_()) {
            clearQuickSellPreview();
            return;
        }
        if (!matches(requestedPreviewStack, stack)) {
            clearQuickSellPreview();
        }
        long now = Util.m_137550_();
        if (previewRequests.due(now)) {
            requestedPreviewStack = stack.m_41777_();
            ModMessages.sendToServer(new QuickSellPreviewRequestC2SPacket(previewRequests.begin(now)));
        }
    }

    private static void sellQuickSellStack() {
        ItemStack stack = quickSellStack();
        // Sends only when the slot still equals the previewed stack in count and data and the
        // preview allows at least one item.
        if (stack.m_41619_() || !matches(previewStack, stack) || previewSellableAmount <= 0) {
            return;
        }
        ModMessages.sendToServer(new QuickSellSlotC2SPacket());
        // Afterwards the old price is dropped and a new request is attempted, so the label does
        // not keep showing the pre-sale total.
        clearQuickSellPreview();
        requestQuickSellPrice();
    }

    public static void acceptQuickSellPreview(int requestId, ItemStack stack, int sellPrice, int sellableAmount) {
        // Replies whose id is not the current one are ignored without touching any state.
        if (!previewRequests.current(requestId)) {
            return;
        }
        // If the slot changed after the request, the request state is reset so the next frame can
        // ask again.
        if (!matches(stack, quickSellStack()) || !matches(stack, requestedPreviewStack)) {
            previewRequests.reset();
            return;
        }
        previewRequests.accept(requestId, Util.m_137550_());
        previewStack = stack.m_41777_();
        previewSellPrice = Math.max(0, sellPrice);
        // Limited to 0..stack count: a stack of 16 with a reply of 40 stores 16, and a reply of -3
        // stores 0.
        previewSellableAmount = Math.max(0, Math.min(stack.m_41613_(), sellableAmount));
    }

    public static void clearQuickSellPreview() {
        previewRequests.reset();
        previewStack = ItemStack.f_41583_;
        requestedPreviewStack = ItemStack.f_41583_;
        previewSellPrice = 0;
        previewSellableAmount = 0;
    }

    private static boolean matches(ItemStack left, ItemStack right) {
        // Equal counts plus the ItemStack comparison; a count change alone is enough to invalidate
        // a preview.
        return left.m_41613_() == right.m_41613_()
                && ItemStack.m_150942_(left, right);
    }

    /**
     * Opens ShopScreen, passing whatever screen is open at click time, and draws a framed coin
     * with a "Shop" tooltip on hover.
     */
    private static class ShopIconButton extends AbstractButton {
        private ShopIconButton(int x, int y) {
            super(x, y, BUTTON_SIZE, BUTTON_SIZE, Component.m_237113_("Shop"));
        }

        @Override
        public void m_5691_() {
            Minecraft minecraft = Minecraft.m_91087_();
            minecraft.m_91152_(new ShopScreen(minecraft.f_91080_));
        }

        @Override
        protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            renderControlFrame(guiGraphics, m_252754_(), m_252907_(), m_198029_(), InventoryShopButton.shopBorder());
            renderCoin(guiGraphics, m_252754_() + 3, m_252907_() + 3);
            if (m_198029_()) {
                guiGraphics.m_280557_(Minecraft.m_91087_().f_91062_, m_6035_(), mouseX, mouseY);
            }
        }

        @Override
        protected void m_168797_(NarrationElementOutput narrationElementOutput) {
            // Uses the default narration for the button's message.
            this.m_168802_(narrationElementOutput);
        }
    }

    /**
     * A 12-px button that opens ClientConfigScreen with the current screen; it draws "<", and its
     * "Edit" label appears only as a hover tooltip.
     */
    private static class ClientSettingsButton extends Button {
        private ClientSettingsButton(int x, int y) {
            super(x, y, CONFIG_BUTTON_SIZE, CONFIG_BUTTON_SIZE, Component.m_237113_("Edit"), b -> openClientSettings(), f_252438_);
        }

        private static void openClientSettings() {
            Minecraft minecraft = Minecraft.m_91087_();
            minecraft.m_91152_(new ClientConfigScreen(minecraft.f_91080_));
        }

        @Override
        protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            renderControlBorder(guiGraphics, m_252754_(), m_252907_(), f_93618_, f_93619_,
                    m_198029_() ? InventoryShopButton.shopHoverBorder() : InventoryShopButton.shopBorder());
            guiGraphics.m_280509_(m_252754_() + 1, m_252907_() + 1, m_252754_() + f_93618_ - 1, m_252907_() + f_93619_ - 1,
                    m_198029_() ? SHOP_HOVER_BACKGROUND : SHOP_BACKGROUND);
            guiGraphics.m_280137_(Minecraft.m_91087_().f_91062_, "<", m_252754_() + f_93618_ / 2, m_252907_() + 2, 0xFFFFFFFF);
            if (m_198029_()) {
                guiGraphics.m_280557_(Minecraft.m_91087_().f_91062_, m_6035_(), mouseX, mouseY);
            }
        }
    }

    /**
     * A 22x18 button whose label is the total sale price, or "..." while no matching preview
     * exists.
     */
    private static class QuickSellButton extends Button {
        private QuickSellButton(int x, int y) {
            super(x, y, BUTTON_SIZE, 18, Component.m_237113_("..."), b -> sellQuickSellStack(), f_252438_);
        }

        @Override
        public void m_5691_() {
            // Presses go straight to sellQuickSellStack, which repeats its own checks, so a press
            // with a stale preview does nothing.
            sellQuickSellStack();
        }

        @Override
        protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            ItemStack stack = quickSellStack();
            // Requests first so the state read below includes any reset this frame causes.
            requestQuickSellPrice();
            boolean hasPreview = !stack.m_41619_() && matches(previewStack, stack);
            // Enabled only with a matching preview that allows at least one item.
            this.f_93623_ = hasPreview && previewSellableAmount > 0;
            // The product is computed as a long so a large total cannot overflow: 1,000,000 per
            // item times 5,000 items is 5,000,000,000.
            m_93666_(Component.m_237113_(hasPreview ? String.valueOf((long) previewSellPrice * previewSellableAmount) : "..."));
            super.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
            if (!stack.m_41619_() && m_198029_()) {
                // Checked in order: no preview yet, a price of zero, a sellable amount of zero,
                // then the sale offer itself.
                String tip = !hasPreview
                        ? "Checking price..."
                        : previewSellPrice <= 0
                                ? "This item cannot be sold."
                                : previewSellableAmount <= 0
                                        ? "Sell or daily credit limit reached."
                                        : "Sell " + previewSellableAmount + " for " + (long) previewSellPrice
                                                * previewSellableAmount + " credits.";
                guiGraphics.m_280557_(Minecraft.m_91087_().f_91062_, Component.m_237113_(tip), mouseX, mouseY);
            }
        }

        @Override
        public void m_7435_(SoundManager soundManager) {
        }
    }
}
