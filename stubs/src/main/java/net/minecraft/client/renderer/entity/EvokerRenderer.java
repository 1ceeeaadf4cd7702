// Stand-in for Minecraft's EvokerRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Mob;

public class EvokerRenderer<T extends Mob> extends MobRenderer<T> {
    /**
     * Lacks Minecraft's held-item layer.
     */
    public EvokerRenderer(EntityRendererProvider.Context context) { super(context); }
}
