/*
 * Defines a payload carrying a list of option strings on torvalia:open_spell_pick.
 */
package dev.torvalia.network;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: open the spell picker with the given skill options. */
public record OpenSpellPickPayload(List<String> options) implements CustomPacketPayload {
    public static final Type<OpenSpellPickPayload> TYPE = new Type<>(ResourceLocation
            .fromNamespaceAndPath("torvalia", "open_spell_pick"));
    /**
     * Written as a VarInt count, followed by each string as a VarInt length plus UTF-8 bytes in
     * list order, so the receiver sees the options in the sender's order. An empty list is one
     * zero byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenSpellPickPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()),
                    OpenSpellPickPayload::options, OpenSpellPickPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
