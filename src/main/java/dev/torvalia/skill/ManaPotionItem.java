/*
 * An item that, when used, adds potionMana to the drinker's mana on the server and consumes one
 * potion unless the player has infinite materials.
 */
package dev.torvalia.skill;

import dev.torvalia.compat.Compat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A potion that restores mana. */
public class ManaPotionItem extends Item {
    public ManaPotionItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Mana lives on the server, so only the server's player drinks; the client just reports success.
        if (player instanceof ServerPlayer sp) {
            // Mana.set clamps at the maximum, so drinking at full mana still uses up the potion
            // with no gain.
            Mana.set(sp, Mana.get(sp) + SkillConfig.potionMana);
            if (!player.hasInfiniteMaterials()) stack.shrink(1);
        }
        // Both sides return success with the same stack.
        return Compat.holder(InteractionResult.SUCCESS, stack);
    }
}
