/*
 * Tomes raise one stat by a point each, and TradeConfig.maxTomesPerStat limits how many can be
 * read per stat. useResult checks the read count in TradeStore, then on the server raises the stat
 * in the player data and records the read. Because the read is recorded, respec counts that point
 * in the stat floor. It then saves and uses up one tome.
 */
package dev.torvalia.trade;

import dev.torvalia.compat.Compat;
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

/** Tome of a stat: +1 permanently to its stat, capped per stat. */
public class TomeItem extends Item {
    /**
     * The stat this tome raises, fixed per instance; TradeItems builds one instance for each stat.
     */
    private final Stat stat;

    public TomeItem(Stat stat, Properties properties) {
        super(properties);
        this.stat = stat;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return Compat.holder(useResult(level, player, hand), player.getItemInHand(hand));
    }

    public InteractionResult useResult(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide() || !(player instanceof ServerPlayer sp)) return InteractionResult.SUCCESS;
        int read = TradeStore.tomesRead(sp, stat);
        // Example: with a cap of 3 and 2 read, the tome is used and the message shows 3/3; the
        // next use finds 3 and is refused.
        if (read >= TradeConfig.maxTomesPerStat) {
            Compat.overlay(sp, Component.literal("You can learn no more from this tome (" + read
                    + "/" + TradeConfig.maxTomesPerStat + ").").withStyle(ChatFormatting.RED));
            return InteractionResult.FAIL; // tome kept
        }
        PlayerData data = PlayerDataStore.of(sp);
        // The stat is raised directly here; the cap limits tomes read, not the stat value itself.
        data.stats[stat.ordinal()]++;
        // Recording the read before saving keeps the respec floor in step with this extra point.
        TradeStore.addTome(sp, stat);
        Progression.save(sp, data);
        ItemStack stack = player.getItemInHand(hand);
        if (!player.hasInfiniteMaterials()) {
            stack.shrink(1);
        }
        level.playSound(null, sp.blockPosition(), TorvaliaSounds.custom("item.tome"),
                SoundSource.PLAYERS, 1f, 1f);
        // read was fetched before addTome, hence read + 1 in the count.
        sp.sendSystemMessage(Component.literal("[Torvalia] The tome crumbles. Your " + stat.id()
                + " is now " + data.get(stat) + " (" + (read + 1) + "/" + TradeConfig.maxTomesPerStat
                + " tomes read).").withStyle(ChatFormatting.AQUA));
        return InteractionResult.SUCCESS;
    }
}
