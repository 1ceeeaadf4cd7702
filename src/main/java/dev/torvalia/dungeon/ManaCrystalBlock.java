package dev.torvalia.dungeon;

import net.minecraft.world.level.block.Block;

/** A crystal of mana grown in dungeons. */
public class ManaCrystalBlock extends Block {
    public ManaCrystalBlock(Properties properties) {
        super(properties);
    }
}
