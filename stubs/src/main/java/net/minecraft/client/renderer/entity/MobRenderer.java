// Stand-in for Minecraft's MobRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob> extends LivingEntityRenderer<T, EntityModel<T>> {
    protected MobRenderer(EntityRendererProvider.Context context) { super(context, new EntityModel<>()); }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        // Derived from the type id, so a zombie gets textures/entity/zombie.png, not Minecraft's
        // zombie/zombie.png.
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).getPath();
        return ResourceLocation.withDefaultNamespace("textures/entity/" + id + ".png");
    }
}
