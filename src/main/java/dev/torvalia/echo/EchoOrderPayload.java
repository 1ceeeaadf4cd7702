package dev.torvalia.echo;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * An echo order: a kind and two integer arguments, sent as varints.
 */
public record EchoOrderPayload(int kind, int targetId, int group) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<EchoOrderPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("torvalia", "echo_order"));

    public static final StreamCodec<RegistryFriendlyByteBuf, EchoOrderPayload> CODEC =
            StreamCodec.of((buf, p) -> {
                buf.writeVarInt(p.kind);
                // A negative varint takes 5 bytes, so -1 is shifted to fit in 1. Reading subtracts
                // 1, and the round trip works for any int. kind and group are sent unshifted, so
                // negatives cost 5 bytes.
                buf.writeVarInt(p.targetId + 1); // shifted so -1 is written as 0
                buf.writeVarInt(p.group);
            }, buf -> new EchoOrderPayload(buf.readVarInt(), buf.readVarInt() - 1, buf.readVarInt()));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
