/*
 * Defines a bodiless payload on torvalia:open_element whose only content is its channel id.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: open the element-choice screen. */
public record OpenElementPayload() implements CustomPacketPayload {
    public static final Type<OpenElementPayload> TYPE = new Type<>(ResourceLocation
            .fromNamespaceAndPath("torvalia", "open_element"));
    /**
     * Nothing is written on encode, and decode always yields this shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenElementPayload> CODEC =
            StreamCodec.unit(new OpenElementPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
