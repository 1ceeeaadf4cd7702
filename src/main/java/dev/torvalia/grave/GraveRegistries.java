/*
 * Sets up deferred registers for the gravestone block, its block item and its block entity type
 * under the torvalia namespace. init submits all three and then hooks up the death handler that
 * places graves.
 */
package dev.torvalia.grave;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.torvalia.compat.Compat;
import dev.torvalia.registry.TorvaliaRegistries;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The gravestone block, its item and its block entity. */
public final class GraveRegistries {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create("torvalia", Registries.BLOCK);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create("torvalia", Registries.ITEM);
    public static final DeferredRegister<BlockEntityType<?>> ENTITIES =
            DeferredRegister.create("torvalia", Registries.BLOCK_ENTITY_TYPE);

    /**
     * Hardness -1 means mining cannot break it, and the huge blast resistance keeps explosions
     * from removing it. It does not hide neighbouring faces and always gives off light level 4.
     */
    public static final RegistrySupplier<Block> GRAVE = BLOCKS.register("grave", () ->
            new GraveBlock(BlockBehaviour.Properties.of()
                    .noOcclusion()
                    .strength(-1.0F, 3600000.0F)
                    .lightLevel(state -> 4)));

    /**
     * GRAVE.get() runs inside the supplier, so the block must already be registered when the item
     * is created.
     */
    public static final RegistrySupplier<Item> GRAVE_ITEM = ITEMS.register("grave", () ->
            new BlockItem(GRAVE.get(), new Item.Properties().arch$tab(TorvaliaRegistries.MAIN_TAB)));

    /**
     * Like the item, this resolves GRAVE only when the type is built, and binds GraveBlockEntity
     * to that block.
     */
    public static final RegistrySupplier<BlockEntityType<GraveBlockEntity>> GRAVE_ENTITY = ENTITIES.register("grave", () ->
            Compat.blockEntityType(GraveBlockEntity::new, GRAVE.get()));

    private GraveRegistries() {}

    public static void init() {
        BLOCKS.register();
        ITEMS.register();
        ENTITIES.register();
        // Graves start being placed on death only after this call.
        GraveHandler.init();
    }
}
