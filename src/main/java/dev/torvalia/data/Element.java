package dev.torvalia.data;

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

    /** The element with this id, or null for an unknown one. */
    public static Element byId(String id) {
        for (Element e : values()) {
            if (e.id().equals(id)) {
                return e;
            }
        }
        return null;
    }
}
