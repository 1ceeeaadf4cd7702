package dev.torvalia.data;

/**
 * The current target's posture and the player's parry timing, as the server last sent them.
 * Times are the client's milliseconds (a tick is 50 ms).
 */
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

    public static void posture(int entityId, int value, int max, boolean staggered) {
        targetId = entityId;
        posture = value;
        postureMax = max;
        ClientCombatData.staggered = staggered;
        targetUpdatedMs = System.currentTimeMillis();
    }

    /** The server sends the state as a parry starts, so both spans begin now. */
    public static void parry(int windowTicks, int cooldownTicks) {
        parryStartMs = System.currentTimeMillis();
        parryWindowMs = windowTicks * 50L;
        parryCooldownMs = cooldownTicks * 50L;
    }
}
