/*
 * Packet payload that describes a selection wheel for one entity: a flag, a title, the entry
 * labels and the index of the current entry. The codec writes the fields in declaration order,
 * with a count before the labels, and decode reads them back in exactly that order.
 * EchoWheelScreen draws this data and returns a pick as an EchoWheelPickPayload.
 */
package dev.torvalia.echo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Labels for the selection wheel about one echo. */
public record EchoWheelPayload(
        int entityId, boolean unbound, String title, List<String> labels, int current)
        implements CustomPacketPayload {

    public static final Type<EchoWheelPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("torvalia", "echo_wheel"));

    public static final StreamCodec<RegistryFriendlyByteBuf, EchoWheelPayload> CODEC = new StreamCodec<>() {
        @Override
        public EchoWheelPayload decode(RegistryFriendlyByteBuf buf) {
            int id = buf.readVarInt();
            boolean unbound = buf.readBoolean();
            String title = buf.readUtf();
            // This count sizes the list, and the loop then reads that many strings. If it did not
            // match what the writer sent, the trailing current field would be read from the wrong
            // bytes.
            int n = buf.readVarInt();
            List<String> labels = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                labels.add(buf.readUtf());
            }
            // current is shifted by one like the entity id in EchoViewPayload. A value of -1,
            // which matches no wheel index, travels as 0.
            return new EchoWheelPayload(id, unbound, title, labels, buf.readVarInt() - 1);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buf, EchoWheelPayload payload) {
            buf.writeVarInt(payload.entityId);
            buf.writeBoolean(payload.unbound);
            buf.writeUtf(payload.title);
            buf.writeVarInt(payload.labels.size());
            for (String l : payload.labels) {
                buf.writeUtf(l);
            }
            buf.writeVarInt(payload.current + 1);
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
