package dev.torvalia.trade;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.npc.Villager;

/** The trading NPCs' entity type; they look like villagers. */
public final class NpcEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create("torvalia", Registries.ENTITY_TYPE);

    public static final RegistrySupplier<EntityType<Villager>> NPC = ENTITIES.register("npc", () ->
            EntityType.Builder.of(Villager::new, MobCategory.MISC).sized(0.6F, 1.95F).build("npc"));

    private NpcEntities() {}

    public static void init() {
        ENTITIES.register();
    }
}
