/*
 * Registers the NPC entity type under torvalia:npc through a deferred register and gives it the
 * villager's attributes. spawn places a trader of a chosen kind for the code that builds rest
 * floors.
 */
package dev.torvalia.trade;

import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.npc.Villager;

/** The trading NPCs' entity type; they look like villagers. */
public final class NpcEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create("torvalia", Registries.ENTITY_TYPE);

    /**
     * A villager-sized hitbox, 0.6 wide and 1.95 tall, in the MISC category.
     */
    public static final RegistrySupplier<EntityType<NpcEntity>> NPC = ENTITIES.register("npc", () ->
            EntityType.Builder.of(NpcEntity::new, MobCategory.MISC).sized(0.6F, 1.95F).build("npc"));

    private NpcEntities() {}

    /**
     * The type is added to the register before the attribute registration that refers to the NPC
     * supplier.
     */
    public static void init() {
        ENTITIES.register();
        EntityAttributeRegistry.register(NPC, Villager::createAttributes);
    }

    /** Places an NPC of the given kind standing at pos, as the Spire's rest floors do. */
    public static NpcEntity spawn(ServerLevel level, BlockPos pos, boolean broker) {
        NpcEntity npc = NPC.get().create(level);
        // setBroker also clears the stock, so the first restock fills it from this kind's offers.
        npc.setBroker(broker);
        // The NPC stands centred on the block, facing yaw 0.
        npc.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0F, 0.0F);
        level.addFreshEntity(npc);
        return npc;
    }
}
