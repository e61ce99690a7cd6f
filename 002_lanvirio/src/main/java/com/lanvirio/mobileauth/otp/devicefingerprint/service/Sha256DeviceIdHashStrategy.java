package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceIdHashStrategy;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.stereotype.Component;

/**
 * Hashes the joined "key:value" attributes into a device ID: the SHA-256 digest of the UTF-8 text,
 * as 64 lower-case hex characters.
 */
@Component
public class Sha256DeviceIdHashStrategy implements DeviceIdHashStrategy {

    @Override
    public String hash(String key) {
        return DigestUtils.sha256Hex(key);
    }
}
