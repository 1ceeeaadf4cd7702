// Stand-in for Minecraft's LevelChunk: a column's changed blocks and its block entities.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final Map<BlockPos, BlockState> changed = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    /** Blocks set since the level was generated; every other block is the generator's. */
    public Map<BlockPos, BlockState> getChangedBlocks() { return changed; }

    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }
}
