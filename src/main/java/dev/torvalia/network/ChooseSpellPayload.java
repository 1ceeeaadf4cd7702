/*
 * Defines a payload carrying one identifier string on the channel torvalia:choose_spell; the
 * record component is named skillId even though the channel and type say spell.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server: the player picked a spell. */
public record ChooseSpellPayload(String skillId) implements CustomPacketPayload {
    public static final Type<ChooseSpellPayload> TYPE = new Type<>(ResourceLocation
            .fromNamespaceAndPath("torvalia", "choose_spell"));
    /**
     * The wire form is a VarInt length, then the UTF-8 bytes of skillId, with nothing else in the
     * packet.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ChooseSpellPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, ChooseSpellPayload::skillId, ChooseSpellPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
