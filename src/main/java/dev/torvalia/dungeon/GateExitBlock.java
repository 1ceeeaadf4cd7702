/*
 * Block that passes any server-side player standing in it to DungeonManager.exit, together with
 * the block's own position; clients and non-player entities pass through untouched.
 */
package dev.torvalia.dungeon;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** The way out of a dungeon, back to where its gate stands. */
public class GateExitBlock extends Block {
    public GateExitBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // The game calls this on every tick that an entity overlaps the block, so exit is called
        // again on each tick a player stays inside.
        if (!level.isClientSide() && entity instanceof ServerPlayer player) DungeonManager.exit(player, pos);
    }
}
