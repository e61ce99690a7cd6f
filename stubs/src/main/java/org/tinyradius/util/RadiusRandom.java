/*
 * Replacement for org.tinyradius.util.RadiusRandom, a class of an extended TinyRadius that the
 * served tinyradius 1.1.3 lacks: random bytes for challenges and authenticators (SecureRandom).
 */
package org.tinyradius.util;

import java.security.SecureRandom;

public final class RadiusRandom {

    private static final SecureRandom RANDOM = new SecureRandom();

    private RadiusRandom() {
    }

    public static byte[] getBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
