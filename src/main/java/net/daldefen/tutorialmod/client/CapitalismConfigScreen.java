/*
 * Menu screen with one button that opens ClientConfigScreen and another that opens
 * ServerConfigScreen, each given this screen as its parent so it can return here. The Done button
 * and m_7379_ both switch straight back to the parent given to the constructor.
 */
package net.daldefen.tutorialmod.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CapitalismConfigScreen extends Screen {
    private final Screen parent;

    public CapitalismConfigScreen(Screen parent) {
        super(Component.m_237113_("Capitalism Config"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        // The two buttons start 28 pixels above the vertical centre and are spaced 26 pixels
        // apart.
        int y = this.f_96544_ / 2 - 28;

        this.m_142416_(Button.m_253074_(Component.m_237113_("Client"), button ->
                        this.f_96541_.m_91152_(new ClientConfigScreen(this)))
                .m_252987_(centerX - 76, y, 152, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Server"), button ->
                        this.f_96541_.m_91152_(new ServerConfigScreen(this)))
                .m_252987_(centerX - 76, y + 26, 152, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), button ->
                        this.f_96541_.m_91152_(this.parent))
                .m_252987_(centerX - 50, this.f_96544_ - 28, 100, 20)
                .m_253136_());
    }

    @Override
    public void m_7379_() {
        // Goes back to the parent instead of running the inherited behaviour, matching the Done
        // button.
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Paints the background and title first so that super draws the buttons on top.
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
