/*
 * Declares the trade package's items in one deferred registry under the torvalia namespace. Each
 * field registers a supplier, so the item objects are created only when the registry runs that
 * supplier. init must be called to hand the whole registry to the game. The stat tomes are
 * registered in a loop into an enum map, so callers can look up a tome by stat.
 */
package dev.torvalia.trade;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;
import dev.torvalia.data.Stat;
import dev.torvalia.echo.EchoShardItem;
import dev.torvalia.registry.TorvaliaRegistries;
import dev.torvalia.skill.ManaPotionItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/** Trade items, registered under the torvalia namespace. */
public final class TradeItems {
    /**
     * Declared first so that it is set before the field initializers and the static block below,
     * which run in textual order and all register through it.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create("torvalia", Registries.ITEM);

    public static final RegistrySupplier<Item> GATE_SHARD = ITEMS.register("gate_shard", () ->
            new Item(new Item.Properties().arch$tab(TorvaliaRegistries.MAIN_TAB).rarity(Rarity.UNCOMMON)));

    /** One tome per stat, registered as "tome_of_<stat id>". */
    public static final Map<Stat, RegistrySupplier<Item>> TOMES = new EnumMap<>(Stat.class);
    static {
        for (Stat stat : Stat.values()) {
            String path = "tome_of_" + stat.id();
            // The lambda captures this iteration's stat, so each supplier builds the tome for its
            // own stat; the map keeps the supplier under that stat for lookup.
            TOMES.put(stat, ITEMS.register(path, () -> new TomeItem(stat,
                    new Item.Properties().arch$tab(TorvaliaRegistries.MAIN_TAB).stacksTo(16).rarity(Rarity.RARE))));
        }
    }

    public static final RegistrySupplier<Item> ECHO_SHARD = ITEMS.register("echo_shard", () ->
            new EchoShardItem(new Item.Properties()
                    .arch$tab(TorvaliaRegistries.MAIN_TAB).stacksTo(16).rarity(Rarity.RARE)));

    public static final RegistrySupplier<Item> MANA_POTION = ITEMS.register("mana_potion", () ->
            new ManaPotionItem(new Item.Properties()
                    .arch$tab(TorvaliaRegistries.MAIN_TAB).stacksTo(16).rarity(Rarity.UNCOMMON)));

    public static final RegistrySupplier<Item> INFO_SCROLL = ITEMS.register("info_scroll", () ->
            new InfoScrollItem(new Item.Properties().arch$tab(TorvaliaRegistries.MAIN_TAB).stacksTo(16)));

    /** Respec Token: resets every spent stat point (tomes are permanent and remain). */
    public static final RegistrySupplier<Item> RESPEC_TOKEN = ITEMS.register("respec_token", () ->
            new RespecTokenItem(new Item.Properties().arch$tab(TorvaliaRegistries.MAIN_TAB).stacksTo(16)
                    .rarity(Rarity.EPIC)));

    private TradeItems() {}

    /**
     * Submits every entry registered above; calling this static method also runs the class's
     * static initializers first, so all entries exist by then.
     */
    public static void init() {
        ITEMS.register();
    }

    private static ResourceKey<Item> key(String path) {
        return ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("torvalia", path));
    }
}
