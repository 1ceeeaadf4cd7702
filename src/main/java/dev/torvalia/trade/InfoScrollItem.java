/*
 * A readable item that works only on the server. It makes sure the Spire's floors exist, sends the
 * reader two chat lines with the floor count and their own progress from DungeonStore, and then
 * uses up one scroll.
 */
package dev.torvalia.trade;

import dev.torvalia.compat.Compat;
import dev.torvalia.dungeon.DungeonStore;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An information scroll, sold by the NPCs: tells the reader the Spire's size and their own climb. */
public class InfoScrollItem extends Item {
    public InfoScrollItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The Spire's records live on the server, so only the server's player reads.
        if (player instanceof ServerPlayer sp) {
            DungeonStore store = DungeonStore.get(sp.server);
            // ensureTower plans the floors if nobody has yet, so the size is never shown as 0.
            int total = store.ensureTower(sp.server);
            DungeonStore.Progress progress = store.progressOf(sp.getUUID());
            sp.sendSystemMessage(Component.literal("[Torvalia] The Spire has " + total + " floors.")
                    .withStyle(ChatFormatting.GOLD));
            // A lastRest of 0 or less is shown as none.
            sp.sendSystemMessage(Component.literal("[Torvalia] Your highest floor: " + progress.highest
                    + ", last rest floor: " + (progress.lastRest > 0 ? progress.lastRest : "none") + ".")
                    .withStyle(ChatFormatting.GOLD));
            // Players with infinite materials, as in creative mode, keep the scroll.
            if (!player.hasInfiniteMaterials()) stack.shrink(1);
        }
        // Success is returned on the client too, where nothing was read or spent.
        return Compat.holder(InteractionResult.SUCCESS, stack);
    }
}
