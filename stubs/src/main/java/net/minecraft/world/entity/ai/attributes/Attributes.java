// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = of(20, 1, 1024);
    public static final Holder<Attribute> MOVEMENT_SPEED = of(0.7, 0, 1024);
    public static final Holder<Attribute> FLYING_SPEED = of(0.4, 0, 1024);
    public static final Holder<Attribute> ATTACK_DAMAGE = of(2, 0, 2048);
    public static final Holder<Attribute> ATTACK_SPEED = of(4, 0, 1024);
    public static final Holder<Attribute> FOLLOW_RANGE = of(32, 0, 2048);
    public static final Holder<Attribute> LUCK = of(0, -1024, 1024);
    public static final Holder<Attribute> SCALE = of(1, 0.0625, 16);
    public static final Holder<Attribute> STEP_HEIGHT = of(0.6, 0, 10);
    public static final Holder<Attribute> JUMP_STRENGTH = of(0.42, 0, 32);
    public static final Holder<Attribute> SAFE_FALL_DISTANCE = of(3, -1024, 1024);

    /**
     * These holders are direct and unregistered, unlike Minecraft, whose attributes are registry
     * entries.
     */
    private static Holder<Attribute> of(double def, double min, double max) {
        return Holder.direct(new Attribute(def, min, max));
    }
}
