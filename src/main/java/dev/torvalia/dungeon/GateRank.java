/*
 * Six ranks in ascending strength, each carrying the chat colour it is shown in. Declaration order
 * is the strength order, because other code reads ranks by ordinal and through values().
 */
package dev.torvalia.dungeon;

import java.util.Locale;

import net.minecraft.ChatFormatting;

/** Gate ranks from the weakest, E, to the strongest, S. */
public enum GateRank {
    E(ChatFormatting.GRAY),
    D(ChatFormatting.GREEN),
    C(ChatFormatting.AQUA),
    B(ChatFormatting.BLUE),
    A(ChatFormatting.LIGHT_PURPLE),
    S(ChatFormatting.GOLD);

    private final ChatFormatting color;

    GateRank(ChatFormatting color) {
        this.color = color;
    }

    /** The command word. */
    public String id() {
        // Lower case under a fixed locale, so S gives "s" whatever the server's language is.
        return name().toLowerCase(Locale.ROOT);
    }

    /** The name shown to players, e.g. "S-Rank". */
    public String label() {
        return name() + "-Rank";
    }

    public ChatFormatting color() {
        return color;
    }
}
