/*
 * Keeps each online player's mana in memory on the server. Every change goes through set, which
 * clamps the value between zero and the maximum given by intelligence. set sends a sync packet
 * only when the value or the maximum differs from what was last sent. Pools are created on first
 * use and dropped when the player quits.
 */
package dev.torvalia.skill;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.torvalia.data.PlayerDataStore;
import dev.torvalia.data.Stat;
import dev.torvalia.network.ManaSyncPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/** Each player's mana on the server: full on joining, regenerating over time, capped by intelligence. */
public final class Mana {
    private static final class Pool {
        /**
         * The sent values start at -1, which a clamped mana or maximum cannot equal, so the first
         * set always sends.
         */
        int mana, sentMana = -1, sentMax = -1;

        Pool(int mana) {
            this.mana = mana;
        }
    }

    private static final Map<UUID, Pool> POOLS = new HashMap<>();

    private Mana() {}

    /** Regenerates every player's mana; the same pass tells clients of a maximum their stats changed. */
    public static void init() {
        TickEvent.SERVER_POST.register(server -> {
            // regen is non-zero only on ticks that are multiples of regenInterval. With an
            // interval of 20 and an amount of 2, a player gains 2 mana every 20 ticks; on other
            // ticks the call still re-clamps to the current maximum.
            int regen = server.getTickCount() % SkillConfig.regenInterval == 0 ? SkillConfig.regenAmount : 0;
            for (ServerPlayer player : server.getPlayerList().getPlayers()) set(player, get(player) + regen);
        });
        PlayerEvent.PLAYER_QUIT.register(player -> POOLS.remove(player.getUUID()));
    }

    public static int max(ServerPlayer player) {
        return SkillConfig.baseMana + SkillConfig.manaPerIntelligence * PlayerDataStore.of(player).get(Stat.INTELLIGENCE);
    }

    public static int get(ServerPlayer player) {
        return pool(player).mana;
    }

    public static void set(ServerPlayer player, int mana) {
        Pool pool = pool(player);
        int max = max(player);
        // For example, with max 100, mana 95 plus 10 becomes 100, and a negative total becomes 0.
        pool.mana = Math.max(0, Math.min(max, mana));
        if (pool.mana != pool.sentMana || max != pool.sentMax) {
            pool.sentMana = pool.mana;
            pool.sentMax = max;
            NetworkManager.sendToPlayer(player, new ManaSyncPayload(pool.mana, max));
        }
    }

    /** A player met for the first time since joining starts with full mana. */
    private static Pool pool(ServerPlayer player) {
        return POOLS.computeIfAbsent(player.getUUID(), id -> new Pool(max(player)));
    }
}
