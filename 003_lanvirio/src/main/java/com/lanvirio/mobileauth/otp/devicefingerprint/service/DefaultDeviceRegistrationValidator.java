/*
 * Checks a device registration request in four ordered stages and returns the first failing
 * stage's ValidationResult, or success when all pass. The stages are: essential fields plus
 * timestamp freshness, attributes the customer marks mandatory, attributes active for validation
 * under the policy, and the presence of both fingerprint configuration and decision matrices. Each
 * stage reads the customer ID from the request's session context, and the last two also read the
 * RBA configuration ID of its IdP policy, then ask the DAOs what to require. Each stage catches
 * its own exceptions and turns them into a failure, which stops the chain. The essential stage
 * must run first because it is the only one that checks the request, session context and end user
 * for null.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.dao.CustomerFingerprintDecisionMatrixDao;
import com.lanvirio.mobileauth.otp.dao.DeviceFingerprintConfigDao;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.ValidationError;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.ValidationResult;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.ValidationErrorType;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceRegistrationValidator;
import com.lanvirio.mobileauth.otp.devicefingerprint.util.DeviceAttributeParser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerDeviceFingerprintConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerFingerprintDecisionMatrix;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DeviceFingerprintAttributesMaster;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Default implementation of DeviceRegistrationValidator.
 *
 * Validates device registration requests step by step and
 * short-circuits on the first validation failure.
 */
@Component
@AllArgsConstructor
@Slf4j
public class DefaultDeviceRegistrationValidator implements DeviceRegistrationValidator {

    /**
     * Message keys resolved through Messages.getMessage into display text; the
     * essential-attributes failure key also serves as the summary message when the business-rule
     * stage fails.
     */
    private static final String ERROR_ESSENTIAL_ATTRIBUTES_VALIDATION_FAILED =
            "error.device.registration.essential.attributes.validation.failed";
    private static final String ERROR_ESSENTIAL_ATTRIBUTES_VALIDATION_FAILED_SYSTEM_ERROR =
            "error.device.registration.essential.attributes.validation.failed.system.error";
    private static final String ERROR_REQUEST_OR_SESSION_CONTEXT_NULL =
            "error.device.registration.request.or.session.context.null";
    private static final String ERROR_MAC_ADDRESS_REQUIRED =
            "error.device.registration.mac.address.required";
    private static final String ERROR_USERNAME_REQUIRED =
            "error.device.registration.username.required";
    private static final String ERROR_CUSTOMER_ID_REQUIRED =
            "error.device.registration.customer.id.required";
    private static final String ERROR_NO_DEVICE_CONFIGURATION =
            "error.device.registration.no.configuration.found";

    private final UserDeviceRegistrationService userDeviceRegistrationService;
    /**
     * The DAOs supply the per-customer and per-policy rules each stage enforces, and the parser
     * supplies session-derived attribute values for the active-attribute stage; all are injected
     * through the Lombok-generated constructor.
     */
    private final DeviceFingerprintConfigDao deviceFingerprintConfigDao;
    private final CustomerFingerprintDecisionMatrixDao customerFingerprintDecisionMatrixDao;
    private final DeviceAttributeParser deviceAttributeParser;

