// Stand-in for Minecraft's TicketType.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

public final class TicketType<T> {
    /**
     * Types here carry no name, comparator or timeout, unlike Minecraft's ticket types.
     */
    public static final TicketType<ChunkPos> FORCED = new TicketType<>();
}
