// Stand-in for Minecraft's FloatGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) { this.mob = mob; }

    @Override
    public boolean canUse() { return mob.isInWater(); }
    @Override
    public void tick() { mob.setJumping(true); }
    @Override
    public void stop() { mob.setJumping(false); }
}
