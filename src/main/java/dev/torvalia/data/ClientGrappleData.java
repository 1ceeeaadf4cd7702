/*
 * Holds each nearby player's grapple line, keyed by UUID. set rebuilds the whole map from a full
 * list, and of returns null for a player without a line.
 */
package dev.torvalia.data;

import dev.torvalia.network.GrappleSyncPayload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The grappling lines of the players nearby, as the server last sent them. */
public final class ClientGrappleData {
    private static final Map<UUID, GrappleSyncPayload.Line> LINES = new HashMap<>();

    private ClientGrappleData() {}

    /** Each sync lists every line, so a player missing from it has let go. */
    public static void set(List<GrappleSyncPayload.Line> lines) {
        LINES.clear();
        // If the list holds two lines for one player, the later one wins.
        for (GrappleSyncPayload.Line line : lines) LINES.put(line.player(), line);
    }

    public static GrappleSyncPayload.Line of(UUID player) {
        return LINES.get(player);
    }
}
