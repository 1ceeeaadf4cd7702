/*
 * Exercises dungeon gates through chat commands: spawning, locating, entering, the guardian that
 * holds the exit, mobs leaking out of an open gate, and floor and village gates. Gates are stored
 * in DungeonStore and accumulate across tests. Each spawn takes the last index, and close() marks
 * every gate cleared, so earlier gates neither leak nor show up as open in later cases.
 */
package dev.torvalia.dungeon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torvalia.Game;

import java.util.List;

import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GateTest {
    private static List<DungeonStore.GateRef> gates() {
        // The server-wide gate list; a newly spawned gate is appended at the end.
        return DungeonStore.get(Game.get().server).gates;
    }

    private static List<Mob> near(String tag) {
        // Mobs within 40 blocks of the player that carry the given tag.
        return Game.get().player.level().getEntitiesOfClass(Mob.class,
                Game.get().player.getBoundingBox().inflate(40), m -> m.getTags().contains(tag));
    }

    private static int spawn(int x, String what) {
        // Yaw 0 faces south, so the gate appears two blocks south of (x, 64, x); the locate test
        // shows 1000, 64, 1002.
        Game.get().player.setYRot(0);
        Game.run("/tp @s " + x + " 64 " + x, "/gate spawn " + what);
        // Index of the gate just spawned, which the callers use to find its floor and its leak
        // tag.
        return gates().size() - 1;
    }

    @AfterEach
    void close() {
        Game.run("/gate leave");
        // Marks every gate cleared, so old gates stop leaking and are no longer reported as open.
        gates().forEach(g -> g.cleared = true);
    }

    @Test
    void locate() {
        assertTrue(Game.run("/torvalia locate gate", "/locate structure torvalia:gate").contains("Could not find"));
        spawn(1000, "c");
        assertTrue(Game.run("/torvalia locate gate", "/locate structure torvalia:gate").contains(
                "C-Rank gate at [1000, 64, 1002], 2 blocks south\n[chat] The nearest torvalia:gate is at [1000, 64, 1002] (2"));
    }

    @Test
    void guardianOpensTheWayOut() {
        assertTrue(Game.run("/gate leave").contains("not inside a dungeon"));
        // Gate dungeons sit in negative floor slots, (-1 - index) floor spacings from zero. The
        // middle x is then half a floor in; index 0 gives -floorSpacing + floorSize / 2.
        int x = (-1 - spawn(1100, "e")) * DungeonConfig.floorSpacing + DungeonConfig.floorSize / 2;
        // Stepping onto the gate at z 1102 and waiting eight ticks takes the player inside.
        Game.run("/tp @s 1100 64 1102", "tick 8");
        // z 13 is the floor's exit, which refuses while the guardian lives.
        assertTrue(Game.run("/tp @s " + x + " 65 13", "tick").contains("opens when the guardian is slain"));
        near("torvalia_guardian").get(0).kill();
        Game.run("tick");
        // With the guardian dead the exit puts the player at z 1104, two blocks past the gate.
        assertEquals(1104, Game.get().player.getBlockZ());
        assertTrue(Game.run("/torvalia locate gate").contains("No open gate"));
    }

    @Test
    void leaksUpToTheCap() {
        String tag = "torvalia_leak_" + spawn(1200, "d");
        // Beyond the mobs' reach.
        Game.run("/tp @s 1235 64 1200", "tick " + DungeonConfig.leakTicks * (DungeonConfig.leakCap + 2));
        assertEquals(DungeonConfig.leakCap, near(tag).size());
        near(tag).forEach(Mob::discard);
        // Once the gate is cleared, a full leak interval passes without a new mob.
        close();
        Game.run("tick " + DungeonConfig.leakTicks);
        assertTrue(near(tag).isEmpty());
    }

    @Test
    void floorAndVillageGates() {
        int i = spawn(1300, "floor 10");
        // A floor gate takes the same rank label as that floor of the Spire.
        assertTrue(Game.run("/torvalia locate gate").contains(Spire.rank(10, DungeonConfig.floors).label() + " gate"));
        assertTrue(Game.run("/tp @s 1000 64 1000", "/gate spawn village").contains("No free spot"));
        Game.run("/tp @s 1280 64 1300");
        // At 1280 the first village gate fits and the second finds no spot; the first lands at
        // 1280, 64, 1280.
        assertTrue(Game.run("/gate spawn village", "/gate spawn village").contains("village\n[chat] No free spot"));
        assertEquals("1280, 64, 1280", gates().get(i + 1).pos.toShortString());
    }
}
