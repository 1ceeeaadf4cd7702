// Stand-in for Minecraft's ZombieRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.Zombie;

public class ZombieRenderer extends MobRenderer<Zombie> {
    /**
     * Lacks Minecraft's armour and held-item layers.
     */
    public ZombieRenderer(EntityRendererProvider.Context context) { super(context); }
}
