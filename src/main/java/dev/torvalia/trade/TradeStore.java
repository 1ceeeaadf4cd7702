package dev.torvalia.trade;

import com.mojang.serialization.Codec;

import dev.torvalia.data.Stat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

/**
 * Persists how many tomes each player has read, per stat. Tomes are permanent study: the
 * total read per stat is checked against {@link TradeConfig#maxTomesPerStat}.
 * Stored as a UUID → int[stats] codec SavedData.
 */
public final class TradeStore extends SavedData {
    /**
     * Player UUIDs are stored as strings, and each value is a list of counts ordered by Stat
     * ordinal.
     */
    private static final Codec<TradeStore> CODEC =
            Codec.unboundedMap(UUIDUtil.STRING_CODEC, Codec.INT.listOf())
                    .xmap(TradeStore::new, TradeStore::toSaved);
    /**
     * This is the save-file name, so changing it makes existing tome counts unreachable.
     */
    public static final String NAME = "torvalia_trade_data";
    public static final SavedData.Factory<TradeStore> TYPE = new SavedData.Factory<>(
            TradeStore::new,
            (tag, lookup) -> CODEC.parse(NbtOps.INSTANCE, tag).getOrThrow(),
            DataFixTypes.SAVED_DATA_COMMAND_STORAGE);

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
        return (CompoundTag) CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow();
    }

    /** UUID → tomes read per stat, indexed by Stat.ordinal(). */
    private final Map<UUID, int[]> tomes = new HashMap<>();

    public TradeStore() {}

    private TradeStore(Map<UUID, List<Integer>> loaded) {
        loaded.forEach((id, list) -> {
            int[] arr = new int[Stat.values().length];
            // Short lists leave the missing stats at 0 and extra entries are ignored. Reordering
            // Stat remaps saved counts.
            for (int n = 0; n < arr.length && n < list.size(); n++) {
                // Negative saved counts load as 0.
                arr[n] = Math.max(0, list.get(n));
            }
            tomes.put(id, arr);
        });
    }

    private Map<UUID, List<Integer>> toSaved() {
        Map<UUID, List<Integer>> out = new HashMap<>();
        tomes.forEach((id, arr) -> {
            List<Integer> list = new ArrayList<>();
            for (int v : arr) list.add(v);
            out.put(id, list);
        });
        return out;
    }

    private static TradeStore get(MinecraftServer server) {
        // The store always comes from overworld storage, so there is one per server whatever the
        // player's dimension.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE, NAME);
    }

    /** Tomes the player has read for {@code stat} (0 if none). */
    public static int tomesRead(ServerPlayer player, Stat stat) {
        int[] arr = get(player.level().getServer()).tomes.get(player.getUUID());
        // Arrays are sized to Stat.values().length, so any ordinal is in range.
        return arr == null ? 0 : arr[stat.ordinal()];
    }

    /** Records one read tome for {@code stat} and persists. */
    public static void addTome(ServerPlayer player, Stat stat) {
        TradeStore store = get(player.level().getServer());
        store.tomes.computeIfAbsent(player.getUUID(), id -> new int[Stat.values().length])[stat.ordinal()]++;
        // Without this the new count is not written to disk.
        store.setDirty();
    }
}
