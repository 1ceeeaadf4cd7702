// Stand-in for Minecraft's FlyingMoveControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final boolean hoversInPlace;

    /**
     * maxTurn is ignored in this stub; Minecraft uses it to cap the pitch change each tick.
     */
    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.hoversInPlace = hoversInPlace;
    }

    /** The input is the unit vector at the target; in the air the speed is a twentieth of FLYING_SPEED. */
    @Override
    public void tick() {
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getY(), dz = wantedZ - mob.getZ();
        double h = Math.sqrt(dx * dx + dz * dz), d = Math.sqrt(h * h + dy * dy);
        boolean wanted = hasWanted;
        hasWanted = false;
        if (!wanted || d < 1.0E-4) {
            mob.zza = 0;
            mob.yya = 0;
            mob.setNoGravity(hoversInPlace);
            return;
        }
        mob.setNoGravity(true);
        if (h > 1.0E-4) face(dx, dz);
        double base = mob.onGround() ? mob.getAttributeValue(Attributes.MOVEMENT_SPEED)
                : mob.getAttributeValue(Attributes.FLYING_SPEED) * 0.05;
        mob.setSpeed((float) (speedModifier * base));
        mob.zza = (float) (h / d);
        mob.yya = (float) (dy / d);
    }
}
