/*
 * Keeps the skill and mana numbers as public static fields that are not final, so code that reads
 * them when it needs them sees any change made while the game runs. Skills reads levelsPerRank,
 * maxRank and costPerRank to turn a player's level into a skill's rank and mana cost.
 */
package dev.torvalia.skill;

/** Tunable numbers of skills and mana. */
public final class SkillConfig {
    /** Maximum mana is this plus manaPerIntelligence per point: 75 at the neutral intelligence of 5. */
    public static int baseMana = 50;
    public static int manaPerIntelligence = 5;
    /** Mana regained every regenInterval ticks. */
    public static int regenAmount = 2;
    public static int regenInterval = 20;
    public static int potionMana = 50;

    /** A skill gains a rank every levelsPerRank levels above the one it opens at, up to maxRank. */
    public static int levelsPerRank = 5;
    /**
     * With levelsPerRank 5 and maxRank 5, a skill reaches its top rank 20 levels above its opening
     * level, and it stays at rank 5 after that.
     */
    public static int maxRank = 5;
    /** Mana each rank above the first adds to a skill's cost. */
    public static int costPerRank = 5;

    /** Damage of a striking skill at rank 1, and what each further rank adds. */
    public static float damage = 6.0f;
    /**
     * At rank 3 a striking skill deals 6 + 2 × 2 = 10, before any intelligence bonus.
     */
    public static float damagePerRank = 2.0f;
    /** Extra spell damage per point of intelligence above 5. */
    public static float spellDamagePerIntelligence = 0.5f;
    /** How far, in blocks, and how far off the look, in degrees, a striking skill finds its target. */
    public static double range = 16.0;
    public static double aimAngle = 10.0;

    /** Ticks of invisibility Vanish gives at rank 1, and what each further rank adds. */
    public static int vanishTicks = 200;
    public static int vanishTicksPerRank = 40;

    public static int formTicks = 400;
    /** How far, in blocks, the grapple finds a block, in steps of grappleStep along the look, and how long its line holds. */
    public static double grappleReach = 24.0;
    public static double grappleStep = 0.25;
    public static int grappleTicks = 600;

    /** Extra ticks of bow draw a Ranger gains each tick: 1 draws twice as fast. */
    public static int extraDrawTicks = 1;

    /**
     * Never instantiated; every member is static.
     */
    private SkillConfig() {}
}
