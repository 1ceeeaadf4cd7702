// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.UUID;

/**
 * Keys keep insertion order here through LinkedHashMap; Minecraft's compound keeps them in a hash
 * map with no set order.
 */
public class CompoundTag extends LinkedHashMap<String, Tag> implements Tag {
    /** Passes a compound through; only NbtOps, whose values are tags, can carry it. */
    public static final Codec<CompoundTag> CODEC = Codec.of((ops, in) -> (CompoundTag) in, (ops, tag) -> tag);

    public void putInt(String key, int v) { put(key, IntTag.valueOf(v)); }

    public void putLong(String key, long v) { put(key, LongTag.valueOf(v)); }

    public void putString(String key, String v) { put(key, StringTag.valueOf(v)); }

    public void putIntArray(String key, int[] v) { put(key, new IntArrayTag(v)); }

    public void putUUID(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        putIntArray(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    private Number number(String key) { return get(key) instanceof NumericTag n ? n.getAsNumber() : 0; }

    public int getInt(String key) { return number(key).intValue(); }

    public long getLong(String key) { return number(key).longValue(); }

    public String getString(String key) { return get(key) instanceof StringTag s ? s.value() : ""; }

    public int[] getIntArray(String key) { return get(key) instanceof IntArrayTag a ? a.data() : new int[0]; }

    public boolean hasUUID(String key) { return getIntArray(key).length == 4; }

    public UUID getUUID(String key) {
        int[] a = getIntArray(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /**
     * The type argument is ignored here; Minecraft returns an empty list when the stored list's
     * element type differs.
     */
    public ListTag getList(String key, int type) { return get(key) instanceof ListTag l ? l : new ListTag(); }

    public Set<String> getAllKeys() { return keySet(); }

    @Override
    public byte getId() { return TAG_COMPOUND; }
}
