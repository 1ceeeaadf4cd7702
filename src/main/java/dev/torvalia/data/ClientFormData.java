/*
 * Keeps two independent maps keyed by player UUID. One holds the form each player is in and is
 * replaced whole by set. The other holds each player's form bar and is changed one player at a
 * time by setBar. Both of and bar return null for a player with no entry.
 */
package dev.torvalia.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Which players are in an elemental form, and the form bars, as the server last sent them. */
public final class ClientFormData {
    /** A form bar: "avatar" or a rage bar, filled to a fraction from 0 to 1. */
    public record Bar(String name, float fraction) {}

    private static final Map<UUID, String> FORMS = new HashMap<>();
    private static final Map<UUID, Bar> BARS = new HashMap<>();

    private ClientFormData() {}

    /** Each sync lists every player in a form, so it replaces the previous state. */
    public static void set(List<UUID> players, List<String> elements) {
        FORMS.clear();
        // The two lists are paired by index, so elements must be at least as long as players.
        for (int i = 0; i < players.size(); i++) FORMS.put(players.get(i), elements.get(i));
    }

    /** An empty name means the player's form has ended. */
    public static void setBar(UUID player, String name, float fraction) {
        if (name.isEmpty()) BARS.remove(player);
        else BARS.put(player, new Bar(name, fraction));
    }

    public static String of(UUID player) {
        return FORMS.get(player);
    }

    public static Bar bar(UUID player) {
        return BARS.get(player);
    }
}
