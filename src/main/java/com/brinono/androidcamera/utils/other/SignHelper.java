/*
 * Signs the three form fields in one stateless static call. The '&' separators stay even when a
 * field is null, so sign(null, "a", null) hashes "&a&".
 */
package com.brinono.androidcamera.utils.other;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the openId, name and endTime fields of a form posted to the server, which recomputes the
 * signature with this same method. The result is the lower-case hex MD5 of the three values joined
 * with '&'; a null value counts as an empty string.
 */
public class SignHelper {

    private static final String SEPARATOR = "&";

    public static String sign(String openId, String name, String endTime) {
        String text = (openId == null ? "" : openId) + SEPARATOR + (name == null ? "" : name) + SEPARATOR
                + (endTime == null ? "" : endTime);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff gives 0..255, so each byte prints as exactly two hex digits
                // and the 16 digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The exception is wrapped as unchecked because every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
