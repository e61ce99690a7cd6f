/*
 * Computes an RFC 6238 time-based password by turning a millisecond time into a step counter and
 * passing that counter to HOTP.generate. The builder defaults to 30000 ms steps, 6 digits and
 * HMAC-SHA-1. build reads the clock once, so value reflects the moment of building, not the moment
 * value is called.
 */
package com.lanvirio.mobileauth.otp.hotp.feitian;

/**
 * A time-based one-time password (RFC 6238) for the current time:
 * TOTP.key(k).timeStep(millis).digits(6).hmacSha1().build().value().
 */
public final class TOTP {

    private final byte[] key;
    private final long timeStep;
    private final int digits;
    private final HmacShaAlgorithm algorithm;
    private final long time;

    private TOTP(byte[] key, long timeStep, int digits, HmacShaAlgorithm algorithm, long time) {
        this.key = key;
        this.timeStep = timeStep;
        this.digits = digits;
        this.algorithm = algorithm;
        this.time = time;
    }

    public static Builder key(byte[] key) {
        return new Builder(key);
    }

    /** The time in milliseconds the password was computed for. */
    public long time() {
        return time;
    }

    public String value() {
        return HOTP.generate(key, counter(time, timeStep), digits, algorithm);
    }

    /** RFC 6238 section 4.2: T = (time - T0) / X with T0 = 0. */
    static long counter(long timeMillis, long timeStepMillis) {
        // floorDiv rounds toward negative infinity, so pre-epoch times still fall in the step that
        // contains them; e.g. 59999 ms with 30000 ms steps gives 1, and -1 ms gives -1. A zero
        // step throws ArithmeticException.
        return Math.floorDiv(timeMillis, timeStepMillis);
    }

    public static final class Builder {
        private final byte[] key;
        /**
         * The value is in milliseconds, so the default is a 30-second step.
         */
        private long timeStep = 30000;
        private int digits = 6;
        private HmacShaAlgorithm algorithm = HmacShaAlgorithm.HMAC_SHA_1;

        private Builder(byte[] key) {
            this.key = key;
        }

        /** The time step in milliseconds. */
        public Builder timeStep(long timeStep) {
            this.timeStep = timeStep;
            return this;
        }

        public Builder digits(int digits) {
            this.digits = digits;
            return this;
        }

        public Builder hmacSha1() {
            this.algorithm = HmacShaAlgorithm.HMAC_SHA_1;
            return this;
        }

        public TOTP build() {
            return new TOTP(key, timeStep, digits, algorithm, System.currentTimeMillis());
        }
    }
}
