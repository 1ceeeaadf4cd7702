/*
 * Holds mana and one cooldown end time per skill id. A new cooldown for the same id replaces the
 * old end time.
 */
package dev.torvalia.data;

import java.util.HashMap;
import java.util.Map;

/** The client's mana and skill cooldowns, as the server last sent them. */
public final class ClientSkillData {
    public static int mana;
    public static int maxMana;
    /** Skill id to the client time (ms) at which its cooldown ends. */
    public static final Map<String, Long> COOLDOWN_END_MS = new HashMap<>();

    private ClientSkillData() {}

    /** Ticks are turned into an end time so the cooldown runs down between packets. */
    public static void cooldown(String skillId, int ticks) {
        // Worked example: 40 ticks at 50 ms each end two seconds from now.
        COOLDOWN_END_MS.put(skillId, System.currentTimeMillis() + ticks * 50L);
    }
}
