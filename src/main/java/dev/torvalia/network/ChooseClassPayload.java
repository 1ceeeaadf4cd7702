/*
 * Defines a payload holding one class identifier string, sent on the channel torvalia:choose_class
 * and encoded by a single-string codec.
 */
package dev.torvalia.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ChooseClassPayload(String classId) implements CustomPacketPayload {
    public static final Type<ChooseClassPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("torvalia", "choose_class"));
    /**
     * Encodes the string as a VarInt byte length followed by its UTF-8 bytes, and decodes by
     * reading it back and passing it to the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ChooseClassPayload> CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, ChooseClassPayload::classId, ChooseClassPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
