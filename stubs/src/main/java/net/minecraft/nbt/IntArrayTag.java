// Stand-in for Minecraft's IntArrayTag.
package net.minecraft.nbt;

import java.util.Arrays;

public record IntArrayTag(int[] data) implements Tag {
    @Override
    public byte getId() { return TAG_INT_ARRAY; }

    /**
     * Gives [1, 2, 3]; Minecraft writes [I;1,2,3].
     */
    @Override
    public String getAsString() { return Arrays.toString(data); }
}
