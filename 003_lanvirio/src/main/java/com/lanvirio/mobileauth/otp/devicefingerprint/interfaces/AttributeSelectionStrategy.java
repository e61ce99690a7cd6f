package com.lanvirio.mobileauth.otp.devicefingerprint.interfaces;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.FingerprintAttribute;

import java.util.List;
import java.util.Map;

/**
 * Strategy that decides which attributes should be included in the final mismatch/risk calculation.
 */
public interface AttributeSelectionStrategy {
  /**
   * @param oldAttrs previously stored attributes
   * @param newAttrs current presented attributes
   * @return list of entries that should be considered for mismatch evaluation
   */
  List<Map.Entry<String, FingerprintAttribute>> select(
      Map<String, FingerprintAttribute> oldAttrs, Map<String, FingerprintAttribute> newAttrs);
}
