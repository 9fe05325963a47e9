/*
 * Turns configured hex strings into ARGB colours and draws a dollar sign in that colour.
 */
package net.daldefen.tutorialmod.client;

import net.daldefen.tutorialmod.config.ClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class ClientTheme {
    public static final String DOLLAR_ICON_ID = "capitalism:dollar";

    public static boolean usesDollarIcon() {
        return DOLLAR_ICON_ID.equals(ClientConfig.SHOP_ICON_ITEM.get());
    }

    public static int textColor() {
        return color(ClientConfig.SHOP_BORDER_COLOR.get(), "FFFFFF", 255);
    }

    /**
     * Trims the value, strips one leading '#' and parses the rest as hex, with alpha in the top
     * byte: " #FF8800 " with alpha 255 gives 0xFFFF8800. Null or unparsable input, including eight
     * digits such as "FFFFFFFF" that overflow int, uses fallbackValue. That fallback must itself
     * be plain hex, or its parse throws out of the method.
     */
    public static int color(String configuredValue, String fallbackValue, int alpha) {
        String hex = configuredValue == null ? fallbackValue : configuredValue.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }

        try {
            return alpha << 24 | Integer.parseInt(hex, 16);
        } catch (NumberFormatException exception) {
            return alpha << 24 | Integer.parseInt(fallbackValue, 16);
        }
    }

    public static void renderDollarIcon(GuiGraphics guiGraphics, int x, int y) {
        renderDollarIcon(guiGraphics, x, y, textColor());
    }

    public static void renderDollarIcon(GuiGraphics guiGraphics, int x, int y, int color) {
        // The '$' is drawn 8 right of and 4 below the given point.
        guiGraphics.m_280137_(Minecraft.m_91087_().f_91062_, "$", x + 8, y + 4, color);
    }
}
