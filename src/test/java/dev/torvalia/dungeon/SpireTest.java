/*
 * Covers the Spire: building the overworld tower through a one-place queue, teleporting to floors
 * built on demand, the floor exit that leads one floor up, rebuilding a floor, prebuilding,
 * locating, floor mob and crystal drops, rank by floor, rest floors and the saved climb. Floors
 * lie side by side along x in the dungeon dimension, floorSpacing apart, and the helpers turn a
 * floor number into that strip to find its entities. Every case leaves the dungeon afterwards so
 * the next starts in the overworld.
 */
package dev.torvalia.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torvalia.Game;
import dev.torvalia.trade.NpcEntity;
import dev.torvalia.data.PlayerData;
import dev.torvalia.data.PlayerDataStore;
import dev.torvalia.grave.GraveBlockEntity;
import dev.torvalia.mob.SpireMobs;
import dev.torvalia.trade.TradeItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SpireTest {
    @AfterEach
    void leaveTheSpire() {
        Game.run("/gate leave");
    }

    private static int x(int floor) {
        // West edge of the floor in the dungeon dimension; the floor runs from here floorSize
        // blocks east and from z 0 south.
        return floor * DungeonConfig.floorSpacing;
    }

    private static ServerPlayer player() {
        return Game.get().player;
    }

    private static ServerLevel dungeon() {
        return Game.get().server.getLevel(DungeonRegistries.DUNGEON);
    }

    private static <T extends Entity> List<T> on(int floor, Class<T> type) {
        // The floor's square from y 60 up to 75, wide enough to take in its mobs and NPCs.
        AABB room = new AABB(x(floor), 60, 0, x(floor) + DungeonConfig.floorSize, 75, DungeonConfig.floorSize);
        return dungeon().getEntitiesOfClass(type, room, e -> true);
    }

    @Test
    void theTowerIsBuiltOnceAtATimeAndItsGateLeadsIn() {
        // The second build is refused while the first is queued, and info reports a queue of one.
        String said = Game.run("/tp @s 300 64 300", "/torvalia tower build here", "/torvalia tower build",
                "/torvalia tower info");
        assertTrue(said.contains("The tower is already being built"));
        assertTrue(said.contains("Build queue: 1. Your highest floor: "));
        // Three ticks finish the build.
        said = Game.run("tick 3", "/torvalia tower info");
        assertTrue(said.contains("The tower stands at 300, 64, 300"));
        assertTrue(said.contains("generated). Tower in the overworld: built at 300, 64, 300. Your highest"));

        // The tower's gate lies three blocks south of the build point; entering it leads into the
        // dungeon dimension.
        Game.run("/tp @s 300 64 303", "tick 8");
        assertEquals(DungeonRegistries.DUNGEON, player().level().dimension());
    }

    @Test
    void floorsAreBuiltOnDemandTheExitLeadsUpAndLeaveLeadsOut() {
        // ensureTower returns the floor count, so one past it must be refused.
        int total = DungeonStore.get(Game.get().server).ensureTower(Game.get().server);
        assertTrue(Game.run("/torvalia tower floor " + (total + 1)).contains("only has " + total + " floors"));

        // A yaw that is not a right angle shows the floor teleport keeps the player's facing.
        player().setYRot(37);
        assertTrue(Game.run("/torvalia tower floor 3", "tick 8").contains("Floor 3 of the Spire (E-Rank)"));
        assertEquals(x(3) + DungeonConfig.floorSize / 2, player().getBlockX());
        assertEquals(37, player().getYRot());
        assertTrue(DungeonStore.get(Game.get().server).progressOf(player().getUUID()).highest >= 3);

        // Walking to two blocks short of the floor's far edge takes the exit, which leads to the
        // floor above.
        assertTrue(Game.run("/tp @s " + player().getBlockX() + " 65 " + (DungeonConfig.floorSize - 2), "tick 8")
                .contains("Floor 4 of the Spire"));

        Game.run("/gate leave");
        assertEquals(Level.OVERWORLD, player().level().dimension());
        assertTrue(Game.run("/gate leave").contains("You are not inside a dungeon"));
    }

    @Test
    void regenSendsPlayersHomeKeepsGravesAndPrebuildReports() {
        // Dying on floor 6 leaves a grave holding the stone there; the last command goes back to
        // the floor.
        Game.run("/torvalia tower floor 6", "tick 8", "/give @s minecraft:stone 2", "/kill", "tick",
                "/torvalia tower floor 6");
        // The second regen hits a floor already being rebuilt and the last names a floor past the
        // top, so both are refused.
        String said = Game.run("/torvalia tower regen 6", "/torvalia tower regen 6",
                "/torvalia tower regen " + (DungeonConfig.floors + 1));
        // Splitting on the message and subtracting one counts how often it occurs.
        assertEquals(2, said.split("No such floor, or it is being built right now").length - 1);
        assertEquals(Level.OVERWORLD, player().level().dimension());
        assertTrue(Game.run("tick 8").contains("Floor 6 has been rebuilt"));
        // The grave survives the rebuild: exactly one grave block entity in the chunk at the
        // floor's west edge and chunk z 0.
        assertEquals(1, dungeon().getChunk(x(6) >> 4, 0).getBlockEntities().values().stream()
                .filter(GraveBlockEntity.class::isInstance).count());
        // The rebuilt floor is filled with its full count of mobs again.
        assertEquals(DungeonConfig.mobsPerFloor, on(6, Monster.class).size());

        assertTrue(Game.run("/torvalia tower prebuild 8", "tick 8").contains("Floor 8 is ready"));
    }

    @Test
    void locateGivesTheTowerOnceItIsBuilt() {
        // Clears the built flag, so both locate commands report no tower.
        DungeonStore.get(Game.get().server).towerBuilt = false;
        assertTrue(Game.run("/torvalia locate spire").contains("The Spire has not been built yet."));
        assertTrue(Game.run("/locate structure torvalia:spire").contains("Could not find a structure"));

        Game.run("/tp @s -300 64 200", "/torvalia tower build here", "tick 3", "/tp @s -300 64 100");
        // The tower's recorded point is at z 205, five blocks south of where it was built, and
        // from z 100 that is 105 blocks away.
        assertTrue(Game.run("/torvalia locate spire").contains("The Spire at [-300, 64, 205], 105 blocks south"));
        assertTrue(Game.run("/locate structure torvalia:spire")
                .contains("The nearest torvalia:spire is at [-300, 64, 205] (105 blocks away)"));
    }

    @Test
    void floorMobsDropShardsAndXpAndCrystalsDropWhenMined() {
        Game.run("/torvalia tower floor 2", "tick 8");
        player().getInventory().clearContent();
        Monster mob = on(2, Monster.class).get(0);
        // Floor 2 is E-rank, so its mob comes from that rank's pool.
        assertTrue(SpireMobs.ofRank(GateRank.E).stream().anyMatch(t -> t.get() == mob.getType()));
        PlayerData data = PlayerDataStore.of(player());
        int xp = data.xp, level = data.level;
        // 1000 damage kills the mob, credited to the player so xp or a level is gained.
        mob.hurt(player().damageSources().playerAttack(player()), 1000);
        assertTrue(data.xp != xp || data.level != level);
        // Standing on the mob's spot for twelve ticks picks up what it dropped.
        Game.run("/tp @s " + mob.getBlockX() + " 65 " + mob.getBlockZ(), "tick 12");
        assertEquals(DungeonConfig.shardsPerKill, count(TradeItems.GATE_SHARD.get()));

        // The crystal stands one block above the floor near its west edge, two blocks short of the
        // far side.
        BlockPos crystal = new BlockPos(x(2) + 1, DungeonConfig.floorY + 1, DungeonConfig.floorSize - 2);
        BlockState state = dungeon().getBlockState(crystal);
        // Breaks the crystal as the player with an empty tool and no block entity, so the block's
        // own drops are used.
        state.getBlock().playerDestroy(dungeon(), player(), crystal, state, null, ItemStack.EMPTY);
        Game.run("/tp @s " + crystal.getX() + " 65 " + crystal.getZ(), "tick 12");
        assertEquals(1, count(DungeonRegistries.MANA_CRYSTAL_ITEM.get()));
    }

    @Test
    void ranksRiseRestFloorsAreNeitherGatesNorHauntedAndTheClimbIsSaved() {
        // Rank climbs with floor over the tower's height: floor 1 of 30 is E, the top is S.
        assertEquals(GateRank.E, Spire.rank(1, 30));
        assertEquals(GateRank.S, Spire.rank(30, 30));
        assertTrue(Spire.isGate(0));
        assertTrue(Spire.isGate(4));
        assertFalse(Spire.isGate(DungeonConfig.restEvery));

        Game.run("/torvalia tower floor " + DungeonConfig.restEvery, "tick 8");
        // A rest floor has no monsters and holds two NPCs.
        assertTrue(on(DungeonConfig.restEvery, Monster.class).isEmpty());
        assertEquals(2, on(DungeonConfig.restEvery, NpcEntity.class).size());
        Game.restart();
        DungeonStore store = DungeonStore.get(Game.get().server);
        // The last rest floor reached and the floor's built flag are read back from the saved
        // store after a restart.
        assertEquals(DungeonConfig.restEvery, store.progressOf(player().getUUID()).lastRest);
        assertTrue(store.floors.get(DungeonConfig.restEvery).built);
    }

    private static int count(Item item) {
        // Adds up the given item over every inventory slot, armour and offhand included.
        int n = 0;
        for (int i = 0; i < player().getInventory().getContainerSize(); i++) {
            ItemStack s = player().getInventory().getItem(i);
            n += s.getItem() == item ? s.getCount() : 0;
        }
        return n;
    }
}
