// Stand-in for Minecraft's SimpleParticleType: a particle with no settings.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {}
