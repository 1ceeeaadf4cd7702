package dev.torvalia.data;

import net.minecraft.server.level.ServerPlayer;

/** Levels, experience and stat points, and their sync to the client. */
public final class Progression {
    private Progression() {}

    /** Stores the changed data, reapplies its stats and sends it to the player. */
    public static void save(ServerPlayer player, PlayerData data) {
        throw new UnsupportedOperationException("Progression comes with its issue");
    }
}
