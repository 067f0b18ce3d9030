package c;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ad SDK's string decoder (not on any registry). It decodes nothing: it gives the
 * payload bytes back as they are, so a blanked payload stays an empty string.
 */
public final class e_2 {
    private e_2() {
    }

    public static String a(byte[] payload, String key) {
        return payload == null ? "" : new String(payload, StandardCharsets.UTF_8);
    }
}
