// Stand-in for Minecraft's EntityRenderDispatcher.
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

    /**
     * Takes no arguments and makes both player renderers here, not on resource reload as
     * Minecraft's does.
     */
    public EntityRenderDispatcher() {
        skins.put(PlayerSkin.Model.WIDE, new PlayerRenderer(context, false));
        skins.put(PlayerSkin.Model.SLIM, new PlayerRenderer(context, true));
    }

    public Map<PlayerSkin.Model, EntityRenderer<? extends Player>> getSkinMap() { return skins; }

    /** Client players use the wide skin; other types the mod's renderer, if any (vanilla ones draw nothing). */
    @SuppressWarnings("unchecked")
    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick,
                                          PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Non-player renderers come lazily from the Architectury registry, and computeIfAbsent
        // stores no null, so a type without a provider is looked up again on every call.
        EntityRenderer<E> renderer = (EntityRenderer<E>) (entity instanceof AbstractClientPlayer
                ? skins.get(PlayerSkin.Model.WIDE) : renderers.computeIfAbsent(entity.getType(), this::create));
        if (renderer != null) {
            poseStack.pushPose();
            poseStack.translate(x, y, z);
            renderer.render(entity, yaw, partialTick, poseStack, buffer, packedLight);
            poseStack.popPose();
        }
    }

    private EntityRenderer<?> create(EntityType<?> type) {
        EntityRendererProvider<?> provider = EntityRendererRegistry.provider(type);
        return provider == null ? null : provider.create(context);
    }
}
