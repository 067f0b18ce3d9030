/*
 * Contract for keys that write their identity into a MessageDigest and must define equals and
 * hashCode.
 */
package app.transform;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface Key {
    String CHARSET_NAME = "UTF-8";
    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
