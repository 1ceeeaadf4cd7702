// Stand-in for Minecraft's SkeletonRenderer: the vanilla renderer of its mob.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.AbstractSkeleton;

public class SkeletonRenderer extends MobRenderer<AbstractSkeleton> {
    public SkeletonRenderer(EntityRendererProvider.Context context) { super(context); }
}
