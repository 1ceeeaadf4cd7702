/*
 * Lists the five stats in a fixed order. That order indexes per-stat arrays elsewhere, and the
 * lowercase id is the form used in text. Lookup by id is a linear scan.
 */
package dev.torvalia.data;

import java.util.Arrays;
import java.util.Locale;

/** The five stats; the order is the order of {@link PlayerData#stats} and of saved tome counts. */
public enum Stat {
    /**
     * Code indexes arrays by ordinal, so adding or moving a constant here shifts every stored
     * per-stat array.
     */
    STRENGTH, AGILITY, VITALITY, INTELLIGENCE, LUCK;

    /** The lowercase name used in payloads, item ids and translation keys. */
    public String id() {
        // Locale.ROOT keeps the lowercasing independent of the server's default locale, so the ids
        // match on every machine.
        return name().toLowerCase(Locale.ROOT);
    }

    public static Stat byId(String id) {
        // An unknown id returns null rather than throwing, so callers must check for null.
        return Arrays.stream(values()).filter(s -> s.id().equals(id)).findFirst().orElse(null);
    }
}
