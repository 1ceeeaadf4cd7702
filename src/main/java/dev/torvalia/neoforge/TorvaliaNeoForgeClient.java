/*
 * Attaches three extra render layers to the player renderers on the client. A static handler is
 * reached through the client-only event bus subscription for the "torvalia" mod id. It walks every
 * skin model that the layer event lists and adds a quiver, grapple-leash and form-body layer to
 * that model's renderer, building each layer with the renderer it joins.
 */
package dev.torvalia.neoforge;

import dev.torvalia.client.FormBodyLayer;
import dev.torvalia.client.GrappleLeashLayer;
import dev.torvalia.client.QuiverBackLayer;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Client-side NeoForge glue: attach the custom body layers to the player renderers. */
@EventBusSubscriber(modid = "torvalia", value = Dist.CLIENT)
public final class TorvaliaNeoForgeClient {
    /**
     * Never instantiated; the class exists only to hold the static handler.
     */
    private TorvaliaNeoForgeClient() {}

    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        for (PlayerSkin.Model skin : event.getSkins()) {
            // The pattern match drops any model whose renderer lookup gives null or a non-player
            // renderer, so those models get no layers instead of a cast failure.
            if (event.getSkin(skin) instanceof PlayerRenderer renderer) {
                // Layers render in the order added: quiver, leash, then body.
                renderer.addLayer(new QuiverBackLayer(renderer));
                renderer.addLayer(new GrappleLeashLayer(renderer));
                renderer.addLayer(new FormBodyLayer(renderer));
            }
        }
    }
}
