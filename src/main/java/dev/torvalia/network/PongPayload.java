/*
 * Defines a bodiless payload on torvalia:pong.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Handshake reply without a body. */
public record PongPayload() implements CustomPacketPayload {
    public static final Type<PongPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("torvalia", "pong"));
    /**
     * No bytes are written, and decoding returns this instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PongPayload> CODEC = StreamCodec.unit(new PongPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
