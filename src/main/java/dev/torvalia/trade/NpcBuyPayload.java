/*
 * Carries a purchase request from the trade screen to the server as two var-ints, the NPC's
 * network entity id and the offer index. NpcEntity.buy then checks the request and carries it out.
 */
package dev.torvalia.trade;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client -> server: buy the offer at this index from the NPC. */
public record NpcBuyPayload(int entityId, int index) implements CustomPacketPayload {
    /**
     * The torvalia:npc_buy id names this payload on the wire, so both sides must register it under
     * the same type.
     */
    public static final Type<NpcBuyPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("torvalia", "npc_buy"));
    /** The server checks the index against the NPC's current offers, since the screen may be stale. */
    public static final StreamCodec<RegistryFriendlyByteBuf, NpcBuyPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, NpcBuyPayload::entityId,
            ByteBufCodecs.VAR_INT, NpcBuyPayload::index,
            NpcBuyPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
