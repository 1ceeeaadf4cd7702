// Stand-in for Architectury's Platform.
package dev.architectury.platform;

import dev.architectury.utils.Env;

public final class Platform {
    /**
     * Always CLIENT here, even where Architectury would report SERVER.
     */
    public static Env getEnvironment() { return Env.CLIENT; }
}
