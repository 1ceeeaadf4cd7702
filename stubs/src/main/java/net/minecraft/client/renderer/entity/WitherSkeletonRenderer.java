// Stand-in for Minecraft's WitherSkeletonRenderer.
package net.minecraft.client.renderer.entity;

public class WitherSkeletonRenderer extends SkeletonRenderer {
    /**
     * Not scaled up as Minecraft's is.
     */
    public WitherSkeletonRenderer(EntityRendererProvider.Context context) { super(context); }
}
