// Stand-in for the host's net.minecraft.network.chat.TextColor.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** An RGB text color, named when it comes from a ChatFormatting color. */
public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    /** fromRgb */
    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb, null);
    }

    /** fromLegacyFormat: null when the format is not a color */
    public static TextColor m_131270_(ChatFormatting format) {
        return format.m_126664_() ? new TextColor(format.m_126665_(), format.name().toLowerCase(java.util.Locale.ROOT)) : null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor c && c.value == value && java.util.Objects.equals(c.name, name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(value, name);
    }

    @Override
    public String toString() {
        return name != null ? name : String.format("#%06X", value);
    }
}
