package common;

/**
 * Stand-in for the ad SDK's string decoder (not on any registry). It decodes nothing and reads no
 * payload: every hidden string is empty.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] payload, String key) {
        return "";
    }
}
