/*
 * Holds the combat tuning values as mutable static fields that CombatManager reads at the moment
 * each value is used. Changing a value therefore takes effect on the next dodge, hit or tick. The
 * one exception is stamina, which is copied into a player's state when that state is first
 * created.
 */
package dev.torvalia.combat;

/** Tunable numbers of dodging, parrying and posture. Times are in ticks, 20 a second. */
public final class CombatConfig {
    /**
     * This is also the stamina every new combat state starts with.
     */
    public static int maxStamina = 100;
    /** Stamina regained each tick once the dodge cooldown has run out. */
    public static int staminaRegen = 1;
    /**
     * The cost of one dodge. Starting from 100, two dodges leave 30 stamina, so the third must
     * wait out the 15-tick cooldown and then 5 ticks of regeneration.
     */
    public static int dodgeCost = 35;
    /**
     * Stamina does not regenerate during these ticks.
     */
    public static int dodgeCooldownTicks = 15;
    /** Speed a dodge gives along the ground, in blocks a tick; friction stops it after about 2.6 blocks. */
    public static double dodgeSpeed = 1.2;
    /** The same for players and mobs: a full bar staggers. */
    public static int maxPosture = 100;
    /** Posture a landed hit adds to whoever takes it. */
    public static int hitPosture = 25;
    /** Posture a parried hit adds to the attacker. */
    public static int parryPosture = 50;
    /** Ticks without a hit before posture starts to fall, and how much it falls each tick after that. */
    public static int postureCalmTicks = 60;
    public static int postureRecovery = 2;
    /**
     * How long a full posture bar keeps an entity staggered. When the stagger ends, posture resets
     * to 0.
     */
    public static int staggerTicks = 40;
    /** Both spans count from the press, so the cooldown must be the longer one. */
    public static int parryWindowTicks = 6;
    public static int parryCooldownTicks = 20;

    private CombatConfig() {}
}
