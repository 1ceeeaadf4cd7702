// Stand-in for Minecraft's SoundEvent: a sound named by its id (nothing is heard here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    /**
     * The location is dropped and each call makes a distinct object, where Minecraft's SoundEvent
     * keeps its location.
     */
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(); }
}
