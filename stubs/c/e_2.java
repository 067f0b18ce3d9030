package c;

/**
 * Stand-in for the ad SDK's string decoder (not on any registry). It decodes nothing and reads no
 * payload: every hidden string is empty.
 */
public final class e_2 {
    private e_2() {
    }

    public static String a(byte[] payload, String key) {
        return "";
    }
}
