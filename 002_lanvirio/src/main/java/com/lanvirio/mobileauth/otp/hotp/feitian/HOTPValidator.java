package com.lanvirio.mobileauth.otp.hotp.feitian;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Checks an HOTP value against the counters from the current one up to a look-ahead window (RFC 4226 section 7.4).
 */
public final class HOTPValidator {

    private final int lookAheadWindow;

    private HOTPValidator(int lookAheadWindow) {
        this.lookAheadWindow = lookAheadWindow;
    }

    public static HOTPValidator lookAheadWindow(int lookAheadWindow) {
        return new HOTPValidator(lookAheadWindow);
    }

    /**
     * Tries the counters movingFactor .. movingFactor + window; on a match the next counter to use is the
     * one after the matching counter.
     */
    public HOTPValidationResult validate(byte[] key, long movingFactor, int digits, String value) {
        for (long counter = movingFactor; counter <= movingFactor + lookAheadWindow; counter++) {
            if (equal(HOTP.generate(key, counter, digits, HmacShaAlgorithm.HMAC_SHA_1), value)) {
                return new HOTPValidationResult(true, counter + 1);
            }
        }
        return new HOTPValidationResult(false, movingFactor);
    }

    static boolean equal(String expected, String value) {
        return value != null && MessageDigest.isEqual(expected.getBytes(StandardCharsets.US_ASCII),
                value.getBytes(StandardCharsets.US_ASCII));
    }
}
