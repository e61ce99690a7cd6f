/*
 * Names the two hardware token kinds the program distinguishes.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

public enum HardwareTokenType {
    YUBIKEY_TOKEN,
    SEAMOON_DISPLAY_TOKEN,
}
