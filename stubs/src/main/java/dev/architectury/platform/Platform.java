// Stand-in for Architectury's Platform: which side this process plays; the launcher sets it.
package dev.architectury.platform;

import dev.architectury.utils.Env;

public final class Platform {
    private static Env environment = Env.CLIENT;

    public static Env getEnvironment() { return environment; }
    public static void setEnvironment(Env env) { environment = env; }
}
