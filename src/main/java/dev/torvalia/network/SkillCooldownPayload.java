/*
 * Defines a payload pairing a skill id string with a tick count, on torvalia:skill_cooldown.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: one skill's remaining cooldown in ticks. */
public record SkillCooldownPayload(String skillId, int ticks) implements CustomPacketPayload {
    public static final Type<SkillCooldownPayload> TYPE = new Type<>(ResourceLocation
            .fromNamespaceAndPath("torvalia", "skill_cooldown"));
    /**
     * The string comes first as a length-prefixed UTF-8 value, then the ticks as a VarInt. A count
     * of 0 still costs one byte, and 300 ticks takes two.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SkillCooldownPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, SkillCooldownPayload::skillId,
                    ByteBufCodecs.VAR_INT, SkillCooldownPayload::ticks, SkillCooldownPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
