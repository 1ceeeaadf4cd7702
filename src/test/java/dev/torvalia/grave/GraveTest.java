/*
 * Tests graves: death stores the inventory in a grave that survives a restart, a stranger must
 * wait out the owner's window, a full inventory takes what fits and drops the rest, and a restored
 * grave finds a spot. Graves are placed either by dying or directly through GraveHandler.place and
 * restore with a Saved record, and they are claimed by using the block.
 */
package dev.torvalia.grave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torvalia.Game;
import dev.torvalia.dungeon.DungeonConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class GraveTest {

    @Test
    void deathLeavesAGraveThatOutlivesARestartAndGivesEverythingBack() {
        Game.get().player.getInventory().clearContent();
        Game.run("/tp @s 40 64 40", "/give @s minecraft:stone 3");
        String said = Game.run("/kill", "tick");
        // The grave takes the death position, and the stones leave the inventory.
        assertTrue(said.contains("Your belongings rest in a grave at 40 64 40."));
        assertEquals(0, stones(Game.get().player));

        Game.restart();
        // Using the grave after the restart gives the three stones back.
        said = Game.run("useon 40 64 40");
        assertTrue(said.contains("You reclaim your belongings."));
        assertEquals(3, stones(Game.get().player));
    }

    @Test
    void aStrangerWaitsForTheOwnerTime() {
        ServerPlayer owner = Game.get().player;
        ServerLevel level = owner.serverLevel();
        GraveHandler.place(level, new BlockPos(-30, 64, -30), Direction.NORTH, new GraveHandler.Saved(
                new ArrayList<>(List.of(new ItemStack(Items.STONE, 2))), 0,
                UUID.randomUUID(), "Someone", level.getServer().overworld().getGameTime()));

        owner.getInventory().clearContent();
        assertTrue(Game.run("useon -30 64 -30").contains("This is Someone's grave."));

        // After the owner's window any player may take the grave's contents.
        Game.get().tick(DungeonConfig.graveOwnerTicks);
        Game.run("useon -30 64 -30");
        assertEquals(2, stones(owner));
    }

    @Test
    void aFullInventoryTakesWhatFitsAndOnlyTheRestIsDropped() {
        ServerPlayer owner = Game.get().player;
        GraveHandler.place(owner.serverLevel(), new BlockPos(-20, 64, -20), Direction.NORTH, new GraveHandler.Saved(
                new ArrayList<>(List.of(new ItemStack(Items.STONE, 3))), 0, owner.getUUID(), "Me", 0));
        owner.getInventory().clearContent();
        // 2240 arrows fill 35 slots and 63 stones the 36th, so only one of the grave's three
        // stones fits.
        Game.run("/give @s minecraft:arrow 2240", "/give @s minecraft:stone 63", "useon -20 64 -20");
        owner.getInventory().clearContent();
        // Twenty ticks let the player pick up the dropped remainder, two stones, into the emptied
        // inventory.
        Game.get().tick(20);
        assertEquals(2, stones(owner));
    }

    @Test
    void aGraveRestoredWithNoRoomNearTakesItsOwnSpot() {
        ServerLevel level = Game.get().player.serverLevel();
        // Restores a grave with no items at y 200; the assertion finds it at -1, 200, 2.
        GraveHandler.restore(level, List.of(new GraveHandler.Saved(List.of(), 5, UUID.randomUUID(), "Someone", 0)),
                new BlockPos(0, 200, 0));
        assertTrue(level.getBlockEntity(new BlockPos(-1, 200, 2)) instanceof GraveBlockEntity);
    }

    private static int stones(ServerPlayer player) {
        // Adds up stone over every inventory slot of the given player.
        int n = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            n += s.getItem() == Items.STONE ? s.getCount() : 0;
        }
        return n;
    }
}
