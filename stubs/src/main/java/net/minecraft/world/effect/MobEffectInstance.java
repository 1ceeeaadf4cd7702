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
    /** False once the effect has run out. */
    public boolean tick() { return --duration > 0; }
}
