// Stand-in for Minecraft's MobEffect: a kind of status effect, told apart by its holder.
package net.minecraft.world.effect;

public class MobEffect {}
