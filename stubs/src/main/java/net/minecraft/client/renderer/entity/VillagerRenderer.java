// Stand-in for Minecraft's VillagerRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.npc.Villager;

public class VillagerRenderer extends MobRenderer<Villager> {
    /**
     * Lacks Minecraft's profession and held-item layers.
     */
    public VillagerRenderer(EntityRendererProvider.Context context) { super(context); }
}
