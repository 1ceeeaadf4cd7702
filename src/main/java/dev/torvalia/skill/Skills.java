/*
 * Lists every class skill and spell in fixed, immutable collections and answers lookups over them.
 * byId searches both collections, and available builds one player's skill wheel from their class,
 * level, elements and spell picks. rank and cost turn a level into a rank and a mana cost through
 * SkillConfig.
 */
package dev.torvalia.skill;

import dev.torvalia.data.Element;
import dev.torvalia.data.TorvaliaClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/** Every skill, which of them a player can use, and the rank and cost rule both sides share. */
public final class Skills {
    /**
     * Class skills carry a null element, which keeps them out of the pick loop in available. Every
     * class that TorvaliaClass.byId can return needs an entry here, because available streams its
     * list without a null check.
     */
    private static final Map<TorvaliaClass, List<Skill>> CLASS_SKILLS = Map.of(
            TorvaliaClass.WARRIOR, List.of(new Skill("cleave", null, 1, 15, 100), new Skill("rage", null, 1, 30, 600)),
            TorvaliaClass.MAGE, List.of(new Skill("mana_bolt", null, 1, 10, 40), new Skill("avatar", null, 1, 40, 600)),
            TorvaliaClass.RANGER, List.of(new Skill("power_shot", null, 1, 15, 80), new Skill("grapple", null, 1, 10, 20)),
            TorvaliaClass.ROGUE, List.of(new Skill("vanish", null, 1, 25, 400)));
    /** The spells, which a player of their element picks as they unlock. */
    private static final List<Skill> SPELLS = List.of(
            new Skill("fireball", Element.FIRE, 2, 20, 60),
            new Skill("ice_shard", Element.FROST, 2, 20, 60),
            new Skill("lightning", Element.STORM, 2, 25, 80));

    private Skills() {}

    public static Skill byId(String id) {
        // Class skills are searched before spells, and the first id match wins; an unknown id
        // gives null.
        return Stream.concat(CLASS_SKILLS.values().stream().flatMap(List::stream), SPELLS.stream())
                .filter(s -> s.id().equals(id)).findFirst().orElse(null);
    }

    public static List<Skill> spells(Element element) {
        return SPELLS.stream().filter(s -> s.element() == element).toList();
    }

    /** The skills open to a class with these elements, picks and level, in wheel order. */
    public static List<Skill> available(String classId, List<String> elements, List<String> picks, int level) {
        List<Skill> out = new ArrayList<>();
        TorvaliaClass chosen = TorvaliaClass.byId(classId);
        // An unknown class id adds no class skills, and a class skill shows only once level
        // reaches its minLevel.
        if (chosen != null) CLASS_SKILLS.get(chosen).stream().filter(s -> s.minLevel() <= level).forEach(out::add);
        // A pick counts only while it is a spell of one of the player's elements.
        for (String id : picks) {
            Skill s = byId(id);
            // Unknown ids and class skill ids among the picks are skipped, and picks are not
            // checked against level here.
            if (s != null && s.element() != null && elements.contains(s.element().id())) out.add(s);
        }
        return out;
    }

    public static int rank(Skill skill, int level) {
        // A skill gains one rank per full levelsPerRank levels past minLevel: a skill opening at 2
        // is rank 3 at level 13, since (13 − 2) / 5 = 2. Below minLevel, the max with 0 keeps it
        // at rank 1.
        return Math.min(SkillConfig.maxRank, 1 + Math.max(0, level - skill.minLevel()) / SkillConfig.levelsPerRank);
    }

    /** A higher rank hits harder, so it costs more. */
    public static int cost(Skill skill, int level) {
        // At rank 3 a skill costs its base cost plus 5 × 2 = 10.
        return skill.cost() + SkillConfig.costPerRank * (rank(skill, level) - 1);
    }
}
