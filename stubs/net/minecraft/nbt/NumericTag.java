// Game stand-in (Minecraft 1.21.1 / NeoForge 21.1), not the real class.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    protected NumericTag() {
    }

    public abstract long getAsLong();

    public int getAsInt() {
        return (int) getAsLong();
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        // Plain digits; the game's SNBT adds type suffixes such as b or L.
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
}
