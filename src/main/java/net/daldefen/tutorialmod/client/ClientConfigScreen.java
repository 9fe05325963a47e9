/*
 * Builds a client settings screen where the user picks a shop appearance preset from a scrollable
 * list, picks a transaction sound and sets each sound's volume, rebinds a quick-sell key and
 * cycles a HUD position. The constructor copies the current ClientConfig values into fields and
 * matches the stored strings back to presets. Clicks, key presses and scrolls change only those
 * fields, and save() writes every field back to ClientConfig and persists the spec. Drawing and
 * hit testing work from the same layout constants and helpers, so a change to one must be matched
 * in the other.
 */
package net.daldefen.tutorialmod.client;

import java.util.List;

import net.daldefen.tutorialmod.config.ClientConfig;
import net.daldefen.tutorialmod.registry.ModRegistryAccess;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.lwjgl.glfw.GLFW;

public class ClientConfigScreen extends Screen {
    private static final int APPEARANCE_ROW_WIDTH = 250;
    private static final int SOUND_ROW_WIDTH = 180;
    private static final int COLUMN_GAP = 14;
    private static final int ROW_HEIGHT = 30;
    private static final int ROW_GAP = 4;
    private static final int LIST_TOP = 48;
    /**
     * Top of the quick-sell row in the sound column; listBottom() also derives the appearance
     * list's lower edge from it.
     */
    private static final int QUICK_SELL_KEY_Y = 188;
    private static final int PREVIEW_SIZE = 22;
    private static final int PREVIEW_GAP = 5;
    /**
     * Row text starts past both 22 px preview squares: 8 + 22 + 5 + 22 = 57, plus a margin.
     */
    private static final int TEXT_X_OFFSET = 66;
    private static final int LABEL_COLOR = 0xFFE0E0E0;
    private static final int MUTED_COLOR = 0xFF9E9E9E;
    private static final int SHOP_BACKGROUND = 0xFF262626;

    /**
     * Colour fields are six hex digits with no alpha; color() adds the alpha when drawing. Clicks
     * map to a preset by its position in this list, and index 0 is the fallback and reset choice.
     */
    private static final List<AppearancePreset> PRESETS = List.of(
            new AppearancePreset("Default", "capitalism:dollar", "FFFFFF", "9E9E9E"),
            new AppearancePreset("Gold", "minecraft:gold_nugget", "E8B33A", "B99645"),
            new AppearancePreset("Lapis", "minecraft:lapis_lazuli", "2C52B8", "39457D"),
            new AppearancePreset("Diamond", "minecraft:diamond", "62D9F5", "4B9EAF"),
            new AppearancePreset("Redstone", "minecraft:redstone", "8F1C16", "5D2724"),
            new AppearancePreset("Emerald", "minecraft:emerald", "2FB05F", "357446"),
            new AppearancePreset("Amethyst", "minecraft:amethyst_shard", "8D55D8", "6E4A8F"));

    /**
     * The id picks which volume field applies in volume() and setVolume(), and is the value
     * written to TRANSACTION_SOUND.
     */
    private static final List<SoundPreset> SOUND_PRESETS = List.of(
            new SoundPreset("Default", "button", "UI button click"),
            new SoundPreset("XP", "xp", "Orb pickup"),
            new SoundPreset("Villager", "villager", "Trade accepted"),
            new SoundPreset("Amethyst", "amethyst", "Cluster step"));
    /**
     * nextHudPositionPreset cycles through this list in order and wraps around.
     */
    private static final List<HudPositionPreset> HUD_POSITION_PRESETS = List.of(
            new HudPositionPreset("Bottom Left", "bottom_left"),
            new HudPositionPreset("Bottom Right", "bottom_right"),
            new HudPositionPreset("Top Left", "top_left"),
            new HudPositionPreset("Top Right", "top_right"));

    private final Screen parent;
    private AppearancePreset selectedPreset;
    private SoundPreset selectedSoundPreset;
    private HudPositionPreset selectedHudPositionPreset;
    /**
     * Pixels the appearance list is scrolled down, kept between 0 and maxAppearanceScrollOffset().
     */
    private int appearanceScrollOffset;
    /**
     * Working copies of the four volumes in the range 0.0 to 1.0; they reach the config only when
     * save() runs.
     */
    private double buttonVolume;
    private double xpVolume;
    private double villagerVolume;
    private double amethystVolume;
    private int quickSellCursorKey;
    /**
     * True after a click on the quick-sell row; the next key press is taken as the new binding.
     */
    private boolean capturingQuickSellKey;

