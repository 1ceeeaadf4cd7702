/*
 * Item that, used on a mob, replaces the mob with an echo copying its type and stats, registers
 * that echo to the user as unbound, and uses up one shard.
 */
package dev.torvalia.echo;

import dev.torvalia.trade.NpcEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The shard that turns a mob into an echo serving its user. */
public class EchoShardItem extends Item {
    public EchoShardItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity mob,
            InteractionHand hand) {
        // Players, echoes and traders have no echo to give, so the shard is kept.
        if (!(mob instanceof Mob) || mob instanceof EchoEntity || mob instanceof NpcEntity
                || !(player instanceof ServerPlayer p)) {
            return InteractionResult.PASS;
        }
        // The cap counts only the echoes mine finds near the player; at the cap the shard is kept
        // and the use fails.
        if (EchoManager.mine(p).size() >= EchoConfig.maxEchoes) {
            p.displayClientMessage(Component.literal("You keep as many echoes as you can"), true);
            return InteractionResult.FAIL;
        }
        EchoEntity echo = EchoManager.ECHO.get().create(mob.level());
        // The echo stores the mob's registry id and reads from the mob itself, scaled by the
        // configured health and damage multipliers.
        echo.configure(BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).toString(), mob,
                EchoConfig.healthMult, EchoConfig.damageMult);
        echo.moveTo(mob.getX(), mob.getY(), mob.getZ(), mob.getYRot(), 0);
        echo.setCustomName(Component.literal("Echo: " + mob.getName().getString()));
        // Registered before it enters the world, so the echo is already tracked on its first tick
        // and does not discard itself as a leftover.
        EchoManager.raise(p, echo);
        // The original mob is removed first, and the echo is then added in its place.
        mob.discard();
        mob.level().addFreshEntity(echo);
        stack.shrink(1);
        p.sendSystemMessage(
                Component.literal(echo.getCustomName().getString() + " serves you; bind it from the echo menu."));
        return InteractionResult.SUCCESS;
    }
}
