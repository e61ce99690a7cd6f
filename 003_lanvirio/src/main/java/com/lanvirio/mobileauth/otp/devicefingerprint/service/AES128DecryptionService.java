package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DecryptionType;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceAttributeDecryptionService;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * AES-128 implementation of device attribute decryption service.
 * 
 * This service handles the decryption of encrypted device attributes using AES-128
 * with PKCS5 padding. The decryption key is derived from the customer's key and
 * the RBA transaction ID from session.
 */
@Service
@Slf4j
public class AES128DecryptionService implements DeviceAttributeDecryptionService {

  @Override
  public DecryptionType getType() {
    return DecryptionType.AES128;
  }

  @Override
  public String decryptDeviceAttributes(RbaSessionContext sessionContext, String encryptedDeviceAttributes) {
    // Only the first session attribute named rbaTransactionId is used when building the key.
    try {
      log.debug("Starting device attribute decryption for value: {}", encryptedDeviceAttributes);

      // Extract RBA transaction ID from session
      RbaSessionAttributes rbaTransactionId = sessionContext.getSessionAttrsList()
          .stream()
          .filter(e -> StringUtils.equals(e.getAttrName(), "rbaTransactionId"))
          .findFirst()
          .orElseThrow(() -> new IllegalStateException("RBA_AUTH_ID not found in session attributes"));

      // Extract customer encryption key
      String customerKey = CustomerKeysRegistry.getKey(sessionContext.getCustomerId(), "TOKEN");
      String transactionId = rbaTransactionId.getAttrValue();

      if (StringUtils.isBlank(customerKey) || StringUtils.isBlank(transactionId)) {
        throw new IllegalArgumentException("Customer key and transaction ID cannot be null or empty");
      }

      // Construct the decryption key: first 8 chars of customer key + first 8 chars of transaction ID
      String keyPart1 = customerKey.substring(0, Math.min(8, customerKey.length()));
      String keyPart2 = transactionId.substring(0, Math.min(8, transactionId.length()));
      // Example: customer key "abcdefghij" and transaction ID "12345" give "abcdefgh12345", 13
      // characters; the key is 16 characters only when both parts have at least 8.
      String decryptionKey = keyPart1 + keyPart2;

      log.debug("Generated decryption key");

      // Decrypt using AES-128 with PKCS5 padding
      String result = EncryptionUtils.decryptUsingAES128BitCBCwithPKCS5Padding(decryptionKey, encryptedDeviceAttributes);

      log.debug("Successfully decrypted fingerprint: {}", result);
      return result;

    } catch (Exception e) {
      // Every failure, including a missing rbaTransactionId, a blank key or blank transaction ID,
      // leaves as the same BusinessException with DEVICE_DATA_DECRYPTION_FAILED; the underlying
      // cause appears only in this log entry.
      log.error("Error decrypting fingerprint", e);
      throw new BusinessException("Failed to decrypt device attributes", BusinessErrorCode.DEVICE_DATA_DECRYPTION_FAILED);
    }
  }
}
