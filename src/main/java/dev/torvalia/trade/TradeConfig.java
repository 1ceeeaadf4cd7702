/*
 * Holds the trading numbers and the two offer lists as public static fields. NpcEntity reads them
 * at each restock, pricing and range check, and each list's order gives the offer index that
 * clients send back.
 */
package dev.torvalia.trade;

import dev.torvalia.data.Stat;

import java.util.Arrays;
import java.util.List;

/** Tunable numbers of trading and tomes. */
public final class TradeConfig {
    /** One offer: count of the item for basePrice of the pay item at level 1, at most maxStock a day. */
    public record Offer(String itemId, int count, String payId, int basePrice, int maxStock) {}

    /** How many tomes of one stat a player can ever read. */
    public static int maxTomesPerStat = 5;

    /** Each level above the first adds this percentage of the base price. */
    public static int priceRisePercentPerLevel = 10;

    /** How far, in blocks, a buyer may stand from the NPC. */
    public static double tradeRange = 8;

    /**
     * Every broker good is paid in gate shards. Changing this list's length refills every broker's
     * stock on its next restock.
     */
    public static List<Offer> brokerOffers = List.of(
            new Offer("torvalia:mana_potion", 1, "torvalia:gate_shard", 3, 8),
            new Offer("torvalia:echo_shard", 1, "torvalia:gate_shard", 12, 2),
            new Offer("torvalia:respec_token", 1, "torvalia:gate_shard", 20, 1),
            new Offer("torvalia:info_scroll", 1, "torvalia:gate_shard", 2, 4));

    /**
     * One tome per stat, in Stat.values() order, at 8 mana crystals and one a day. At level 11 a
     * tome costs (8 × 200 + 99) / 100 = 16.
     */
    public static List<Offer> scholarOffers = Arrays.stream(Stat.values())
            .map(s -> new Offer("torvalia:tome_of_" + s.id(), 1, "torvalia:mana_crystal", 8, 1)).toList();

    private TradeConfig() {}
}
