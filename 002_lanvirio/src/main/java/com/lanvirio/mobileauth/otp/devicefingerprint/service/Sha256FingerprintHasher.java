package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.FingerprintHasher;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.stereotype.Component;

/**
 * Hashes the canonical attribute string into the device fingerprint: the SHA-256 digest of the
 * UTF-8 text, as 64 lower-case hex characters.
 */
@Component
public class Sha256FingerprintHasher implements FingerprintHasher {

    @Override
    public String hash(String input) {
        return DigestUtils.sha256Hex(input);
    }
}
