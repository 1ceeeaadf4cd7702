/*
 * Client-side store for the posture of whichever entity the server last reported and for the
 * player's own parry timing. Both update methods overwrite the fields and stamp them with the wall
 * clock, so drawing code can measure how old the data is and how much time remains.
 */
package dev.torvalia.data;

import dev.torvalia.network.ParryStatePayload;
import dev.torvalia.network.PostureSyncPayload;

/** The current target's posture and the player's parry timing, as last sent; times in the client's ms. */
public final class ClientCombatData {
    /** -1 while there is no target. */
    public static int targetId = -1;
    public static long targetUpdatedMs;
    public static int posture;
    public static int postureMax;
    public static boolean staggered;
    /** 0 until the first parry. Window and cooldown are counted from the start. */
    public static long parryStartMs;
    public static long parryWindowMs;
    public static long parryCooldownMs;

    private ClientCombatData() {}

    public static void posture(PostureSyncPayload p) {
        // Each sync replaces the target outright, so a packet about a different entity switches to
        // that entity.
        targetId = p.entityId();
        posture = p.value();
        postureMax = p.max();
        staggered = p.staggered();
        targetUpdatedMs = System.currentTimeMillis();
    }

    /** The server sends the state as a parry starts, so both spans begin now. */
    public static void parry(ParryStatePayload p) {
        parryStartMs = System.currentTimeMillis();
        // Ticks are converted at 50 ms each: the default 6-tick window becomes 300 ms and the
        // 20-tick cooldown becomes 1000 ms.
        parryWindowMs = p.windowTicks() * 50L;
        parryCooldownMs = p.cooldownTicks() * 50L;
    }
}
