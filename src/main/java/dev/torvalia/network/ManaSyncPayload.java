/*
 * Defines a payload holding two integers, current mana then maximum mana, on torvalia:mana_sync.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: the player's current and maximum mana. */
public record ManaSyncPayload(int mana, int max) implements CustomPacketPayload {
    public static final Type<ManaSyncPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("torvalia", "mana_sync"));
    /**
     * Both go out as VarInts in record order. A value such as 100 fits in one byte and 200 takes
     * two, so the packet body is only a few bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ManaSyncPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, ManaSyncPayload::mana,
                    ByteBufCodecs.VAR_INT, ManaSyncPayload::max, ManaSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
