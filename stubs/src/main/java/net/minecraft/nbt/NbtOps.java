// Stand-in for Minecraft's NbtOps.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;
import java.util.List;
import java.util.Map;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {}

    /** Codec.INT is the only numeric codec here. */
    @Override
    public Tag createNumeric(Number n) { return IntTag.valueOf((Integer) n); }

    @Override
    public Tag createString(String s) { return StringTag.valueOf(s); }

    @Override
    public Tag createList(List<Tag> values) {
        ListTag list = new ListTag();
        list.addAll(values);
        return list;
    }

    @Override
    public Tag createMap(Map<String, Tag> values) {
        CompoundTag c = new CompoundTag();
        c.putAll(values);
        return c;
    }

    /**
     * A tag of another kind throws ClassCastException here; Minecraft's NbtOps returns an error
     * result.
     */
    @Override
    public Number getNumberValue(Tag t) { return ((NumericTag) t).getAsNumber(); }

    @Override
    public String getStringValue(Tag t) { return ((StringTag) t).value(); }

    @Override
    public List<Tag> getList(Tag t) { return (ListTag) t; }

    @Override
    public Map<String, Tag> getMap(Tag t) { return (CompoundTag) t; }
}
