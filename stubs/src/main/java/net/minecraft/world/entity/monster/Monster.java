// Stand-in for Minecraft's Monster.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createMonsterAttributes() {
        return createMobAttributes().add(Attributes.ATTACK_DAMAGE).add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    /**
     * Minecraft's Monster adds no goals of its own; here every subclass gets this chase-and-hit
     * goal at priority 2.
     */
    @Override
    protected void registerGoals() { goalSelector.addGoal(2, new ChasePlayerGoal(this)); }

    private static final class ChasePlayerGoal extends Goal {
        private final Monster mob;
        private int cooldown;

        ChasePlayerGoal(Monster mob) { this.mob = mob; }

        @Override
        public boolean canUse() {
            double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
            Player best = null;
            for (Player p : mob.level().players()) {
                double d = mob.distanceToSqr(p);
                if (p.isAlive() && d <= range * range && (best == null || d < mob.distanceToSqr(best))) best = p;
            }
            if (best != null) mob.setTarget(best);
            return best != null;
        }

        @Override
        public void stop() {
            mob.setTarget(null);
            mob.getNavigation().stop();
        }

        @Override
        public void tick() {
            LivingEntity target = mob.getTarget();
            if (target == null) return;
            mob.getNavigation().moveTo(target, 1.0);
            if (cooldown > 0) cooldown--;
            double reach = mob.getBbWidth() * 2 * mob.getBbWidth() * 2 + target.getBbWidth();
            if (cooldown == 0 && mob.distanceToSqr(target) <= reach) {
                mob.doHurtTarget(target);
                cooldown = 20;
            }
        }
    }
}
