package com.lanvirio.mobileauth.otp.devicefingerprint.interfaces;

/**
 * Shared interface for hashing keys into device IDs
 */
public interface DeviceIdHashStrategy {

    /**
     * Generates a device ID from the provided key
     *
     * @param key Input key
     * @return Generated device ID
     */
    String hash(String key);
}
