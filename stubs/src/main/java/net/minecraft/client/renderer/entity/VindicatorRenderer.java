// Stand-in for Minecraft's VindicatorRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.Vindicator;

public class VindicatorRenderer extends MobRenderer<Vindicator> {
    /**
     * Lacks Minecraft's held-item layer.
     */
    public VindicatorRenderer(EntityRendererProvider.Context context) { super(context); }
}
