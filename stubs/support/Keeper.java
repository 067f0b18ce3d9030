package support;

/**
 * Stand-in for the ad SDK's string decoder (not on any registry). It decodes nothing and reads no
 * payload: every hidden string is empty.
 */
public final class Keeper {
    private Keeper() {
    }

    public static String decode(byte[] payload, String key) {
        return "";
    }
}
