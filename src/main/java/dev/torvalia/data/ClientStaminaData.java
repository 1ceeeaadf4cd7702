/*
 * update copies one status packet into static fields that the HUD reads every frame. It also
 * records when posture last changed and turns the dodge cooldown into a start time and a length,
 * so the bar can animate smoothly between packets.
 */
package dev.torvalia.data;

import dev.torvalia.network.PlayerStatusPayload;

/** The player's stamina, posture and dodge cooldown; times in the client's ms, so bars run smoothly between packets. */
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

    public static void update(PlayerStatusPayload p) {
        long now = System.currentTimeMillis();
        // This check runs before posture is overwritten. An unchanged posture leaves the timestamp
        // alone, so the bar can still time out and hide.
        if (p.posture() != posture) lastPostureMs = now;
        stamina = p.stamina();
        maxStamina = p.maxStamina();
        posture = p.posture();
        maxPosture = p.maxPosture();
        staggered = p.staggered();
        // The server sends the ticks left. A cooldown is started only when none is running, so
        // later packets of the same cooldown do not restart the strip at full width.
        if (p.dodgeCooldownTicks() <= 0) {
            // A zero cooldown hides the strip and lets the next cooldown start at full width.
            dodgeCooldownMs = 0;
        } else if (now - dodgeStartMs >= dodgeCooldownMs) {
            dodgeStartMs = now;
            // Worked example: the default 15 ticks become 750 ms.
            dodgeCooldownMs = p.dodgeCooldownTicks() * 50L;
        }
    }
}
