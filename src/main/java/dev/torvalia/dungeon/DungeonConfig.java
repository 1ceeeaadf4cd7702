package dev.torvalia.dungeon;

/** Tunable numbers of dungeons and graves. */
public final class DungeonConfig {
    /** How long a grave opens only for its owner: 6000 ticks, five minutes. */
    public static int graveOwnerTicks = 6000;

    private DungeonConfig() {}
}
