// Stand-in for Minecraft's EntityRenderDispatcher: finds an entity's renderer and calls it at a position.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.architectury.registry.client.level.entity.EntityRendererRegistry;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context(this);
    private final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skins = new EnumMap<>(PlayerSkin.Model.class);
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> vanilla = new HashMap<>();

    public EntityRenderDispatcher() {
        skins.put(PlayerSkin.Model.WIDE, new PlayerRenderer(context, false));
        skins.put(PlayerSkin.Model.SLIM, new PlayerRenderer(context, true));
        vanilla(EntityType.ZOMBIE, ZombieRenderer::new);
        vanilla(EntityType.SKELETON, SkeletonRenderer::new);
        vanilla(EntityType.WITHER_SKELETON, WitherSkeletonRenderer::new);
        vanilla(EntityType.SPIDER, SpiderRenderer::new);
        vanilla(EntityType.VINDICATOR, VindicatorRenderer::new);
        vanilla(EntityType.EVOKER, EvokerRenderer::new);
        vanilla(EntityType.WITCH, WitchRenderer::new);
        vanilla(EntityType.RAVAGER, RavagerRenderer::new);
        vanilla(EntityType.VILLAGER, VillagerRenderer::new);
    }

    private <T extends Entity> void vanilla(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        vanilla.put(type, provider.create(context));
    }

    public Map<PlayerSkin.Model, EntityRenderer<? extends Player>> getSkinMap() { return skins; }

    /** Client players use the wide skin; others the renderer registered for their type (made on first use), else the vanilla one. */
    public EntityRenderer<?> getRenderer(Entity entity) {
        if (entity instanceof AbstractClientPlayer) {
            return skins.get(PlayerSkin.Model.WIDE);
        }
        EntityRenderer<?> renderer = renderers.get(entity.getType());
        EntityRendererProvider<?> provider;
        if (renderer == null && (provider = EntityRendererRegistry.provider(entity.getType())) != null) {
            renderers.put(entity.getType(), renderer = provider.create(context));
        }
        return renderer != null ? renderer : vanilla.get(entity.getType());
    }

    /** Draws the entity offset by (x, y, z); one without a renderer is skipped. */
    @SuppressWarnings("unchecked")
    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick,
                                          PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<E> renderer = (EntityRenderer<E>) getRenderer(entity);
        if (renderer != null) {
            poseStack.pushPose();
            poseStack.translate(x, y, z);
            renderer.render(entity, yaw, partialTick, poseStack, buffer, packedLight);
            poseStack.popPose();
        }
    }
}
