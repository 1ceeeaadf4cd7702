/*
 * Sends one NPC's full offer list to a client as the entity id, the kind flag and a list of
 * OfferView records, each written field by field in the order the composite codecs list them.
 * NpcEntity.sendOffers builds it after every open and every purchase, so the screen shows the
 * latest prices and stock.
 */
package dev.torvalia.trade;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server -> client: an NPC's offers, for its trade screen. broker tells the two kinds of NPC apart. */
public record NpcOffersPayload(int entityId, boolean broker, List<OfferView> offers) implements CustomPacketPayload {
    /** One offer as the screen shows it: count of the item for price of the pay item, and the stock. */
    public record OfferView(String itemId, int count, String payId, int price, int stock, int maxStock) {
        /** Items travel as their id strings, so the client draws a barrier for one it lacks. */
        public static final StreamCodec<RegistryFriendlyByteBuf, OfferView> CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, OfferView::itemId,
                ByteBufCodecs.VAR_INT, OfferView::count,
                ByteBufCodecs.STRING_UTF8, OfferView::payId,
                ByteBufCodecs.VAR_INT, OfferView::price,
                ByteBufCodecs.VAR_INT, OfferView::stock,
                ByteBufCodecs.VAR_INT, OfferView::maxStock,
                OfferView::new);
    }

    public static final Type<NpcOffersPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("torvalia", "npc_offers"));
    /**
     * Field order here is the wire order, and both sides decode with this same codec. The list
     * codec writes a count before the entries, so an NPC with no offers still sends an empty list.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, NpcOffersPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, NpcOffersPayload::entityId,
            ByteBufCodecs.BOOL, NpcOffersPayload::broker,
            OfferView.CODEC.apply(ByteBufCodecs.list()), NpcOffersPayload::offers,
            NpcOffersPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
