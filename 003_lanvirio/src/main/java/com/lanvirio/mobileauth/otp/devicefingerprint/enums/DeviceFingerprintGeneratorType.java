package com.lanvirio.mobileauth.otp.devicefingerprint.enums;

/**
 * Enum representing the device finger print generator for device validation.
 */
public enum DeviceFingerprintGeneratorType {
  /**
   * DeviceFingerprintGeneratorFactory matches this case-insensitively, so "default" also selects
   * it.
   */
  DEFAULT
}
