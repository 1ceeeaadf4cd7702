/*
 * Keeps the Spire and gate state for one world as SavedData: the fixed floor count, which floors
 * are built, the tower's place, the gates and each player's progress. DungeonManager reads and
 * changes the public fields directly and must call setDirty after each change so save writes them.
 * load rebuilds the same structures from NBT. Gate order is kept across a reload, because a gate's
 * list index identifies its dungeon room.
 */
package dev.torvalia.dungeon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/** The Spire's floors, the tower, the gates and each player's climb, saved with the world. */
public final class DungeonStore extends SavedData {
    /**
     * True only once a floor's blocks and mobs are in place.
     */
    public static final class FloorState {
        public boolean built;
    }

    /** A gate placed in a world; its floor sets its rank. */
    public static final class GateRef {
        public ResourceKey<Level> dim;
        public BlockPos pos;
        public int floor;
        public boolean cleared;
    }

    /** A player's highest floor and last rest floor (0 for none). */
    public static final class Progress {
        public int highest, lastRest;
    }

    /**
     * computeIfAbsent calls load when saved data exists and the constructor for a fresh world.
     */
    private static final SavedData.Factory<DungeonStore> TYPE = new SavedData.Factory<>(
            DungeonStore::new, DungeonStore::load, DataFixTypes.SAVED_DATA_COMMAND_STORAGE);

    public final Map<Integer, FloorState> floors = new HashMap<>();
    /**
     * Only appended to, because each entry's index fixes its room.
     */
    public final List<GateRef> gates = new ArrayList<>();
    private final Map<UUID, Progress> progress = new HashMap<>();
    /** Fixed when the world's store is made, so a later change of the config keeps its Spire. */
    public int totalFloors = DungeonConfig.floors;
    public boolean towerBuilt;
    /** BlockPos.ZERO until the tower is built. */
    public BlockPos towerPos = BlockPos.ZERO, towerExit = BlockPos.ZERO;

    private DungeonStore() {}

    public static DungeonStore get(MinecraftServer server) {
        // Kept in the overworld's storage, like the player data, so there is one store per world.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE, "torvalia_dungeon");
    }

    /** Plans the floors if need be and returns how many there are. */
    public int ensureTower(MinecraftServer server) {
        // Entries that already exist are kept, so built flags survive repeated calls.
        for (int n = 1; n <= totalFloors; n++) floors.computeIfAbsent(n, k -> new FloorState());
        return totalFloors;
    }

    public Progress progressOf(UUID player) {
        // A new player starts with highest and lastRest at 0.
        return progress.computeIfAbsent(player, k -> new Progress());
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putInt("Total", totalFloors);
        tag.putInt("TowerBuilt", towerBuilt ? 1 : 0);
        tag.putIntArray("TowerPos", xyz(towerPos));
        tag.putIntArray("TowerExit", xyz(towerExit));
        // Only the numbers of built floors are written. Unbuilt floors come back through
        // ensureTower.
        tag.putIntArray("Built", floors.entrySet().stream()
                .filter(e -> e.getValue().built).mapToInt(Map.Entry::getKey).toArray());
        ListTag list = new ListTag();
        for (GateRef g : gates) {
            CompoundTag t = new CompoundTag();
            t.putString("Dim", g.dim.location().toString());
            t.putIntArray("Pos", xyz(g.pos));
            t.putInt("Floor", g.floor);
            t.putInt("Cleared", g.cleared ? 1 : 0);
            list.add(t);
        }
        tag.put("Gates", list);
        CompoundTag players = new CompoundTag();
        // Each player is saved as an int pair, highest then lastRest, keyed by the UUID string.
        progress.forEach((id, p) -> players.putIntArray(id.toString(), new int[] {p.highest, p.lastRest}));
        tag.put("Progress", players);
        return tag;
    }

    private static DungeonStore load(CompoundTag tag, HolderLookup.Provider registries) {
        DungeonStore store = new DungeonStore();
        store.totalFloors = tag.getInt("Total");
        store.towerBuilt = tag.getInt("TowerBuilt") == 1;
        store.towerPos = pos(tag.getIntArray("TowerPos"));
        store.towerExit = pos(tag.getIntArray("TowerExit"));
        // Saved floors come back marked built, in the same map that ensureTower fills later.
        for (int n : tag.getIntArray("Built")) store.floors.computeIfAbsent(n, k -> new FloorState()).built = true;
        ListTag list = tag.getList("Gates", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            GateRef g = new GateRef();
            g.dim = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(t.getString("Dim")));
            g.pos = pos(t.getIntArray("Pos"));
            g.floor = t.getInt("Floor");
            g.cleared = t.getInt("Cleared") == 1;
            store.gates.add(g);
        }
        CompoundTag players = tag.getCompound("Progress");
        for (String id : players.getAllKeys()) {
            int[] a = players.getIntArray(id);
            Progress p = store.progressOf(UUID.fromString(id));
            // Reads the pair in the order save wrote it.
            p.highest = a[0];
            p.lastRest = a[1];
        }
        return store;
    }

    private static int[] xyz(BlockPos p) {
        return new int[] {p.getX(), p.getY(), p.getZ()};
    }

    private static BlockPos pos(int[] a) {
        // Any array not exactly three long gives BlockPos.ZERO, the same value used for an unbuilt
        // tower.
        return a.length == 3 ? new BlockPos(a[0], a[1], a[2]) : BlockPos.ZERO;
    }
}
