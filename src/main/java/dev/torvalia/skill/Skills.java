package dev.torvalia.skill;

import java.util.List;

/** Every skill, and which of them a player can use. */
public final class Skills {
    private Skills() {}

    /** The skill with this id, or null. */
    public static Skill byId(String id) {
        throw new UnsupportedOperationException("Skill casting comes with its issue");
    }

    /** The skills open to a class with these elements, picks and level, in wheel order. */
    public static List<Skill> available(String classId, List<String> elements, List<String> picks, int level) {
        // The HUD asks every frame; a player without a class has no skill, so that answer is
        // certain even before the skills themselves exist.
        if (classId.isEmpty()) {
            return List.of();
        }
        throw new UnsupportedOperationException("Skill casting comes with its issue");
    }
}
