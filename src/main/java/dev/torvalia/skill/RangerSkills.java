package dev.torvalia.skill;

import net.minecraft.client.player.LocalPlayer;

/** The Ranger's bow skills. */
public final class RangerSkills {
    private RangerSkills() {}

    /** Speeds up drawing the bow the Ranger is using. */
    public static void boostDraw(LocalPlayer player) {
        throw new UnsupportedOperationException("Skill casting comes with its issue");
    }
}
