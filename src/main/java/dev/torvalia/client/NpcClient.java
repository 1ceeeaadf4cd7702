package dev.torvalia.client;

import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.torvalia.compat.ClientCompat;
import dev.torvalia.trade.NpcEntities;
import dev.torvalia.trade.NpcOffersPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.VillagerRenderer;

/** Client NPC glue: renderer + offer screen. */
public final class NpcClient {
    private NpcClient() {}

    public static void init() {
        // NPCs are drawn with the vanilla villager renderer.
        EntityRendererRegistry.register(NpcEntities.NPC, VillagerRenderer::new);
    }

    /** Open the offer screen, or refresh it in place when it already shows this NPC. */
    public static void handle(NpcOffersPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        // Refresh in place only when the open screen shows the same entity id. Any other screen,
        // including one for a different NPC, is replaced.
        if (ClientCompat.screen(mc) instanceof NpcTradeScreen screen && screen.npcId() == payload.entityId()) {
            screen.update(payload);
        } else {
            mc.setScreen(new NpcTradeScreen(payload));
        }
    }
}
