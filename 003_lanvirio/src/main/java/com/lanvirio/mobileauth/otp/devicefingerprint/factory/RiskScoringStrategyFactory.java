package com.lanvirio.mobileauth.otp.devicefingerprint.factory;

import com.lanvirio.mobileauth.otp.devicefingerprint.enums.RiskScoringType;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.RiskScoringStrategy;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Factory for selecting the appropriate RiskScoringStrategy based on the risk scoring type.
 */
@Slf4j
@Component
public class RiskScoringStrategyFactory {

    /**
     * The EnumMap keeps one strategy per RiskScoringType.
     */
    private final Map<RiskScoringType, RiskScoringStrategy>
            riskScoringStrategyMap = new EnumMap<>(RiskScoringType.class);

    /**
     * Constructor that registers all available RiskScoringStrategy implementations.
     *
     * @param riskScoringStrategies List of all registered RiskScoringStrategy implementations
     */
    @Autowired
    public RiskScoringStrategyFactory(List<RiskScoringStrategy> riskScoringStrategies) {
        for(RiskScoringStrategy strategy : riskScoringStrategies) {
            // A strategy reporting an already-registered type replaces the earlier one, which is
            // only logged.
            RiskScoringStrategy prev = riskScoringStrategyMap.put(strategy.getType(), strategy);
            if(prev != null) {
                log.warn("Duplicate strategy for {}: {} overwritten by {}",
                        strategy.getType(),
                        prev.getClass().getSimpleName(),
                        strategy.getClass().getSimpleName());
            }
        }
    }

    /**
     * Retrieves the appropriate {@link RiskScoringStrategy} based on the provided risk scoring type string.
     *
     * @param type The risk scoring type string (e.g., "DEFAULT").
     * @return The corresponding {@link RiskScoringStrategy} instance.
     * @throws IllegalArgumentException if the type is invalid or no strategy is registered for it.
     */
    public RiskScoringStrategy getRiskScoreGenerator(String type) {
        RiskScoringType riskScoringType;
        try {
            // The name is matched case-insensitively, so "default" selects DEFAULT. A null type
            // throws NullPointerException, which is not caught here.
            riskScoringType = RiskScoringType.valueOf(type.toUpperCase());
        } catch(IllegalArgumentException e) {
            log.error("Invalid decryption type: {}", type);
            throw new IllegalArgumentException("Invalid decryption type: " + type, e);
        }

        // Both an unknown name and a known type without a registered strategy end in
        // IllegalArgumentException.
        return Optional.ofNullable(riskScoringStrategyMap.get(riskScoringType))
                .orElseThrow(() -> {
                    log.error("No DeviceIdGenerator found for type - {}", type);
                    return new IllegalArgumentException("No DeviceIdGenerator found for type - " + type);
                });
    }
}
