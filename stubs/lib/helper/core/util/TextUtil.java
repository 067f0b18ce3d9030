package lib.helper.core.util;

/** Stand-in for the ad SDK's text helper (not on any registry). */
public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
