/*
 * Decides whether a login from a registered device is permitted, challenged or denied. It compares
 * a fingerprint profile generated from the current request with the latest stored profile for that
 * device. verifyDevice loads the stored JSON through the registration and profile DAOs, parses
 * both profiles into attribute maps, and permits at once when the fingerprint attribute values are
 * equal. Otherwise it drops that attribute and compares the rest. It permits when nothing differs,
 * and else turns a computed risk score into a decision. Every returned result carries per-priority
 * match percentages and a matched/total count; when mismatches lead to scoring, it also carries a
 * JSON summary of them.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.handler;

import com.lanvirio.mobileauth.otp.dao.UserDeviceFingerprintProfileDao;
import com.lanvirio.mobileauth.otp.dao.UserDeviceRegistrationDao;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.AttributeMatchPercentage;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.AttributeMismatch;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceVerificationResult;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.FingerprintAttribute;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.AuditDecision;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceAttributes;
import com.lanvirio.mobileauth.otp.devicefingerprint.service.DeviceAttributeComparator;
import com.lanvirio.mobileauth.otp.devicefingerprint.util.DeviceAttributeParser;
import com.lanvirio.mobileauth.otp.devicefingerprint.util.DeviceGenerationUtils;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceFingerprintProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.util.HashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@Slf4j
public class DeviceLoginVerificationHandler {

    /**
     * Map keys come from the DeviceAttributes enum, so they must equal the names the parser uses
     * as keys.
     */
    private static final String DEVICE_FINGERPRINT_KEY = DeviceAttributes.DEVICE_FINGERPRINT.getAttributeName();
    private static final String DEVICE_MAC_ADDRESS_KEY = DeviceAttributes.MAC_ADDRESS.getAttributeName();

    private final UserDeviceFingerprintProfileDao userDeviceFingerprintProfileDao;
    private final UserDeviceRegistrationDao userDeviceRegistrationDao;
    private final DeviceAttributeParser deviceAttributeParser;
    private final DeviceAttributeComparator deviceAttributeComparator;
    private final DeviceGenerationUtils deviceGenerationUtils;


    /**
     * Main verification method comparing the current device against its registered profile
     */
    public DeviceVerificationResult verifyDevice(DeviceRegistrationRequest request,
                                                 UserDeviceRegistration userDeviceRegistration) {

        // The current profile is generated from the request, while the registered one can be null
        // when any lookup step fails.
        String currentDeviceProfileJson = deviceGenerationUtils.generateDeviceFingerprint(request);
        String registeredProfileJson = getRegisteredDeviceProfile(userDeviceRegistration.getDeviceId(), request.getRegistrationType());

        // Extract attributes with metadata
        Map<String, FingerprintAttribute> currentAttributes = deviceAttributeParser.extractDeviceAttributesWithMetadata(currentDeviceProfileJson);
        Map<String, FingerprintAttribute> registeredAttributes = deviceAttributeParser.extractDeviceAttributesWithMetadata(registeredProfileJson);


        // Both parsed maps must contain a fingerprint entry with a value, since
        // get(...).getValue() and equals are called on them without null checks.
        String currentFingerprint = currentAttributes.get(DEVICE_FINGERPRINT_KEY).getValue();
        String regFingerprint = registeredAttributes.get(DEVICE_FINGERPRINT_KEY).getValue();

        // Exact fingerprint equality short-circuits: no attribute comparison or risk scoring runs.
        if (currentFingerprint.equals(regFingerprint)) {
            // A copy is used so the fingerprint is left out of the percentages and the count,
            // while the returned registeredAttributes still includes it.
            Map<String, FingerprintAttribute> registeredAttrsForCalc = new HashMap<>(registeredAttributes);
            registeredAttrsForCalc.remove(DEVICE_FINGERPRINT_KEY);

            // With an empty mismatch map, every used attribute counts as matched, so each priority
            // that has attributes reports 100.0 and a priority with none reports 0.0.
            AttributeMatchPercentage matchPercentage = calculateMatchPercentageByPriority(registeredAttrsForCalc, new HashMap<>());
            // The matched and total values both equal the copy's size; for example, 12 registered
            // entries including the fingerprint give {"matched": 11, "total": 11}.
            String attributesMatchCount = calculateAttributesMatchCount(registeredAttrsForCalc, new HashMap<>());

            return DeviceVerificationResult.builder()
                    .decision(RbaPolicyDecision.DECISION_PERMIT)
                    .matchPercentage(matchPercentage)
                    .mismatches(new HashMap<>())
                    .mismatchedAttributesJson("{}")
                    .attributesMatchCount(attributesMatchCount)
                    .registeredAttributes(registeredAttributes)
                    .currentDeviceProfileJson(currentDeviceProfileJson)
                    .fingerprintMatched(true)
                    .build();
        }

        // Remove the fingerprint from both attribute sets before comparison
        currentAttributes.remove(DEVICE_FINGERPRINT_KEY);
        // Removal happens in place, so on this path the returned registeredAttributes no longer
        // contains the fingerprint.
        registeredAttributes.remove(DEVICE_FINGERPRINT_KEY);

        // Compare attributes using metadata
        Map<String, AttributeMismatch> mismatches = deviceAttributeComparator.compare(currentAttributes, registeredAttributes);

        // Calculate match percentage by priority
        AttributeMatchPercentage matchPercentage = calculateMatchPercentageByPriority(registeredAttributes, mismatches);

        // With no differences outside the fingerprint the login is still permitted, with
        // fingerprintMatched false because the fingerprint value itself differed.
        if (mismatches.isEmpty()) {
            String attributesMatchCount = calculateAttributesMatchCount(registeredAttributes, mismatches);
            log.info("All attributes match - Device verification successful for device ID: {}",
                    userDeviceRegistration.getDeviceId());
            return DeviceVerificationResult.builder()
                    .decision(RbaPolicyDecision.DECISION_PERMIT)
                    .matchPercentage(matchPercentage)
                    .mismatches(mismatches)
                    .mismatchedAttributesJson("{}")
                    .attributesMatchCount(attributesMatchCount)
                    .registeredAttributes(registeredAttributes)
                    .currentDeviceProfileJson(currentDeviceProfileJson)
                    .fingerprintMatched(false)
                    .build();
        }

        // Process risk-based decision
        RbaPolicyDecision rbaPolicyDecision = processRiskBasedDecision(request, userDeviceRegistration, mismatches);
        // A mismatch summary is built only on this path; the permit paths report "{}".
        String mismatchedAttributesJson = formatMismatchedAttributes(mismatches);
        String attributesMatchCount = calculateAttributesMatchCount(registeredAttributes, mismatches);

        return DeviceVerificationResult.builder()
                .decision(rbaPolicyDecision)
                .matchPercentage(matchPercentage)
                .mismatches(mismatches)
                .mismatchedAttributesJson(mismatchedAttributesJson)
                .attributesMatchCount(attributesMatchCount)
                .registeredAttributes(registeredAttributes)
                .currentDeviceProfileJson(currentDeviceProfileJson)
                .fingerprintMatched(false)
                .build();
    }

    /**
     * Returns the stored profile JSON, or null in every failure case. These cases are a blank
     * device id, no registration for the id and registration type, no profile, blank JSON, or any
     * exception. The reason is only logged.
     */
    private String getRegisteredDeviceProfile(String registeredDeviceId, String registrationType) {
        try {
            if (StringUtils.isBlank(registeredDeviceId)) {
                log.warn("Cannot get profile for null or empty device ID");
                return null;
            }

            log.debug("Retrieving registered device profile for device ID: {}", registeredDeviceId);

            // Get registration ID directly using device ID
            Long registrationId = userDeviceRegistrationDao.getRegistrationIdByDeviceId(registeredDeviceId, registrationType);

            // No registration for this device id and registration type ends the lookup with null.
            if (registrationId == null) {
                log.warn("No registration found for device ID: {}", registeredDeviceId);
                return null;
            }

            log.debug("Found registration ID: {} for device ID: {}", registrationId, registeredDeviceId);

            // Get the latest device fingerprint profile
            UserDeviceFingerprintProfile registeredProfile = userDeviceFingerprintProfileDao
                    .findLatestProfileByRegistrationId(registrationId);

            if (registeredProfile == null) {
                log.warn("No device fingerprint profile found for registration ID: {}", registrationId);
                return null;
            }

            String profileJson = registeredProfile.getDeviceAttributesJson();

            // A profile whose JSON is blank is treated the same as a missing profile.
            if (StringUtils.isBlank(profileJson)) {
                log.warn("Device fingerprint profile JSON is empty for registration ID: {}", registrationId);
                return null;
            }

            log.debug("Successfully retrieved registered device profile for device ID: {}, profile size: {} characters",
                    registeredDeviceId, profileJson.length());

            return profileJson;

        } catch (BusinessException e) {
            // Exceptions are logged and swallowed here, so the caller cannot tell a failed lookup
            // from a missing profile.
            log.error("Business error while retrieving device profile for device ID: {}",
                    registeredDeviceId, e);
            return null;
        } catch (Exception e) {
            log.error("Unexpected error while retrieving device profile for device ID: {}",
                    registeredDeviceId, e);
            return null;
        }
    }

    /**
     * Process risk-based decision using DeviceGenerationUtils
     */
    private RbaPolicyDecision processRiskBasedDecision(DeviceRegistrationRequest request,
                                                       UserDeviceRegistration userDeviceRegistration,
                                                       Map<String, AttributeMismatch> mismatches) {
        // Generate risk score using DeviceGenerationUtils
        Double calculatedRiskScore = deviceGenerationUtils.generateRiskScore(request, mismatches);

        // Get decision using DeviceGenerationUtils
        String decision = deviceGenerationUtils.getDecisionFromRiskScore(request, calculatedRiskScore);

        // The score and the decision string are both produced by DeviceGenerationUtils, from the
        // request and the mismatches.
        log.info("Risk assessment completed - Score: {}, Decision: {} for device ID: {}",
                calculatedRiskScore, decision, userDeviceRegistration.getDeviceId());

        // Map decision string to RbaPolicyDecision enum
        try {
            // The uppercased string is matched to AuditDecision: ALLOW permits, CHALLENGE asks for
            // a challenge, and any other constant denies. A string naming no constant throws
            // IllegalArgumentException, which is caught below and also denies. The decision must
            // be non-null, since toUpperCase is called on it.
            AuditDecision auditDecision = AuditDecision.valueOf(decision.toUpperCase());
            return switch (auditDecision) {
                case ALLOW -> RbaPolicyDecision.DECISION_PERMIT;
                case CHALLENGE -> RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE;
                default -> RbaPolicyDecision.DECISION_DENY;
            };
        } catch (IllegalArgumentException e) {
            log.warn("Unknown decision value: {}, defaulting to DENY", decision);
            return RbaPolicyDecision.DECISION_DENY;
        }
    }

    /**
     * Calculate match percentage by priority
     */
    private AttributeMatchPercentage calculateMatchPercentageByPriority(
            Map<String, FingerprintAttribute> registeredAttributes,
            Map<String, AttributeMismatch> mismatches) {

        // Handle null or empty input
        if (registeredAttributes == null || registeredAttributes.isEmpty()) {
            // An absent or empty registered map yields all-zero percentages instead of dividing by
            // zero.
            return createEmptyMatchPercentage();
        }

        // Count total attributes by priority
        Map<String, Integer> priorityTotals = countAttributesByPriority(registeredAttributes);

        // Count mismatched attributes by priority
        Map<String, Integer> priorityMismatches = countMismatchesByPriority(mismatches);

        // Calculate percentages
        return calculatePercentages(priorityTotals, priorityMismatches);
    }

    /**
     * Create empty match percentage object
     */
    private AttributeMatchPercentage createEmptyMatchPercentage() {
        return AttributeMatchPercentage.builder()
                .high(0.0)
                .medium(0.0)
                .low(0.0)
                .total(0.0)
                .build();
    }

    /**
     * Count attributes by priority level
     */
    private Map<String, Integer> countAttributesByPriority(Map<String, FingerprintAttribute> registeredAttributes) {
        Map<String, Integer> counts = initializePriorityCounts();

        for (Map.Entry<String, FingerprintAttribute> entry : registeredAttributes.entrySet()) {
            FingerprintAttribute attr = entry.getValue();

            // Skip null values or values that are not used
            if (attr == null || !Boolean.TRUE.equals(attr.isUsed())) {
                continue;
            }

            // Missing or unrecognised priorities are counted as Low.
            String priority = normalizePriority(attr.getRiskPriority());
            incrementCountByPriority(counts, priority);
        }

        return counts;
    }

    /**
     * Count mismatched attributes by priority level
     */
    private Map<String, Integer> countMismatchesByPriority(Map<String, AttributeMismatch> mismatches) {
        Map<String, Integer> counts = initializePriorityCounts();

        if (mismatches == null || mismatches.isEmpty()) {
            return counts;
        }

        // Each mismatch is counted under its own riskPriority, not under the registered
        // attribute's priority.
        for (AttributeMismatch mismatch : mismatches.values()) {
            String priority = normalizePriority(mismatch.getRiskPriority());
            incrementCountByPriority(counts, priority);
        }

        return counts;
    }

    /**
     * All three keys are seeded with zero so calculatePercentages can unbox their get() results
     * without a null check.
     */
    private Map<String, Integer> initializePriorityCounts() {
        Map<String, Integer> counts = new HashMap<>();
        counts.put("High", 0);
        counts.put("Medium", 0);
        counts.put("Low", 0);
        return counts;
    }

    private void incrementCountByPriority(Map<String, Integer> counts, String priority) {
        // getOrDefault is kept, although normalizePriority only returns the three seeded keys.
        counts.put(priority, counts.getOrDefault(priority, 0) + 1);
    }

    /**
     * Calculate final percentages from counts
     */
    private AttributeMatchPercentage calculatePercentages(Map<String, Integer> priorityTotals,
                                                          Map<String, Integer> priorityMismatches) {

        int totalHigh = priorityTotals.get("High");
        int totalMedium = priorityTotals.get("Medium");
        int totalLow = priorityTotals.get("Low");

        int mismatchHigh = priorityMismatches.get("High");
        int mismatchMedium = priorityMismatches.get("Medium");
        int mismatchLow = priorityMismatches.get("Low");

        // Matched equals total minus mismatches per priority; for example, 4 High attributes with
        // 1 High mismatch give 3 matched and 75.0 percent.
        int matchedHigh = totalHigh - mismatchHigh;
        int matchedMedium = totalMedium - mismatchMedium;
        int matchedLow = totalLow - mismatchLow;

        // The overall figure pools all priorities, so it is weighted by attribute counts rather
        // than averaging the three percentages.
        int totalAttributes = totalHigh + totalMedium + totalLow;
        int totalMatched = matchedHigh + matchedMedium + matchedLow;

        // Calculate percentages without rounding
        double percentHigh = calculatePercentage(matchedHigh, totalHigh);
        double percentMedium = calculatePercentage(matchedMedium, totalMedium);
        double percentLow = calculatePercentage(matchedLow, totalLow);
        double percentTotal = calculatePercentage(totalMatched, totalAttributes);

        return AttributeMatchPercentage.builder()
                .high(percentHigh)
                .medium(percentMedium)
                .low(percentLow)
                .total(percentTotal)
                .build();
    }

    /**
     * Calculate percentage without rounding
     */
    private double calculatePercentage(int matched, int total) {
        // A zero total gives 0.0 instead of dividing by zero; 2 matched of 3 gives about 66.67,
        // left unrounded.
        return (total > 0) ? ((double) matched / total * 100) : 0.0;
    }

    /**
     * Calculate attributes match count
     */
    private String calculateAttributesMatchCount(
            Map<String, FingerprintAttribute> registeredAttributes,
            Map<String, AttributeMismatch> mismatches) {

        // Counts use plain map sizes and ignore the used flag, so they can differ from the
        // percentage totals; for example, 10 entries with 2 mismatches give {"matched": 8,
        // "total": 10}.
        int totalAttributes = (registeredAttributes != null) ? registeredAttributes.size() : 0;
        int matchedAttributes = totalAttributes - ((mismatches != null) ? mismatches.size() : 0);

        return "{\"matched\": %d, \"total\": %d}".formatted(matchedAttributes, totalAttributes);
    }

    /**
     * Normalize priority string to standard format
     */
    private String normalizePriority(String priority) {
        // Null or blank priorities map to Low.
        if (priority == null || priority.trim().isEmpty()) {
            return "Low";
        }

        String normalized = priority.trim();
        // The capitalised form is compared ignoring case afterwards, so only the trimming affects
        // the result; for example, " HIGH " becomes "High".
        if (normalized.length() > 0) {
            normalized = normalized.substring(0, 1).toUpperCase() +
                    (normalized.length() > 1 ? normalized.substring(1).toLowerCase() : "");
        }

        if (normalized.equalsIgnoreCase("High")) {
            return "High";
        } else if (normalized.equalsIgnoreCase("Medium")) {
            return "Medium";
        } else {
            return "Low";
        }
    }

    /**
     * Format mismatched attributes as JSON string
     */
    private String formatMismatchedAttributes(Map<String, AttributeMismatch> mismatches) {
        // Empty or absent mismatches serialise to an empty JSON object.
        if (mismatches == null || mismatches.isEmpty()) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        boolean first = true;
        for (Map.Entry<String, AttributeMismatch> entry : mismatches.entrySet()) {
            if (!first) sb.append(", ");
            first = false;
            String attributeName = entry.getKey();
            AttributeMismatch mismatch = entry.getValue();
            // The attribute name is written as-is; only the three values pass through escapeJson.
            sb.append("\"").append(attributeName).append("\": {");
            // A null value becomes the text null inside quotes, so the output holds the string
            // "null" rather than a JSON null.
            sb.append("\"oldValue\": \"").append(escapeJson(mismatch.getOldValue())).append("\", ");
            sb.append("\"newValue\": \"").append(escapeJson(mismatch.getNewValue())).append("\", ");
            sb.append("\"riskPriority\": \"").append(escapeJson(mismatch.getRiskPriority())).append("\"");
            sb.append("}");
        }
        sb.append("}");
        return sb.toString();
    }

    private String escapeJson(String value) {
        if (value == null) return "null";
        // Backslashes are replaced first so that the backslashes added for quotes and control
        // characters are not doubled again.
        return value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t");
    }
}