    /**
     * Selections start from the stored config, so reopening the screen shows what was saved last.
     */
    public ClientConfigScreen(Screen parent) {
        super(Component.m_237113_("Capitalism Client Settings"));
        this.parent = parent;
        this.selectedPreset = currentPreset();
        this.selectedSoundPreset = currentSoundPreset();
        this.selectedHudPositionPreset = currentHudPositionPreset();
        this.buttonVolume = ClientConfig.TRANSACTION_SOUND_BUTTON_VOLUME.get();
        this.xpVolume = ClientConfig.TRANSACTION_SOUND_XP_VOLUME.get();
        this.villagerVolume = ClientConfig.TRANSACTION_SOUND_VILLAGER_VOLUME.get();
        this.amethystVolume = ClientConfig.TRANSACTION_SOUND_AMETHYST_VOLUME.get();
        this.quickSellCursorKey = ClientConfig.QUICK_SELL_CURSOR_KEY.get();
    }

    /**
     * Registers a Forge config-screen factory built from the CapitalismConfigScreen constructor.
     */
    public static void registerConfigScreen(FMLJavaModLoadingContext context) {
        context.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(CapitalismConfigScreen::new));
    }

    /**
     * Adds the three bottom buttons, centred on half of f_96543_ and placed 32 px above f_96544_.
     * The scroll offset is clamped again first, so a value kept from an earlier call cannot exceed
     * the current maximum.
     */
    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        this.appearanceScrollOffset = Math.min(this.appearanceScrollOffset, maxAppearanceScrollOffset());

        // Reset writes the defaults and saves them, then opens a new screen for the same parent,
        // so every field, including the scroll offset, is rebuilt from the stored config.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Reset"), button -> {
            this.selectedPreset = PRESETS.get(0);
            this.selectedSoundPreset = SOUND_PRESETS.get(0);
            this.buttonVolume = ClientConfig.DEFAULT_TRANSACTION_SOUND_BUTTON_VOLUME;
            this.xpVolume = ClientConfig.DEFAULT_TRANSACTION_SOUND_XP_VOLUME;
            this.villagerVolume = ClientConfig.DEFAULT_TRANSACTION_SOUND_VILLAGER_VOLUME;
            this.amethystVolume = ClientConfig.DEFAULT_TRANSACTION_SOUND_AMETHYST_VOLUME;
            this.quickSellCursorKey = GLFW.GLFW_KEY_Q;
            this.selectedHudPositionPreset = HUD_POSITION_PRESETS.get(0);
            save();
            this.f_96541_.m_91152_(new ClientConfigScreen(parent));
        }).m_252987_(centerX - 154, this.f_96544_ - 32, 96, 20).m_253136_());

        // Each click moves to the next HUD position, relabels this button and saves at once.
        this.m_142416_(Button.m_253074_(hudPositionButtonText(), button -> {
            this.selectedHudPositionPreset = nextHudPositionPreset();
            button.m_93666_(hudPositionButtonText());
            save();
        }).m_252987_(centerX - 54, this.f_96544_ - 32, 108, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), button -> {
            save();
            this.f_96541_.m_91152_(parent);
        }).m_252987_(centerX + 58, this.f_96544_ - 32, 96, 20).m_253136_());
    }

    /**
     * Writes every working field to ClientConfig and then persists the spec. The hover border is
     * given the same colour as the normal border, so the presets do not store a separate hover
     * colour.
     */
    private void save() {
        ClientConfig.SHOP_ICON_ITEM.set(selectedPreset.itemId());
        ClientConfig.SHOP_BORDER_COLOR.set(selectedPreset.borderColor());
        ClientConfig.SHOP_HOVER_BORDER_COLOR.set(selectedPreset.borderColor());
        ClientConfig.QUICK_SELL_EMPTY_BORDER_COLOR.set(selectedPreset.emptyBorderColor());
        ClientConfig.TRANSACTION_SOUND.set(selectedSoundPreset.id());
        ClientConfig.TRANSACTION_SOUND_BUTTON_VOLUME.set(buttonVolume);
        ClientConfig.TRANSACTION_SOUND_XP_VOLUME.set(xpVolume);
        ClientConfig.TRANSACTION_SOUND_VILLAGER_VOLUME.set(villagerVolume);
        ClientConfig.TRANSACTION_SOUND_AMETHYST_VOLUME.set(amethystVolume);
        ClientConfig.QUICK_SELL_CURSOR_KEY.set(quickSellCursorKey);
        ClientConfig.CREDITS_HUD_POSITION.set(selectedHudPositionPreset.id());
        ClientConfig.SPEC.save();
    }

    /**
     * Saves before returning to the parent, so closing the screen keeps the changes just as Done
     * does.
     */
    @Override
    public void m_7379_() {
        save();
        this.f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);

        int appearanceX = appearanceX();
        int soundX = soundX();
        guiGraphics.m_280056_(this.f_96547_, "Appearance", appearanceX, 33, LABEL_COLOR, false);
        guiGraphics.m_280056_(this.f_96547_, "Transaction Sound", soundX, 33, LABEL_COLOR, false);
        renderAppearanceList(guiGraphics, mouseX, mouseY);
        renderSoundList(guiGraphics, mouseX, mouseY);
        renderQuickSellKeyRow(guiGraphics, mouseX, mouseY);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Restricts drawing to the list box, 2 px wider on each side, so rows scrolled partly out of
     * view are cut at its edges. Rows lying wholly above or below the box are skipped, and the
     * scroll bar appears only when the content is taller than the box.
     */
    private void renderAppearanceList(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int rowX = appearanceX();
        int listBottom = listBottom();
        guiGraphics.m_280588_(rowX - 2, LIST_TOP, rowX + APPEARANCE_ROW_WIDTH + 2, listBottom);
        // Row i is drawn at LIST_TOP + 34 * i - offset; at offset 64 the last row (i = 6) starts
        // at 48 + 204 - 64 = 188.
        int y = LIST_TOP - appearanceScrollOffset;

        for (AppearancePreset preset : PRESETS) {
            if (y + ROW_HEIGHT >= LIST_TOP && y <= listBottom) {
                renderAppearanceRow(guiGraphics, preset, rowX, y, isAppearanceRowHovered(rowX, y, mouseX, mouseY));
            }
            y += ROW_HEIGHT + ROW_GAP;
        }

        guiGraphics.m_280618_();
        if (maxAppearanceScrollOffset() > 0) {
            renderScrollBar(guiGraphics, rowX + APPEARANCE_ROW_WIDTH + 5, LIST_TOP, listBottom);
        }
    }

    /**
     * The sound list does not scroll: its four rows end at 48 + 4 * 34 - 4 = 180, above the
     * quick-sell row at 188.
     */
    private void renderSoundList(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int x = soundX();
        int y = LIST_TOP;
        for (SoundPreset preset : SOUND_PRESETS) {
            renderSoundRow(guiGraphics, preset, x, y, isSoundRowHovered(x, y, mouseX, mouseY));
            y += ROW_HEIGHT + ROW_GAP;
        }
    }

    private void renderQuickSellKeyRow(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int x = soundX();
        int y = QUICK_SELL_KEY_Y;
        boolean hovered = isQuickSellKeyRowHovered(mouseX, mouseY);
        // The green tint while waiting for a key matches the tint used for selected rows.
        int rowColor = capturingQuickSellKey
                ? 0x552FB05F
                : hovered ? 0x44363636 : 0x33262626;

        guiGraphics.m_280509_(x, y, x + SOUND_ROW_WIDTH, y + ROW_HEIGHT, rowColor);
        guiGraphics.m_280056_(this.f_96547_, "Quick Sell Keybind", x + 8, y + 6, LABEL_COLOR, false);
        guiGraphics.m_280056_(this.f_96547_,
                capturingQuickSellKey ? "Press a key" : keyName(quickSellCursorKey),
                x + 8,
                y + 18,
                MUTED_COLOR,
                false);
    }

    private void renderAppearanceRow(GuiGraphics guiGraphics, AppearancePreset preset, int x, int y, boolean hovered) {
        boolean selected = preset == selectedPreset;
        // Selection takes priority over hover. Presets are compared by reference, which works
        // because selectedPreset always holds an element of PRESETS.
        int rowColor = selected ? 0x552FB05F : hovered ? 0x44363636 : 0x33262626;

        guiGraphics.m_280509_(x, y, x + APPEARANCE_ROW_WIDTH, y + ROW_HEIGHT, rowColor);
        renderPreview(guiGraphics, preset, x + 8, y + 4);
        guiGraphics.m_280056_(this.f_96547_, preset.label(), x + TEXT_X_OFFSET, y + 12, LABEL_COLOR, false);
    }

    private void renderSoundRow(GuiGraphics guiGraphics, SoundPreset preset, int x, int y, boolean hovered) {
        boolean selected = preset == selectedSoundPreset;
        int rowColor = selected ? 0x552FB05F : hovered ? 0x44363636 : 0x33262626;
        guiGraphics.m_280509_(x, y, x + SOUND_ROW_WIDTH, y + ROW_HEIGHT, rowColor);
        guiGraphics.m_280056_(this.f_96547_, preset.label(), x + 8, y + 6, LABEL_COLOR, false);
        guiGraphics.m_280056_(this.f_96547_, preset.description(), x + 8, y + 18, MUTED_COLOR, false);

        renderVolumeControls(guiGraphics, preset, x, y);
    }

    /**
     * Draws a minus box, a value box and a plus box at 0-14, 16-54 and 56-70 px from controlsX
     * (102 px into the row). handleVolumeClick tests the same offsets.
     */
    private void renderVolumeControls(GuiGraphics guiGraphics, SoundPreset preset, int x, int y) {
        int controlsX = x + SOUND_ROW_WIDTH - 78;
        int controlsY = y + 6;
        guiGraphics.m_280509_(controlsX, controlsY, controlsX + 14, controlsY + 18, 0xFF303030);
        guiGraphics.m_280509_(controlsX + 16, controlsY, controlsX + 54, controlsY + 18, 0xFF202020);
        guiGraphics.m_280509_(controlsX + 56, controlsY, controlsX + 70, controlsY + 18, 0xFF303030);
        guiGraphics.m_280137_(this.f_96547_, "-", controlsX + 7, controlsY + 5, LABEL_COLOR);
        guiGraphics.m_280137_(this.f_96547_, volumeLabel(volume(preset)), controlsX + 35, controlsY + 5, LABEL_COLOR);
        guiGraphics.m_280137_(this.f_96547_, "+", controlsX + 63, controlsY + 5, LABEL_COLOR);
    }

    /**
     * The thumb height is proportional to the visible share of the content. With 170 px visible
     * and 234 px of content it is 170 * 170 / 234 = 123 px, and at the maximum offset of 64 the
     * thumb top is 48 + 47 = 95. The caller draws the bar only when the maximum offset is above
     * zero, so the division cannot be by zero.
     */
    private void renderScrollBar(GuiGraphics guiGraphics, int x, int top, int bottom) {
        int height = bottom - top;
        int contentHeight = contentHeight();
        int thumbHeight = Math.max(18, height * height / contentHeight);
        int thumbTop = top + (height - thumbHeight) * appearanceScrollOffset / maxAppearanceScrollOffset();
        guiGraphics.m_280509_(x, top, x + 3, bottom, 0x55262626);
        guiGraphics.m_280509_(x, thumbTop, x + 3, thumbTop + thumbHeight, 0xAA9E9E9E);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int rowX = appearanceX();
        if (mouseX >= rowX && mouseX < rowX + APPEARANCE_ROW_WIDTH && mouseY >= LIST_TOP && mouseY < listBottom()) {
            // Adds the scroll offset back so the y position maps onto the unscrolled list. With
            // offset 0, mouseY 100 gives 52, which is index 1 (Gold); mouseY 79 gives 31, and 31 %
            // 34 >= 30 marks the gap between rows, so that click selects nothing.
            int relativeY = (int) mouseY - LIST_TOP + appearanceScrollOffset;
            int rowStride = ROW_HEIGHT + ROW_GAP;
            int index = relativeY / rowStride;
            if (index >= 0 && index < PRESETS.size() && relativeY % rowStride < ROW_HEIGHT) {
                // Choosing an appearance is not saved here; it is saved by the next save() call,
                // such as the one made by Done or closing the screen.
                selectedPreset = PRESETS.get(index);
                return true;
            }
        }

        int soundRowX = soundX();
        if (mouseX >= soundRowX && mouseX < soundRowX + SOUND_ROW_WIDTH && mouseY >= LIST_TOP) {
            int relativeY = (int) mouseY - LIST_TOP;
            int rowStride = ROW_HEIGHT + ROW_GAP;
            int index = relativeY / rowStride;
            if (index >= 0 && index < SOUND_PRESETS.size() && relativeY % rowStride < ROW_HEIGHT) {
                selectedSoundPreset = SOUND_PRESETS.get(index);
                // The sound is selected first, so a +/- click always adjusts the row that was
                // clicked. Only a volume change saves at once, and every click on a row plays a
                // preview.
                if (handleVolumeClick(selectedSoundPreset, (int) mouseX, soundRowX)) {
                    save();
                }
                ClientTransactionSound.preview(selectedSoundPreset.id());
                return true;
            }
        }

        if (isQuickSellKeyRowHovered((int) mouseX, (int) mouseY)) {
            capturingQuickSellKey = true;
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (capturingQuickSellKey) {
            if (keyCode != GLFW.GLFW_KEY_ESCAPE) {
                quickSellCursorKey = keyCode;
                save();
            }
            capturingQuickSellKey = false;
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int rowX = appearanceX();
        if (mouseX >= rowX && mouseX < rowX + APPEARANCE_ROW_WIDTH && mouseY >= LIST_TOP && mouseY < listBottom()) {
            appearanceScrollOffset = clamp(appearanceScrollOffset - (int) Math.signum(delta) * 18,
                    0, maxAppearanceScrollOffset());
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    /**
     * Also requires the pointer to be inside the list box, so parts of a row clipped off the list
     * do not light up.
     */
    private boolean isAppearanceRowHovered(int x, int y, int mouseX, int mouseY) {
        return mouseX >= x && mouseX < x + APPEARANCE_ROW_WIDTH
                && mouseY >= y && mouseY < y + ROW_HEIGHT
                && mouseY >= LIST_TOP && mouseY < listBottom();
    }

    private boolean isSoundRowHovered(int x, int y, int mouseX, int mouseY) {
        return mouseX >= x && mouseX < x + SOUND_ROW_WIDTH && mouseY >= y && mouseY < y + ROW_HEIGHT;
    }

    private boolean isQuickSellKeyRowHovered(int mouseX, int mouseY) {
        int x = soundX();
        int y = QUICK_SELL_KEY_Y;
        return mouseX >= x && mouseX < x + SOUND_ROW_WIDTH && mouseY >= y && mouseY < y + ROW_HEIGHT;
    }

    private int listBottom() {
        return QUICK_SELL_KEY_Y + ROW_HEIGHT;
    }

    /**
     * The stride is counted for each of the seven rows, minus the gap after the last one: 7 * 34 -
     * 4 = 234 px.
     */
    private int contentHeight() {
        return PRESETS.size() * (ROW_HEIGHT + ROW_GAP) - ROW_GAP;
    }

    /**
     * 234 px of content minus 170 px of visible list (218 - 48) allows 64 px of scrolling. The
     * result is 0 when the content fits.
     */
    private int maxAppearanceScrollOffset() {
        return Math.max(0, contentHeight() - (listBottom() - LIST_TOP));
    }

    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Centres both columns as one block 444 px wide (250 + 14 + 180). If f_96543_ is 480 this
     * returns 18, and soundX() returns 282.
     */
    private int appearanceX() {
        int totalWidth = APPEARANCE_ROW_WIDTH + COLUMN_GAP + SOUND_ROW_WIDTH;
        return this.f_96543_ / 2 - totalWidth / 2;
    }

    private int soundX() {
        return appearanceX() + APPEARANCE_ROW_WIDTH + COLUMN_GAP;
    }

    /**
     * Each step is 0.10 and setVolume clamps the result, so clicking minus at 0.0 leaves it at
     * 0.0. The return value tells the caller whether to save.
     */
    private boolean handleVolumeClick(SoundPreset preset, int mouseX, int rowX) {
        int controlsX = rowX + SOUND_ROW_WIDTH - 78;
        if (mouseX >= controlsX && mouseX < controlsX + 14) {
            setVolume(preset, volume(preset) - 0.10);
            return true;
        }
        if (mouseX >= controlsX + 56 && mouseX < controlsX + 70) {
            setVolume(preset, volume(preset) + 0.10);
            return true;
        }
        return false;
    }

    /**
     * Any id other than the three named ones uses the button volume, matching the default branch
     * in setVolume.
     */
    private double volume(SoundPreset preset) {
        return switch (preset.id()) {
            case "xp" -> xpVolume;
            case "villager" -> villagerVolume;
            case "amethyst" -> amethystVolume;
            default -> buttonVolume;
        };
    }

    private void setVolume(SoundPreset preset, double value) {
        double clampedVolume = clamp(value, 0.0, 1.0);
        switch (preset.id()) {
            case "xp" -> xpVolume = clampedVolume;
            case "villager" -> villagerVolume = clampedVolume;
            case "amethyst" -> amethystVolume = clampedVolume;
            default -> buttonVolume = clampedVolume;
        }
    }

    /**
     * Rounds to whole percent, so float drift such as 0.30000000000000004 still shows as 30%.
     */
    private String volumeLabel(double value) {
        return Math.round(value * 100.0) + "%";
    }

    /**
     * GLFW gives a name only for printable keys; other keys fall back to the fixed labels below,
     * or to "KEY " followed by the code (for example KEY 290).
     */
    private String keyName(int keyCode) {
        String glfwName = GLFW.glfwGetKeyName(keyCode, -1);
        if (glfwName != null && !glfwName.isBlank()) {
            return glfwName.toUpperCase();
        }

        return switch (keyCode) {
            case GLFW.GLFW_KEY_SPACE -> "SPACE";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "LEFT SHIFT";
            case GLFW.GLFW_KEY_RIGHT_SHIFT -> "RIGHT SHIFT";
            case GLFW.GLFW_KEY_LEFT_CONTROL -> "LEFT CTRL";
            case GLFW.GLFW_KEY_RIGHT_CONTROL -> "RIGHT CTRL";
            case GLFW.GLFW_KEY_LEFT_ALT -> "LEFT ALT";
            case GLFW.GLFW_KEY_RIGHT_ALT -> "RIGHT ALT";
            default -> "KEY " + keyCode;
        };
    }

    /**
     * Draws two 22 px squares 5 px apart: the icon slot with its border at alpha 0xAA, and an
     * empty slot with the empty-border colour at alpha 0x88.
     */
    private void renderPreview(GuiGraphics guiGraphics, AppearancePreset preset, int x, int y) {
        int border = color(preset.borderColor(), 0xAA);
        int emptyBorder = color(preset.emptyBorderColor(), 0x88);

        renderBorder(guiGraphics, x, y, PREVIEW_SIZE, PREVIEW_SIZE, border);
        guiGraphics.m_280509_(x + 1, y + 1, x + PREVIEW_SIZE - 1, y + PREVIEW_SIZE - 1, SHOP_BACKGROUND);
        // The dollar icon id is drawn by ClientTheme rather than as an item, tinted with the
        // opaque border colour.
        if (ClientTheme.DOLLAR_ICON_ID.equals(preset.itemId())) {
            ClientTheme.renderDollarIcon(guiGraphics, x + 3, y + 3, color(preset.borderColor(), 0xFF));
        } else {
            guiGraphics.m_280480_(itemStack(preset), x + 3, y + 3);
        }

        int emptyX = x + PREVIEW_SIZE + PREVIEW_GAP;
        renderBorder(guiGraphics, emptyX, y, PREVIEW_SIZE, PREVIEW_SIZE, emptyBorder);
        guiGraphics.m_280509_(emptyX + 1, y + 1, emptyX + PREVIEW_SIZE - 1, y + PREVIEW_SIZE - 1, SHOP_BACKGROUND);
    }

    private void renderBorder(GuiGraphics guiGraphics, int x, int y, int width, int height, int color) {
        guiGraphics.m_280509_(x, y, x + width, y + 1, color);
        guiGraphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        guiGraphics.m_280509_(x, y + 1, x + 1, y + height - 1, color);
        guiGraphics.m_280509_(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * Falls back to the dollar icon's registry entry when the id does not parse or has no matching
     * item, and returns ItemStack.f_41583_ when that lookup fails too.
     */
    private ItemStack itemStack(AppearancePreset preset) {
        if (ClientTheme.DOLLAR_ICON_ID.equals(preset.itemId())) {
            return ItemStack.f_41583_;
        }

        ResourceLocation itemId = ResourceLocation.m_135820_(preset.itemId());
        Item item = itemId == null ? null : ModRegistryAccess.itemByKey(itemId);
        if (item == null) {
            item = ModRegistryAccess.itemByKey(ResourceLocation.m_135820_(ClientTheme.DOLLAR_ICON_ID));
        }
        return item == null ? ItemStack.f_41583_ : new ItemStack(item);
    }

    /**
     * Places the alpha in the top byte above the six hex digits: color("E8B33A", 0xAA) gives
     * 0xAAE8B33A.
     */
    private int color(String hex, int alpha) {
        return alpha << 24 | Integer.parseInt(hex, 16);
    }

    /**
     * The first choice is a preset whose icon and both colours match the stored values, after
     * those values are normalized. Next comes the first preset with the same icon, then Default.
     * For example, a stored border "#e8b33a" becomes "E8B33A" and, with the other fields matching,
     * selects Gold.
     */
    private AppearancePreset currentPreset() {
        String icon = ClientConfig.SHOP_ICON_ITEM.get();
        String border = normalize(ClientConfig.SHOP_BORDER_COLOR.get());
        String emptyBorder = normalize(ClientConfig.QUICK_SELL_EMPTY_BORDER_COLOR.get());

        return PRESETS.stream()
                .filter(preset -> preset.itemId().equals(icon)
                        && preset.borderColor().equals(border)
                        && preset.emptyBorderColor().equals(emptyBorder))
                .findFirst()
                .or(() -> PRESETS.stream().filter(preset -> preset.itemId().equals(icon)).findFirst())
                .orElse(PRESETS.get(0));
    }

    private SoundPreset currentSoundPreset() {
        String sound = ClientConfig.TRANSACTION_SOUND.get();
        return SOUND_PRESETS.stream()
                .filter(preset -> preset.id().equals(sound))
                .findFirst()
                .orElse(SOUND_PRESETS.get(0));
    }

    private HudPositionPreset currentHudPositionPreset() {
        String position = ClientConfig.CREDITS_HUD_POSITION.get();
        return HUD_POSITION_PRESETS.stream()
                .filter(preset -> preset.id().equals(position))
                .findFirst()
                .orElse(HUD_POSITION_PRESETS.get(0));
    }

    /**
     * Moves forward one position and wraps with the modulo, so Top Right goes back to Bottom Left.
     */
    private HudPositionPreset nextHudPositionPreset() {
        int index = HUD_POSITION_PRESETS.indexOf(selectedHudPositionPreset);
        return HUD_POSITION_PRESETS.get((index + 1) % HUD_POSITION_PRESETS.size());
    }

    private Component hudPositionButtonText() {
        return Component.m_237113_("HUD: " + selectedHudPositionPreset.label());
    }

    /**
     * Treats null as an empty string, trims spaces and removes one leading '#'. The result is
     * upper-cased so it compares equal to the upper-cased preset colours.
     */
    private String normalize(String value) {
        String normalized = value == null ? "" : value.trim();
        if (normalized.startsWith("#")) {
            normalized = normalized.substring(1);
        }
        return normalized.toUpperCase();
    }

    private record AppearancePreset(String label, String itemId, String borderColor, String emptyBorderColor) {
        /**
         * Upper-cases the colours so they match normalize() output whatever case the preset was
         * written in.
         */
        private AppearancePreset {
            borderColor = borderColor.toUpperCase();
            emptyBorderColor = emptyBorderColor.toUpperCase();
        }
    }

    private record SoundPreset(String label, String id, String description) {
    }

    private record HudPositionPreset(String label, String id) {
    }
}
