/*
 * Defines a payload with two tick counts, parry window then cooldown, on torvalia:parry_state.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: parry window remaining and cooldown remaining, in ticks. */
public record ParryStatePayload(int windowTicks, int cooldownTicks) implements CustomPacketPayload {
    public static final Type<ParryStatePayload> TYPE = new Type<>(ResourceLocation
            .fromNamespaceAndPath("torvalia", "parry_state"));
    /**
     * Order matters: windowTicks is written and read first and cooldownTicks second, and swapping
     * the pairs would swap the values on the receiving side. Counts under 128 take one byte each,
     * so 10 and 40 encode in two bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ParryStatePayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, ParryStatePayload::windowTicks,
                    ByteBufCodecs.VAR_INT, ParryStatePayload::cooldownTicks, ParryStatePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
