/*
 * Names the device attribute decryption algorithms; AES128 is the only constant.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.enums;

/**
 * Decryption Types.
 */
public enum DecryptionType {
    AES128
}
