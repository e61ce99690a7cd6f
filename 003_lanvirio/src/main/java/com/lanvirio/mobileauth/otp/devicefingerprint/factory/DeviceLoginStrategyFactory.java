package com.lanvirio.mobileauth.otp.devicefingerprint.factory;

import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceRegistrationType;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceLoginStrategy;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * Factory for selecting the appropriate Device Validation Strategy
 * based on the client's Device Validation Strategy type.
 */
@Slf4j
@Component
public class DeviceLoginStrategyFactory {

    /**
     * One strategy per DeviceRegistrationType, so PRECONFIGURED and SELF each resolve to at most
     * one bean.
     */
    private final Map<DeviceRegistrationType, DeviceLoginStrategy> strategyMap = new EnumMap<>(DeviceRegistrationType.class);

    /**
     * Constructor that registers all available Device Validation strategies.
     *
     * @param registrationStrategies List of all registered DeviceLoginStrategy implementations
     */
    public DeviceLoginStrategyFactory(List<DeviceLoginStrategy> registrationStrategies) {
        // With a single constructor, Spring injects the list without @Autowired. Duplicate types
        // resolve to the last strategy in the list.
        for(DeviceLoginStrategy strategy : registrationStrategies) {
            DeviceLoginStrategy prev = strategyMap.put(strategy.getType(), strategy);
            if(prev != null) {
                log.warn("Duplicate strategy for {}: {} overwritten by {}",
                        strategy.getType(),
                        prev.getClass().getSimpleName(),
                        strategy.getClass().getSimpleName());
            }
        }
    }

    /**
     * Retrieves the appropriate DeviceLoginStrategy based on the provided registration type.
     * 
     * @param type The client's configured Device Validation type (PRECONFIGURED or SELF)
     * @return the {@link DeviceLoginStrategy} corresponding to the specified type.
     * @throws IllegalArgumentException if no service is registered for the given type.
     */
    public DeviceLoginStrategy getDeviceRegistrationStrategy(DeviceRegistrationType type) {
        // Takes the enum directly, so there is no parse step. A null type finds nothing in the
        // EnumMap and throws IllegalArgumentException.
        return Optional.ofNullable(strategyMap.get(type))
                .orElseThrow(() -> {
                    log.error("No DeviceRegistrationStrategy found for type - {}", type);
                    return new IllegalArgumentException("No DeviceRegistrationStrategy found for type - " + type);
                });
    }
}
