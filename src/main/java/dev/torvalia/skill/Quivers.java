/*
 * Each server tick works out the set of online Rangers who have an arrow anywhere in their
 * inventory. It broadcasts the full list to every player only when that set differs from the
 * previous tick's.
 */
package dev.torvalia.skill;

import dev.architectury.event.events.common.TickEvent;
import dev.torvalia.data.PlayerDataStore;
import dev.torvalia.data.TorvaliaClass;
import dev.torvalia.network.QuiverSyncPayload;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;

/** A Ranger carrying arrows carries a quiver; everyone is told when the carriers change. */
public final class Quivers {
    /**
     * Starts empty, so nothing is sent until someone first qualifies.
     */
    private static Set<UUID> carriers = Set.of();

    private Quivers() {}

    public static void init() {
        TickEvent.SERVER_POST.register(server -> {
            Set<UUID> now = new LinkedHashSet<>();
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (TorvaliaClass.RANGER.id().equals(PlayerDataStore.of(player).classId) && hasArrows(player)) {
                    now.add(player.getUUID());
                }
            }
            // Set equality ignores order, so a reshuffled player list alone does not cause a
            // resend.
            if (!now.equals(carriers)) {
                carriers = now;
                Forms.toAll(server, new QuiverSyncPayload(List.copyOf(now)));
            }
        });
    }

    private static boolean hasArrows(ServerPlayer player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i).is(Items.ARROW)) return true;
        }
        return false;
    }
}
