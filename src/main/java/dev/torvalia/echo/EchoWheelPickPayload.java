/*
 * Packet payload, sent from client to server, that carries an entity id and a chosen wheel index
 * as two unshifted varints.
 */
package dev.torvalia.echo;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client to server: the chosen wheel entry. */
public record EchoWheelPickPayload(int entityId, int choice) implements CustomPacketPayload {

    public static final Type<EchoWheelPickPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("torvalia", "echo_wheel_pick"));

    public static final StreamCodec<RegistryFriendlyByteBuf, EchoWheelPickPayload> CODEC = new StreamCodec<>() {
        @Override
        public EchoWheelPickPayload decode(RegistryFriendlyByteBuf buf) {
            // Java evaluates arguments left to right, so the first varint read becomes entityId
            // and the second becomes choice, in the same order encode writes them.
            return new EchoWheelPickPayload(buf.readVarInt(), buf.readVarInt());
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, EchoWheelPickPayload payload) {
            buf.writeVarInt(payload.entityId);
            // choice is not shifted, so it is sent as a plain non-negative index. EchoWheelScreen
            // only sends indices inside its label range.
            buf.writeVarInt(payload.choice);
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
