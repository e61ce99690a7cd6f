package com.lanvirio.mobileauth.otp.devicefingerprint.enums;

/**
 * Enum representing the risk scoring strategy for device validation.
 */
public enum RiskScoringType {
  DEFAULT
}
