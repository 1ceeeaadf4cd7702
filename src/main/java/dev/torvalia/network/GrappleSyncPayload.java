/*
 * Defines a payload listing grapple lines, each a player UUID, an anchor position and a rope
 * length, sent on torvalia:grapple_sync. The nested Line record owns its own codec, and the outer
 * codec reuses it for every list element.
 */
package dev.torvalia.network;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> clients: the active grapple lines. */
public record GrappleSyncPayload(List<Line> lines) implements CustomPacketPayload {
    /** One grappler: the anchor position plus the rope length. */
    public record Line(UUID player, double x, double y, double z, double rope) {
        /**
         * Fields go out in this order: 16 bytes of UUID, then four 8-byte doubles, so each line
         * costs 48 bytes. The decoder reads them back in the same order, which the paired
         * accessors and constructor guarantee.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Line> CODEC = StreamCodec.composite(
                UUIDUtil.STREAM_CODEC, Line::player,
                ByteBufCodecs.DOUBLE, Line::x,
                ByteBufCodecs.DOUBLE, Line::y,
                ByteBufCodecs.DOUBLE, Line::z,
                ByteBufCodecs.DOUBLE, Line::rope,
                Line::new);
    }

    public static final Type<GrappleSyncPayload> TYPE = new Type<>(ResourceLocation
            .fromNamespaceAndPath("torvalia", "grapple_sync"));
    /**
     * The list codec prefixes a VarInt count, so two lines encode as 1 + 2 × 48 = 97 bytes and an
     * empty list as a single zero byte.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GrappleSyncPayload> CODEC =
            StreamCodec.composite(Line.CODEC.apply(ByteBufCodecs.list()), GrappleSyncPayload::lines, GrappleSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
