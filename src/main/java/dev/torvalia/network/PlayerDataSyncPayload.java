/*
 * Sends the player's own class, level, experience, unspent stat points and the lists of stats,
 * elements and picks from server to client in one packet. The hand-written codec writes each field
 * in turn, and the reader reads them back in exactly that order straight into the constructor. The
 * two halves must therefore be changed together.
 */
package dev.torvalia.network;

import java.util.List;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: the player's own progress, as the status screen and the HUD show it. */
public record PlayerDataSyncPayload(String classId, int level, int xp, int xpToNext, int statPoints,
        List<Integer> stats, List<String> elements, List<String> picks) implements CustomPacketPayload {
    public static final Type<PlayerDataSyncPayload> TYPE = new Type<>(ResourceLocation
            .fromNamespaceAndPath("torvalia", "player_data_sync"));
    /**
     * Each list is written as its length followed by its elements, with the integers as VarInts so
     * small stat values take a single byte.
     */
    private static final StreamCodec<ByteBuf, List<Integer>> INTS = ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list());
    private static final StreamCodec<ByteBuf, List<String>> STRINGS = ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list());
    /** Written field by field, since there are more fields than a composite codec takes. */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerDataSyncPayload> CODEC = StreamCodec.of(
            (buf, p) -> {
                // The decoder below reads the same sequence of one string, four VarInts and three
                // lists; adding or moving a field on one side only would shift every later read.
                buf.writeUtf(p.classId);
                buf.writeVarInt(p.level);
                buf.writeVarInt(p.xp);
                buf.writeVarInt(p.xpToNext);
                buf.writeVarInt(p.statPoints);
                INTS.encode(buf, p.stats);
                STRINGS.encode(buf, p.elements);
                STRINGS.encode(buf, p.picks);
            },
            buf -> new PlayerDataSyncPayload(buf.readUtf(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(),
                    buf.readVarInt(), INTS.decode(buf), STRINGS.decode(buf), STRINGS.decode(buf)));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
