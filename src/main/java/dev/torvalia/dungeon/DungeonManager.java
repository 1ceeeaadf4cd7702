/*
 * Runs the server-side logic for gates and the Spire: placing gate blocks, leaking mobs from
 * uncleared gates, moving players into gate rooms and up the floors, and rebuilding floors and the
 * entry tower. All persistent state lives in DungeonStore. Room geometry comes from a floor number
 * alone: Spire floors are positive and gate i's room is floor -1 - i, so the order of the gates
 * list is what ties a gate to its room. Block placement goes through WorkQueue under keys "floor
 * n" or "tower", and the follow-up work (mobs, built flag, travel) runs as the queue's completion
 * callback. init must run once to register the leak tick and the guardian-death listener.
 */
package dev.torvalia.dungeon;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.torvalia.compat.Compat;
import dev.torvalia.data.PlayerDataStore;
import dev.torvalia.grave.GraveHandler;
import dev.torvalia.mob.SpireMobs;
import dev.torvalia.trade.NpcEntities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Gates, their dungeons, and travel through the Spire. */
public final class DungeonManager {
    /**
     * Entity tag that marks a guardian, so the death listener can tell it apart from other mobs.
     */
    private static final String GUARDIAN = "torvalia_guardian";

    private DungeonManager() {}

