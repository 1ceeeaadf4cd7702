package dev.torvalia.dungeon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/** The Spire's floors, the tower, the gates and each player's climb, saved with the world. */
public final class DungeonStore {
    /** One Spire floor. */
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
        public int highest;
        public int lastRest;
    }

    public final Map<Integer, FloorState> floors = new HashMap<>();
    public final List<GateRef> gates = new ArrayList<>();
    public int totalFloors;
    public boolean towerBuilt;
    /** BlockPos.ZERO until the tower is built. */
    public BlockPos towerPos = BlockPos.ZERO;
    public BlockPos towerExit = BlockPos.ZERO;

    private DungeonStore() {}

    public static DungeonStore get(MinecraftServer server) {
        throw new UnsupportedOperationException("The Spire comes with its issue");
    }

    /** Makes sure the floors are planned and returns how many there are. */
    public int ensureTower(MinecraftServer server) {
        throw new UnsupportedOperationException("The Spire comes with its issue");
    }

    public Progress progressOf(UUID player) {
        throw new UnsupportedOperationException("The Spire comes with its issue");
    }
}
