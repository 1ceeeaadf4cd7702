/*
 * Declares the mod's creative tab through a deferred register. The entry only exists in the game's
 * registry after init has handed TABS to the platform, so MAIN_TAB must not be read before that.
 */
package dev.torvalia.registry;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.torvalia.dungeon.DungeonRegistries;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/** The mod's creative tab, which every item of the mod lists itself under. */
public final class TorvaliaRegistries {
    /**
     * Entries here live under the torvalia namespace, so the tab's id is torvalia:main and its
     * title comes from the itemGroup.torvalia translation key.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create("torvalia", Registries.CREATIVE_MODE_TAB);

    /** The icon is looked up only when the tab is drawn, after the gate item exists. */
    public static final RegistrySupplier<CreativeModeTab> MAIN_TAB = TABS.register("main", () ->
            CreativeTabRegistry.create(Component.translatable("itemGroup.torvalia"),
                    () -> new ItemStack(DungeonRegistries.GATE_ITEM.get())));

    private TorvaliaRegistries() {}

    public static void init() {
        TABS.register();
    }
}
