/*
 * Keeps each player's RPG data in one world-saved store held in the overworld's data storage, as a
 * map from player UUID to PlayerData. The codec turns the whole map into NBT on save and back on
 * load. Callers reach a player's entry through of(), change it in place, then call markDirty so
 * the store is written. initAutoFlush hooks server events that call Compat.flushSavedData every 20
 * ticks and whenever a player quits.
 */
package dev.torvalia.data;

import com.mojang.serialization.Codec;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.torvalia.compat.Compat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;

/** Per-player RPG data saved with the world, keyed by player UUID. */
public final class PlayerDataStore extends SavedData {

    /**
     * Map keys are UUIDs written as strings. Decoding goes through the private constructor, and
     * encoding reads the live players map.
     */
    private static final Codec<PlayerDataStore> CODEC = Codec.unboundedMap(UUIDUtil.STRING_CODEC, PlayerData.CODEC)
            .xmap(PlayerDataStore::new, store -> store.players);

    public static final String NAME = "torvalia_player_data";

    /**
     * A fresh store uses the public constructor. Loading parses the tag with CODEC, and getOrThrow
     * throws if the stored data does not decode.
     */
    public static final SavedData.Factory<PlayerDataStore> TYPE = new SavedData.Factory<>(
            PlayerDataStore::new,
            (tag, registries) -> CODEC.parse(NbtOps.INSTANCE, tag).getOrThrow(),
            DataFixTypes.SAVED_DATA_COMMAND_STORAGE);

    private final Map<UUID, PlayerData> players;

    public PlayerDataStore() {
        this.players = new HashMap<>();
    }

    /**
     * Decoded data is copied into a HashMap so computeIfAbsent in of() can add new players to it.
     */
    private PlayerDataStore(Map<UUID, PlayerData> loaded) {
        this.players = new HashMap<>(loaded);
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        return (CompoundTag) CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow();
    }

    /**
     * The store lives in the overworld whatever dimension the caller is in, and it is created
     * empty the first time it is asked for under NAME.
     */
    public static PlayerDataStore get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE, NAME);
    }

    /** Mutable data for a player; created on first access. Call {@link #markDirty} after changing it. */
    public static PlayerData of(ServerPlayer player) {
        // A new entry is added to the map without setting the store dirty.
        return get(player.level().getServer()).players.computeIfAbsent(player.getUUID(), id -> new PlayerData());
    }

    /** Flushes saved data once a second and whenever a player leaves. */
    public static void initAutoFlush() {
        TickEvent.SERVER_POST.register(server -> {
            // The task runs once every 20 server ticks.
            if (server.getTickCount() % 20 == 0) {
                Compat.flushSavedData(server);
            }
        });
        PlayerEvent.PLAYER_QUIT.register(player -> Compat.flushSavedData(player.level().getServer()));
    }

    /** Mark data as changed so it is persisted. */
    public static void markDirty(ServerPlayer player) {
        get(player.level().getServer()).setDirty();
    }
}
