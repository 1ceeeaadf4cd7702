// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * A record of a name only; Minecraft's RenderType carries render state.
 */
public record RenderType(String name) {
    public static RenderType leash() { return new RenderType("leash"); }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull " + texture);
    }
}
