/*
 * Shows a column of admin menu buttons, each of which sends an AdminOpenScreenC2SPacket with a
 * fixed number, plus a Back button that returns to parent. Setup stores menuX and menuY so the
 * render pass can draw an item icon at the left of each button. The menu buttons are disabled when
 * f_96541_ or its m_91403_() is null, and the render pass then draws a hint.
 */
package net.daldefen.tutorialmod.client;

import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.AdminOpenScreenC2SPacket;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class ServerConfigScreen extends Screen {
    private final Screen parent;

    private int menuX;
    private int menuY;

    public ServerConfigScreen(Screen parent) {
        super(Component.m_237113_("Server Config"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int y = this.f_96544_ / 2 - 82;
        menuX = centerX - 76;
        menuY = y;

        // This is only computed during setup, so the buttons keep this state until setup runs
        // again.
        boolean connected = this.f_96541_ != null && this.f_96541_.m_91403_() != null;
        // The numbers sent do not follow the button order: Items 1, Mobs 3, Jobs 4, Rules 2,
        // Players 0, Chat Trivia 5. A button's label and its number must change together.
        Button items = Button.m_253074_(Component.m_237113_("Items"), button -> request(1))
                .m_252987_(menuX, y, 152, 20)
                .m_253136_();
        Button mobs = Button.m_253074_(Component.m_237113_("Mobs"), button -> request(3))
                .m_252987_(menuX, y + 26, 152, 20)
                .m_253136_();
        Button jobs = Button.m_253074_(Component.m_237113_("Jobs"), button -> request(4))
                .m_252987_(menuX, y + 52, 152, 20)
                .m_253136_();
        Button rules = Button.m_253074_(Component.m_237113_("Rules"), button -> request(2))
                .m_252987_(menuX, y + 78, 152, 20)
                .m_253136_();
        Button credits = Button.m_253074_(Component.m_237113_("Players"), button -> request(0))
                .m_252987_(menuX, y + 104, 152, 20)
                .m_253136_();
        items.f_93623_ = connected;
        mobs.f_93623_ = connected;
        jobs.f_93623_ = connected;
        rules.f_93623_ = connected;
        credits.f_93623_ = connected;

        m_142416_(items);
        m_142416_(mobs);
        m_142416_(jobs);
        m_142416_(rules);
        m_142416_(credits);
        Button activities = Button.m_253074_(Component.m_237113_("Chat Trivia"), button -> request(5))
                .m_252987_(menuX, y + 130, 152, 20)
                .m_253136_();
        activities.f_93623_ = connected;
        m_142416_(activities);

        m_142416_(Button.m_253074_(Component.m_237113_("Back"), button -> this.f_96541_.m_91152_(parent))
                .m_252987_(centerX - 50, this.f_96544_ - 28, 100, 20)
                .m_253136_());
    }

    private void request(int screen) {
        ModMessages.sendToServer(new AdminOpenScreenC2SPacket(screen));
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);

        // Unlike the check during setup, a null f_96541_ shows no hint.
        if (this.f_96541_ != null && this.f_96541_.m_91403_() == null) {
            guiGraphics.m_280137_(this.f_96547_, "Join a world or server first.", this.f_96543_ / 2, this.f_96544_ / 2 + 44, 0xFFCCCCCC);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        // The icons are drawn after super.m_88315_ so that they land on top of the buttons.
        renderMenuIcons(guiGraphics);
    }

    private void renderMenuIcons(GuiGraphics guiGraphics) {
        renderMenuIcon(guiGraphics, new ItemStack(Items.f_42617_), 0);
        renderMenuIcon(guiGraphics, new ItemStack(Items.f_42608_), 1);
        renderMenuIcon(guiGraphics, new ItemStack(Items.f_42385_), 2);
        renderMenuIcon(guiGraphics, new ItemStack(Items.f_42614_), 3);
        renderMenuIcon(guiGraphics, new ItemStack(Items.f_42680_), 4);
        renderMenuIcon(guiGraphics, new ItemStack(Items.f_42524_), 5);
    }

    private void renderMenuIcon(GuiGraphics guiGraphics, ItemStack stack, int row) {
        // Rows step by 26, the same spacing as the buttons, so row 0 sits on Items and row 5 on
        // Chat Trivia. The +8 and +2 offsets place the icon inside each button's left edge.
        guiGraphics.m_280480_(stack, menuX + 8, menuY + row * 26 + 2);
    }
}
