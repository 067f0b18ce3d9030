package lib.helper.core.util;

/** Stand-in for the ad SDK's URL builder (not on any registry): joins a base and a path. */
public final class UrlUtil {
    private UrlUtil() {
    }

    public static String build(String base, String path) {
        return (base == null ? "" : base) + (path == null ? "" : path);
    }
}
