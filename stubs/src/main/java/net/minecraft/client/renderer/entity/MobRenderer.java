// Stand-in for Minecraft's MobRenderer: the renderer of a mob, with its vanilla texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob> extends LivingEntityRenderer<T, EntityModel<T>> {
    private final ResourceLocation texture;

    /** texture: the path under minecraft:textures/entity/, without ".png". */
    protected MobRenderer(EntityRendererProvider.Context context, String texture) {
        super(context, new EntityModel<>());
        this.texture = ResourceLocation.withDefaultNamespace("textures/entity/" + texture + ".png");
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) { return texture; }
}
