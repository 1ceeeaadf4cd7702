/*
 * Makes a fresh variable-range SoundEvent for a torvalia id on each call, so callers can play a
 * sound by name without registering it.
 */
package dev.torvalia.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The mod's sounds, named by the entries of its sounds.json. */
public final class TorvaliaSounds {
    private TorvaliaSounds() {}

    /**
     * The sound torvalia:name. It is not put in the sound registry: a server plays an unregistered
     * sound event by its id, and the client looks the id up in the resource pack.
     */
    public static SoundEvent custom(String name) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("torvalia", name));
    }
}
