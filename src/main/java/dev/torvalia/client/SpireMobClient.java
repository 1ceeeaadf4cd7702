/*
 * Registers client renderers for the torvalia gate mobs by pairing each mob's entity type with a
 * subclass of a vanilla renderer. Each subclass keeps the vanilla model and animations and changes
 * only the texture lookup, sending it to texture(). texture() builds the PNG location from the
 * entity type's registry id path. Mobs in the same family share one renderer class and differ only
 * in their texture file.
 */
package dev.torvalia.client;

import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.torvalia.mob.SpireMobs;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EvokerRenderer;
import net.minecraft.client.renderer.entity.RavagerRenderer;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.client.renderer.entity.SpiderRenderer;
import net.minecraft.client.renderer.entity.VindicatorRenderer;
import net.minecraft.client.renderer.entity.WitchRenderer;
import net.minecraft.client.renderer.entity.WitherSkeletonRenderer;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;

/** Client-side renderers for every custom gate mob. */
public final class SpireMobClient {

    /**
     * The class only holds static members, so the private constructor blocks instances.
     */
    private SpireMobClient() {}

    // --- Renderer subclasses. ---

    private static final class Zombies extends ZombieRenderer {
        /**
         * Renderer subclasses only pass the context through, so any model setup they get comes
         * from the vanilla parent.
         */
        Zombies(EntityRendererProvider.Context ctx) { super(ctx); }
        /**
         * Each override takes the entity type of its parent's generic parameter and ignores the
         * vanilla texture, so the look comes only from the id path.
         */
        @Override public ResourceLocation getTextureLocation(Zombie e) { return texture(e); }
    }

    /**
     * Uses AbstractSkeleton as its parameter because SkeletonRenderer is typed on it, so any
     * skeleton subtype can use this renderer.
     */
    private static final class Skeletons extends SkeletonRenderer {
        Skeletons(EntityRendererProvider.Context ctx) { super(ctx); }
        @Override public ResourceLocation getTextureLocation(AbstractSkeleton e) { return texture(e); }
    }

    private static final class WitherSkeletons extends WitherSkeletonRenderer {
        WitherSkeletons(EntityRendererProvider.Context ctx) { super(ctx); }
        @Override public ResourceLocation getTextureLocation(AbstractSkeleton e) { return texture(e); }
    }

    /**
     * The generic argument fixes the entity class to Spider, so only mobs whose type yields a
     * Spider can be registered with Spiders::new.
     */
    private static final class Spiders extends SpiderRenderer<Spider> {
        Spiders(EntityRendererProvider.Context ctx) { super(ctx); }
        @Override public ResourceLocation getTextureLocation(Spider e) { return texture(e); }
    }

    private static final class Vindicators extends VindicatorRenderer {
        Vindicators(EntityRendererProvider.Context ctx) { super(ctx); }
        @Override public ResourceLocation getTextureLocation(Vindicator e) { return texture(e); }
    }

    /**
     * EvokerRenderer is generic, and it is bound here to Evoker so the override can take an
     * Evoker.
     */
    private static final class Evokers extends EvokerRenderer<Evoker> {
        Evokers(EntityRendererProvider.Context ctx) { super(ctx); }
        @Override public ResourceLocation getTextureLocation(Evoker e) { return texture(e); }
    }

    private static final class Witches extends WitchRenderer {
        Witches(EntityRendererProvider.Context ctx) { super(ctx); }
        @Override public ResourceLocation getTextureLocation(Witch e) { return texture(e); }
    }

    private static final class Ravagers extends RavagerRenderer {
        Ravagers(EntityRendererProvider.Context ctx) { super(ctx); }
        @Override public ResourceLocation getTextureLocation(Ravager e) { return texture(e); }
    }

    /** torvalia:textures/entity/&lt;entity id&gt;.png */
    private static ResourceLocation texture(Entity entity) {
        // The texture follows the entity type's registry path. For example, a type whose id path
        // is crypt_lord resolves to torvalia:textures/entity/crypt_lord.png. The namespace is
        // always torvalia, whatever the id's own namespace is. Every mob registered in init
        // therefore needs a PNG named after its id path.
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        // The path has no lowercase or character check, so the registry path must already be valid
        // in a resource location, which registry ids are.
        return ResourceLocation.fromNamespaceAndPath("torvalia",
                "textures/entity/" + id.getPath() + ".png");
    }

    /**
     * Each register call pairs a mob entry with a constructor reference that serves as the
     * renderer factory, and the factory is later called with a renderer context. This must run on
     * the client before these mobs are drawn.
     */
    public static void init() {
        // Zombie family
        EntityRendererRegistry.register(SpireMobs.CRYPT_SHAMBLER, Zombies::new);
        // Four zombie-family mobs share Zombies, so they share one model and differ only through
        // their id-named PNGs.
        EntityRendererRegistry.register(SpireMobs.CRYPT_LORD, Zombies::new);
        EntityRendererRegistry.register(SpireMobs.MOSSBACK, Zombies::new);
        EntityRendererRegistry.register(SpireMobs.DROWNED_HUSK, Zombies::new);
        // Skeleton family
        EntityRendererRegistry.register(SpireMobs.BONE_WARDEN, Skeletons::new);
        // Skeletons is also used by these, so they get the vanilla skeleton model and its
        // bow-holding poses.
        EntityRendererRegistry.register(SpireMobs.TIDE_STALKER, Skeletons::new);
        EntityRendererRegistry.register(SpireMobs.CINDER_ARCHER, Skeletons::new);
        // Wither-skeleton family
        EntityRendererRegistry.register(SpireMobs.DEEP_WARDEN, WitherSkeletons::new);
        // Four mobs, including both sovereigns, use the wither-skeleton renderer.
        EntityRendererRegistry.register(SpireMobs.ASH_REVENANT, WitherSkeletons::new);
        EntityRendererRegistry.register(SpireMobs.VOID_SOVEREIGN, WitherSkeletons::new);
        EntityRendererRegistry.register(SpireMobs.SPIRE_SOVEREIGN, WitherSkeletons::new);
        // Spider / brute / mages / colossus
        EntityRendererRegistry.register(SpireMobs.CAVERN_LURKER, Spiders::new);
        // Three mobs with very different names share the vindicator model, and only their textures
        // tell them apart.
        EntityRendererRegistry.register(SpireMobs.HOLLOW_KNIGHT, Vindicators::new);
        EntityRendererRegistry.register(SpireMobs.MAGMA_BRUTE, Vindicators::new);
        EntityRendererRegistry.register(SpireMobs.VOID_WALKER, Vindicators::new);
        // Two caster mobs use the evoker model.
        EntityRendererRegistry.register(SpireMobs.CINDER_MAGUS, Evokers::new);
        EntityRendererRegistry.register(SpireMobs.RIFT_CASTER, Evokers::new);
        // Only one mob uses the witch renderer.
        EntityRendererRegistry.register(SpireMobs.EMBER_WITCH, Witches::new);
        // The colossus is the only mob drawn with the ravager model.
        EntityRendererRegistry.register(SpireMobs.ASHEN_COLOSSUS, Ravagers::new);
    }
}