    public static void init() {
        TickEvent.SERVER_POST.register(DungeonManager::leak);
        // The Spire's top-floor guardian carries this tag too, but gateAt returns null for
        // positive floors, so its death clears no gate.
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            if (entity.getTags().contains(GUARDIAN) && entity.level() instanceof ServerLevel level
                    && GraveHandler.isDungeon(level)) {
                DungeonStore.GateRef g = gateAt(level.getServer(), entity.blockPosition());
                if (g != null) {
                    g.cleared = true;
                    DungeonStore.get(level.getServer()).setDirty();
                    for (ServerPlayer p : level.getEntitiesOfClass(ServerPlayer.class,
                            box(floorAt(entity.blockPosition())), p -> true)) {
                        p.sendSystemMessage(Component.literal("The gate is cleared; its exit leads out."));
                    }
                }
            }
            // The event always passes, so the mob still dies and drops loot normally.
            return EventResult.pass();
        });
    }

    /** Places a gate two blocks ahead of the player: of the rank, or of the floor's rank when floor is above 0. */
    public static void spawnGate(ServerPlayer player, GateRank rank, int floor) {
        // Two steps in the player's facing direction, so the block does not land inside the
        // player.
        BlockPos ahead = player.blockPosition().relative(player.getDirection()).relative(player.getDirection());
        int total = DungeonStore.get(player.server).totalFloors;
        // A gate's floor sets its rank, so a rank gate, or one asked for a rest floor, takes the first
        // floor of that rank that is no rest floor.
        if (Spire.isRest(floor)) {
            rank = Spire.rank(floor, total);
            floor = 0;
        }
        // The loop stops at the first matching floor. If no non-rest floor has the rank, floor
        // stays 0 and the gate is placed with floor 0.
        for (int n = 1; floor == 0 && n <= total; n++) {
            if (Spire.rank(n, total) == rank && !Spire.isRest(n)) floor = n;
        }
        place(player, ahead, floor);
    }

    /** Places a gate in the nearest village; false if there is no free spot or it has one. */
    public static boolean spawnVillageGate(ServerPlayer player) {
        BlockPos v = player.serverLevel().findNearestMapStructure(
                StructureTags.VILLAGE, player.blockPosition(), DungeonConfig.villageRange, false);
        // Only x and z are compared, in any dimension, so a second gate at the same village column
        // is refused even if its height differs.
        if (v == null || DungeonStore.get(player.server).gates.stream()
                .anyMatch(g -> g.pos.getX() == v.getX() && g.pos.getZ() == v.getZ())) return false;
        // Villagers live by it, so it is of the weakest rank.
        place(player, ground(player.serverLevel(), v.getX(), v.getZ()), 1);
        return true;
    }

    /**
     * The new gate goes to the end of the list. Its index fixes its room (the first gate uses
     * floor -1), so entries must never be removed or reordered.
     */
    private static void place(ServerPlayer player, BlockPos pos, int floor) {
        DungeonStore store = DungeonStore.get(player.server);
        DungeonStore.GateRef g = new DungeonStore.GateRef();
        g.dim = player.serverLevel().dimension();
        g.pos = pos;
        g.floor = floor;
        store.gates.add(g);
        store.setDirty();
        player.serverLevel().setBlock(pos, DungeonRegistries.GATE.get().defaultBlockState(), Block.UPDATE_ALL);
    }

    private static GateRank rank(MinecraftServer server, DungeonStore.GateRef g) {
        return Spire.rank(g.floor, DungeonStore.get(server).totalFloors);
    }

    /** Every leakTicks an uncleared gate in a loaded spot lets out a mob of its rank, while fewer than leakCap live. */
    private static void leak(MinecraftServer server) {
        // With leakTicks at 600 this runs every 600 server ticks, 30 seconds at 20 ticks per
        // second.
        if (server.getTickCount() % DungeonConfig.leakTicks != 0) return;
        List<DungeonStore.GateRef> gates = DungeonStore.get(server).gates;
        for (int i = 0; i < gates.size(); i++) {
            DungeonStore.GateRef g = gates.get(i);
            ServerLevel world = server.getLevel(g.dim);
            // Leaks stop once a gate is cleared, and skipping unloaded spots avoids loading chunks
            // just to spawn mobs.
            if (g.cleared || !world.isLoaded(g.pos)) continue;
            // The tag is tied to the list index, so it counts only this gate's leaked mobs.
            String tag = "torvalia_leak_" + i;
            int n = 0;
            for (Entity e : world.getAllEntities()) {
                if (e.isAlive() && e.getTags().contains(tag)) n++;
            }
            var kinds = SpireMobs.ofRank(rank(server, g));
            if (n < DungeonConfig.leakCap) {
                // The kind cycles with the live count: n = 0 takes the first kind and n = 1 the
                // second. Leaked mobs always get level 1 and scale 1, and spawn one block east of
                // the gate.
                spawn(world, kinds.get(n % kinds.size()).get(), g.pos.offset(1, 0, 0), 1, 1).addTag(tag);
            }
        }
    }

    /** Takes the player out of a dungeon; false when not in one. */
    public static boolean leave(ServerPlayer player) {
        if (!GraveHandler.isDungeon(player.serverLevel())) return false;
        DungeonStore store = DungeonStore.get(player.server);
        // In a gate room the player returns two blocks south of that gate in its own dimension.
        // Otherwise they go to the tower's exit, or to world spawn if there is no tower.
        DungeonStore.GateRef g = gateAt(player.server, player.blockPosition());
        if (g != null) {
            Compat.moveKeepingRotation(player, player.server.getLevel(g.dim), bottom(g.pos.offset(0, 0, 2)));
        } else if (store.towerBuilt) {
            Compat.moveKeepingRotation(player, player.server.overworld(), bottom(store.towerExit));
        } else {
            Compat.teleportToDefaultSpawn(player);
        }
        return true;
    }

    /** Walking into a placed gate leads into its room, built when first needed; into the tower's door, up the Spire. */
    static void enter(ServerPlayer player, BlockPos pos) {
        DungeonStore store = DungeonStore.get(player.server);
        ServerLevel dungeon = dungeon(player.server);
        for (int i = 0; i < store.gates.size(); i++) {
            DungeonStore.GateRef g = store.gates.get(i);
            // f is this gate's room floor (gate 0 uses -1), and s is the index of the room's last
            // row and column.
            int f = -1 - i, s = DungeonConfig.floorSize - 1;
            if (!g.pos.equals(pos) || !g.dim.equals(player.serverLevel().dimension())) continue;
            GateRank rank = rank(player.server, g);
            // While the room is queued, repeated walk-ins do nothing. The player is moved on a
            // later tick, because entityInside fires again while they still stand in the gate.
            if (WorkQueue.busy(key(f))) return;
            // A room's last block is placed with its mobs, so a room cut short by a stop is built again.
            if (dungeon.getBlockState(origin(f).offset(s, DungeonConfig.wallHeight, s)).isAir()) {
                int level = PlayerDataStore.of(player).level;
                // The player's level is read now, at queueing time, to scale the room's mobs. The
                // guardian is the rank's first mob kind.
                WorkQueue.add(key(f), dungeon, room(f), () ->
                        spawnMobs(dungeon, f, rank, SpireMobs.ofRank(rank).get(0).get(), level));
            } else {
                Compat.moveKeepingRotation(player, dungeon, bottom(entrance(f)));
                player.sendSystemMessage(Component.literal("Inside the " + rank.label() + " gate"));
            }
            return;
        }
        // No gate matched, so this is the tower door. The climb restarts at the last rest floor,
        // and a lastRest of 0 becomes floor 1.
        climb(player, Math.max(1, store.progressOf(player.getUUID()).lastRest));
    }

    /** Walking into a floor's exit leads up a floor; the top floor's exit, or any other, leads out. */
    static void exit(ServerPlayer player, BlockPos pos) {
        int n = floorAt(pos);
        DungeonStore.GateRef g = gateAt(player.server, pos);
        if (g != null && !g.cleared) {
            Compat.overlay(player, Component.literal("The way out opens when the guardian is slain"));
        } else if (n >= 1 && n < DungeonStore.get(player.server).ensureTower(player.server)) {
            climb(player, n + 1);
        } else {
            leave(player);
        }
    }

    /**
     * Gates and exits are walked into on every tick a player stands in them, so a trip starts only
     * while its floor is not being built; the trip already queued takes the player when it is.
     */
    private static void climb(ServerPlayer player, int floor) {
        if (!WorkQueue.busy(key(floor))) travelFloor(player, floor, WorkQueue.Dest.BOTTOM);
    }

    /** Every traveller lands at the floor's entrance, the one spot Dest names. */
    public static void travelFloor(ServerPlayer player, int floor, WorkQueue.Dest dest) {
        MinecraftServer server = player.server;
        DungeonStore store = DungeonStore.get(server);
        // Rejects 0, negative gate floors and anything above the total.
        if (!isFloor(server, floor)) return;
        // go is deferred until the floor stands, so progress only records floors the player
        // actually reached.
        Runnable go = () -> {
            Compat.moveKeepingRotation(player, dungeon(server), bottom(entrance(floor)));
            DungeonStore.Progress p = store.progressOf(player.getUUID());
            p.highest = Math.max(p.highest, floor);
            // lastRest changes only on rest floors, so it marks where a later entry through the
            // tower resumes.
            if (Spire.isRest(floor)) p.lastRest = floor;
            store.setDirty();
            player.sendSystemMessage(Component.literal("Floor " + floor + " of the Spire ("
                    + Spire.rank(floor, store.totalFloors).label()
                    + (Spire.isRest(floor) ? ", a rest floor)" : ")")));
        };
        if (!ready(server, floor, PlayerDataStore.of(player).level, go)) {
            Compat.overlay(player, Component.literal("Floor " + floor + " is being built..."));
        }
    }

    /** Rebuilds a floor, then runs done; false if there is no such floor or it is being built. */
    public static boolean regenFloor(MinecraftServer server, int floor, int level, Runnable done) {
        if (!isFloor(server, floor) || WorkQueue.busy(key(floor))) return false;
        ServerLevel dungeon = dungeon(server);
        AABB box = box(floor);
        // Players are sent home and every other entity in the padded room box is removed, so old
        // mobs don't stay alongside the new ones.
        for (Entity e : dungeon.getEntities((Entity) null, box, e -> true)) {
            if (e instanceof ServerPlayer p) {
                Compat.teleportToDefaultSpawn(p);
                p.sendSystemMessage(Component.literal("Floor " + floor + " is being rebuilt; you were sent home."));
            } else {
                e.discard();
            }
        }
        DungeonStore store = DungeonStore.get(server);
        // isFloor already ran ensureTower, so this entry exists.
        store.floors.get(floor).built = false;
        store.setDirty();
        // The queue holds the floor's chunks from here on, so the graves are collected after the
        // build is queued: collect only reaches loaded chunks. The blocks are placed on later ticks.
        List<GraveHandler.Saved> graves = new ArrayList<>();
        // The callback holds the list itself, so it sees the graves added below once the queued
        // blocks finish on a later tick.
        buildFloor(server, floor, level, () -> {
            GraveHandler.restore(dungeon, graves, entrance(floor));
            done.run();
        });
        graves.addAll(GraveHandler.collect(dungeon, box));
        return true;
    }

    /** Builds a floor ahead of time, then runs done; false if there is no such floor. */
    public static boolean prebuildFloor(MinecraftServer server, int floor, int level, Runnable done) {
        if (!isFloor(server, floor)) return false;
        ready(server, floor, level, done);
        return true;
    }

    /** Builds the tower at xz ({x, z}, or null for a chosen spot); false while a build runs. */
    public static boolean buildTower(MinecraftServer server, int[] xz, Runnable done) {
        if (WorkQueue.busy("tower")) return false;
        ServerLevel world = server.overworld();
        BlockPos spawn = world.getSharedSpawnPos();
        int x = xz != null ? xz[0] : spawn.getX() + DungeonConfig.towerOffset;
        int z = xz != null ? xz[1] : spawn.getZ();
        // The tower has no roof, so a tower built again at the same place finds the ground inside the old one.
        BlockPos base = ground(world, x, z);
        // For towerSize 7, half is 3, so dx and dz run from -3 to 3 and only the outer ring of
        // each layer is placed: a hollow shaft with no floor or roof.
        int half = DungeonConfig.towerSize / 2;
        Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
        for (int dy = 0; dy < DungeonConfig.towerHeight; dy++) {
            for (int dx = -half; dx <= half; dx++) {
                for (int dz = -half; dz <= half; dz++) {
                    if (Math.abs(dx) == half || Math.abs(dz) == half) {
                        blocks.put(base.offset(dx, dy, dz), Blocks.STONE.defaultBlockState());
                    }
                }
            }
        }
        // The door in the south wall is the gate into the Spire, with the way out two blocks before it.
        blocks.put(base.offset(0, 0, half), DungeonRegistries.GATE.get().defaultBlockState());
        blocks.put(base.offset(0, 1, half), Blocks.AIR.defaultBlockState());
        WorkQueue.add("tower", world, blocks, () -> {
            DungeonStore store = DungeonStore.get(server);
            store.towerBuilt = true;
            store.towerPos = base;
            // The exit lies at half + 2, two blocks outside the south wall, so leaving never puts
            // the player back inside the door.
            store.towerExit = base.offset(0, 0, half + 2);
            store.setDirty();
            done.run();
        });
        return true;
    }

    /** Runs then at once if the floor stands, or after its build; false when it had to wait. */
    private static boolean ready(MinecraftServer server, int floor, int level, Runnable then) {
        // The busy check also rejects a floor that is marked built but has a rebuild queued.
        if (DungeonStore.get(server).floors.get(floor).built && !WorkQueue.busy(key(floor))) {
            then.run();
            return true;
        }
        buildFloor(server, floor, level, then);
        return false;
    }

    /** Queues the floor's room, or joins its build already queued. */
    private static void buildFloor(MinecraftServer server, int floor, int level, Runnable then) {
        // If a build under this key is already queued, then is added to that build and nothing new
        // is queued, so one build can serve several travellers.
        if (WorkQueue.then(key(floor), then)) return;
        ServerLevel dungeon = dungeon(server);
        WorkQueue.add(key(floor), dungeon, room(floor), () -> {
            DungeonStore store = DungeonStore.get(server);
            spawnMobs(dungeon, floor, Spire.rank(floor, store.totalFloors),
                    floor == store.totalFloors ? SpireMobs.SPIRE_SOVEREIGN.get() : null, level);
            // The flag is set after the mobs spawn, so a floor never counts as built without them.
            store.floors.get(floor).built = true;
            store.setDirty();
            then.run();
        });
    }

    /** A stone room with an exit at the back and crystals by it. */
    private static Map<BlockPos, BlockState> room(int floor) {
        // The y loop stops at wallHeight with no roof layer, so for size 15 the room is a 15 by 15
        // stone floor with walls from y 0 to 5 and open sky.
        int s = DungeonConfig.floorSize;
        BlockPos o = origin(floor);
        Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
        for (int y = 0; y <= DungeonConfig.wallHeight; y++) {
            for (int x = 0; x < s; x++) {
                for (int z = 0; z < s; z++) {
                    boolean solid = y == 0 || x == 0 || z == 0 || x == s - 1 || z == s - 1;
                    blocks.put(o.offset(x, y, z), (solid ? Blocks.STONE : Blocks.AIR).defaultBlockState());
                }
            }
        }
        // The exit sits at the back centre (7, 1, 13 for size 15), facing the entrance at z 1.
        // Replacing an existing key keeps the corner placed last.
        blocks.put(o.offset(s / 2, 1, s - 2), DungeonRegistries.GATE_EXIT.get().defaultBlockState());
        // Crystals alternate between the back corners, each pair a row further forward.
        for (int i = 0; i < DungeonConfig.crystalsPerFloor; i++) {
            // i = 0 goes to (1, 1, 13), i = 1 to (13, 1, 13), i = 2 to (1, 1, 12) and i = 3 to
            // (13, 1, 12).
            blocks.put(o.offset(i % 2 == 0 ? 1 : s - 2, 1, s - 2 - i / 2),
                    DungeonRegistries.MANA_CRYSTAL.get().defaultBlockState());
        }
        return blocks;
    }

    /** Mobs of the rank in a row, or a broker and a scholar on a rest floor, and the guardian if there is one. */
    private static void spawnMobs(ServerLevel dungeon, int floor, GateRank rank, EntityType<? extends Mob> guardian,
            int level) {
        // mid is the room's centre one block above its floor: offset 7, 1, 7 for size 15.
        BlockPos mid = origin(floor).offset(DungeonConfig.floorSize / 2, 1, DungeonConfig.floorSize / 2);
        if (Spire.isRest(floor)) {
            NpcEntities.spawn(dungeon, mid.offset(-2, 0, 0), true);
            NpcEntities.spawn(dungeon, mid.offset(2, 0, 0), false);
        } else {
            List<Supplier<? extends EntityType<? extends Mob>>> kinds = SpireMobs.ofRank(rank);
            for (int i = 0; i < DungeonConfig.mobsPerFloor; i++) {
                // The x offset 2i - m + 1 centres the row. With three mobs this gives -2, 0 and 2.
                BlockPos at = mid.offset(2 * i - DungeonConfig.mobsPerFloor + 1, 0, 0);
                // floorMod keeps the index non-negative for gate rooms: floor -1 with three kinds
                // gives 2 for i = 0. Floors also rotate which kind comes first.
                spawn(dungeon, kinds.get(Math.floorMod(floor + i, kinds.size())).get(), at, level, 1);
            }
        }
        if (guardian != null) {
            // Gate rooms have negative floors; their guardian is a mob of their rank made stronger.
            spawn(dungeon, guardian, mid.offset(0, 0, 3), level, floor < 0 ? DungeonConfig.guardianHealth : 1)
                    .addTag(GUARDIAN);
        }
    }

    private static Mob spawn(ServerLevel world, EntityType<? extends Mob> type, BlockPos at, int level, double scale) {
        Mob mob = type.create(world);
        // A yaw of 180 faces north, toward the entrance at the room's low-z wall.
        mob.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5, 180.0F, 0.0F);
        mob.getAttribute(Attributes.MAX_HEALTH)
                .setBaseValue(mob.getMaxHealth() * scale * (1 + (level - 1) * DungeonConfig.healthPerLevel));
        // Health is set after the maximum is raised, so the mob starts at full health.
        mob.setHealth(mob.getMaxHealth());
        world.addFreshEntity(mob);
        return mob;
    }

    /** The gate whose room holds pos in the dungeon, or null; gate i's room is floor -1 - i. */
    private static DungeonStore.GateRef gateAt(MinecraftServer server, BlockPos pos) {
        List<DungeonStore.GateRef> gates = DungeonStore.get(server).gates;
        // A position in x -64 to -1 of the room strip is floor -1, which gives index 0. Positive
        // floors give negative indices and return null.
        int i = -1 - floorAt(pos);
        return i >= 0 && i < gates.size() ? gates.get(i) : null;
    }

    /** The spot above the first solid block from the top. */
    private static BlockPos ground(ServerLevel world, int x, int z) {
        int y = world.getMaxBuildHeight();
        while (y > world.getMinBuildHeight() && world.getBlockState(new BlockPos(x, y - 1, z)).isAir()) y--;
        return new BlockPos(x, y, z);
    }

    /** The floor whose room holds pos, or 0; floor n's room starts at x = n times the spacing, gates' below 0. */
    private static int floorAt(BlockPos pos) {
        // floorDiv rounds toward negative infinity, so x = -1 is floor -1 rather than 0. With
        // spacing 64, x = 200 at z = 5 is floor 3. Positions outside the room strip's z range give
        // 0.
        int n = Math.floorDiv(pos.getX(), DungeonConfig.floorSpacing);
        return pos.getZ() >= 0 && pos.getZ() < DungeonConfig.floorSize ? n : 0;
    }

    private static boolean isFloor(MinecraftServer server, int floor) {
        // ensureTower also creates missing FloorState entries, so callers that pass this check can
        // read floors.get safely.
        return floor >= 1 && floor <= DungeonStore.get(server).ensureTower(server);
    }

    private static BlockPos origin(int floor) {
        // With spacing 64, floor 2 starts at x 128 and gate 0's room at x -64, leaving 49 empty
        // blocks between rooms of size 15.
        return new BlockPos(floor * DungeonConfig.floorSpacing, DungeonConfig.floorY, 0);
    }

    private static BlockPos entrance(int floor) {
        // The entrance is the front-centre block one above the floor, just inside the front wall.
        return origin(floor).offset(DungeonConfig.floorSize / 2, 1, 1);
    }

    private static AABB box(int floor) {
        BlockPos o = origin(floor);
        int s = DungeonConfig.floorSize;
        int h = DungeonConfig.wallHeight + 1;
        // The box covers the room's blocks, including the air layer up to wallHeight, and
        // inflate(1) adds a block of margin on every side.
        return new AABB(o.getX(), o.getY(), o.getZ(), o.getX() + s, o.getY() + h, o.getZ() + s).inflate(1);
    }

    private static Vec3 bottom(BlockPos pos) {
        return new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    }

    private static ServerLevel dungeon(MinecraftServer server) {
        return server.getLevel(DungeonRegistries.DUNGEON);
    }

    private static String key(int floor) {
        // Gate rooms get keys such as "floor -1", so they never share a key with Spire floors or
        // "tower".
        return "floor " + floor;
    }
}
