/*
 * Defines the four awakenable classes. Each carries one bonus per stat, stored in Stat order, plus
 * derived translation keys.
 */
package dev.torvalia.data;

import java.util.Arrays;
import java.util.Locale;

/** The four classes a player can awaken as, each with a starting bonus to some stats. */
public enum TorvaliaClass {
    /**
     * The values follow Stat order (strength, agility, vitality, intelligence, luck), so WARRIOR
     * gets 3 strength and 2 vitality.
     */
    WARRIOR(3, 0, 2, 0, 0),
    MAGE(0, 0, 0, 5, 0),
    RANGER(0, 3, 0, 0, 2),
    ROGUE(1, 4, 0, 0, 0);

    /** Indexed by Stat ordinal. */
    private final int[] bonus;

    /**
     * The varargs array is kept as given, so each constant must pass exactly five values or
     * bonus() will index past its end.
     */
    TorvaliaClass(int... bonus) {
        this.bonus = bonus;
    }

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String nameKey() {
        return "class.torvalia." + id();
    }

    public String descriptionKey() {
        return "class.torvalia." + id() + ".desc";
    }

    public int bonus(Stat stat) {
        return bonus[stat.ordinal()];
    }

    /** The class with this id, or null; "" stands for no class yet. */
    public static TorvaliaClass byId(String id) {
        // The empty string matches no id, so it returns null just as an unknown id does.
        return Arrays.stream(values()).filter(c -> c.id().equals(id)).findFirst().orElse(null);
    }
}
