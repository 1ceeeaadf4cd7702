// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Registers only a few blocks, each a plain Block with default properties; in Minecraft, for
 * example, GRASS_BLOCK is a GrassBlock.
 */
public final class Blocks {
    public static final Block AIR = register("air", Properties.of().noCollission().air().replaceable());
    public static final Block STONE = register("stone", Properties.of());
    public static final Block GRASS_BLOCK = register("grass_block", Properties.of());
    // Carpets are thin: without collision here, since every colliding block is a full cube.
    public static final Block WHITE_CARPET = register("white_carpet", Properties.of().noCollission());
    public static final Block RED_CARPET = register("red_carpet", Properties.of().noCollission());
    public static final Block PURPLE_CARPET = register("purple_carpet", Properties.of().noCollission());
    public static final Block PURPLE_STAINED_GLASS = register("purple_stained_glass", Properties.of());

    private static Block register(String id, Properties properties) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), new Block(properties));
    }
}
