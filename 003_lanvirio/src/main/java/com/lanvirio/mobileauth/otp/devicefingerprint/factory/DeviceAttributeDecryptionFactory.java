package com.lanvirio.mobileauth.otp.devicefingerprint.factory;

import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DecryptionType;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceAttributeDecryptionService;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Factory for selecting the appropriate Device Attribute Decryption strategy
 * based on the client's Device Attribute Decryption type.
 */
@Slf4j
@Component
public class DeviceAttributeDecryptionFactory {

  /**
   * The EnumMap holds at most one service per DecryptionType.
   */
  private final Map<DecryptionType, DeviceAttributeDecryptionService> decryptionMap =
      new EnumMap<>(DecryptionType.class);

  /**
   * Constructor that registers all available Device Attribute decryption strategies.
   *
   * @param decryptionStrategies List of all registered DeviceAttributeDecryptionService implementations
   */
  @Autowired
  public DeviceAttributeDecryptionFactory(List<DeviceAttributeDecryptionService> decryptionStrategies) {
    for (DeviceAttributeDecryptionService strategy : decryptionStrategies) {
      // When two beans report the same type, the later one in the injected list wins and the
      // earlier one is only logged.
      DeviceAttributeDecryptionService prev = decryptionMap.put(strategy.getType(), strategy);
      if (prev != null) {
        log.warn("Duplicate strategy for {}: {} overwritten by {}",
            strategy.getType(),
            prev.getClass().getSimpleName(),
            strategy.getClass().getSimpleName());
      }
    }
  }

  /**
   * Retrieves the appropriate DeviceAttributeDecryptionService strategy based on the provided algorithm string.
   *
   * @param algorithm The client's configured device attribute decryption algorithm type (e.g., "AES128").
   * @return the {@link DeviceAttributeDecryptionService} corresponding to the specified algorithm.
   * @throws IllegalArgumentException if the algorithm type is invalid
   *                                  or no service is registered for the given type.
   */
  public DeviceAttributeDecryptionService getDecryptionService(String algorithm) {
    DecryptionType type;
    try {
      // The lookup is case-insensitive, so "aes128" resolves to AES128. A null algorithm throws
      // NullPointerException here, outside the catch.
      type = DecryptionType.valueOf(algorithm.toUpperCase());
    } catch (IllegalArgumentException e) {
      log.error("Invalid decryption type: {}", algorithm);
      throw new IllegalArgumentException("Invalid decryption type: " + algorithm, e);
    }

    // A valid type with no registered bean also throws IllegalArgumentException, the same
    // exception as for an unknown name.
    return Optional.ofNullable(decryptionMap.get(type))
        .orElseThrow(() -> {
          log.error("No DeviceAttributeDecryptionService found for type - {}", type);
          return new IllegalArgumentException("No DeviceAttributeDecryptionService found for type - " + type);
        });
  }

}
