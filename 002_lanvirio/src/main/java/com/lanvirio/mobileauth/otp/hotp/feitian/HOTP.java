/*
 * Computes RFC 4226 one-time passwords. The builder collects the key, the digit count (default 6)
 * and the counter (default 0), and build always fixes HMAC-SHA-1. value runs the static generate,
 * which TOTP, HOTPValidator and TOTPValidator also call directly with their own counters and
 * algorithms. The key array is stored by reference, not copied.
 */
package com.lanvirio.mobileauth.otp.hotp.feitian;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * An HMAC-based one-time password (RFC 4226): HOTP.key(k).digits(6).movingFactor(c).build().value().
 */
public final class HOTP {

    /**
     * Index d holds 10^d for d = 0..8. Because the array has 9 entries, generate rejects digits of
     * 0 or 9 and above, and 10^8 is the largest modulus.
     */
    private static final int[] POWERS_OF_TEN = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};

    private final byte[] key;
    private final int digits;
    private final long movingFactor;
    private final HmacShaAlgorithm algorithm;

    private HOTP(byte[] key, int digits, long movingFactor, HmacShaAlgorithm algorithm) {
        this.key = key;
        this.digits = digits;
        this.movingFactor = movingFactor;
        this.algorithm = algorithm;
    }

    public static Builder key(byte[] key) {
        return new Builder(key);
    }

    /** The password, zero-padded to the number of digits. */
    public String value() {
        return generate(key, movingFactor, digits, algorithm);
    }

    /** RFC 4226 section 5.3: HMAC of the 8-byte counter, dynamic truncation, modulo 10^digits. */
    static String generate(byte[] key, long counter, int digits, HmacShaAlgorithm algorithm) {
        if (digits < 1 || digits >= POWERS_OF_TEN.length) {
            throw new IllegalArgumentException("digits must be between 1 and 8");
        }
        byte[] hash;
        try {
            Mac mac = Mac.getInstance(algorithm.getAlgorithm());
            mac.init(new SecretKeySpec(key, "RAW"));
            // The counter is written as 8 big-endian bytes, ByteBuffer's default order; e.g.
            // counter 1 becomes 00 00 00 00 00 00 00 01.
            hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a rejected key becomes an unchecked exception, so callers
            // declare no checked security exceptions.
            throw new IllegalStateException(e);
        }
        // The low 4 bits of the last byte give an offset of 0..15; with a 20-byte SHA-1 digest,
        // offset + 3 is at most 18, so the four-byte read stays inside the array.
        int offset = hash[hash.length - 1] & 0x0f;
        // The top bit is masked off so the 31-bit value is non-negative and the modulo below
        // cannot yield a minus sign.
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        // e.g. binary 1284755224 with 6 digits gives 755224; a remainder of 42 would be padded by
        // the loop to 000042.
        StringBuilder otp = new StringBuilder(Integer.toString(binary % POWERS_OF_TEN[digits]));
        while (otp.length() < digits) {
            otp.insert(0, '0');
        }
        return otp.toString();
    }

    public static final class Builder {
        private final byte[] key;
        private int digits = 6;
        private long movingFactor;

        private Builder(byte[] key) {
            this.key = key;
        }

        public Builder digits(int digits) {
            this.digits = digits;
            return this;
        }

        public Builder movingFactor(long movingFactor) {
            this.movingFactor = movingFactor;
            return this;
        }

        public HOTP build() {
            // Only HMAC-SHA-1 is reachable through this builder; generate itself accepts any
            // HmacShaAlgorithm.
            return new HOTP(key, digits, movingFactor, HmacShaAlgorithm.HMAC_SHA_1);
        }
    }
}
