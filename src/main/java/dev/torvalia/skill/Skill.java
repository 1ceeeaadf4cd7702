/*
 * Describes one skill as plain data. The translation keys for its name and description are built
 * from its id, for example skill.torvalia.grapple and skill.torvalia.grapple.desc.
 */
package dev.torvalia.skill;

import dev.torvalia.data.Element;

/**
 * A skill a player can cast: its id, its element (null for class skills), the level it opens at,
 * its mana cost at rank 1 and its cooldown in ticks.
 */
public record Skill(String id, Element element, int minLevel, int cost, int cooldown) {
    public String nameKey() {
        return "skill.torvalia." + id;
    }

    public String descriptionKey() {
        return "skill.torvalia." + id + ".desc";
    }
}
