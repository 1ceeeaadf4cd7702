// Stand-in for Minecraft's ServerChunkCache.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private record Ticket(TicketType<?> type, ChunkPos pos, int radius, Object value) {}

    private final ServerLevel level;
    private final List<Ticket> tickets = new ArrayList<>();

    ServerChunkCache(ServerLevel level) { this.level = level; }

    /**
     * Only records the ticket, while Minecraft's also loads the chunks within its distance and
     * keeps them loaded.
     */
    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value) {
        tickets.add(new Ticket(type, pos, radius, value));
    }

    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value) {
        tickets.remove(new Ticket(type, pos, radius, value));
    }

    boolean isTicketed(int cx, int cz) {
        return tickets.stream().anyMatch(t -> Math.abs(cx - t.pos.x()) <= t.radius && Math.abs(cz - t.pos.z()) <= t.radius);
    }

    public LevelChunk getChunkNow(int cx, int cz) { return level.hasChunk(cx, cz) ? level.getChunk(cx, cz) : null; }
}
