/*
 * Defines a payload carrying one text string on torvalia:ping.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Ping carrying a text message. */
public record PingPayload(String message) implements CustomPacketPayload {
    public static final Type<PingPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("torvalia", "ping"));
    /**
     * The message is written as a VarInt byte length followed by UTF-8 bytes. Multi-byte
     * characters count by bytes, not chars, in that length.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PingPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, PingPayload::message, PingPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
