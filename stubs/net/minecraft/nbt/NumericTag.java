// Stand-in for the host's net.minecraft.nbt.NumericTag.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract long getAsLong();

    public int getAsInt() {
        return (int) getAsLong();
    }

    public byte getAsByte() {
        return (byte) getAsLong();
    }

    @Override
    public String getAsString() {
        // Gives plain digits for every numeric type, while the game's SNBT text marks longs with L
        // and bytes with b.
        return Long.toString(getAsLong());
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsLong() == getAsLong();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getAsLong());
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
