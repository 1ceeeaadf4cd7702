/*
 * Defines a payload tying a posture value, its maximum and a stagger flag to one entity, on
 * torvalia:posture_sync.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: one entity's posture and stagger flag. */
public record PostureSyncPayload(int entityId, int value, int max, boolean staggered) implements CustomPacketPayload {
    public static final Type<PostureSyncPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("torvalia", "posture_sync"));
    /**
     * The entity is named by its int id rather than a UUID, written as a VarInt like the other
     * ints. The order is id, value, max, then the boolean, and the decoder reads them back in the
     * same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PostureSyncPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, PostureSyncPayload::entityId,
                    ByteBufCodecs.VAR_INT, PostureSyncPayload::value,
                    ByteBufCodecs.VAR_INT, PostureSyncPayload::max,
                    ByteBufCodecs.BOOL, PostureSyncPayload::staggered,
                    PostureSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