    /**
     * Returns the first invalid result unchanged, so callers see only one stage's errors. For
     * example, a request missing two mandatory attributes and one active attribute reports just
     * the two mandatory ones. The outer catch only sees exceptions a stage lets escape, and wraps
     * the exception message into a single SYSTEM_ERROR entry.
     */
    @Override
    public ValidationResult validate(DeviceRegistrationRequest request) {
        try {
            // Step 1: Validate essential attributes
            ValidationResult essentialResult = validateEssentialAttributes(request);
            if (!essentialResult.isValid()) {
                return essentialResult;
            }

            // Step 2: Validate mandatory device attributes
            ValidationResult mandatoryResult = validateMandatoryDeviceAttributes(request);
            if (!mandatoryResult.isValid()) {
                return mandatoryResult;
            }

            // Step 3: Validate active validation attributes
            ValidationResult activeResult = validateActiveValidationAttributes(request);
            if (!activeResult.isValid()) {
                return activeResult;
            }

            // Step 4: Validate business rules
            ValidationResult businessRuleResult = validateBusinessRules(request);
            if (!businessRuleResult.isValid()) {
                return businessRuleResult;
            }

            return ValidationResult.success();

        } catch (Exception e) {
            log.error("Unexpected error during device registration validation: {}", e.getMessage(), e);
            return ValidationResult.failure("Device registration validation failed due to system error",
                    Collections.singletonList(ValidationError.builder()
                            .type(ValidationErrorType.SYSTEM_ERROR)
                            .message("System error during validation: " + e.getMessage())
                            .build()));
        }
    }

    /**
     * Also callable on its own through the interface. It answers a null request, session context
     * or end user with a single sessionContext error before reading any field, so the reads below
     * are safe from that null.
     */
    @Override
    public ValidationResult validateEssentialAttributes(DeviceRegistrationRequest request) {
        List<ValidationError> errors = new ArrayList<>();

        try {
            // Validate request and session context
            if (request == null || request.getSessionContext() == null
                    || request.getSessionContext().getEndUser() == null) {
                errors.add(ValidationError.builder()
                        .type(ValidationErrorType.ESSENTIAL_ATTRIBUTES_VALIDATION_FAILED)
                        .message(Messages.getMessage(ERROR_REQUEST_OR_SESSION_CONTEXT_NULL))
                        .field("sessionContext")
                        .build());
                return ValidationResult.failure(
                        Messages.getMessage(ERROR_ESSENTIAL_ATTRIBUTES_VALIDATION_FAILED),
                        errors);
            }

            String macAddress = request.getMacAddress();
            String deviceUsername = request.getSessionContext().getEndUser().getUsername();
            Long customerId = request.getSessionContext().getCustomerId();

            // Validate MAC address
            if (StringUtils.isBlank(macAddress)) {
                errors.add(ValidationError.builder()
                        .type(ValidationErrorType.MISSING_MAC_ADDRESS)
                        .message(Messages.getMessage(ERROR_MAC_ADDRESS_REQUIRED))
                        .field("macAddress")
                        .build());
            }

            // Validate username
            if (StringUtils.isBlank(deviceUsername)) {
                errors.add(ValidationError.builder()
                        .type(ValidationErrorType.MISSING_USERNAME)
                        .message(Messages.getMessage(ERROR_USERNAME_REQUIRED))
                        .field("username")
                        .build());
            }

            // Validate customer ID
            if (customerId == null) {
                errors.add(ValidationError.builder()
                        .type(ValidationErrorType.MISSING_CUSTOMER_ID)
                        .message(Messages.getMessage(ERROR_CUSTOMER_ID_REQUIRED))
                        .field("customerId")
                        .build());
                return ValidationResult.failure(
                        Messages.getMessage(ERROR_ESSENTIAL_ATTRIBUTES_VALIDATION_FAILED),
                        errors);
            }

            // Validate device attributes timestamp
            String decryptedAttributes = convertMapToJsonString(request.getDeviceAttributes());
            // Freshness is checked on a JSON text built from the device attributes map, from which
            // the timestamp check pulls the timestamp entry; a failed check is returned as is,
            // replacing this stage's own summary.
            ValidationResult timestampResult = validateDeviceAttributesTimestamp(decryptedAttributes);
            if (!timestampResult.isValid()) {
                return timestampResult;
            }

            return ValidationResult.success();

        } catch (Exception e) {
            // Any exception in this stage becomes one SYSTEM_ERROR entry carrying the exception
            // message, so nothing escapes to validate from here.
            log.error("Unexpected error during essential attributes validation: {}", e.getMessage(), e);
            return ValidationResult.failure(
                    Messages.getMessage(ERROR_ESSENTIAL_ATTRIBUTES_VALIDATION_FAILED_SYSTEM_ERROR),
                    Collections.singletonList(ValidationError.builder()
                            .type(ValidationErrorType.SYSTEM_ERROR)
                            .message("System error during essential attributes validation: " + e.getMessage())
                            .build()));
        }
    }

