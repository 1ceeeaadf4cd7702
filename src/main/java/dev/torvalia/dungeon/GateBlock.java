package dev.torvalia.dungeon;

import net.minecraft.world.level.block.Block;

/** A gate that leads into its own dungeon. */
public class GateBlock extends Block {
    public GateBlock(Properties properties) {
        super(properties);
    }
}
