// Stand-in for NeoForge's EntityRenderersEvent.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    /** Over the running client's player renderers (Minecraft.init must have run). */
    public static class AddLayers extends EntityRenderersEvent {
        /**
         * Taken from the client at construction; NeoForge's event is handed them, plus per-type
         * renderers.
         */
        private final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skins =
                Minecraft.getInstance().getEntityRenderDispatcher().getSkinMap();

        public Set<PlayerSkin.Model> getSkins() { return skins.keySet(); }
        public EntityRenderer<? extends Player> getSkin(PlayerSkin.Model model) { return skins.get(model); }
    }
}
