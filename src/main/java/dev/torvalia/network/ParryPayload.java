/*
 * Defines a bodiless payload on torvalia:parry.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server: parry requested. */
public record ParryPayload() implements CustomPacketPayload {
    public static final Type<ParryPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("torvalia", "parry"));
    /**
     * The unit codec sends no bytes and decodes to this one instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ParryPayload> CODEC = StreamCodec.unit(new ParryPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
