package com.lanvirio.mobileauth.otp.devicefingerprint.interfaces;

import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DecryptionType;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;

/**
 * Service for decrypting device-specific encrypted data
 *
 * Handles the decryption of encrypted fingerprint data using information
 * from the RBA session context.
 */
public interface DeviceAttributeDecryptionService {
  
  /**
   * Decrypt encrypted fingerprint data using RBA session context
   * 
   * @param sessionContext RBA session context containing customer and transaction information
   * @param encryptedDeviceAttributes encrypted fingerprint data
   * @return Decrypted fingerprint data
   */
  String decryptDeviceAttributes(RbaSessionContext sessionContext, String encryptedDeviceAttributes);
  /**
   * Identifies the decryption scheme an implementation handles; AES128DecryptionService returns
   * DecryptionType.AES128, so each implementation should report a distinct type.
   */
  DecryptionType getType();
}
