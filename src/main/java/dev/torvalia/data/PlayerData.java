/*
 * Holds one player's progression as mutable fields and converts it to and from an NBT compound,
 * which CODEC wraps so that codec-based storage can save it. toTag writes every field under a
 * fixed key. fromTag starts from a fresh instance and overwrites only what the tag holds, so
 * absent keys keep their defaults. The stat array and both lists are final, and callers change
 * them in place.
 */
package dev.torvalia.data;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/** One player's RPG progress: class, level, stats, elements and picked spells. */
public final class PlayerData {
    /** Saved as a plain compound, so a field added later loads as its default from older saves. */
    public static final Codec<PlayerData> CODEC = CompoundTag.CODEC.xmap(PlayerData::fromTag, PlayerData::toTag);

    /** "" until the player awakens. */
    public String classId = "";
    public int level = 1;
    public int xp;
    public int statPoints;
    /** Indexed by Stat ordinal; 5 is the neutral value every stat starts at. */
    public final int[] stats = new int[Stat.values().length];
    public final List<String> elements = new ArrayList<>();
    public final List<String> picks = new ArrayList<>();

    public PlayerData() {
        Arrays.fill(stats, 5);
    }

    public int get(Stat stat) {
        return stats[stat.ordinal()];
    }

    private CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putString("class", classId);
        tag.putInt("level", level);
        tag.putInt("xp", xp);
        tag.putInt("points", statPoints);
        // Stats are stored as an int array in ordinal order, so reordering Stat would shift values
        // between stats on load.
        tag.putIntArray("stats", stats);
        tag.put("elements", strings(elements));
        tag.put("picks", strings(picks));
        return tag;
    }

    private static PlayerData fromTag(CompoundTag tag) {
        PlayerData data = new PlayerData();
        // A missing class reads as the empty string, which means the player has not yet awakened.
        data.classId = tag.getString("class");
        // A missing level reads as 0, which no player can have.
        data.level = Math.max(1, tag.getInt("level"));
        data.xp = tag.getInt("xp");
        data.statPoints = tag.getInt("points");
        int[] saved = tag.getIntArray("stats");
        // A save without stats keeps the neutral 5s rather than zeroing them.
        System.arraycopy(saved, 0, data.stats, 0, Math.min(saved.length, data.stats.length));
        // A missing key, or a list holding another element type, reads as an empty list.
        read(tag.getList("elements", Tag.TAG_STRING), data.elements);
        read(tag.getList("picks", Tag.TAG_STRING), data.picks);
        return data;
    }

    private static ListTag strings(List<String> values) {
        ListTag list = new ListTag();
        for (String v : values) list.add(StringTag.valueOf(v));
        return list;
    }

    private static void read(ListTag list, List<String> into) {
        // Appends to the given list, which the fresh instance in fromTag leaves empty beforehand.
        for (int i = 0; i < list.size(); i++) into.add(list.get(i).getAsString());
    }
}
