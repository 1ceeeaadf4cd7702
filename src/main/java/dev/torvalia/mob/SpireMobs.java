/*
 * Registers the Spire's monster types, groups them by gate rank, and gives each rank's types
 * health and attack damage that rise with rank. It also makes any monster that dies in the dungeon
 * dimension drop gate shards. ofRank is both the mob list for each rank and the table init walks
 * to register attributes, so a new type needs a place in it, or its own registration like the
 * Spire Sovereign, to get stats.
 */
package dev.torvalia.mob;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.torvalia.dungeon.DungeonConfig;
import dev.torvalia.dungeon.GateRank;
import dev.torvalia.grave.GraveHandler;
import dev.torvalia.trade.TradeItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

/**
 * The mobs of the Spire and the gates. Each is a vanilla mob under its own id, so it gets its own
 * texture (see SpireMobClient) and its own spawn rules, sized like the vanilla mob it is.
 */
public final class SpireMobs {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create("torvalia", Registries.ENTITY_TYPE);

    /**
     * Several ids share one vanilla class; only the registered id tells them apart.
     */
    public static final RegistrySupplier<EntityType<Zombie>> CRYPT_SHAMBLER = mob("crypt_shambler", Zombie::new, 0.6F, 1.95F),
            CRYPT_LORD = mob("crypt_lord", Zombie::new, 0.6F, 1.95F),
            MOSSBACK = mob("mossback", Zombie::new, 0.6F, 1.95F),
            DROWNED_HUSK = mob("drowned_husk", Zombie::new, 0.6F, 1.95F);
    public static final RegistrySupplier<EntityType<Skeleton>> BONE_WARDEN = mob("bone_warden", Skeleton::new, 0.6F, 1.99F),
            TIDE_STALKER = mob("tide_stalker", Skeleton::new, 0.6F, 1.99F),
            CINDER_ARCHER = mob("cinder_archer", Skeleton::new, 0.6F, 1.99F);
    public static final RegistrySupplier<EntityType<WitherSkeleton>> DEEP_WARDEN = mob("deep_warden", WitherSkeleton::new, 0.7F, 2.4F),
            ASH_REVENANT = mob("ash_revenant", WitherSkeleton::new, 0.7F, 2.4F),
            VOID_SOVEREIGN = mob("void_sovereign", WitherSkeleton::new, 0.7F, 2.4F),
            SPIRE_SOVEREIGN = mob("spire_sovereign", WitherSkeleton::new, 0.7F, 2.4F);
    public static final RegistrySupplier<EntityType<Spider>> CAVERN_LURKER = mob("cavern_lurker", Spider::new, 1.4F, 0.9F);
    public static final RegistrySupplier<EntityType<Vindicator>> HOLLOW_KNIGHT = mob("hollow_knight", Vindicator::new, 0.6F, 1.95F),
            MAGMA_BRUTE = mob("magma_brute", Vindicator::new, 0.6F, 1.95F),
            VOID_WALKER = mob("void_walker", Vindicator::new, 0.6F, 1.95F);
    public static final RegistrySupplier<EntityType<Evoker>> CINDER_MAGUS = mob("cinder_magus", Evoker::new, 0.6F, 1.95F),
            RIFT_CASTER = mob("rift_caster", Evoker::new, 0.6F, 1.95F);
    public static final RegistrySupplier<EntityType<Witch>> EMBER_WITCH = mob("ember_witch", Witch::new, 0.6F, 1.95F);
    public static final RegistrySupplier<EntityType<Ravager>> ASHEN_COLOSSUS = mob("ashen_colossus", Ravager::new, 1.95F, 2.2F);

    private SpireMobs() {}

    /**
     * The supplier builds the type only when the registry fires; name is both the registry id and
     * the built type's name.
     */
    private static <T extends Entity> RegistrySupplier<EntityType<T>> mob(String name, EntityType.EntityFactory<T> factory,
            float width, float height) {
        return ENTITIES.register(name, () -> EntityType.Builder.of(factory, MobCategory.MONSTER).sized(width, height).build(name));
    }

    /** The mobs of a rank's floors; the Spire Sovereign stands apart as the last floor's guardian. */
    public static List<Supplier<? extends EntityType<? extends Mob>>> ofRank(GateRank rank) {
        // The switch names every rank, so adding a rank needs a new case here.
        return switch (rank) {
            case E -> List.of(CRYPT_SHAMBLER, BONE_WARDEN, CAVERN_LURKER);
            case D -> List.of(MOSSBACK, DROWNED_HUSK, TIDE_STALKER);
            case C -> List.of(HOLLOW_KNIGHT, CINDER_ARCHER, EMBER_WITCH);
            case B -> List.of(DEEP_WARDEN, MAGMA_BRUTE, CINDER_MAGUS);
            case A -> List.of(CRYPT_LORD, ASH_REVENANT, VOID_WALKER, RIFT_CASTER);
            case S -> List.of(VOID_SOVEREIGN, ASHEN_COLOSSUS);
        };
    }

    public static void init() {
        ENTITIES.register();
        for (GateRank rank : GateRank.values()) {
            // The ordinal drives the scaling, so GateRank's declaration order decides which rank
            // gets the stronger stats.
            int r = rank.ordinal();
            for (Supplier<? extends EntityType<? extends Mob>> type : ofRank(rank)) {
                // Health is 20 + 16r and damage 3 + 2r: E (r 0) gets 20 and 3, C (r 2) gets 52 and
                // 7, and S (r 5) gets 100 and 13. Each type sits in exactly one rank list, so its
                // attributes are registered once.
                EntityAttributeRegistry.register(type, () -> stats(20 + 16 * r, 3 + 2 * r));
            }
        }
        // The Spire Sovereign is in no rank list, so it gets fixed stats of its own here.
        EntityAttributeRegistry.register(SPIRE_SOVEREIGN, () -> stats(300, 15));
        // Every monster that dies in the dungeon dimension drops shards, on Spire floors and in gates alike.
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            // Only Monster subclasses count, only on the server, and only in levels that isDungeon
            // accepts.
            if (entity instanceof Monster && entity.level() instanceof ServerLevel level
                    && GraveHandler.isDungeon(level)) {
                // shardsPerKill shards drop as a single stack at the mob's position.
                entity.spawnAtLocation(new ItemStack(TradeItems.GATE_SHARD.get(), DungeonConfig.shardsPerKill));
            }
            // Passing lets the death go ahead normally and leaves other listeners free to run.
            return EventResult.pass();
        });
    }

    /**
     * Monster defaults, with max health and attack damage set to the given values.
     */
    private static AttributeSupplier.Builder stats(double health, double damage) {
        return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, health)
                .add(Attributes.ATTACK_DAMAGE, damage);
    }
}