    /**
     * Passes only when the customer has at least one fingerprint configuration and at least one
     * decision matrix for the policy's RBA configuration ID. If either list is null or empty, the
     * result is a single NO_DEVICE_CONFIGURATION error. Both lookups run before the check, so the
     * matrix query happens even when no configurations exist.
     */
    @Override
    public ValidationResult validateBusinessRules(DeviceRegistrationRequest request) {
        List<ValidationError> errors = new ArrayList<>();

        try {
            // Check if device fingerprint configurations exist for customer
            List<CustomerDeviceFingerprintConfig> customerConfigs =
                    deviceFingerprintConfigDao.getCustomerConfigs(
                            request.getSessionContext().getCustomerId(),
                            request.getSessionContext().getIdpPolicy().getCustomerRbaConfigurationId()
                    );

            List<CustomerFingerprintDecisionMatrix> matrices =
                    customerFingerprintDecisionMatrixDao.getDecisionMatrixByCustomerIdAndPolicyId(
                            request.getSessionContext().getCustomerId(),
                            request.getSessionContext().getIdpPolicy().getCustomerRbaConfigurationId()
                    );

            if (customerConfigs == null || customerConfigs.isEmpty()
                    || matrices == null || matrices.isEmpty()) {
                log.debug("No device fingerprint configurations found for customer: {}",
                        request.getSessionContext().getCustomerId());
                errors.add(ValidationError.builder()
                        .type(ValidationErrorType.NO_DEVICE_CONFIGURATION)
                        .message(Messages.getMessage(ERROR_NO_DEVICE_CONFIGURATION))
                        .build());
                // The summary text comes from the essential-attributes failure key, while the
                // single error entry carries the NO_DEVICE_CONFIGURATION type.
                return ValidationResult.failure(
                        Messages.getMessage(ERROR_ESSENTIAL_ATTRIBUTES_VALIDATION_FAILED),
                        errors);
            }

            return ValidationResult.success();

        } catch (Exception e) {
            // A DAO exception lands here before any error has been added, so the failure carries
            // the summary text and an empty error list.
            log.error("Error validating business rules: {}", e.getMessage(), e);
            return ValidationResult.failure(
                    "Error validating business rules",
                    errors);
        }
    }

    /**
     * Validate mandatory device attributes.
     * Checks that all mandatory attributes defined for the customer are present in the device attributes.
     *
     * @param request Device registration request
     * @return Validation result with errors if mandatory attributes are missing
     */
    private ValidationResult validateMandatoryDeviceAttributes(DeviceRegistrationRequest request) {
        // Errors are collected for every missing attribute rather than stopping at the first. For
        // example, mandatory names a and b, with a present and b mapped to "  ", give exactly one
        // error whose field is b.
        List<ValidationError> errors = new ArrayList<>();

        try {
            Long customerId = request.getSessionContext().getCustomerId();

            // Get mandatory attributes for customer
            List<DeviceFingerprintAttributesMaster> mandatoryAttributes =
                    deviceFingerprintConfigDao.getMandatoryAttributesForCustomer(customerId);

            // If no mandatory attributes configured, validation passes
            if (mandatoryAttributes == null || mandatoryAttributes.isEmpty()) {
                log.debug("No mandatory attributes configured for customer: {}", customerId);
                return ValidationResult.success();
            }

            // Get device attributes from request
            Map<String, String> deviceAttributes = request.getDeviceAttributes();

            // Check each mandatory attribute
            for (DeviceFingerprintAttributesMaster mandatoryAttr : mandatoryAttributes) {
                String attributeName = mandatoryAttr.getAttributeName();
                // A null attribute map throws here and ends in the catch below as a failure. A key
                // that is absent and a key mapped to whitespace are treated alike by isBlank.
                String attributeValue = deviceAttributes.get(attributeName);

                // Check if mandatory attribute is missing or blank
                if (StringUtils.isBlank(attributeValue)) {
                    errors.add(ValidationError.builder()
                            .type(ValidationErrorType.MANDATORY_DEVICE_ATTRIBUTES_MISSING)
                            .message("Missing mandatory device fingerprint attribute: " + attributeName)
                            .field(attributeName)
                            .build());
                }
            }

            if (errors.isEmpty()) {
                log.debug("All {} mandatory attributes validated successfully for customer: {}",
                        mandatoryAttributes.size(), customerId);
                return ValidationResult.success();
            }

            return ValidationResult.failure(
                    "Mandatory device attributes validation failed",
                    errors);

        } catch (Exception e) {
            // The failure returned here keeps any errors added before the exception was thrown.
            log.error("Error validating mandatory device attributes for customer: {}",
                    request.getSessionContext().getCustomerId(), e);
            return ValidationResult.failure(
                    "Mandatory device attributes validation failed",
                    errors);
        }
    }

