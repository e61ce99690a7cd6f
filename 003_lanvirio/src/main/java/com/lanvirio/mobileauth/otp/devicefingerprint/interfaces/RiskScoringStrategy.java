package com.lanvirio.mobileauth.otp.devicefingerprint.interfaces;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.AttributeMismatch;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.RiskScoringType;

import java.util.Map;

/**
 * Strategy for calculating risk scores from mismatches.
 */
public interface RiskScoringStrategy {

  /**
   * Get the strategy type identifier for this risk scorer.
   * 
   * @return The strategy type
   */
  RiskScoringType getType();

  /**
   * Calculate risk score for the request.
   * 
   * @param calculateRiskDto the device registration request
   * @param mismatchedAttributes mismatched attributes by name
   * @return Risk score
   */
  Double calculateRiskScore(DeviceRegistrationRequest calculateRiskDto, Map<String, AttributeMismatch> mismatchedAttributes);


}
