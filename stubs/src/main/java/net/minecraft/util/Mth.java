// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }

    public static float rotLerp(float t, float a, float b) {
        float d = (b - a) % 360.0F;
        return a + t * (d >= 180.0F ? d - 360.0F : d < -180.0F ? d + 360.0F : d);
    }

    public static float invSqrt(float x) { return (float) (1.0 / Math.sqrt(x)); }
}
