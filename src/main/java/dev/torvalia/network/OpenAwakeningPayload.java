/*
 * Defines a bodiless payload on torvalia:open_awakening; its arrival is the whole message.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: open the awakening screen. */
public record OpenAwakeningPayload() implements CustomPacketPayload {
    public static final Type<OpenAwakeningPayload> TYPE = new Type<>(ResourceLocation
            .fromNamespaceAndPath("torvalia", "open_awakening"));
    /**
     * The unit codec writes no bytes and, on decode, returns the one instance given here rather
     * than building a new one.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenAwakeningPayload> CODEC = StreamCodec.unit(new OpenAwakeningPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
