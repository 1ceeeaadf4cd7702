/*
 * The client start-up: runs ClientHooks setup and then EchoClient setup, once, and keeps no state
 * of its own.
 */
package dev.torvalia.client;

import dev.torvalia.echo.EchoClient;

/** The client's start: keys, HUD, renderers and screens. The player layers come from TorvaliaNeoForgeClient. */
public final class TorvaliaClient {
    private TorvaliaClient() {}

    public static void init() {
        // ClientHooks also registers the NPC and Spire mob renderers.
        ClientHooks.init();
        EchoClient.init();
    }
}
