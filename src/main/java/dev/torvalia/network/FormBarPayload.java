/*
 * Carries one player's form bar from the server to that player. It names whose bar it is, the
 * label to show and how much of the form remains. Forms sends it every tick while the form runs,
 * then once more with an empty name when the form ends.
 */
package dev.torvalia.network;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> a player in form: their bar's name and the fraction left; an empty name clears it. */
public record FormBarPayload(UUID player, String name, float fraction) implements CustomPacketPayload {
    public static final Type<FormBarPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("torvalia", "form_bar"));
    /**
     * Fields are written and read in the order listed: the UUID, the UTF-8 name, then the float.
     * The fraction starts near 1 when a form begins and falls towards 0.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FormBarPayload> CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, FormBarPayload::player,
            ByteBufCodecs.STRING_UTF8, FormBarPayload::name,
            ByteBufCodecs.FLOAT, FormBarPayload::fraction,
            FormBarPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
