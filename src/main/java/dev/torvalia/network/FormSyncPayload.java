/*
 * Defines a payload of two lists, player UUIDs and element strings, sent on torvalia:form_sync.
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

/** Server -> clients: the players currently in Form and the element of each. */
public record FormSyncPayload(List<UUID> players, List<String> elements) implements CustomPacketPayload {
    public static final Type<FormSyncPayload> TYPE = new Type<>(ResourceLocation
            .fromNamespaceAndPath("torvalia", "form_sync"));
    /**
     * Encodes the UUID list first (a VarInt count, then 16 bytes per UUID) and the string list
     * second with its own count. The codec does not tie the two counts together, so reading
     * element i as the element of player i relies on the sender building both lists the same
     * length.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FormSyncPayload> CODEC =
            StreamCodec.composite(
                    UUIDUtil.STREAM_CODEC.apply(ByteBufCodecs.list()), FormSyncPayload::players,
                    ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), FormSyncPayload::elements,
                    FormSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
