// Stand-in for Minecraft's Attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue, min, max;

    public Attribute(double defaultValue, double min, double max) {
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double getDefaultValue() { return defaultValue; }
    /**
     * NaN passes through as NaN here, while Minecraft's ranged attribute turns it into the
     * minimum.
     */
    public double sanitizeValue(double v) { return Math.max(min, Math.min(max, v)); }
}
