// Stand-in for Minecraft's HolderLookup: only the Provider type passed to save and load calls.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        /** The one provider this host hands out; nothing here looks registries up through it. */
        Provider EMPTY = new Provider() {};
    }
}
