// Stand-in for Minecraft's RavagerRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.Ravager;

public class RavagerRenderer extends MobRenderer<Ravager> {
    public RavagerRenderer(EntityRendererProvider.Context context) { super(context); }
}
