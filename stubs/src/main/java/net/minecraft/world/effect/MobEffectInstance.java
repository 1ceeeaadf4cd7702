// Stand-in for Minecraft's MobEffectInstance: an effect with its ticks left (the host has no effect strengths).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    /**
     * A duration of -1 ends on the first tick here instead of lasting forever as in Minecraft.
     */
    public boolean tick() { return --duration > 0; }
}
