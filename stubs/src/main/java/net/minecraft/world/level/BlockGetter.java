// Stand-in for Minecraft's BlockGetter: read access to blocks (callers here read through Level itself).
package net.minecraft.world.level;

public interface BlockGetter {}
