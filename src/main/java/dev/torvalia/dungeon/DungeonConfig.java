/*
 * Holds the dungeon, gate, grave and tower numbers as mutable statics that the dungeon code reads
 * on each use. Room placement and spawning are computed from them every time, so changing a size
 * or spacing moves where code looks for floors that are already built.
 */
package dev.torvalia.dungeon;

/** Tunable numbers of dungeons and graves. */
public final class DungeonConfig {
    /** How long a grave opens only for its owner: 6000 ticks, five minutes. */
    public static int graveOwnerTicks = 6000;
    /**
     * Copied into a world's DungeonStore when that store is first made. Changing it later affects
     * only new worlds.
     */
    public static int floors = 30;
    /** Every fifth floor is a rest floor: no mobs, and the climb restarts there. */
    public static int restEvery = 5;
    /** A floor is a square room this wide, with walls this high. */
    public static int floorSize = 15;
    public static int wallHeight = 5;
    /** Floors stand this far apart along x in the dungeon dimension, so rooms never touch. */
    public static int floorSpacing = 64;
    /**
     * Every room's floor layer sits at this y; the walkable space starts one block above it.
     */
    public static int floorY = 64;
    public static int mobsPerFloor = 3;
    public static int crystalsPerFloor = 2;
    /** Each player level above 1 adds this share to a floor mob's health. */
    public static double healthPerLevel = 0.05;
    /** Blocks the build queue places each tick, so a build never stalls the server. */
    public static int blocksPerTick = 256;
    /**
     * The tower's half-width is towerSize / 2, so 7 gives walls at offsets -3 and +3 around the
     * centre column.
     */
    public static int towerSize = 7;
    public static int towerHeight = 12;
    /** The tower stands this far east of spawn when no place is given. */
    public static int towerOffset = 24;
    public static int shardsPerKill = 1;
    /** An uncleared gate lets out a mob every leakTicks ticks while fewer than leakCap of its mobs live. */
    public static int leakTicks = 600;
    /**
     * The count covers live mobs carrying one gate's leak tag anywhere in that gate's level.
     */
    public static int leakCap = 4;
    /** A gate's guardian has this many times the health of its rank's mobs. */
    public static double guardianHealth = 3;
    /** How far, in chunks, /gate spawn village looks for a village. */
    public static int villageRange = 8;

    private DungeonConfig() {}
}
