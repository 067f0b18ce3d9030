package common.helper.android.util;

/** Stand-in for the ad SDK's text helper (not on any registry). */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
