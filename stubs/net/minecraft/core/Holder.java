// Stand-in for the host's net.minecraft.core.Holder.
package net.minecraft.core;

/** A reference to a registry value. */
public interface Holder<T> {
    /** value */
    T m_203334_();

    /** A holder of a value directly (stand-in name). */
    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
