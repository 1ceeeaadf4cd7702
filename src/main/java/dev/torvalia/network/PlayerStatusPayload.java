/*
 * Defines a payload of six values on torvalia:player_status: stamina, max stamina, posture, max
 * posture, a stagger flag and a dodge cooldown in ticks.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: stamina, own posture, stagger flag and dodge cooldown. */
public record PlayerStatusPayload(int stamina, int maxStamina, int posture, int maxPosture, boolean staggered, int dodgeCooldownTicks)
        implements CustomPacketPayload {
    public static final Type<PlayerStatusPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("torvalia", "player_status"));
    /**
     * The composite codec writes five VarInts and one boolean in exactly the record's component
     * order, and the constructor reference rebuilds the record in that same order. With every int
     * below 128 the body is six bytes, for example stamina 80 of 100, posture 0 of 50, not
     * staggered and cooldown 0.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerStatusPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, PlayerStatusPayload::stamina,
                    ByteBufCodecs.VAR_INT, PlayerStatusPayload::maxStamina,
                    ByteBufCodecs.VAR_INT, PlayerStatusPayload::posture,
                    ByteBufCodecs.VAR_INT, PlayerStatusPayload::maxPosture,
                    ByteBufCodecs.BOOL, PlayerStatusPayload::staggered,
                    ByteBufCodecs.VAR_INT, PlayerStatusPayload::dodgeCooldownTicks,
                    PlayerStatusPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
