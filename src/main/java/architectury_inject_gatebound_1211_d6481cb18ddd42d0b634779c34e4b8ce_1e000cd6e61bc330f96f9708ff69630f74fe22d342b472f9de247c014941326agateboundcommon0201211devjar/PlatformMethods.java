package architectury_inject_gatebound_1211_d6481cb18ddd42d0b634779c34e4b8ce_1e000cd6e61bc330f96f9708ff69630f74fe22d342b472f9de247c014941326agateboundcommon0201211devjar;

/**
 * Injected Architectury method naming the platform this build targets.
 */
public final class PlatformMethods {
    /** Return the current platform target identifier. */
    public static String getCurrentTarget() {
        // Fixed when the jar is built: this build always reports the NeoForge platform.
        return "neoforge";
    }
}
