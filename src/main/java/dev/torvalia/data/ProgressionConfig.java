/*
 * Holds the tunable numbers for experience and levelling as public static fields. The class is
 * never instantiated, and other code reads or changes these values directly.
 */
package dev.torvalia.data;

/** Tunable numbers of levels and experience. */
public final class ProgressionConfig {
    /** Experience a slain mob gives per point of its maximum health: a zombie gives 20. */
    public static float xpPerMaxHealth = 1.0f;
    /** Experience needed to go from level 1 to level 2. */
    public static int baseXpToNext = 100;
    /** How much more each further level needs than the one before. */
    public static int xpStepPerLevel = 50;
    public static int pointsPerLevel = 3;

    private ProgressionConfig() {}
}
