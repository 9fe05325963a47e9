/*
 * Draws the client's credit balance, formatted by CurrencyFormat, as shadowed text in the theme
 * colour on each RenderGuiOverlayEvent.Post. The text goes in the screen corner named by the
 * config. Nothing is drawn while f_91074_ is null or the f_92062_ option is set.
 */
package net.daldefen.tutorialmod.client;

import net.daldefen.tutorialmod.config.ClientConfig;
import net.daldefen.tutorialmod.economy.CurrencyFormat;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CreditsHudOverlay {
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_) {
            return;
        }

        GuiGraphics guiGraphics = event.getGuiGraphics();
        Component text = Component.m_237113_(CurrencyFormat.credits(ClientCredits.get()));
        int width = minecraft.f_91062_.m_92852_(text);
        int screenWidth = event.getWindow().m_85445_();
        int screenHeight = event.getWindow().m_85446_();
        Position position = Position.fromConfig(ClientConfig.CREDITS_HUD_POSITION.get());
        // Right-aligned text is offset by its measured width plus an 8-pixel margin: a 320-wide
        // screen and 50-wide text give x = 262.
        int x = position.right ? screenWidth - width - 8 : 8;
        // Bottom placement subtracts the font's line height as well as the margin.
        int y = position.bottom ? screenHeight - minecraft.f_91062_.f_92710_ - 8 : 8;
        guiGraphics.m_280614_(minecraft.f_91062_, text, x, y, ClientTheme.textColor(), true);
    }

    private enum Position {
        BOTTOM_LEFT("bottom_left", false, true),
        BOTTOM_RIGHT("bottom_right", true, true),
        TOP_LEFT("top_left", false, false),
        TOP_RIGHT("top_right", true, false);

        private final String id;
        private final boolean right;
        private final boolean bottom;

        Position(String id, boolean right, boolean bottom) {
            this.id = id;
            this.right = right;
            this.bottom = bottom;
        }

        /**
         * Matches the config id exactly, case included; any unknown or null value falls back to
         * BOTTOM_LEFT.
         */
        private static Position fromConfig(String id) {
            for (Position position : values()) {
                if (position.id.equals(id)) {
                    return position;
                }
            }
            return BOTTOM_LEFT;
        }
    }
}
