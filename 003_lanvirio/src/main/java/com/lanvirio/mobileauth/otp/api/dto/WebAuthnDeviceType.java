/*
 * Two WebAuthn device kinds, each tied to a lowercase string value.
 */
package com.lanvirio.mobileauth.otp.api.dto;

public enum WebAuthnDeviceType {
    PLATFORM("platform"),
    CROSS_PLATFORM("cross-platform");

    private final String value;

    WebAuthnDeviceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Null gives false; otherwise the check compares case-insensitively against both values, so
     * "Platform" matches but "platform " with a trailing space does not.
     */
    public static boolean containsValue(String input) {
        if (input == null) {
            return false;
        }
        return input.equalsIgnoreCase(PLATFORM.getValue()) ||
                input.equalsIgnoreCase(CROSS_PLATFORM.getValue());
    }
}
