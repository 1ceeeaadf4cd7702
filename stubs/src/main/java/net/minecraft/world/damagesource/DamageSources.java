// Stand-in for Minecraft's DamageSources: factories of the damage sources the host deals.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource genericKill() { return new DamageSource("genericKill", null, null); }
    public DamageSource magic() { return new DamageSource("magic", null, null); }
    public DamageSource fellOutOfWorld() { return new DamageSource("outOfWorld", null, null); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }
}
