/*
 * Declares a fieldless network message under the torvalia:echo_menu id, so only its arrival
 * carries meaning.
 */
package dev.torvalia.echo;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Empty payload requesting the echo menu. */
public record EchoMenuPayload() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<EchoMenuPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("torvalia", "echo_menu"));

    /**
     * The unit codec writes no bytes and decodes to the instance given here.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, EchoMenuPayload> CODEC =
            StreamCodec.unit(new EchoMenuPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
