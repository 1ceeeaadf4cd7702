/*
 * Defines a payload with two integers, forward then strafe, sent on the channel torvalia:dodge.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server: dodge request with forward and strafe input. */
public record DodgePayload(int forward, int strafe) implements CustomPacketPayload {
    public static final Type<DodgePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("torvalia", "dodge"));
    /**
     * Both values are written as VarInts in declaration order. Small positives like 1 take one
     * byte, while a negative such as -1 still round-trips but takes five bytes, since VarInt
     * stores the raw two's-complement bits.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DodgePayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, DodgePayload::forward,
                    ByteBufCodecs.VAR_INT, DodgePayload::strafe, DodgePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
