// Stand-in for Minecraft's ExperienceOrb.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }

    /**
     * One orb carries the whole amount here, unlike Minecraft, which splits it over several orbs
     * of set sizes.
     */
    public static void award(ServerLevel level, Vec3 pos, int amount) {
        if (amount <= 0) return;
        ExperienceOrb orb = new ExperienceOrb(EntityType.EXPERIENCE_ORB, level);
        orb.setPos(pos.x, pos.y, pos.z);
        orb.value = amount;
        level.addFreshEntity(orb);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { tag.putInt("Value", value); }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { value = tag.getInt("Value"); }

    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) return;
        setDeltaMovement(getDeltaMovement().add(0, -0.03, 0));
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.98));
        for (Player p : level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(1.5), Player::isAlive)) {
            p.giveExperiencePoints(value);
            discard();
            return;
        }
    }
}
