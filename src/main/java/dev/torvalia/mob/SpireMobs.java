package dev.torvalia.mob;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;

/**
 * The mobs of the Spire and the gates. Each is a vanilla mob under its own id, so it gets its own
 * texture (see SpireMobClient) and its own spawn rules, sized like the vanilla mob it is.
 */
public final class SpireMobs {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create("torvalia", Registries.ENTITY_TYPE);

    public static final RegistrySupplier<EntityType<Zombie>> CRYPT_SHAMBLER = mob("crypt_shambler", Zombie::new, 0.6F, 1.95F);
    public static final RegistrySupplier<EntityType<Zombie>> CRYPT_LORD = mob("crypt_lord", Zombie::new, 0.6F, 1.95F);
    public static final RegistrySupplier<EntityType<Zombie>> MOSSBACK = mob("mossback", Zombie::new, 0.6F, 1.95F);
    public static final RegistrySupplier<EntityType<Zombie>> DROWNED_HUSK = mob("drowned_husk", Zombie::new, 0.6F, 1.95F);
    public static final RegistrySupplier<EntityType<Skeleton>> BONE_WARDEN = mob("bone_warden", Skeleton::new, 0.6F, 1.99F);
    public static final RegistrySupplier<EntityType<Skeleton>> TIDE_STALKER = mob("tide_stalker", Skeleton::new, 0.6F, 1.99F);
    public static final RegistrySupplier<EntityType<Skeleton>> CINDER_ARCHER = mob("cinder_archer", Skeleton::new, 0.6F, 1.99F);
    public static final RegistrySupplier<EntityType<WitherSkeleton>> DEEP_WARDEN = mob("deep_warden", WitherSkeleton::new, 0.7F, 2.4F);
    public static final RegistrySupplier<EntityType<WitherSkeleton>> ASH_REVENANT = mob("ash_revenant", WitherSkeleton::new, 0.7F, 2.4F);
    public static final RegistrySupplier<EntityType<WitherSkeleton>> VOID_SOVEREIGN = mob("void_sovereign", WitherSkeleton::new, 0.7F, 2.4F);
    public static final RegistrySupplier<EntityType<WitherSkeleton>> SPIRE_SOVEREIGN = mob("spire_sovereign", WitherSkeleton::new, 0.7F, 2.4F);
    public static final RegistrySupplier<EntityType<Spider>> CAVERN_LURKER = mob("cavern_lurker", Spider::new, 1.4F, 0.9F);
    public static final RegistrySupplier<EntityType<Vindicator>> HOLLOW_KNIGHT = mob("hollow_knight", Vindicator::new, 0.6F, 1.95F);
    public static final RegistrySupplier<EntityType<Vindicator>> MAGMA_BRUTE = mob("magma_brute", Vindicator::new, 0.6F, 1.95F);
    public static final RegistrySupplier<EntityType<Vindicator>> VOID_WALKER = mob("void_walker", Vindicator::new, 0.6F, 1.95F);
    public static final RegistrySupplier<EntityType<Evoker>> CINDER_MAGUS = mob("cinder_magus", Evoker::new, 0.6F, 1.95F);
    public static final RegistrySupplier<EntityType<Evoker>> RIFT_CASTER = mob("rift_caster", Evoker::new, 0.6F, 1.95F);
    public static final RegistrySupplier<EntityType<Witch>> EMBER_WITCH = mob("ember_witch", Witch::new, 0.6F, 1.95F);
    public static final RegistrySupplier<EntityType<Ravager>> ASHEN_COLOSSUS = mob("ashen_colossus", Ravager::new, 1.95F, 2.2F);

    private SpireMobs() {}

    private static <T extends Entity> RegistrySupplier<EntityType<T>> mob(String name, EntityType.EntityFactory<T> factory,
                                                                           float width, float height) {
        return ENTITIES.register(name, () -> EntityType.Builder.of(factory, MobCategory.MONSTER).sized(width, height).build(name));
    }

    public static void init() {
        ENTITIES.register();
    }
}
