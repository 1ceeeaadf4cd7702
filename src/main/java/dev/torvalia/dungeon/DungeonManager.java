package dev.torvalia.dungeon;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Gates, their dungeons, and travel through the Spire. */
public final class DungeonManager {
    private DungeonManager() {}

    /** Places a gate near the player: of the rank, or of the floor's rank when floor is above 0. */
    public static void spawnGate(ServerPlayer player, GateRank rank, int floor) {
        throw new UnsupportedOperationException("The Spire comes with its issue");
    }

    /** Places a gate in the nearest village; false if there is no free spot or it has one. */
    public static boolean spawnVillageGate(ServerPlayer player) {
        throw new UnsupportedOperationException("The Spire comes with its issue");
    }

    /** Takes the player out of a dungeon; false when not in one. */
    public static boolean leave(ServerPlayer player) {
        throw new UnsupportedOperationException("The Spire comes with its issue");
    }

    public static void travelFloor(ServerPlayer player, int floor, WorkQueue.Dest dest) {
        throw new UnsupportedOperationException("The Spire comes with its issue");
    }

    /** Rebuilds a floor, then runs done; false if there is no such floor or it is being built. */
    public static boolean regenFloor(MinecraftServer server, int floor, int level, Runnable done) {
        throw new UnsupportedOperationException("The Spire comes with its issue");
    }

    /** Builds a floor ahead of time, then runs done; false if there is no such floor. */
    public static boolean prebuildFloor(MinecraftServer server, int floor, int level, Runnable done) {
        throw new UnsupportedOperationException("The Spire comes with its issue");
    }

    /** Builds the tower at xz ({x, z}, or null for a chosen spot); false while a build runs. */
    public static boolean buildTower(MinecraftServer server, int[] xz, Runnable done) {
        throw new UnsupportedOperationException("The Spire comes with its issue");
    }
}
