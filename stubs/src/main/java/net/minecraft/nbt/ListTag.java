// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    /**
     * Throws on a bad index or a non-compound element; Minecraft returns an empty compound.
     */
    public CompoundTag getCompound(int i) { return (CompoundTag) get(i); }

    @Override
    public byte getId() { return TAG_LIST; }
}
