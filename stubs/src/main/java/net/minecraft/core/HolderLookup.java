// Stand-in for Minecraft's HolderLookup.
package net.minecraft.core;

public interface HolderLookup {
    /** Nothing here looks registries up through it, so the host passes null. */
    interface Provider {}
}
