// Stand-in for Architectury's Platform.
package dev.architectury.platform;

import dev.architectury.utils.Env;

public final class Platform {
    private static Env environment = Env.CLIENT;

    public static Env getEnvironment() { return environment; }
    public static void setEnvironment(Env env) { environment = env; }
}
