// Stand-in for the host's net.minecraft.client.gui.GuiGraphics.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Stand-in: nothing is rasterised. Each drawing is recorded as a line of text in {@link #drawn},
 * positioned through the pose: "text 10,20 Hello", "fill 0,0 10,10 #FF000000",
 * "item 5,5 minecraft:stone x3", "tooltip 5,5 Line one | Line two". Drawings outside the
 * current scissor area are dropped, as the real one clips them (tooltips are never clipped).
 */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** enableScissor: later drawings are clipped to the given area (within any outer one). */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        int[] outer = scissors.peek();
        scissors.push(outer == null ? new int[] {x1, y1, x2, y2}
                : new int[] {Math.max(x1, outer[0]), Math.max(y1, outer[1]), Math.min(x2, outer[2]), Math.min(y2, outer[3])});
    }

    /** disableScissor */
    public void m_280618_() {
        scissors.pop();
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        int[] a = at(Math.min(x1, x2), Math.min(y1, y2));
        int[] b = at(Math.max(x1, x2), Math.max(y1, y2));
        int[] clip = scissors.peek();
        if (clip != null) {
            a = new int[] {Math.max(a[0], clip[0]), Math.max(a[1], clip[1])};
            b = new int[] {Math.min(b[0], clip[2]), Math.min(b[1], clip[3])};
        }
        if (a[0] < b[0] && a[1] < b[1]) {
            drawn.add(String.format("fill %d,%d %d,%d #%08X", a[0], a[1], b[0], b[1], color));
        }
    }

    /** drawString; returns the x after the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        record("text", x, y, text);
        return x + font.m_92895_(text);
    }

    /** drawString */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** drawCenteredString */
    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    /** renderItem; an empty stack draws nothing. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) {
            record("item", x, y, ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " x" + stack.m_41613_());
        }
    }

    /** renderTooltip */
    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        record("tooltip", mouseX, mouseY, text.getString());
    }

    /** renderTooltip: the item's tooltip lines. */
    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) {
        List<String> lines = new ArrayList<>();
        for (Component line : stack.m_41651_(Minecraft.m_91087_().f_91074_, TooltipFlag.Default.f_256752_)) {
            lines.add(line.getString());
        }
        record("tooltip", mouseX, mouseY, String.join(" | ", lines));
    }

    /** renderTooltip */
    public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int mouseX, int mouseY) {
        List<String> texts = new ArrayList<>();
        for (FormattedCharSequence line : lines) {
            texts.add(line.text());
        }
        record("tooltip", mouseX, mouseY, String.join(" | ", texts));
    }

    private void record(String kind, int x, int y, String what) {
        int[] p = at(x, y);
        int[] clip = scissors.peek();
        if (clip == null || kind.equals("tooltip") || p[0] >= clip[0] && p[0] < clip[2] && p[1] >= clip[1] && p[1] < clip[3]) {
            drawn.add(kind + " " + p[0] + "," + p[1] + " " + what);
        }
    }

    private int[] at(int x, int y) {
        double[] p = pose.apply(x, y, 0);
        return new int[] {(int) Math.round(p[0]), (int) Math.round(p[1])};
    }
}
