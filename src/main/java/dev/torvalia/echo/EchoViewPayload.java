/*
 * Packet payload that carries a single entity id, written and read as one varint with an offset of
 * one.
 */
package dev.torvalia.echo;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Names one echo by entity id; the id is sent shifted by one so that -1 stays a small varint. */
public record EchoViewPayload(int entityId) implements CustomPacketPayload {

    public static final Type<EchoViewPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("torvalia", "echo_view"));

    public static final StreamCodec<RegistryFriendlyByteBuf, EchoViewPayload> CODEC = new StreamCodec<>() {
        @Override
        public EchoViewPayload decode(RegistryFriendlyByteBuf buf) {
            // Undoes the +1 from encode. A wire value of 0 decodes to -1, and 6 decodes to 5.
            return new EchoViewPayload(buf.readVarInt() - 1);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, EchoViewPayload payload) {
            // Entity id -1 goes out as 0 and id 5 as 6. Decode must subtract exactly what is added
            // here.
            buf.writeVarInt(payload.entityId + 1);
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
