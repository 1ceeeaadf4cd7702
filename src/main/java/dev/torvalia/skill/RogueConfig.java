/*
 * Holds the Rogue's tunable values as static fields that other code reads directly.
 */
package dev.torvalia.skill;

/** Tunable numbers of the Rogue. */
public final class RogueConfig {
    /** Upward speed of a power jump, in blocks per tick; a plain jump gives 0.42. */
    public static double powerJump = 0.8;

    private RogueConfig() {}
}
