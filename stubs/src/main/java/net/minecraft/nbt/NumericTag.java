// Stand-in for Minecraft's NumericTag: an NBT number readable as any primitive.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    Number getAsNumber();

    default int getAsInt() { return getAsNumber().intValue(); }

    default long getAsLong() { return getAsNumber().longValue(); }

    default float getAsFloat() { return getAsNumber().floatValue(); }

    default double getAsDouble() { return getAsNumber().doubleValue(); }

    @Override
    default Tag copy() { return this; }

    @Override
    default String getAsString() { return getAsNumber().toString(); }
}
