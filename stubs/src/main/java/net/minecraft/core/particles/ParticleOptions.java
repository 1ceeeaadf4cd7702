// Stand-in for Minecraft's ParticleOptions: what particle to show, with its settings.
package net.minecraft.core.particles;

public interface ParticleOptions {}
