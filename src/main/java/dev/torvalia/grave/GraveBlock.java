/*
 * Gravestone block with a horizontal facing and one fixed outline shape, backed by a
 * GraveBlockEntity that stores items, experience, owner and creation time. On the server, using it
 * with an empty hand compares the grave's age against DungeonConfig.graveOwnerTicks. It then
 * either shows a countdown, or hands the stored items and experience to the user, removes the
 * block and plays the open sound.
 */
package dev.torvalia.grave;

import dev.torvalia.compat.Compat;
import dev.torvalia.dungeon.DungeonConfig;
import dev.torvalia.sound.TorvaliaSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A placed gravestone that holds a player's items and experience. Until
 * DungeonConfig.graveOwnerTicks have passed it opens only for its owner
 * or players in creative mode; after that anyone can open it.
 */
public final class GraveBlock extends Block implements EntityBlock {

    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * Union of three boxes in sixteenths of a block. getShape returns this same shape for every
     * facing.
     */
    private static final VoxelShape SHAPE = Shapes.or(
            Block.box(1, 0, 2, 15, 2, 14),    // slab
            Block.box(4, 2, 7, 12, 13, 9),    // stone
            Block.box(6, 13, 7, 10, 15, 9));  // cross arm

    public GraveBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // North is only the default. GraveHandler.place sets the real facing when it writes the
        // block.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GraveBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
            Player player, BlockHitResult hit) {
        if (level.isClientSide()) {
            // The client reports success without acting. All checks and hand-outs happen on the
            // server.
            return InteractionResult.SUCCESS;
        }
        // Passes if the level or player is not the server type, or if no GraveBlockEntity is at
        // pos.
        if (!(level instanceof ServerLevel sl) || !(player instanceof ServerPlayer sp)
                || !(level.getBlockEntity(pos) instanceof GraveBlockEntity grave)) {
            return InteractionResult.PASS;
        }
        // Age uses overworld game time, the same clock GraveHandler writes into created, so a
        // grave in any dimension is compared on one clock.
        long age = sl.getServer().overworld().getGameTime() - grave.created;
        boolean owner = sp.getUUID().equals(grave.owner);
        if (!owner && age < DungeonConfig.graveOwnerTicks
                && !sp.isCreative()) {
            // Converts ticks left to seconds at 20 ticks per second, then splits them into minutes
            // and seconds. For example, 2450 ticks left gives 122 s, shown as "2m 2s".
            long left = (DungeonConfig.graveOwnerTicks - age) / 20;
            Compat.overlay(sp,
                    Component.literal("This is " + grave.ownerName
                            + "'s grave. It opens for others in "
                            + left / 60 + "m " + left % 60 + "s.")
                            .withStyle(ChatFormatting.GRAY));
            return InteractionResult.FAIL;
        }
        for (ItemStack stack : grave.items) {
            // Each stack goes into the inventory as a copy. When add returns false, what it left in
            // the copy is dropped at the player instead.
            ItemStack copy = stack.copy();
            if (!stack.isEmpty() && !sp.getInventory().add(copy)) {
                sp.spawnAtLocation(copy);
            }
        }
        // Experience is handed out as orbs at the player's position rather than added directly.
        if (grave.xp > 0) {
            ExperienceOrb.award(sl, sp.position(), grave.xp);
        }
        // The list is emptied before the block is removed, so the block entity no longer holds the
        // stacks that were just handed out.
        grave.items.clear();
        sl.removeBlock(pos, false);
        sl.playSound(null, pos, TorvaliaSounds.custom("grave.open"),
                SoundSource.BLOCKS, 1.0f, 1.0f);
        Compat.overlay(sp,
                Component.literal(owner
                        ? "You reclaim your belongings."
                        : "You take what " + grave.ownerName + " left behind.")
                        .withStyle(ChatFormatting.GREEN));
        return InteractionResult.SUCCESS;
    }
}
