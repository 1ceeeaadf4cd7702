/*
 * Plain static fields that the echo code reads where it uses them; groups also sets the size of
 * each owner's mode array when that array is first created.
 */
package dev.torvalia.echo;

/** Tunable numbers of the echoes; distances in blocks, times in ticks. */
public final class EchoConfig {
    public static int maxEchoes = 5, groups = 3, commandTicks = 400, empowerTicks = 200, exitScan = 24;
    public static double healthMult = 1, damageMult = 1, empowerMult = 2, heal = 4, blastRadius = 3;
    /** reach is how far the select key and a command look. */
    public static double reach = 16, fightRadius = 12, followGap = 3, catchUp = 24, guideWait = 8;

    private EchoConfig() {}
}
