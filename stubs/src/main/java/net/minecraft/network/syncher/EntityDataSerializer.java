// Stand-in for Minecraft's EntityDataSerializer.
package net.minecraft.network.syncher;

/**
 * Declares no methods; Minecraft's serializer defines its codec and copy methods.
 */
public interface EntityDataSerializer<T> {}
