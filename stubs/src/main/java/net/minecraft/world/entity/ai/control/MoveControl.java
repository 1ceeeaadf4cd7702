// Stand-in for Minecraft's MoveControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Strafing and the jump operation of Minecraft's move control are absent; this stub only moves
 * toward one wanted point.
 */
public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected boolean hasWanted;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x; wantedY = y; wantedZ = z;
        speedModifier = speed;
        hasWanted = true;
    }

    /**
     * Walks straight at the wanted position, input and speed both the mob's speed (a zombie's 0.23 walks
     * 0.12 a tick); jumps when blocked or below a higher target.
     */
    public void tick() {
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getY(), dz = wantedZ - mob.getZ();
        boolean wanted = hasWanted;
        hasWanted = false;
        if (!wanted || dx * dx + dz * dz < 2.5E-7) {
            mob.zza = 0;
            mob.setJumping(false);
            return;
        }
        face(dx, dz);
        float speed = (float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        mob.setSpeed(speed);
        mob.zza = speed;
        mob.setJumping(mob.onGround() && (mob.horizontalCollision
                || dy > mob.maxUpStep() && dx * dx + dz * dz < Math.max(1.0F, mob.getBbWidth())));
    }

    protected void face(double dx, double dz) {
        float want = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float turn = ((want - mob.getYRot()) % 360 + 540) % 360 - 180;
        mob.setYRot(mob.getYRot() + Math.max(-90, Math.min(90, turn)));
    }
}
