/*
 * Indexes every injected DeviceIdGenerator by the type it reports, then resolves a type string to
 * the matching generator on request. The map is filled once in the constructor and only read
 * afterwards.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.factory;

import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceIdGeneratorType;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceIdGenerator;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Factory for selecting the appropriate Device ID Generation strategy
 * based on the client's Device ID Generation type.
 */
@Slf4j
@Component
public class DeviceIdGeneratorFactory {

    /**
     * EnumMap keyed by DeviceIdGeneratorType, holding at most one generator per type.
     */
    private final Map<DeviceIdGeneratorType, DeviceIdGenerator> deviceIdGeneratorMap = new EnumMap<>(DeviceIdGeneratorType.class);

    @Autowired
    public DeviceIdGeneratorFactory(List<DeviceIdGenerator> deviceIdGenerators) {
        for(DeviceIdGenerator strategy : deviceIdGenerators) {
            // put returns any earlier entry for the same type, which is how a duplicate is
            // detected here. The later generator in list order replaces the earlier one, and a
            // warning is logged.
            DeviceIdGenerator prev = deviceIdGeneratorMap.put(strategy.getType(), strategy);
            if(prev != null) {
                log.warn("Duplicate strategy for {}: {} overwritten by {}",
                        strategy.getType(),
                        prev.getClass().getSimpleName(),
                        strategy.getClass().getSimpleName());
            }
        }
    }

    public DeviceIdGenerator getDeviceIdGenerator(String type) {
        DeviceIdGeneratorType deviceIdGeneratorType;
        try {
            // The match ignores case, so "default" becomes DEFAULT. A name with no constant throws
            // IllegalArgumentException, which is rethrown with the input in the message. A null
            // type fails at toUpperCase with a NullPointerException instead.
            deviceIdGeneratorType = DeviceIdGeneratorType.valueOf(type.toUpperCase());
        } catch(IllegalArgumentException e) {
            log.error("Invalid decryption type: {}", type);
            throw new IllegalArgumentException("Invalid decryption type: " + type, e);
        }

        // A valid type for which no generator was injected finds nothing in the map, so the lookup
        // ends in an IllegalArgumentException.
        return Optional.ofNullable(deviceIdGeneratorMap.get(deviceIdGeneratorType))
                .orElseThrow(() -> {
                    log.error("No DeviceIdGenerator found for type - {}", type);
                    return new IllegalArgumentException("No DeviceIdGenerator found for type - " + type);
                });
    }
}
