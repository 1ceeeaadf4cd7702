package dev.torvalia.dungeon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.ChunkPos;

/**
 * Keeps chunks loaded with a forced region ticket.
 */
public final class ChunkHold {

    private ChunkHold() {}

    /** Hold one chunk loaded. */
    public static void hold(ServerLevel dungeon, int cx, int cz) {
        ChunkPos pos = new ChunkPos(cx, cz);
        // Radius 0 covers only this chunk. release must pass the same type, position and radius to
        // remove this ticket.
        dungeon.getChunkSource().addRegionTicket(TicketType.FORCED, pos, 0, pos);
    }

    /** Drop a chunk's hold and clear its forced flag. */
    public static void release(ServerLevel dungeon, int cx, int cz) {
        ChunkPos pos = new ChunkPos(cx, cz);
        dungeon.getChunkSource().removeRegionTicket(TicketType.FORCED, pos, 0, pos);
        // Clearing the forced flag also drops any hold made through setChunkForced, not only the
        // ticket added by hold.
        dungeon.setChunkForced(cx, cz, false);
    }
}
