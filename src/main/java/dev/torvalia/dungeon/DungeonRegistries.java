/*
 * Declares the torvalia dungeon dimension key and puts the gate, gate exit and mana crystal blocks
 * and two items into deferred registers. Entries are only suppliers until init() registers both
 * registers with the platform. The gate item looks up the gate block inside its supplier, so
 * blocks have to be registered before items.
 */
package dev.torvalia.dungeon;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.torvalia.compat.Compat;
import dev.torvalia.registry.TorvaliaRegistries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The dungeon dimension key and its blocks/items, held in deferred registers. */
public final class DungeonRegistries {

    /**
     * Both registers use the "torvalia" namespace. Nothing is registered until init runs.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create("torvalia", Registries.BLOCK);
    /**
     * Items share paths such as gate and mana_crystal with blocks without clashing, because they
     * sit in a separate registry.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create("torvalia", Registries.ITEM);

    /** The dungeon dimension itself. */
    public static final ResourceKey<Level> DUNGEON =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("torvalia", "dungeon"));

    /**
     * Entities can pass through the gate because it has no collision. It breaks at hardness 3,
     * gives light level 11 and takes its push reaction from Compat.IMMOVABLE.
     */
    public static final RegistrySupplier<Block> GATE = BLOCKS.register("gate", () -> new GateBlock(BlockBehaviour
                    .Properties.of()
                    .noCollission()
                    .noOcclusion()
                    .strength(3.0f)
                    .lightLevel(state -> 11)
                    .pushReaction(Compat.IMMOVABLE)));

    /**
     * A hardness of -1 makes the exit unbreakable by normal mining, and the very high resistance
     * keeps explosions from destroying it.
     */
    public static final RegistrySupplier<Block> GATE_EXIT = BLOCKS.register("gate_exit", () -> new GateExitBlock(
                    BlockBehaviour.Properties.of()
                            .noCollission()
                            .noOcclusion()
                            .strength(-1.0f, 3_600_000.0f)
                            .lightLevel(state -> 13)
                            .pushReaction(Compat.IMMOVABLE)));

    /**
     * Hardness 50 and resistance 1200 make the crystal slow to mine and hard to blast, and it
     * drops only when mined with the correct tool.
     */
    public static final RegistrySupplier<Block> MANA_CRYSTAL = BLOCKS.register("mana_crystal", () -> new ManaCrystalBlock(
                    BlockBehaviour.Properties.of().noOcclusion()
                            .strength(50.0f, 1200.0f)
                            .requiresCorrectToolForDrops()
                            .lightLevel(state -> 10)
                            .sound(SoundType.AMETHYST_CLUSTER)
                            .pushReaction(Compat.IMMOVABLE)));

    /**
     * A plain item listed in the main creative tab with uncommon rarity, separate from the crystal
     * block.
     */
    public static final RegistrySupplier<Item> MANA_CRYSTAL_ITEM = ITEMS.register("mana_crystal", () -> new Item(new Item.Properties()
                    .arch$tab(TorvaliaRegistries.MAIN_TAB)
                    .rarity(Rarity.UNCOMMON)));

    /**
     * GATE.get() runs only when this supplier is called, so it relies on BLOCKS having registered
     * first.
     */
    public static final RegistrySupplier<Item> GATE_ITEM = ITEMS.register(
            "gate", () -> new BlockItem(GATE.get(), new Item.Properties().arch$tab(TorvaliaRegistries.MAIN_TAB)));

    private DungeonRegistries() {}

    /** Puts everything in the deferred registers. */
    public static void init() {
        // Blocks are registered before items because GATE_ITEM needs the gate block to exist.
        BLOCKS.register();
        ITEMS.register();
    }

    /**
     * Builds a block registry key in the torvalia namespace from the given path.
     */
    private static ResourceKey<Block> blockKey(String path) {
        return ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("torvalia", path));
    }
}
