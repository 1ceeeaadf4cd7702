// Stand-in for Minecraft's SkeletonRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.AbstractSkeleton;

public class SkeletonRenderer extends MobRenderer<AbstractSkeleton> {
    /**
     * Lacks Minecraft's armour and held-item layers.
     */
    public SkeletonRenderer(EntityRendererProvider.Context context) { super(context); }
}
