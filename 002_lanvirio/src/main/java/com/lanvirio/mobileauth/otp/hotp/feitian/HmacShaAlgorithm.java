package com.lanvirio.mobileauth.otp.hotp.feitian;

/**
 * The HMAC functions a one-time password can be computed with (RFC 6238 section 1.2).
 */
public enum HmacShaAlgorithm {
    HMAC_SHA_1("HmacSHA1"),
    HMAC_SHA_256("HmacSHA256"),
    HMAC_SHA_512("HmacSHA512");

    private final String algorithm;

    HmacShaAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
