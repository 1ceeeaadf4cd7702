// Stand-in for Minecraft's Mth: the small math helpers callers use.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static double lerp(double t, double a, double b) { return a + t * (b - a); }

    /** Interpolates angles in degrees the short way round. */
    public static float rotLerp(float t, float a, float b) { return a + t * wrapDegrees(b - a); }

    /** The same angle in [-180, 180). */
    public static float wrapDegrees(float deg) {
        float d = deg % 360.0F;
        return d >= 180.0F ? d - 360.0F : d < -180.0F ? d + 360.0F : d;
    }

    public static float invSqrt(float x) { return (float) (1.0 / Math.sqrt(x)); }

    public static int clamp(int v, int lo, int hi) { return Math.min(Math.max(v, lo), hi); }

    public static double clamp(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
}
