/*
 * Static rules for the Spire's floors: which floors are rest floors, which are gates, and which
 * rank a floor's gate has.
 */
package dev.torvalia.dungeon;

/** The layout of the Spire: which floors are gates and how strong each floor is. */
public final class Spire {
    private Spire() {}

    /** Floor 0 is a gate of a given rank; every other floor is one unless it is a rest floor. */
    public static boolean isGate(int floor) {
        return floor == 0 || !isRest(floor);
    }

    public static boolean isRest(int floor) {
        // With restEvery 5, floors 5, 10, 15 and so on are rest floors; floor 0 and negative
        // floors never are.
        return floor > 0 && floor % DungeonConfig.restEvery == 0;
    }

    /** The floors split into six equal bands: of 30 floors, 1 to 5 are E and 26 to 30 are S. */
    public static GateRank rank(int floor, int total) {
        GateRank[] ranks = GateRank.values();
        // Floor 0 counts as floor 1, and a total below 1 counts as 1. With 30 floors, floor 25
        // gives 24 * 6 / 30 = 4 (A) and floor 26 gives 25 * 6 / 30 = 5 (S).
        int band = Math.max(0, floor - 1) * ranks.length / Math.max(1, total);
        // Floors past total would index beyond S, so the band is capped at the last rank.
        return ranks[Math.min(ranks.length - 1, band)];
    }
}