    /**
     * Validate active validation attributes.
     * Active validation attributes can come from either device attributes
     * or session context attributes.
     *
     * @param request Device registration request
     * @return Validation result with errors if active validation attributes are missing
     */
    private ValidationResult validateActiveValidationAttributes(DeviceRegistrationRequest request) {
        // Each configured attribute is satisfied by a non-blank value on the device or, failing
        // that, in the attributes the parser extracts from the session context. An attribute blank
        // on the device but present in the session passes, while one blank in both adds an error.
        // Every missing attribute is reported, not just the first.
        List<ValidationError> errors = new ArrayList<>();

        try {
            Long customerId = request.getSessionContext().getCustomerId();

            // Get active validation attributes for customer
            List<DeviceFingerprintAttributesMaster> activeAttributes =
                    deviceFingerprintConfigDao.getActiveForValidationAttributes(
                            customerId,
                            request.getSessionContext().getIdpPolicy().getCustomerRbaConfigurationId()
                    );

            // If no active validation attributes configured, validation passes
            if (activeAttributes == null || activeAttributes.isEmpty()) {
                log.debug("No active validation attributes configured for customer: {}", customerId);
                return ValidationResult.success();
            }

            // Get device attributes and session context attributes from request
            Map<String, String> deviceAttributes = request.getDeviceAttributes();
            // Session attributes are extracted once per call, and only after at least one active
            // attribute has been found configured.
            Map<String, String> sessionAttributes = deviceAttributeParser.extractSessionContextAttributes(
                request.getSessionContext());

            // Check each active validation attribute with hierarchical lookup
            for (DeviceFingerprintAttributesMaster activeAttr : activeAttributes) {
                String attributeName = activeAttr.getAttributeName();

                // Check in device attributes first (higher priority)
                String deviceAttributeValue = deviceAttributes.get(attributeName);
                if (StringUtils.isNotBlank(deviceAttributeValue)) {
                    log.debug("Device attribute '{}' found with value: {}", attributeName, deviceAttributeValue);
                    continue;
                }

                // If not in device attributes, check session context attributes
                String sessionAttributeValue = sessionAttributes.get(attributeName);
                if (StringUtils.isNotBlank(sessionAttributeValue)) {
                    log.debug("Session attribute '{}' found with value: {}", attributeName, sessionAttributeValue);
                    continue;
                }

                // Attribute not found in either location - validation failure
                errors.add(ValidationError.builder()
                        .type(ValidationErrorType.ACTIVE_VALIDATION_ATTRIBUTES_MISSING)
                        .message("Missing active validation attribute: " + attributeName + " (not found in device or session attributes)")
                        .field(attributeName)
                        .build());
                
                log.warn("Active validation attribute '{}' missing from both device and session attributes for customer: {}", 
                        attributeName, customerId);
            }

            if (errors.isEmpty()) {
                log.debug("All {} active validation attributes validated successfully for customer: {}",
                        activeAttributes.size(), customerId);
                return ValidationResult.success();
            }

            return ValidationResult.failure(
                    "Active validation attributes validation failed",
                    errors);

        } catch (Exception e) {
            // Exceptions from the DAO, the parser or a null map end here; errors found before that
            // point stay in the returned failure.
            log.error("Error validating active validation attributes for customer: {}",
                    request.getSessionContext().getCustomerId(), e);
            return ValidationResult.failure(
                    "Active validation attributes validation failed",
                    errors);
        }
    }

