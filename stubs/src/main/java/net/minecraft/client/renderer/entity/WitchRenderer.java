// Stand-in for Minecraft's WitchRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.Witch;

public class WitchRenderer extends MobRenderer<Witch> {
    /**
     * Lacks Minecraft's held-item layer.
     */
    public WitchRenderer(EntityRendererProvider.Context context) { super(context); }
}
