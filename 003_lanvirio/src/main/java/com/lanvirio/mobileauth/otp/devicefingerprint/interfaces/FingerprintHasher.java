package com.lanvirio.mobileauth.otp.devicefingerprint.interfaces;

/**
 * Strategy for generating stable identifiers from canonical strings.
 */
public interface FingerprintHasher {
  /**
   * Equal inputs must always yield equal outputs, or stored identifiers stop matching.
   */
  String hash(String input);
}
