// Stand-in for Minecraft's PushReaction: how a block reacts to pistons (there are no pistons here).
package net.minecraft.world.level.material;

/**
 * Only BLOCK exists here; Minecraft also has NORMAL, DESTROY, IGNORE and PUSH_ONLY.
 */
public enum PushReaction { BLOCK }
