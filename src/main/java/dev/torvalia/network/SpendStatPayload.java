/*
 * Defines a payload pairing a stat id string with a point count, on torvalia:spend_stat.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server: spend stat points on a stat. */
public record SpendStatPayload(String statId, int points) implements CustomPacketPayload {
    public static final Type<SpendStatPayload> TYPE = new Type<>(ResourceLocation
            .fromNamespaceAndPath("torvalia", "spend_stat"));
    /**
     * Encodes the id, then the points as a VarInt. A point count of 1 is one byte, and a negative
     * count still decodes unchanged but takes five bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SpendStatPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, SpendStatPayload::statId,
                    ByteBufCodecs.VAR_INT, SpendStatPayload::points, SpendStatPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
