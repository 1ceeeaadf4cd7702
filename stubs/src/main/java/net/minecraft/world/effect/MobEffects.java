// Stand-in for Minecraft's MobEffects: the effects the mod names.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = of();
    public static final Holder<MobEffect> POISON = of();
    public static final Holder<MobEffect> WITHER = of();
    public static final Holder<MobEffect> HUNGER = of();
    public static final Holder<MobEffect> WEAKNESS = of();
    public static final Holder<MobEffect> LEVITATION = of();
    public static final Holder<MobEffect> INVISIBILITY = of();

    private MobEffects() {}

    private static Holder<MobEffect> of() {
        return Holder.direct(new MobEffect());
    }
}
