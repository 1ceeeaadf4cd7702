/*
 * Three element constants whose ids and translation keys derive from the lower-case constant name.
 */
package dev.torvalia.data;

import java.util.Arrays;
import java.util.Locale;

/** The elements a mage's spells and forms belong to. */
public enum Element {
    FIRE, FROST, STORM;

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String nameKey() {
        return "element.torvalia." + id();
    }

    public String descriptionKey() {
        return "element.torvalia." + id() + ".desc";
    }

    public static Element byId(String id) {
        // Matching is exact and case-sensitive: "fire" gives FIRE, while "Fire" or an unknown id
        // gives null.
        return Arrays.stream(values()).filter(e -> e.id().equals(id)).findFirst().orElse(null);
    }
}
