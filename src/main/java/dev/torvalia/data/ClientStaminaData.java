package dev.torvalia.data;

/**
 * The player's stamina, posture and dodge cooldown, as the server last sent them. Times are the
 * client's milliseconds, so the bars run smoothly between packets.
 */
public final class ClientStaminaData {
    public static int stamina;
    public static int maxStamina;
    public static int posture;
    public static int maxPosture;
    public static boolean staggered;
    /** When the running dodge cooldown started, and how long it lasts; 0 for none. */
    public static long dodgeStartMs;
    public static long dodgeCooldownMs;
    /** When the posture last changed; the posture bar lingers a while after it. */
    public static long lastPostureMs;

    private ClientStaminaData() {}

    public static void update(int stamina, int maxStamina, int posture, int maxPosture, boolean staggered,
                              int dodgeCooldownTicks) {
        long now = System.currentTimeMillis();
        if (posture != ClientStaminaData.posture) {
            lastPostureMs = now;
        }
        ClientStaminaData.stamina = stamina;
        ClientStaminaData.maxStamina = maxStamina;
        ClientStaminaData.posture = posture;
        ClientStaminaData.maxPosture = maxPosture;
        ClientStaminaData.staggered = staggered;
        // The server sends the ticks left. A cooldown is started only when none is running, so
        // later packets of the same cooldown do not restart the strip at full width.
        if (dodgeCooldownTicks <= 0) {
            dodgeCooldownMs = 0;
        } else if (now - dodgeStartMs >= dodgeCooldownMs) {
            dodgeStartMs = now;
            dodgeCooldownMs = dodgeCooldownTicks * 50L;
        }
    }
}
