/*
 * Dungeon block whose break drops one mana crystal item directly in code, rather than through a
 * loot table.
 */
package dev.torvalia.dungeon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A crystal of mana grown in dungeons. */
public class ManaCrystalBlock extends Block {
    public ManaCrystalBlock(Properties properties) {
        super(properties);
    }

    /**
     * The game calls this only when the player's tool is right for the block (it requires the
     * correct tool for drops), so the crystal item drops here without a loot table.
     */
    @Override
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity,
            ItemStack tool) {
        // Always exactly one crystal at the broken block's position. The tool stack is never read,
        // so enchantments such as Fortune do not change the count.
        popResource(level, pos, new ItemStack(DungeonRegistries.MANA_CRYSTAL_ITEM.get()));
    }
}
