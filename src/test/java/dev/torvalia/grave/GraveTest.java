package dev.torvalia.grave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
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
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** A death with items leaves a grave that keeps them, across a restart, for its owner first. */
class GraveTest {

    @Test
    void deathLeavesAGraveThatOutlivesARestartAndGivesEverythingBack() {
        Game.run("/tp @s 40 64 40", "/give @s minecraft:stone 3");
        String said = Game.run("/kill", "tick");
        assertTrue(said.contains("Your belongings rest in a grave at 40 64 40."), said);
        assertEquals(0, stones(Game.get().player));

        Game.restart();
        ServerLevel level = Game.get().player.serverLevel();
        assertInstanceOf(GraveBlockEntity.class, level.getBlockEntity(new BlockPos(40, 64, 40)));
        said = Game.run("useon 40 64 40");
        assertTrue(said.contains("You reclaim your belongings."), said);
        assertEquals(3, stones(Game.get().player));
        assertTrue(level.getBlockState(new BlockPos(40, 64, 40)).isAir());
    }

    @Test
    void aStrangerWaitsForTheOwnerTime() {
        ServerPlayer owner = Game.get().player;
        ServerLevel level = owner.serverLevel();
        BlockPos pos = new BlockPos(-30, 64, -30);
        long now = level.getServer().overworld().getGameTime();
        GraveHandler.place(level, pos, Direction.NORTH, new GraveHandler.Saved(
                new ArrayList<>(List.of(new ItemStack(Items.STONE, 2))), 0,
                UUID.randomUUID(), "Someone", now));
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);

        owner.getInventory().clearContent();
        assertEquals(InteractionResult.FAIL, level.getBlockState(pos).useWithoutItem(level, owner, hit));
        assertEquals(0, stones(owner));

        Game.get().tick(DungeonConfig.graveOwnerTicks);
        assertEquals(InteractionResult.SUCCESS, level.getBlockState(pos).useWithoutItem(level, owner, hit));
        assertEquals(2, stones(owner));
    }

    private static int stones(ServerPlayer player) {
        int n = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            n += s.getItem() == Items.STONE ? s.getCount() : 0;
        }
        return n;
    }
}
