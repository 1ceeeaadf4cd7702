// Stand-in for Minecraft's CollisionContext: who is asking for a shape (nothing is read from it here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {}
