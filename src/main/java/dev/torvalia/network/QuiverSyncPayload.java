/*
 * Defines a payload listing player UUIDs on torvalia:quiver_sync.
 */
package dev.torvalia.network;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> clients: the players carrying a quiver. */
public record QuiverSyncPayload(List<UUID> carriers) implements CustomPacketPayload {
    public static final Type<QuiverSyncPayload> TYPE = new Type<>(ResourceLocation
            .fromNamespaceAndPath("torvalia", "quiver_sync"));
    /**
     * Encoded as a VarInt count, then 16 bytes per UUID. Three carriers cost 1 + 3 × 16 = 49
     * bytes, and an empty list a single zero byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, QuiverSyncPayload> CODEC =
            StreamCodec.composite(UUIDUtil.STREAM_CODEC.apply(ByteBufCodecs.list()), QuiverSyncPayload::carriers,
                    QuiverSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
