/*
 * Declares saving, reading and existence checks of a biometric token hash held as raw bytes, keyed
 * by customer, user and authenticator type.
 */
package com.lanvirio.mobileauth.otp.dao;

public interface BiometricDao {
    void saveBiometricToken(Long customerId, Long userId, byte[] biometricTokenHash, String authenticatorType);

    byte[] getBiometricToken(Long customerId, Long userId, String authenticatorType);

    boolean isBiometricTokenExist(Long customerId, Long userId, String authenticatorType);
}
