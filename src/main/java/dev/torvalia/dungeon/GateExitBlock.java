package dev.torvalia.dungeon;

import net.minecraft.world.level.block.Block;

/** The way out of a dungeon, back to where its gate stands. */
public class GateExitBlock extends Block {
    public GateExitBlock(Properties properties) {
        super(properties);
    }
}
