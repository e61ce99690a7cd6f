/*
 * Scores a set of attribute mismatches as the DEFAULT risk scoring strategy. It fetches risk
 * weights for the mismatched attributes, for the request's customer and RBA policy, in one DAO
 * call. It multiplies each weight by the multiplier RiskPriorityConfig gives for that mismatch's
 * risk priority, then sums the products. A mismatch with no configured weight adds nothing, and a
 * null or empty mismatch map scores 0.0 without reaching the DAO.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.dao.DeviceFingerprintConfigDao;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.AttributeMismatch;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.RiskPriorityConfig;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.RiskScoringType;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.RiskScoringStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Component
@AllArgsConstructor
@Slf4j
public class DefaultRiskScoringStrategy implements RiskScoringStrategy {

    private final DeviceFingerprintConfigDao deviceFingerprintConfigDao;
    private final RiskPriorityConfig riskPriorityConfig;

    @Override
    public RiskScoringType getType() {
        return RiskScoringType.DEFAULT;
    }

    @Override
    public Double calculateRiskScore(DeviceRegistrationRequest request, Map<String, AttributeMismatch> mismatches) {
        if (mismatches == null || mismatches.isEmpty()) {
            return 0.0;
        }

        // Fetch risk weights for mismatched attributes
        Long customerId = request.getSessionContext().getCustomerId();
        Long rbaPolicyId = request.getSessionContext().getIdpPolicy().getCustomerRbaConfigurationId();
        // Only the mismatched attribute names are sent, so the returned weights map need hold
        // entries for just these keys.
        List<String> attributeNames = new ArrayList<>(mismatches.keySet());
        
        Map<String, Integer> riskWeights = deviceFingerprintConfigDao.getRiskWeightsForAttributes(
                customerId, rbaPolicyId, attributeNames);

        double totalScore = 0.0;

        // Calculate score for each mismatched attribute
        for (Map.Entry<String, AttributeMismatch> entry : mismatches.entrySet()) {
            String attributeName = entry.getKey();
            AttributeMismatch mismatch = entry.getValue();
            // An attribute the weights map lacks yields null here, which the helper turns into
            // 0.0.
            Integer riskWeight = riskWeights.get(attributeName);

            double attributeScore = calculateAttributeRiskScore(mismatch, riskWeight);
            totalScore += attributeScore;

            log.debug("Attribute: {} - Risk Priority: {} - Risk Weight: {} - Score: {}",
                    attributeName, mismatch.getRiskPriority(), riskWeight, attributeScore);
        }

        return totalScore;
    }

    /**
     * Calculate risk score for a single attribute mismatch.
     * 
     * Formula: riskWeight × priorityMultiplier
     * 
     * @param mismatch The attribute mismatch containing risk priority
     * @param riskWeight The risk weight from configuration (null if not configured)
     * @return The risk score for this attribute
     */
    private double calculateAttributeRiskScore(AttributeMismatch mismatch, Integer riskWeight) {
        String riskPriority = mismatch.getRiskPriority();
        // The multiplier is looked up even when the weight is null, in which case it is only
        // logged.
        double priorityMultiplier = riskPriorityConfig.getMultiplier(riskPriority);
        
        log.debug("Calculating attribute risk score - RiskPriority: {}, Multiplier: {}, RiskWeight: {}", 
                  riskPriority, priorityMultiplier, riskWeight);
        
        // If risk weight is not configured, return 0 (unknown attribute = no risk contribution)
        if (riskWeight == null) {
            return 0.0;
        }
        
        // The Integer weight is unboxed and widened to double before multiplying, for example 10 ×
        // 1.5 = 15.0.
        return riskWeight * priorityMultiplier;
    }
}
