// Stand-in for Minecraft's SpiderRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.Spider;

public class SpiderRenderer<T extends Spider> extends MobRenderer<T> {
    /**
     * Lacks Minecraft's glowing eyes layer.
     */
    public SpiderRenderer(EntityRendererProvider.Context context) { super(context); }
}
