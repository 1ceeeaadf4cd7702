package dev.torvalia.data;

import java.util.Locale;

/** The five stats; the order is the order of {@link PlayerData#stats} and of saved tome counts. */
public enum Stat {
    STRENGTH, AGILITY, VITALITY, INTELLIGENCE, LUCK;

    /** The lowercase name used in payloads, item ids and translation keys. */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The stat with this id, or null for an unknown one. */
    public static Stat byId(String id) {
        for (Stat s : values()) {
            if (s.id().equals(id)) {
                return s;
            }
        }
        return null;
    }
}
