/*
 * Resolves the device ID, fingerprint and risk-score generators by configured name from their
 * factories and runs them on a registration request. It then maps a risk score to an action. Each
 * public method catches its own exceptions, logs them and returns null, so callers must handle
 * null. The decision first tries the customer's decision matrix for the policy and score and falls
 * back to property-configured score ranges only when no row is found.
 * getDefaultDecisionMatrixConfig exposes those same ranges as a config object.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.util;

import com.lanvirio.mobileauth.otp.dao.CustomerFingerprintDecisionMatrixDao;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.AttributeMismatch;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DecisionMatrixConfig;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.AuditDecision;
import com.lanvirio.mobileauth.otp.devicefingerprint.factory.DeviceFingerprintGeneratorFactory;
import com.lanvirio.mobileauth.otp.devicefingerprint.factory.DeviceIdGeneratorFactory;
import com.lanvirio.mobileauth.otp.devicefingerprint.factory.RiskScoringStrategyFactory;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceFingerprintGenerator;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceIdGenerator;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.RiskScoringStrategy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerFingerprintDecisionMatrix;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

// Device Generation Utils - Utility wrapper for device fingerprint operations
// Delegates to the configured factory-based device ID, fingerprint and risk score generators
@Slf4j
@Service
@RequiredArgsConstructor
public class DeviceGenerationUtils {

    /**
     * Each generator name defaults to DEFAULT and is passed to its factory on every call, not
     * resolved once at startup.
     */
    @Value("${device.fingerprint.deviceIdGenerator:DEFAULT}")
    private String deviceIdGenerator;

    @Value("${device.fingerprint.deviceFingerprintGenerator:DEFAULT}")
    private String deviceFingerprintGenerator;

    @Value("${device.fingerprint.riskScoreGenerator:DEFAULT}")
    private String riskScoreGenerator;

    /**
     * The ranges are inclusive on both ends and default to 0–30 for ALLOW, 31–70 for CHALLENGE and
     * 71–10000 for DENY. They are checked in that order, so overlapping configured ranges resolve
     * to the first match.
     */
    @Value("${device.decision.allow.minScore:0}")
    private int allowMinScore;

    @Value("${device.decision.allow.maxScore:30}")
    private int allowMaxScore;

    @Value("${device.decision.challenge.minScore:31}")
    private int challengeMinScore;

    @Value("${device.decision.challenge.maxScore:70}")
    private int challengeMaxScore;

    @Value("${device.decision.deny.minScore:71}")
    private int denyMinScore;

    @Value("${device.decision.deny.maxScore:10000}")
    private int denyMaxScore;

    private final DeviceIdGeneratorFactory deviceIdGeneratorFactory;
    private final DeviceFingerprintGeneratorFactory deviceFingerprintGeneratorFactory;
    private final RiskScoringStrategyFactory riskScoringStrategyFactory;
    private final CustomerFingerprintDecisionMatrixDao customerFingerprintDecisionMatrixDao;

    // Generate unique device ID for registration - delegates to configured DeviceIdGenerator
    public String generateDeviceId(DeviceRegistrationRequest deviceRegistrationRequest) {
        try {
            // A failure in the factory lookup or in the generator itself returns null rather than
            // throwing.
            DeviceIdGenerator generator = deviceIdGeneratorFactory.getDeviceIdGenerator(deviceIdGenerator);
            String deviceId = generator.generate(deviceRegistrationRequest);

            log.debug("Generated device ID: {} for MAC: {}", deviceId, deviceRegistrationRequest.getMacAddress());
            return deviceId;
        } catch (Exception e) {
            log.error("Error generating device ID: {}", e.getMessage(), e);
            return null;
        }
    }

    // Generate device fingerprint for profile identification - delegates to configured DeviceFingerprintGenerator
    public String generateDeviceFingerprint(DeviceRegistrationRequest deviceRegistrationRequest) {
        try {
            DeviceFingerprintGenerator fingerprintGenerator = deviceFingerprintGeneratorFactory
                    .getDeviceFingerprintGenerator(deviceFingerprintGenerator);

            // A null result from the generator passes through unchanged, and the log below reports
            // its length as 0.
            String deviceProfileJson = fingerprintGenerator.generate(deviceRegistrationRequest);

            log.debug("Generated device fingerprint for MAC: {}, length: {}",
                    deviceRegistrationRequest.getMacAddress(),
                    deviceProfileJson != null ? deviceProfileJson.length() : 0);

            return deviceProfileJson;
        } catch (Exception e) {
            log.error("Error generating device fingerprint: {}", e.getMessage(), e);
            return null;
        }
    }

    // Generate risk score for device - delegates to configured RiskScoringStrategy
    public Double generateRiskScore(DeviceRegistrationRequest deviceRegistrationRequest, Map<String, AttributeMismatch> attributeMismatch) {
        try {
            RiskScoringStrategy riskScoringStrategy = riskScoringStrategyFactory.getRiskScoreGenerator(riskScoreGenerator);
            // Null here means scoring failed, which callers can distinguish from a real score of
            // 0.
            return riskScoringStrategy.calculateRiskScore(deviceRegistrationRequest, attributeMismatch);
        } catch (Exception e) {
            log.error("Error generating risk score: {}", e.getMessage(), e);
            return null;
        }
    }


    // Get decision from risk score - checks customer-specific matrix first, then falls back to default static values
    public String getDecisionFromRiskScore(DeviceRegistrationRequest request, Double riskScore) {
        try {
            // A null session context or IdP policy throws here, and the catch returns null.
            Long customerId = request.getSessionContext().getCustomerId();
            // Try to fetch customer-specific decision matrix
            CustomerFingerprintDecisionMatrix decisionMatrix = customerFingerprintDecisionMatrixDao
                    .getDecisionMatrixByPolicyIdAndScore(customerId, request.getSessionContext().getIdpPolicy().getCustomerRbaConfigurationId(), riskScore);

            // The matrix is queried even when riskScore is null, and a matching row's action is
            // returned as-is.
            if (decisionMatrix != null) {
                String action = decisionMatrix.getAction();
                log.debug("Found decision matrix for customer: {}, score: {}, action: {}",
                        customerId, riskScore, action);
                return action;
            }

            // Fall back to default decision matrix from configuration
            if (riskScore == null) {
                log.warn("Risk score is null, cannot determine decision");
                return null;
            }

            String action = getDefaultDecisionFromRiskScore(riskScore);
            log.debug("No decision matrix found for customer: {}, score: {}, using default action: {}",
                    customerId, riskScore, action);
            return action;
        } catch (Exception e) {
            log.error("Error getting decision from risk score: {}", riskScore, e);
            return null;
        }
    }

    // Get default decision from risk score based on configured ranges
    private String getDefaultDecisionFromRiskScore(Double riskScore) {
        // intValue truncates toward zero. For example, 30.9 becomes 30 (ALLOW), 70.5 becomes 70
        // (CHALLENGE), -0.5 becomes 0 (ALLOW) and -1.2 becomes -1, which falls outside every
        // default range.
        int score = riskScore.intValue();

        if (score >= allowMinScore && score <= allowMaxScore) {
            return AuditDecision.ALLOW.getValue();
        }

        if (score >= challengeMinScore && score <= challengeMaxScore) {
            return AuditDecision.CHALLENGE.getValue();
        }

        if (score >= denyMinScore && score <= denyMaxScore) {
            return AuditDecision.DENY.getValue();
        }

        // Scores in gaps between ranges or beyond them, such as -1 or 10001 with the defaults,
        // resolve to DENY.
        log.warn("Risk score {} is outside configured ranges, defaulting to DENY", score);
        return AuditDecision.DENY.getValue();
    }

    // Get default decision matrix configuration
    public DecisionMatrixConfig getDefaultDecisionMatrixConfig() {
        // Entries use the same property values and the same order as
        // getDefaultDecisionFromRiskScore, so the config object describes the fallback logic
        // exactly.
        List<DecisionMatrixConfig.DecisionMatrixEntry> entries = new ArrayList<>();

        // ALLOW range
        entries.add(DecisionMatrixConfig.DecisionMatrixEntry.builder()
                .action(AuditDecision.ALLOW.getValue())
                .minScore(allowMinScore)
                .maxScore(allowMaxScore)
                .build());

        // CHALLENGE range
        entries.add(DecisionMatrixConfig.DecisionMatrixEntry.builder()
                .action(AuditDecision.CHALLENGE.getValue())
                .minScore(challengeMinScore)
                .maxScore(challengeMaxScore)
                .build());

        // DENY range
        entries.add(DecisionMatrixConfig.DecisionMatrixEntry.builder()
                .action(AuditDecision.DENY.getValue())
                .minScore(denyMinScore)
                .maxScore(denyMaxScore)
                .build());

        // isDefault is set to true because these ranges come from properties, not from a customer
        // matrix.
        return DecisionMatrixConfig.builder()
                .entries(entries)
                .isDefault(true)
                .build();
    }
}
