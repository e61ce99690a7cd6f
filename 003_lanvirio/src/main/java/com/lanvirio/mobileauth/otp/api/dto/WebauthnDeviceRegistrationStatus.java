/*
 * Outcome of registering a WebAuthn device: success, or the device already existed.
 */
package com.lanvirio.mobileauth.otp.api.dto;

public enum WebauthnDeviceRegistrationStatus {
    SUCCESS,
    DEVICE_ALREADY_EXISTS
}
