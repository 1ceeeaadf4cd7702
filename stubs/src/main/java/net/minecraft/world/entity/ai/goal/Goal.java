// Stand-in for Minecraft's Goal.
package net.minecraft.world.entity.ai.goal;

/**
 * Lacks Minecraft's control flags.
 */
public abstract class Goal {
    boolean running;

    public abstract boolean canUse();
    public boolean canContinueToUse() { return canUse(); }
    public void start() {}
    public void stop() {}
    public void tick() {}
}
