/*
 * Turns a villager into a shop whose kind, broker or scholar, selects one of TradeConfig's two
 * offer lists. A right-click on the server restocks, prices each offer by the player's level and
 * sends the offers in an NpcOffersPayload. A buy request returns through the static buy, which
 * checks range, offer, stock and payment, then takes the pay items, gives the goods, lowers the
 * stock and resends the offers. The stock array runs parallel to the offer list and refills each
 * game day, and the kind, stock and day are saved with the entity.
 */
package dev.torvalia.trade;

import dev.architectury.networking.NetworkManager;
import dev.torvalia.compat.Compat;
import dev.torvalia.data.PlayerDataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** A trader drawn as a villager: a broker sells consumables for gate shards, a scholar sells tomes. */
public class NpcEntity extends Villager {
    /** Null until first needed, so a summoned NPC with no kind set becomes one at random. */
    private Boolean broker;
    /** Units left per offer, by offer index. */
    private int[] stock;
    /**
     * The game day, dayTime / 24000, on which stock was last filled.
     */
    private long stockDay;

    public NpcEntity(EntityType<? extends NpcEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The random kind is drawn once and then kept, and addAdditionalSaveData writes it, so it
     * survives a reload.
     */
    public boolean isBroker() {
        if (broker == null) broker = ThreadLocalRandom.current().nextBoolean();
        return broker;
    }

    public void setBroker(boolean broker) {
        this.broker = broker;
        stock = null;
    }

    /**
     * Index i of this list and of stock name the same offer, and that is the index the client
     * sends back.
     */
    private List<TradeConfig.Offer> offers() {
        return isBroker() ? TradeConfig.brokerOffers : TradeConfig.scholarOffers;
    }

    /** Fills every offer when a new game day has begun; a changed offer list also starts full. */
    private void restock() {
        long day = level().getDayTime() / 24000L;
        // The length check also catches stock read from a save with no Stock tag, which comes back
        // empty. Any change of day, forward or back, refills everything; for example, dayTime
        // 50000 is day 2.
        if (stock != null && stock.length == offers().size() && day == stockDay) return;
        stock = offers().stream().mapToInt(TradeConfig.Offer::maxStock).toArray();
        stockDay = day;
    }

    /** In whole percents and rounded up, so a cheap offer's price rises from level 2 on, free of float error. */
    private static int price(TradeConfig.Offer offer, int level) {
        // A base price of 3 at level 2 gives (3 × 110 + 99) / 100 = 4, and at level 1 it gives
        // (300 + 99) / 100 = 3.
        return (offer.basePrice() * (100 + TradeConfig.priceRisePercentPerLevel * (level - 1)) + 99) / 100;
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // The super method is never called, so the villager trade screen never opens; the client
        // returns success without sending anything.
        if (player instanceof ServerPlayer sp) sendOffers(sp);
        return InteractionResult.SUCCESS;
    }

    private void sendOffers(ServerPlayer player) {
        restock();
        int level = PlayerDataStore.of(player).level;
        List<NpcOffersPayload.OfferView> views = new ArrayList<>();
        // restock has just made stock as long as the offer list.
        for (int i = 0; i < stock.length; i++) {
            TradeConfig.Offer o = offers().get(i);
            views.add(new NpcOffersPayload.OfferView(o.itemId(), o.count(), o.payId(), price(o, level), stock[i],
                    o.maxStock()));
        }
        NetworkManager.sendToPlayer(player, new NpcOffersPayload(getId(), isBroker(), views));
    }

    /** The server side of NpcBuyPayload. Every check comes before any change, so a refusal changes nothing. */
    public static void buy(ServerPlayer player, int entityId, int index) {
        double range = TradeConfig.tradeRange;
        // Squared distances are compared, so a range of 8 allows up to 64. A missing id or an
        // entity of another type gets the same refusal.
        if (!(player.level().getEntity(entityId) instanceof NpcEntity npc) || npc.distanceToSqr(player) > range * range) {
            refuse(player, "No trader is near you.");
            return;
        }
        // Restocked first, so the index and stock checks use today's counts and the current list.
        npc.restock();
        if (index < 0 || index >= npc.stock.length) {
            refuse(player, "The trader has no such offer.");
            return;
        }
        TradeConfig.Offer offer = npc.offers().get(index);
        if (npc.stock[index] <= 0) {
            refuse(player, "Sold out until tomorrow.");
            return;
        }
        // The price comes from the buyer's level now, which can differ from the price on a stale
        // screen.
        int price = price(offer, PlayerDataStore.of(player).level);
        Item pay = item(offer.payId());
        Inventory inv = player.getInventory();
        // Hotbar and main inventory only (slots 0-35), as the screen counts them.
        int have = 0;
        for (int i = 0; i < 36; i++) if (inv.getItem(i).is(pay)) have += inv.getItem(i).getCount();
        if (have < price) {
            refuse(player, "You need " + price + " " + new ItemStack(pay).getHoverName().getString() + ".");
            return;
        }
        // Since have is at least price, the loop finds enough within slots 0 to 35 before left
        // reaches 0. A price of 5 over stacks of 3 and 4 takes 3, then 2.
        for (int i = 0, left = price; left > 0; i++) {
            ItemStack s = inv.getItem(i);
            if (!s.is(pay)) continue;
            int n = Math.min(left, s.getCount());
            s.shrink(n);
            left -= n;
        }
        ItemStack bought = new ItemStack(item(offer.itemId()), offer.count());
        // What a full inventory can't hold is dropped at the buyer's feet rather than lost.
        if (!inv.add(bought)) player.spawnAtLocation(bought);
        npc.stock[index]--;
        // Sent again so the open screen refreshes in place.
        npc.sendOffers(player);
    }

    private static void refuse(ServerPlayer player, String why) {
        Compat.overlay(player, Component.literal(why).withStyle(ChatFormatting.RED));
    }

    /**
     * An unknown id gives air.
     */
    private static Item item(String id) {
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id)).orElse(Items.AIR);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Makes sure the kind and the stock exist before they are written.
        restock();
        tag.putString("Kind", isBroker() ? "broker" : "scholar");
        tag.putIntArray("Stock", stock);
        tag.putLong("StockDay", stockDay);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing or empty Kind leaves broker null, so a kind is drawn at random on first use.
        if (!tag.getString("Kind").isEmpty()) broker = tag.getString("Kind").equals("broker");
        // A missing Stock tag gives an empty array, which the next restock treats as a changed
        // list and refills.
        stock = tag.getIntArray("Stock");
        stockDay = tag.getLong("StockDay");
    }
}
