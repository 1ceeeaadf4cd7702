/*
 * Mirrors the local player's own progression in static fields, which update overwrites from each
 * sync packet. Skill cost and rank are not synced; they are computed locally from the synced level
 * using the shared Skills rules, so they follow every level change at once.
 */
package dev.torvalia.data;

import dev.torvalia.network.PlayerDataSyncPayload;
import dev.torvalia.skill.Skill;
import dev.torvalia.skill.Skills;

import java.util.List;

/** The client's copy of its own player's progress, as last synced; starts at a fresh player's values. */
public final class ClientPlayerData {
    /** "" while no class is chosen, never null. */
    public static String classId = "";
    public static int level = 1;
    public static int xp;
    /** 0 until synced, which draws an empty XP bar. */
    public static int xpToNext;
    public static int statPoints;
    /** Indexed by Stat ordinal. */
    public static final int[] STATS = {5, 5, 5, 5, 5};
    public static List<String> elements = List.of();
    public static List<String> picks = List.of();

    private ClientPlayerData() {}

    public static void update(PlayerDataSyncPayload sync) {
        classId = sync.classId();
        level = sync.level();
        xp = sync.xp();
        xpToNext = sync.xpToNext();
        statPoints = sync.statPoints();
        // Stats are copied into the fixed array one by one. The sync's list must hold at least as
        // many values as the array, and any extra values are ignored.
        for (int i = 0; i < STATS.length; i++) STATS[i] = sync.stats().get(i);
        elements = sync.elements();
        picks = sync.picks();
    }

    public static int skillCost(Skill skill) {
        return Skills.cost(skill, level);
    }

    public static int skillRank(Skill skill) {
        return Skills.rank(skill, level);
    }
}
