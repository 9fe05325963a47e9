// Stand-in for the host's net.minecraft.client.gui.components.EditBox.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

/**
 * A one-line text field. Stand-in: the cursor always sits at the end of the text.
 */
public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259;
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;
    private Predicate<String> filter = value -> true;
    private Component hint;
    private boolean editable = true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setValue: ignored unless the filter accepts it; cut to the maximum length. */
    public void m_94144_(String value) {
        if (filter.test(value)) {
            this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
            changed();
        }
    }

    /** setMaxLength */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
            changed();
        }
    }

    /** setResponder: told the new text on every change. */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** setFilter */
    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    /** setHint: shown while the box is empty and not focused. */
    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    /** Only an editable box takes typing. */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * charTyped: a printable character is appended while focused and editable, if it fits and
     * passes the filter.
     */
    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!canConsumeInput()) {
            return false;
        }
        if (codePoint < ' ' || codePoint == 127 || codePoint == '\u00a7') {
            return false;
        }
        edit(value + codePoint);
        return true;
    }

    /** keyPressed: backspace removes the last character while focused and editable. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput() || keyCode != KEY_BACKSPACE) {
            return false;
        }
        if (!value.isEmpty()) {
            edit(value.substring(0, value.length() - 1));
        }
        return true;
    }

    /** Clicking a text box makes no sound. */
    @Override
    public void m_7435_(SoundManager soundManager) {
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        guiGraphics.m_280509_(x, y, x + f_93618_, y + f_93619_, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        guiGraphics.m_280509_(x + 1, y + 1, x + f_93618_ - 1, y + f_93619_ - 1, 0xFF000000);
        int textY = y + (f_93619_ - 8) / 2;
        if (value.isEmpty() && !m_93696_() && hint != null) {
            guiGraphics.m_280056_(font, hint.getString(), x + 4, textY, 0xFF707070, false);
        } else {
            guiGraphics.m_280056_(font, value + (canConsumeInput() ? "_" : ""), x + 4, textY, editable ? 0xFFE0E0E0 : 0xFF707070, false);
        }
    }

    @Override
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {
    }

    private boolean canConsumeInput() {
        return f_93624_ && m_93696_() && editable;
    }

    private void edit(String candidate) {
        if (candidate.length() <= maxLength && filter.test(candidate)) {
            value = candidate;
            changed();
        }
    }

    private void changed() {
        if (responder != null) {
            responder.accept(value);
        }
    }
}