    /**
     * Validate device attributes timestamp against current time.
     * Ensures that the device attributes timestamp is within 5 minutes of the current time.
     *
     * @param decryptedDeviceAttributes Decrypted device attributes JSON string
     * @return ValidationResult indicating success or failure of timestamp validation
     */
    private ValidationResult validateDeviceAttributesTimestamp(String decryptedDeviceAttributes) {
        // Expects ISO-8601 instant text under the key timestamp. If the key is missing, get
        // returns null and asText throws; a malformed value makes Instant.parse throw. Either case
        // ends in the catch as a failure with no error entries.
        List<ValidationError> errors = new ArrayList<>();
        try {
            log.debug("Validating device attributes timestamp");

            // Parse the decrypted device attributes to extract timestamp
            ObjectMapper objectMapper = new ObjectMapper();
            JsonNode jsonNode = objectMapper.readTree(decryptedDeviceAttributes);
            String timestampStr = jsonNode.get("timestamp").asText();

            // Parse timestamp as ISO 8601 instant
            Instant deviceTimestamp = Instant.parse(timestampStr);
            Instant currentTime = Instant.now();

            // Calculate time difference in minutes
            Duration timeDifference = Duration.between(deviceTimestamp, currentTime);
            // toMinutes truncates toward zero, and abs makes timestamps in the future count the
            // same as past ones. So a gap of 5 min 59 s gives 5 and passes, a gap of 6 min gives 6
            // and fails, and a device clock 5 min 59 s ahead also passes.
            long minutesDifference = Math.abs(timeDifference.toMinutes());

            log.debug("Device timestamp: {}, Current time: {}, Difference: {} minutes",
                    deviceTimestamp, currentTime, minutesDifference);

            // Validate timestamp differs from current time by at most 5 minutes
            if (minutesDifference > 5) {
                errors.add(ValidationError.builder()
                        .type(ValidationErrorType.DEVICE_ATTRIBUTES_TIMESTAMP_EXPIRED)
                        .message("Device attributes timestamp is too old: " + minutesDifference + " minutes (max allowed: 5 minutes)")
                        .field("timestamp")
                        .build());
                log.warn("Device attributes timestamp is too old: {} minutes (max allowed: 5 minutes)", minutesDifference);
            }

            if (errors.isEmpty()) {
                log.debug("Device attributes timestamp validation passed: {} minutes difference", minutesDifference);
                return ValidationResult.success();
            }

            return ValidationResult.failure(
                    "Device attributes timestamp validation failed",
                    errors);

        } catch (Exception e) {
            log.error("Unexpected error during timestamp validation: {}", e.getMessage(), e);
            return ValidationResult.failure(
                    "Device attributes timestamp validation failed",
                    errors);
        }
    }

    /**
     * Convert device attributes map to JSON string.
     *
     * @param deviceAttributes Device attributes as map
     * @return JSON string representation
     */
    private String convertMapToJsonString(java.util.Map<String, String> deviceAttributes) {
        // If serialization fails, the method falls back to "{}", which has no timestamp entry, so
        // the caller's timestamp check then fails. A new ObjectMapper is built on every call.
        try {
            ObjectMapper mapper = new ObjectMapper();
            return mapper.writeValueAsString(deviceAttributes);
        } catch (Exception e) {
            log.error("Failed to convert device attributes map to JSON", e);
            return "{}";
        }
    }

}
