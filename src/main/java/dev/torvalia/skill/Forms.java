/*
 * Tracks which players are in a timed form on the server, keyed by UUID. start records the form
 * and broadcasts the updated set. Each server tick ends forms whose time ran out or whose player
 * went offline, sends every online caster their bar, and rebroadcasts the set once if anything
 * ended. toAll is also how Grapple and Quivers broadcast to everyone.
 */
package dev.torvalia.skill;

import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.torvalia.network.FormBarPayload;
import dev.torvalia.network.FormSyncPayload;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Who is in a form and until when; everyone learns the set, each caster sees their bar run down. */
public final class Forms {
    /** The id the form's texture is named after, the bar's name and the game time it ends. */
    private record Form(String element, String bar, long end) {}

    /**
     * Kept in the order forms began. sync builds its player list and element list from this one
     * map, so index i of one list matches index i of the other.
     */
    private static final Map<UUID, Form> FORMS = new LinkedHashMap<>();

    private Forms() {}

    public static void init() {
        TickEvent.SERVER_POST.register(server -> {
            long now = server.overworld().getGameTime();
            boolean ended = false;
            for (Iterator<Map.Entry<UUID, Form>> it = FORMS.entrySet().iterator(); it.hasNext(); ) {
                var entry = it.next();
                ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
                Form form = entry.getValue();
                boolean over = player == null || now >= form.end();
                if (over) {
                    it.remove();
                    ended = true;
                }
                // The fraction is the remaining ticks over formTicks, so with formTicks 200 and 50
                // ticks left it is 0.25. On the tick a form ends, the name is empty, which clears
                // the bar; a player who went offline gets nothing.
                if (player != null) NetworkManager.sendToPlayer(player, new FormBarPayload(player.getUUID(),
                        over ? "" : form.bar(), (form.end() - now) / (float) SkillConfig.formTicks));
            }
            if (ended) sync(server);
        });
    }

    static void start(ServerPlayer player, String element, String bar) {
        // Starting while already in a form replaces the entry, so the timer restarts from full
        // while the map keeps the player's original place in the order.
        FORMS.put(player.getUUID(), new Form(element, bar, player.server.overworld().getGameTime() + SkillConfig.formTicks));
        sync(player.server);
    }

    private static void sync(MinecraftServer server) {
        toAll(server, new FormSyncPayload(List.copyOf(FORMS.keySet()), FORMS.values().stream().map(Form::element).toList()));
    }

    static void toAll(MinecraftServer server, CustomPacketPayload payload) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) NetworkManager.sendToPlayer(player, payload);
    }
}
