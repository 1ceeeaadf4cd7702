// Stand-in for Minecraft's WitherSkeletonRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.WitherSkeleton;

public class WitherSkeletonRenderer extends MobRenderer<WitherSkeleton> {
    public WitherSkeletonRenderer(EntityRendererProvider.Context context) { super(context); }
}
