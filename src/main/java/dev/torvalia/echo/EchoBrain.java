package dev.torvalia.echo;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Drives an echo on the server: following, fighting, guiding and exploring. */
final class EchoBrain {
    private EchoBrain() {}

    static void tick(EchoEntity echo, ServerLevel level) {
        // An echo the manager does not track discards itself within a few ticks, so it needs no
        // brain; only tracked echoes, which only the echo issue makes, reach the throw.
        if (EchoManager.isEcho(echo)) {
            throw new UnsupportedOperationException("Echo control comes with its issue");
        }
    }

    /** The owner's signal to a guiding echo: start, or go on to the next stretch. */
    static void guideSignal(EchoEntity echo, ServerPlayer owner, ServerLevel level) {
        throw new UnsupportedOperationException("Echo control comes with its issue");
    }
}
