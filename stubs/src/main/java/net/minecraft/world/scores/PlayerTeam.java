// Stand-in for Minecraft's PlayerTeam.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public class PlayerTeam {
    /**
     * Ignores the color here; Minecraft's PlayerTeam stores it.
     */
    public void setColor(ChatFormatting color) {}
}
