// Stand-in for the host's net.minecraft.network.chat.Style.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

/** Immutable text style: a color (null = inherit) and a set of formats (bold, italic, ...). */
public final class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    private final TextColor color;
    private final Set<ChatFormatting> formats;

    private Style(TextColor color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    /** getColor */
    public TextColor m_131135_() {
        return color;
    }

    /** Whether a format such as BOLD is set. */
    boolean has(ChatFormatting format) {
        return formats.contains(format);
    }

    /** withColor */
    public Style m_131148_(TextColor color) {
        return new Style(color, formats);
    }

    /** applyFormat: a color replaces the color, a style format is added, RESET clears all */
    public Style m_131157_(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return f_131099_;
        if (format.m_126664_()) return m_131148_(TextColor.m_131270_(format));
        EnumSet<ChatFormatting> more = EnumSet.noneOf(ChatFormatting.class);
        more.addAll(formats);
        more.add(format);
        return new Style(color, more);
    }

    /** applyTo: this style over a parent; unset parts come from the parent */
    public Style m_131146_(Style parent) {
        if (this == f_131099_) return parent;
        EnumSet<ChatFormatting> all = EnumSet.noneOf(ChatFormatting.class);
        all.addAll(parent.formats);
        all.addAll(formats);
        return new Style(color != null ? color : parent.color, all);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && java.util.Objects.equals(s.color, color) && s.formats.equals(formats);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(color, formats);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", formats=" + formats.stream().map(Enum::name).toList() + "}";
    }
}
