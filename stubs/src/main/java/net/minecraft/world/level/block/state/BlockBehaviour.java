// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}

    /** Only what this host acts on is kept: collision, air and replaceability. */
    public static class Properties {
        boolean hasCollision = true;
        boolean isAir;
        boolean replaceable;

        public static Properties of() { return new Properties(); }

        /**
         * Minecraft also clears occlusion here; this stub keeps no occlusion flag.
         */
        public Properties noCollission() { hasCollision = false; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties strength(float destroyTime, float explosionResistance) { return this; }
        /**
         * Minecraft sets destroy time and explosion resistance both to this value; here it is
         * ignored.
         */
        public Properties strength(float strength) { return this; }
        public Properties noOcclusion() { return this; }
        /**
         * The emission function is never kept or called here, unlike Minecraft.
         */
        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) { return this; }
        public Properties pushReaction(PushReaction pushReaction) { return this; }
        public Properties requiresCorrectToolForDrops() { return this; }
        public Properties sound(SoundType soundType) { return this; }
    }
}
