// Stand-in for Minecraft's DefaultAttributes: the attribute table of each living entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    /** Used for a type nobody registered a table for. */
    private static final AttributeSupplier FALLBACK = Monster.createMonsterAttributes().build();

    static {
        put(EntityType.PLAYER, Player.createAttributes().build());
        put(EntityType.VILLAGER, Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.5).build());
        put(EntityType.ZOMBIE, Zombie.createAttributes().build());
        put(EntityType.SPIDER, Spider.createAttributes().build());
        put(EntityType.RAVAGER, Ravager.createAttributes().build());
    }

    private DefaultAttributes() {}

    /** How a mod's attribute registration (Architectury's EntityAttributeRegistry) reaches the host. */
    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        return SUPPLIERS.getOrDefault(type, FALLBACK);
    }
}
