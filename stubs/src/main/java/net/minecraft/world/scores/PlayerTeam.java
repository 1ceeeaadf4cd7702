// Stand-in for Minecraft's PlayerTeam: a team with a colour.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;

public class PlayerTeam {
    private ChatFormatting color;

    public void setColor(ChatFormatting color) { this.color = color; }
}
