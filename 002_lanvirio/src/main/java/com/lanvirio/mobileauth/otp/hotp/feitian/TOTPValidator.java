package com.lanvirio.mobileauth.otp.hotp.feitian;

/**
 * Checks a TOTP value against the time steps around now, to allow for clock drift (RFC 6238 section 6).
 */
public final class TOTPValidator {

    private final int window;

    private TOTPValidator(int window) {
        this.window = window;
    }

    /** window: how many time steps before and after the current one are accepted. */
    public static TOTPValidator window(int window) {
        return new TOTPValidator(window);
    }

    public boolean isValid(byte[] key, long timeStep, int digits, HmacShaAlgorithm algorithm, String value) {
        long current = TOTP.counter(System.currentTimeMillis(), timeStep);
        for (long counter = current - window; counter <= current + window; counter++) {
            if (HOTPValidator.equal(HOTP.generate(key, counter, digits, algorithm), value)) {
                return true;
            }
        }
        return false;
    }
}
