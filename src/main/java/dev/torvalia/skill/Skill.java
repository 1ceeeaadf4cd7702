package dev.torvalia.skill;

import dev.torvalia.data.Element;

/** A skill a player can cast: its id, its element (null for class skills) and the level it opens at. */
public record Skill(String id, Element element, int minLevel) {
    public String nameKey() {
        return "skill.torvalia." + id;
    }

    public String descriptionKey() {
        return "skill.torvalia." + id + ".desc";
    }
}
