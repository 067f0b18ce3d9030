package common.helper.ads.util;

/**
 * Stand-in for the ad SDK's cipher (not on any registry). It decrypts nothing: it gives the text
 * back as it is.
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static String decrypt(String text, String key) {
        return text;
    }
}
