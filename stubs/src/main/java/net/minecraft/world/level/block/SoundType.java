// Stand-in for Minecraft's SoundType: the named step and break sound sets (no sound plays here).
package net.minecraft.world.level.block;

public final class SoundType {
    /**
     * Carries no data here; Minecraft's sets hold volume, pitch and sound events.
     */
    public static final SoundType AMETHYST_CLUSTER = new SoundType();
}
