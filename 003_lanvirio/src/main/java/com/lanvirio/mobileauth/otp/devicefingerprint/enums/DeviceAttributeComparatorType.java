package com.lanvirio.mobileauth.otp.devicefingerprint.enums;

/**
 * Enum representing the device attribute comparator strategy for device validation.
 */
public enum DeviceAttributeComparatorType {
  /**
   * This is the sole constant. Each added constant names another selectable comparator strategy.
   */
  DEFAULT
}
