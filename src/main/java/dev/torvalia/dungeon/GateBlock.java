/*
 * A block that sends a server-side player who walks into it to DungeonManager.enter. That method
 * decides whether the block is a placed gate or the tower door.
 */
package dev.torvalia.dungeon;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A gate that leads into its own dungeon. */
public class GateBlock extends Block {
    public GateBlock(Properties properties) {
        super(properties);
    }

    /** A player walking into the gate is taken in; the gate has no collision, so they can. */
    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // entityInside fires every tick the player overlaps the block, so enter runs repeatedly.
        // It ignores calls while a build is queued. Client-side calls are skipped because only the
        // server moves players.
        if (!level.isClientSide() && entity instanceof ServerPlayer player) DungeonManager.enter(player, pos);
    }
}
