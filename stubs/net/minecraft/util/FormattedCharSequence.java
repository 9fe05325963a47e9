// Stand-in for the host's net.minecraft.util.FormattedCharSequence.
package net.minecraft.util;

/**
 * Stand-in: one laid-out line of text (as {@code Font.m_92923_} returns), kept as its plain string.
 */
public interface FormattedCharSequence {
    String text();
}
