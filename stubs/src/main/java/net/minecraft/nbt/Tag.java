// Stand-in for Minecraft's Tag.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_END = 0, TAG_INT = 3, TAG_LONG = 4, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;

    byte getId();

    default String getAsString() { return toString(); }
}
