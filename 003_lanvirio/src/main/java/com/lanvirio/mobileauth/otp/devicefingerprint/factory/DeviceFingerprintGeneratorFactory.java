package com.lanvirio.mobileauth.otp.devicefingerprint.factory;

import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceFingerprintGeneratorType;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceFingerprintGenerator;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Factory for selecting the appropriate Device Fingerprint Generation strategy
 * based on the client's Device Fingerprint Generation type.
 */
@Slf4j
@Component
public class DeviceFingerprintGeneratorFactory {

    /**
     * The EnumMap keeps one generator per DeviceFingerprintGeneratorType, keyed by each bean's
     * getType().
     */
    private final Map<DeviceFingerprintGeneratorType, DeviceFingerprintGenerator> deviceFingerprintGeneratorMap =
            new EnumMap<>(DeviceFingerprintGeneratorType.class);

    /**
     * Constructor that registers all available Device Fingerprint generator strategies.
     *
     * @param deviceFingerprintGenerators List of all registered DeviceFingerprintGenerator implementations
     */
    @Autowired
    public DeviceFingerprintGeneratorFactory(List<DeviceFingerprintGenerator> deviceFingerprintGenerators) {
        for(DeviceFingerprintGenerator strategy : deviceFingerprintGenerators) {
            // put() returns the displaced generator. When types repeat, the last bean in Spring's
            // list stays registered.
            DeviceFingerprintGenerator prev = deviceFingerprintGeneratorMap.put(strategy.getType(), strategy);
            if(prev != null) {
                log.warn("Duplicate Fingerprint strategy for {}: {} overwritten by {}",
                        strategy.getType(),
                        prev.getClass().getSimpleName(),
                        strategy.getClass().getSimpleName());
            }
        }
    }

    /**
     * Retrieves the appropriate DeviceFingerprintGenerator strategy based on the provided type string.
     *
     * @param type The client's configured Device Fingerprint Generation type (e.g., "default").
     * @return the {@link DeviceFingerprintGenerator} corresponding to the specified type.
     * @throws IllegalArgumentException if the type is invalid
     *                                  or no service is registered for the given type.
     */
    public DeviceFingerprintGenerator getDeviceFingerprintGenerator(String type) {
        DeviceFingerprintGeneratorType deviceFingerprintGeneratorType;
        try {
            // "default", "Default" and "DEFAULT" all resolve to DEFAULT. A null type throws
            // NullPointerException before reaching the catch.
            deviceFingerprintGeneratorType = DeviceFingerprintGeneratorType.valueOf(type.toUpperCase());
        } catch(IllegalArgumentException e) {
            log.error("Invalid decryption type: {}", type);
            throw new IllegalArgumentException("Invalid Fingerprint strategy type: " + type, e);
        }

        // The map may lack a generator for a valid enum constant. That case is reported as
        // IllegalArgumentException, like a bad name.
        return Optional.ofNullable(deviceFingerprintGeneratorMap.get(deviceFingerprintGeneratorType))
                .orElseThrow(() -> {
                    log.error("No DeviceIdGenerator found for type - {}", type);
                    return new IllegalArgumentException("No Fingerprint strategy found for type - " + type);
                });
    }
}
