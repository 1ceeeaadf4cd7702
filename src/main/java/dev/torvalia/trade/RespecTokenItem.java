/*
 * Turns a consumable token into a stat reset. respec lowers each stat in the player's stored data
 * to its floor, adds the points above that floor back to the unspent pool and saves. useResult
 * runs it on the server, uses up one token only when something was refunded, and reports the
 * result. The floor includes tome counts from TradeStore, so points gained from tomes are never
 * returned.
 */
package dev.torvalia.trade;

import dev.torvalia.compat.Compat;
import dev.torvalia.data.TorvaliaClass;
import dev.torvalia.data.PlayerData;
import dev.torvalia.data.PlayerDataStore;
import dev.torvalia.data.Progression;
import dev.torvalia.data.Stat;
import dev.torvalia.sound.TorvaliaSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Respec Token: lowers every stat to its floor (5 + class bonus + tomes read), refunding the spent
 * points. Tomes remain — a tome is permanent studying, a respec only re-routing what was already spent.
 */
public class RespecTokenItem extends Item {
    public RespecTokenItem(Properties properties) {
        super(properties);
    }

    /** Refunds all spent stat points. Returns the number refunded. */
    public static int respec(ServerPlayer player) {
        PlayerData data = PlayerDataStore.of(player);
        // An unknown class id yields null here, which the floor below treats as a zero class
        // bonus.
        TorvaliaClass cls = TorvaliaClass.byId(data.classId);
        int refunded = 0;
        for (Stat s : Stat.values()) {
            // Floor = starting 5 + class bonus + permanent tome gains: neither is a refundable spend.
            int floor = 5 + (cls == null ? 0 : cls.bonus(s)) + TradeStore.tomesRead(player, s);
            // Example: a floor of 5 + 2 + 1 = 8 and a current value of 12 give 4 spent points; a
            // value at or below the floor gives 0.
            int spent = Math.max(0, data.get(s) - floor);
            refunded += spent;
            // Taking the minimum leaves a stat that already sits below its floor unchanged instead
            // of raising it to the floor.
            data.stats[s.ordinal()] = Math.min(data.get(s), floor);
        }
        data.statPoints += refunded;
        Progression.save(player, data);
        return refunded;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // useResult runs before getItemInHand is evaluated, so the stack passed along is the one
        // after any shrink.
        return Compat.holder(useResult(level, player, hand), player.getItemInHand(hand));
    }

    public InteractionResult useResult(Level level, Player player, InteractionHand hand) {
        // The client only reports success; every state change happens on the server.
        if (level.isClientSide() || !(player instanceof ServerPlayer sp)) return InteractionResult.SUCCESS;
        int refunded = respec(sp);
        // Zero refunded means every stat was already at or below its floor, so the token stays in
        // hand.
        if (refunded <= 0) {
            Compat.overlay(sp, Component.literal("You have no spent stat points to refund.")
                    .withStyle(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }
        // Players with infinite materials keep the token.
        if (!player.hasInfiniteMaterials()) {
            player.getItemInHand(hand).shrink(1);
        }
        level.playSound(null, sp.blockPosition(),
                TorvaliaSounds.custom("item.respec_token"), SoundSource.PLAYERS, 1f, 1f);
        sp.sendSystemMessage(Component.literal("[Torvalia] Your stats unravel. " + refunded
                + " points refunded; spend them wisely.").withStyle(ChatFormatting.GOLD));
        return InteractionResult.SUCCESS;
    }
}
