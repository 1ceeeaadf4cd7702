/*
 * Asks the server to cast the skill at a given position in the player's list of available skills.
 * SkillCasting.use resolves that position into a skill and ignores any slot that is out of range.
 * The slot is written as a VarInt, so slots 0 to 127 take one byte.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server: cast the skill in this wheel slot. */
public record UseSkillPayload(int slot) implements CustomPacketPayload {
    public static final Type<UseSkillPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("torvalia", "use_skill"));
    /**
     * Only the slot travels; the server works out the skill from its own copy of the player's
     * skills, so a stale client cannot cast what it no longer has.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UseSkillPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, UseSkillPayload::slot, UseSkillPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
