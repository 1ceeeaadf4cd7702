/*
 * A single alias for the vanilla zombie entity type, so other code refers to it through one
 * constant.
 */
package dev.torvalia.compat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;

/** Vanilla entity types the mod names, in one place in case a version renames them. */
public final class MobTypes {
    public static final EntityType<Zombie> ZOMBIE = EntityType.ZOMBIE;

    private MobTypes() {}
}
