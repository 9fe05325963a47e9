/*
 * Builds a client-side Forge config spec once, at class load, from a single static block that
 * fills three sections: shop_appearance, quick_sell and hud. The DEFAULT_ constants supply each
 * entry's default, and every define call returns the handle stored in the matching static field.
 * SPEC is built only after every section is popped, so all handles exist before the spec does.
 * Colors, the sound name and the HUD corner are stored as free text, while volumes and the key
 * code carry numeric bounds.
 */
package net.daldefen.tutorialmod.config;

import net.minecraftforge.common.ForgeConfigSpec;
import org.lwjgl.glfw.GLFW;

/**
 * Client-only display, sound and key settings. Callers read the current settings from the static
 * ConfigValue fields rather than the DEFAULT_ constants.
 */
public class ClientConfig {
    /**
     * Assigned last in the static block, after every define, so it describes all the entries
     * below; the handles only yield loaded values once Forge has loaded the file this spec
     * describes.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * An item id string, stored as text; nothing here checks that the id exists.
     */
    public static final ForgeConfigSpec.ConfigValue<String> SHOP_ICON_ITEM;
    /**
     * Hex color strings are kept as plain text with no validator, so parsing them into a color is
     * left to whoever reads them.
     */
    public static final ForgeConfigSpec.ConfigValue<String> SHOP_BORDER_COLOR;
    public static final ForgeConfigSpec.ConfigValue<String> SHOP_HOVER_BORDER_COLOR;
    public static final ForgeConfigSpec.ConfigValue<String> QUICK_SELL_EMPTY_BORDER_COLOR;
    /**
     * Defined with plain define and no validator, so any string is stored even though the entry's
     * comment lists four names.
     */
    public static final ForgeConfigSpec.ConfigValue<String> TRANSACTION_SOUND;
    /**
     * One volume per named sound, each clamped by defineInRange to 0.0 through 1.0.
     */
    public static final ForgeConfigSpec.DoubleValue TRANSACTION_SOUND_BUTTON_VOLUME;
    public static final ForgeConfigSpec.DoubleValue TRANSACTION_SOUND_XP_VOLUME;
    public static final ForgeConfigSpec.DoubleValue TRANSACTION_SOUND_VILLAGER_VOLUME;
    public static final ForgeConfigSpec.DoubleValue TRANSACTION_SOUND_AMETHYST_VOLUME;
    /**
     * A raw GLFW key code bounded from GLFW_KEY_SPACE to GLFW_KEY_LAST, so codes below the space
     * key are out of range.
     */
    public static final ForgeConfigSpec.IntValue QUICK_SELL_CURSOR_KEY;
    public static final ForgeConfigSpec.ConfigValue<String> CREDITS_HUD_POSITION;

    public static final String DEFAULT_SHOP_ICON_ITEM = "capitalism:dollar";
    public static final String DEFAULT_SHOP_BORDER_COLOR = "FFFFFF";
    public static final String DEFAULT_SHOP_HOVER_BORDER_COLOR = "FFFFFF";
    public static final String DEFAULT_QUICK_SELL_EMPTY_BORDER_COLOR = "9E9E9E";
    public static final String DEFAULT_TRANSACTION_SOUND = "button";
    public static final double DEFAULT_TRANSACTION_SOUND_BUTTON_VOLUME = 0.3D;
    public static final double DEFAULT_TRANSACTION_SOUND_XP_VOLUME = 0.2D;
    public static final double DEFAULT_TRANSACTION_SOUND_VILLAGER_VOLUME = 0.5D;
    public static final double DEFAULT_TRANSACTION_SOUND_AMETHYST_VOLUME = 0.9D;
    /**
     * GLFW_KEY_Q falls inside the SPACE..LAST range used below, so the default passes its own
     * bounds.
     */
    public static final int DEFAULT_QUICK_SELL_CURSOR_KEY = GLFW.GLFW_KEY_Q;
    public static final String DEFAULT_CREDITS_HUD_POSITION = "bottom_left";

    static {
        // Each push opens a named section and each pop closes it, so a key defined between them is
        // stored under that section, for example shopIconItem under shop_appearance.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("shop_appearance");
        SHOP_ICON_ITEM = builder
                .comment("Item id used as the inventory shop button icon.")
                .define("shopIconItem", DEFAULT_SHOP_ICON_ITEM);
        SHOP_BORDER_COLOR = builder
                .comment("Shop button border color as RRGGBB hex.")
                .define("shopBorderColor", DEFAULT_SHOP_BORDER_COLOR);
        SHOP_HOVER_BORDER_COLOR = builder
                .comment("Shop button hover border color as RRGGBB hex.")
                .define("shopHoverBorderColor", DEFAULT_SHOP_HOVER_BORDER_COLOR);
        QUICK_SELL_EMPTY_BORDER_COLOR = builder
                .comment("Quick-sell slot border color as RRGGBB hex while no item is staged.")
                .define("quickSellEmptyBorderColor", DEFAULT_QUICK_SELL_EMPTY_BORDER_COLOR);
        TRANSACTION_SOUND = builder
                .comment("Sound played when buying or selling. Allowed values: button, xp, villager, amethyst.")
                .define("transactionSound", DEFAULT_TRANSACTION_SOUND);
        TRANSACTION_SOUND_BUTTON_VOLUME = builder
                .comment("Default transaction sound volume.")
                .defineInRange("transactionSoundButtonVolume", DEFAULT_TRANSACTION_SOUND_BUTTON_VOLUME, 0.0D, 1.0D);
        TRANSACTION_SOUND_XP_VOLUME = builder
                .comment("XP transaction sound volume.")
                .defineInRange("transactionSoundXpVolume", DEFAULT_TRANSACTION_SOUND_XP_VOLUME, 0.0D, 1.0D);
        TRANSACTION_SOUND_VILLAGER_VOLUME = builder
                .comment("Villager transaction sound volume.")
                .defineInRange("transactionSoundVillagerVolume", DEFAULT_TRANSACTION_SOUND_VILLAGER_VOLUME, 0.0D, 1.0D);
        TRANSACTION_SOUND_AMETHYST_VOLUME = builder
                .comment("Amethyst transaction sound volume.")
                .defineInRange("transactionSoundAmethystVolume", DEFAULT_TRANSACTION_SOUND_AMETHYST_VOLUME, 0.0D, 1.0D);
        // Closing shop_appearance here keeps quick_sell from nesting inside it as
        // shop_appearance.quick_sell.
        builder.pop();

        builder.push("quick_sell");
        QUICK_SELL_CURSOR_KEY = builder
                .comment("Keyboard key code for selling the item held by the mouse cursor while an inventory screen is open. Default is Q.")
                .defineInRange("quickSellCursorKey", DEFAULT_QUICK_SELL_CURSOR_KEY, GLFW.GLFW_KEY_SPACE, GLFW.GLFW_KEY_LAST);
        builder.pop();

        builder.push("hud");
        CREDITS_HUD_POSITION = builder
                .comment("Credits HUD corner. Allowed values: bottom_left, bottom_right, top_left, top_right.")
                .define("creditsHudPosition", DEFAULT_CREDITS_HUD_POSITION);
        builder.pop();

        // Called after the last pop, so the built spec holds all three sections at top level.
        SPEC = builder.build();
    }
}
