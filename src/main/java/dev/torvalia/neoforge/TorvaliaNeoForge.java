/*
 * Boots the mod when NeoForge loads it, running the shared setup on every side and then the client
 * setup only when the game is running as a client.
 */
package dev.torvalia.neoforge;

import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;
import dev.torvalia.Torvalia;
import dev.torvalia.client.TorvaliaClient;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/** The class NeoForge constructs to start the mod. */
@Mod("torvalia")
public final class TorvaliaNeoForge {
    /** The mod bus is not needed: Architectury's registers and events do the platform's part. */
    public TorvaliaNeoForge(IEventBus modBus) {
        Torvalia.init();
        if (Platform.getEnvironment() == Env.CLIENT) TorvaliaClient.init();
    }
}
