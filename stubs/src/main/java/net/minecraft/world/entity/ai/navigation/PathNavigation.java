// Stand-in for Minecraft's PathNavigation: leads a mob in a straight line to a point or an entity (no path finding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    private Entity targetEntity;
    private Vec3 target;
    private double speed;

    protected PathNavigation(Mob mob, Level level) { this.mob = mob; }

    /**
     * Always returns true here, unlike Minecraft, which returns false when it can find no path.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        targetEntity = null;
        this.speed = speed;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
        targetEntity = entity;
        return true;
    }

    public void tick() {
        if (targetEntity != null && targetEntity.isRemoved()) stop();
        else if (targetEntity != null) target = targetEntity.position();
        if (target == null) return;
        double dx = target.x - mob.getX(), dy = target.y - mob.getY(), dz = target.z - mob.getZ();
        if (reached(dx, dy, dz, Math.max(0.5, mob.getBbWidth() / 2))) stop();
        else mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speed);
    }

    /** Walkers arrive when close across the ground, whatever the height. */
    protected boolean reached(double dx, double dy, double dz, double r) { return dx * dx + dz * dz < r * r; }

    public void stop() {
        target = null;
        targetEntity = null;
    }

    /** The host's straight-line navigation has no doors or water to plan around. */
    public void setCanOpenDoors(boolean v) {}
    public void setCanFloat(boolean v) {}
}
