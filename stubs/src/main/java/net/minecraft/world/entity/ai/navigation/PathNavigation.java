// Stand-in for Minecraft's PathNavigation: leads a mob in a straight line to a point or an entity (no path finding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Entity targetEntity;
    private double targetX, targetY, targetZ, speed;
    private boolean moving, canOpenDoors, canFloat;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        targetEntity = null;
        targetX = x;
        targetY = y;
        targetZ = z;
        this.speed = speed;
        moving = true;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
        targetEntity = entity;
        return true;
    }

    public void tick() {
        if (!moving) return;
        if (targetEntity != null) {
            if (targetEntity.isRemoved()) {
                stop();
                return;
            }
            targetX = targetEntity.getX();
            targetY = targetEntity.getY();
            targetZ = targetEntity.getZ();
        }
        double dx = targetX - mob.getX(), dy = targetY - mob.getY(), dz = targetZ - mob.getZ();
        double r = Math.max(0.5, mob.getBbWidth() / 2);
        if (reached(dx, dy, dz, r)) stop();
        else mob.getMoveControl().setWantedPosition(targetX, targetY, targetZ, speed);
    }

    /** Walkers arrive when close across the ground, whatever the height. */
    protected boolean reached(double dx, double dy, double dz, double r) {
        return dx * dx + dz * dz < r * r;
    }

    public boolean isDone() { return !moving; }

    public void stop() {
        moving = false;
        targetEntity = null;
    }

    public void setCanOpenDoors(boolean v) { canOpenDoors = v; }
    public void setCanFloat(boolean v) { canFloat = v; }
}
