/*
 * Names three encodings for a value: hex, Base32, or unknown.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

public enum EncodingType {
    HEX,
    BASE32,
    UNKNOWN
}
