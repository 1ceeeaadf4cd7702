/*
 * Defines a payload carrying one element identifier string on the channel torvalia:choose_element.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ChooseElementPayload(String elementId) implements CustomPacketPayload {
    public static final Type<ChooseElementPayload> TYPE = new Type<>(ResourceLocation
            .fromNamespaceAndPath("torvalia", "choose_element"));
    /**
     * The composite codec pairs the accessor with the constructor, so the one string written on
     * encode is the one handed to the constructor on decode; an empty id is sent as a lone zero
     * length byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ChooseElementPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, ChooseElementPayload::elementId, ChooseElementPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
