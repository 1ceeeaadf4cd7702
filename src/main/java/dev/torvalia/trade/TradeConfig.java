package dev.torvalia.trade;

/** Tunable numbers of trading and tomes. */
public final class TradeConfig {
    /** How many tomes of one stat a player can ever read. */
    public static int maxTomesPerStat = 5;

    private TradeConfig() {}
}
