/*
 * Manages device registrations and their fingerprint profiles for risk-based authentication,
 * sitting between callers and the registration and profile DAOs. On enrollment,
 * saveDeviceIdAndProfile either updates a matching registration or creates a new one, then stores
 * the device attribute JSON as a profile row tied to that registration's id, so the registration
 * must exist before the profile. verifyMaxAllowedUserDevices compares a user's self-registered
 * devices with a per-user or customer-wide limit. When the limit is reached, it picks deny,
 * challenge or permit from the customer RBA configuration and records the outcome on the audit
 * store. The remaining methods serve listing, export, counts, deletion flags and bulk pre-approved
 * uploads; most wrap DAO failures in BusinessException and can shift stored timestamps by a minute
 * offset.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.EmailTemplateHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.RbaNumberOfProfilesLimitHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.dao.UserDeviceFingerprintProfileDao;
import com.lanvirio.mobileauth.otp.dao.UserDeviceRegistrationDao;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.ProfileUuidInfo;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.UserDeviceRegistrationWithProfile;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.UserDeviceRegistrationWrapper;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.AuditDecision;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceAttributes;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceRegistrationStatus;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadDevice;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaNumberOfProfilesLimit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceFingerprintProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.jooq.Field;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Device Registration Service for Device Fingerprinting
 * 
 * This service handles device registration operations including:
 * - CRUD operations for device registrations
 * - Enriched device profile management
 * - UUID-based device lookups
 * - Device and user counts
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class UserDeviceRegistrationService {

    /**
     * Every registration lookup, update, count, delete and bulk insert in this class goes through
     * this DAO; the service keeps no state of its own beyond these collaborators.
     */
    private final UserDeviceRegistrationDao userDeviceRegistrationDao;
    /**
     * Reads and writes the profile rows that hold device attribute JSON keyed by registration id.
     * storeEnrichedDeviceProfile still checks it for null and returns false in that case instead
     * of throwing.
     */
    private final UserDeviceFingerprintProfileDao userDeviceFingerprintProfileDao;
    /**
     * Used only by verifyMaxAllowedUserDevices to load the end user, whose registrations, first
     * name and email are then read.
     */
    private final EndUserHandler endUserHandler;
    /**
     * Supplies the customer RBA configuration: the default device limit, the over-limit action and
     * the alert flag.
     */
    private final RbaConfigurationHandler rbaConfigurationHandler;
    /**
     * Supplies an optional per-user device limit that overrides the configuration's limit when a
     * record exists.
     */
    private final RbaNumberOfProfilesLimitHandler rbaNumberOfProfilesLimitHandler;
    /**
     * This field is not final, so the Lombok required-args constructor leaves it out. It must be
     * set through the generated setter before verifyMaxAllowedUserDevices reaches the
     * deny-with-alert path, which reads it through the getter.
     */
    @Getter
    @Setter
    private EmailTemplateHandler emailTemplateHandler;
    /**
     * Sends the over-limit notice email, only in the deny path and only when the configuration's
     * alert flag is true.
     */
    private final SMTPHandler smtpHandler;
    /**
     * Find existing device registration by MAC address
     * 
     * @param mac Device MAC address
     * @param customerId Customer ID
     * @param userId User ID
     * @param registrationType Registration type
     * @return Existing device registration, null if not found
     */
    public UserDeviceRegistration findDeviceRegistration(String mac, Long customerId,
            String userId, String registrationType) {
        // A registration is matched on MAC address, customer, user and registration type together.
        // The same MAC under a different type is a separate lookup and may come back null.
        return userDeviceRegistrationDao.getUserDeviceRegistration(mac, customerId, userId, registrationType);
    }

    /**
     * Save or update device registration with new deviceId
     * 
     * @param deviceRegistration Existing device registration
     * @param newDeviceId New deviceId
     * @param request Device registration request containing device attributes
     * @return Updated device registration
     */
    public UserDeviceRegistration saveOrUpdateDeviceId(UserDeviceRegistration deviceRegistration,
            String newDeviceId,
            DeviceRegistrationRequest request) {
        // Mutates and returns the caller's object, so the caller sees the new device id, status
        // and timestamps. Any exception is logged and rethrown rather than turned into a return
        // value.
        try {
            // Update the existing registration with new deviceId
            deviceRegistration.setDeviceId(newDeviceId);
            deviceRegistration.setUpdatedAt(Utility.getCurrentTimestampInUTC());
            deviceRegistration.setRegistrationType(request.getRegistrationType());
            // Status is set to ENROLLED whatever it held before, so a row that was PENDING becomes
            // enrolled once this update runs.
            deviceRegistration.setStatus(DeviceRegistrationStatus.ENROLLED.name());
            // OS type and agent version are read from the request's attribute map by attribute
            // name. A missing key gives null, and a value that is not a String fails the cast
            // inside the try.
            deviceRegistration.setOsType((String) request.getDeviceAttributes().get(DeviceAttributes.OS.getAttributeName()));
            deviceRegistration.setAgentVersion((String) request.getDeviceAttributes().get(DeviceAttributes.AGENT_VERSION.getAttributeName()));
            // The DAO call returns nothing here, so success is signalled only by the absence of an
            // exception; the object passed in is returned as the updated registration.
            userDeviceRegistrationDao.updateDeviceRegistrationByMacAddressAndEnduserId(deviceRegistration);

            log.info("Updated device registration with new deviceId: {}", newDeviceId);
            return deviceRegistration;

        } catch (Exception e) {
            log.error("Failed to save/update device registration for deviceId {}: {}",
                     newDeviceId, e.getMessage(), e);
            // Rethrown unchanged after logging. When called from saveDeviceIdAndProfile, the outer
            // catch there turns it into a false result.
            throw e; // Re-throw to let caller handle
        }
    }

    /**
     * Store enriched device profile in database
     * Only stores if a device registration ID is available
     * 
     * @param deviceRegistration Device registration
     * @param deviceProfileJson Complete device profile JSON
     * @param sessionContext Session context
     * @return true if successfully stored, false otherwise
     */
    public boolean storeEnrichedDeviceProfile(UserDeviceRegistration deviceRegistration,
                                              String deviceProfileJson,
                                              RbaSessionContext sessionContext) {
        // All failure paths end in false, including blank JSON, a missing DAO, a registration
        // without an id, a failed insert or any exception. Callers must check the boolean because
        // nothing is thrown.
        try {
            // Validate inputs
            if (StringUtils.isBlank(deviceProfileJson)) {
                log.warn("Cannot store empty enriched profile JSON");
                return false;
            }

            // Check if UserDeviceFingerprintProfileDao is available
            if (userDeviceFingerprintProfileDao == null) {
                log.warn("UserDeviceFingerprintProfileDao is not injected, cannot store profile");
                return false;
            }

            log.debug("Storing enriched device profile for device ID: {}", deviceRegistration.getDeviceId());

            // Create entity with only essential fields
            UserDeviceFingerprintProfile profile = new UserDeviceFingerprintProfile();
            // Set required fields
            if (deviceRegistration.getId() == null) {
                log.warn("Device registration ID is null, cannot create profile");
                return false;
            }
            profile.setRegistrationId(deviceRegistration.getId());
            // The profile's customer id comes from the session context, not from the registration,
            // so both must refer to the same customer for the rows to line up.
            profile.setCustomerId(sessionContext.getCustomerId());
            profile.setDeviceAttributesJson(deviceProfileJson);
            profile.setCreatedAt(Utility.getCurrentTimestampInUTC());
            profile.setUpdatedAt(Utility.getCurrentTimestampInUTC());

            // Store using DAO
            boolean success = userDeviceFingerprintProfileDao.createProfile(profile);

            // The result depends only on the profile insert. The registration timestamp refresh
            // below has its own try, so a false result or an exception there is only logged and
            // the method still returns true.
            if (success) {
                log.info("Successfully stored enriched device profile in database with profile ID: {}",
                        profile.getId());

                // Update UserDeviceRegistration timestamp to reflect profile change
                try {
                    // Bumps the registration's updatedAt so that storing a new profile also shows
                    // as a change on the registration row.
                    boolean timestampUpdated = userDeviceRegistrationDao.updateRegistrationTimestamp(
                            deviceRegistration.getId(),
                            Utility.getCurrentTimestampInUTC()
                    );

                    if (timestampUpdated) {
                        log.debug("Successfully updated UserDeviceRegistration timestamp for device ID: {}",
                                 deviceRegistration.getDeviceId());
                    } else {
                        log.warn("Failed to update UserDeviceRegistration timestamp for device ID: {}",
                                deviceRegistration.getDeviceId());
                    }
                } catch (Exception e) {
                    log.error("Error updating UserDeviceRegistration timestamp: {}", e.getMessage(), e);
                    // Don't fail the main operation for timestamp update issues
                }
                return true;
            } else {
                log.error("Failed to store enriched device profile in database");
                return false;
            }

        } catch (Exception e) {
            log.error("Error storing enriched device profile: {}", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Evaluates policy decision based on device registration status and user limits
     */
    public RbaPolicyDecision verifyMaxAllowedUserDevices(DeviceRegistrationRequest request) {
        // Steps in order: load the end user, count that user's SELF registrations, load the RBA
        // configuration, resolve the limit, then compare. Customer id and external end user id
        // both come from the request's session context.
        log.debug("verifyMaxAllowedUserDevices: endUser: {}", request.getSessionContext().getExternalEndUserId());

        // Get user profile
        EndUser endUser = endUserHandler
                .getEndUserByUsernameOrEmailOrPhone(
                        request.getSessionContext().getCustomerId(),
                        request.getSessionContext().getExternalEndUserId(),
                        true);

        // Only SELF-type registrations are returned by getUserDeviceRegisteredProfiles, so devices
        // of other registration types do not count toward the limit.
        List<UserDeviceRegistrationWrapper> currentlyRegProfiles = getUserDeviceRegisteredProfiles(endUser);
        log.debug("currentRegisteredProfiles count {}, endUser: {}", currentlyRegProfiles.size(), endUser.getPrimaryEmail());

        // Get configuration
        CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.getRbaConfiguration(
                request.getSessionContext().getIdpPolicy().getCustomerRbaConfigurationId(),
                request.getSessionContext().getCustomerId());

        // The external end user id is passed as the key for the per-user limit lookup. The same
        // configuration id is looked up again inside getAllowedDeviceRegistrationsCount.
        int allowedDeviceRegistrationsCount = getAllowedDeviceRegistrationsCount(
                request.getSessionContext().getCustomerId(),
                request.getSessionContext().getExternalEndUserId(),
                request.getSessionContext().getIdpPolicy().getCustomerRbaConfigurationId());

        log.debug("allowedDeviceRegistrationsCount {}", allowedDeviceRegistrationsCount);

        // Check if user has available device slots
        if (currentlyRegProfiles.size() < allowedDeviceRegistrationsCount) {
            return RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE;
        }

        // User has exceeded device limit, handle based on configuration
        String doNotMatch = customerRbaConfiguration.getDoNotMatch();

        if (StringUtils.equalsIgnoreCase(doNotMatch, "DENY")) {
            // Handle deny scenario
            Boolean alertIfDeviceExceeds = customerRbaConfiguration.getAlertIfDeviceExceeds();
            // Boolean.TRUE.equals treats a null flag as off, so the email is sent only when the
            // flag is explicitly true. The template is fetched by the DEVICE_EXCEEDS name in
            // English for the session's customer.
            if (Boolean.TRUE.equals(alertIfDeviceExceeds)) {
                EmailTemplate emailTemplate = getEmailTemplateHandler()
                        .getCustomerEmailTemplate(request.getSessionContext().getCustomerId(), "DEVICE_EXCEEDS",
                                Locale.ENGLISH.getLanguage());
                smtpHandler.sendDenyMailForDeviceExceed(
                        request.getSessionContext().getCustomerId(),
                        request.getSessionContext().getExternalEndUserId(),
                        endUser.getFname(),
                        emailTemplate);
            }
            // The deny outcome is written to the audit store before returning: DENY decision,
            // request MAC, session UUID, the failure message and FAILED status.
            AuditManager.getStore()
                    .setDecision(AuditDecision.DENY.getValue())
                    .setMacAddress(request.getMacAddress())
                    .setSessionId(request.getSessionContext().getSessionUuid())
                    .setAuditValue(Messages.getMessage("msg.adaptive.device.login.failure").formatted())
                    .setStatus(AuditStatus.FAILED);
            return RbaPolicyDecision.DECISION_DENY;
        }
        // Only the CHALLENGE and permit outcomes reach this point, because DENY has already
        // returned.
        RbaPolicyDecision decision = StringUtils.equalsIgnoreCase(doNotMatch, "CHALLENGE")
                ? RbaPolicyDecision.DECISION_INDETERMINATE
                : RbaPolicyDecision.DECISION_PERMIT;

        // Challenge and permit both record SUCCESS with the same success message; only the audit
        // decision value differs, CHALLENGE versus ALLOW.
        if(decision.equals(RbaPolicyDecision.DECISION_INDETERMINATE)) {
            // Handle challenge scenario
            AuditManager.getStore()
                    .setDecision(AuditDecision.CHALLENGE.getValue())
                    .setMacAddress(request.getMacAddress())
                    .setSessionId(request.getSessionContext().getSessionUuid())
                    .setAuditValue(Messages.getMessage("msg.adaptive.device.login.success").formatted())
                    .setStatus(AuditStatus.SUCCESS);
        } else {
            // Handle permit scenario
            AuditManager.getStore()
                    .setDecision(AuditDecision.ALLOW.getValue())
                    .setMacAddress(request.getMacAddress())
                    .setSessionId(request.getSessionContext().getSessionUuid())
                    .setAuditValue(Messages.getMessage("msg.adaptive.device.login.success").formatted())
                    .setStatus(AuditStatus.SUCCESS);
        }

        log.debug("Final decision: {}", decision);
        return decision;
    }


    /**
     * Gets the number of allowed device registrations for a user
     */
    public int getAllowedDeviceRegistrationsCount(Long customerId, String endUserEmail, Long rbaConfigurationId) {
        // Get per-user profile limit, if one is set
        RbaNumberOfProfilesLimit rbaNumberOfProfilesLimit = rbaNumberOfProfilesLimitHandler.getEndUserProfileLimit(customerId, endUserEmail);
        // Get RBA configuration for the customer
        CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler
                .getRbaConfiguration(rbaConfigurationId, customerId);

        // The per-user limit wins whenever a record exists, even if it is lower. A per-user value
        // of 1 with a configuration value of 5 gives 1; with no per-user record, the
        // configuration's 5 is returned. The configuration is loaded in both cases.
        int allowedDeviceRegistrationsCount;

        // Use per-user limit if available, otherwise use global limit
        if (rbaNumberOfProfilesLimit != null) {
            allowedDeviceRegistrationsCount = rbaNumberOfProfilesLimit.getAllowedProfiles();
        } else {
            allowedDeviceRegistrationsCount = customerRbaConfiguration.getAllowedDeviceRegistrations();
        }

        return allowedDeviceRegistrationsCount;
    }

    /**
     * Get all user device registered profiles for an endUser
     *
     * @param endUser The endUser to get profiles for
     * @return List of UserDeviceRegistrationWrapper objects
     */
    public List<UserDeviceRegistrationWrapper> getUserDeviceRegisteredProfiles(EndUser endUser) throws BusinessException {

        // Builds one wrapper per registration. An end user with no SELF registrations gets an
        // empty list, never null.
        List<UserDeviceRegistrationWrapper> registeredUserProfileWrappers = new ArrayList<>();

        // Get profile expiry setting from customer options
        String expiryDay = OptionsHandlerProvider.getCustomerOptionValue(
                endUser.getCustomerId(), CustomerOptionType.RBA_PROFILE_EXPIRY_TIME.toString());

        Timestamp profileExpiryTime = Utility.getTimestampFromDay(expiryDay);
        log.debug("RbaRegisteredUserProfileHandler profileExpiryTime : " + profileExpiryTime);

        // Get device registrations for the user with type "SELF"
        List<UserDeviceRegistration> registrationsByUser = userDeviceRegistrationDao.getDeviceRegistrationsByUserAndType(
                endUser.getCustomerId(), String.valueOf(endUser.getUserId()), "SELF");

        // Only the registration is set on each wrapper. Order follows the DAO result, and the user
        // id was passed to the DAO as a string built from the numeric id.
        for (UserDeviceRegistration userDeviceRegistration : registrationsByUser) {
            // Create a wrapper for each device registration
            UserDeviceRegistrationWrapper registeredUserProfileWrapper = new UserDeviceRegistrationWrapper();

            registeredUserProfileWrapper.setUserDeviceRegistration(userDeviceRegistration);

            registeredUserProfileWrappers.add(registeredUserProfileWrapper);
        }

        return registeredUserProfileWrappers;

    }

    /**
     * Saves both device ID and enriched profile with combined approach
     *
     * @param deviceRegistration Existing or new device registration
     * @param deviceId New deviceId
     * @param deviceProfileJson Complete device profile JSON
     * @param request Device registration request containing device attributes
     * @return true if both operations were successful
     */
    @Transactional
    public boolean saveDeviceIdAndProfile(UserDeviceRegistration deviceRegistration,
                                           String deviceId,
                                           String deviceProfileJson,
                                           DeviceRegistrationRequest request) {
        // Exceptions never leave this method: each one is logged and mapped to false, so callers
        // get a boolean for both the registration step and the profile step.
        try {
            log.debug("Starting combined save operation for device ID and profile");

            UserDeviceRegistration finalRegistration;

            // Update runs only when the registration already has an id and its stored type equals
            // the request's type. For example, id 42 stored as SELF with a SELF request is
            // updated; a null id or a different stored type goes to createNewDeviceRegistration
            // instead. If a row with an id has a null stored type, the equals call throws and the
            // method returns false.
            if (deviceRegistration.getId() != null && deviceRegistration.getRegistrationType().equals(request.getRegistrationType())) {
                // Existing device - save device ID first
                log.debug("Updating existing device registration with ID: {}", deviceRegistration.getId());
                finalRegistration = saveOrUpdateDeviceId(deviceRegistration, deviceId, request);
            } else {
                // New device - need to create registration with device ID
                finalRegistration = createNewDeviceRegistration(deviceRegistration, deviceId, request);
            }

            // Check if we have a valid registration to store profile
            if (finalRegistration == null || finalRegistration.getId() == null) {
                log.error("Failed to save device registration, cannot proceed with profile storage");
                return false;
            }

            // Now store the profile
            boolean profileSaved = storeEnrichedDeviceProfile(
                finalRegistration,
                deviceProfileJson,
                request.getSessionContext()
            );

            if (!profileSaved) {
                log.error("Failed to store enriched profile for device ID: {}", deviceId);
                return false;
            }

            log.info("Successfully completed combined save operation: device ID '{}' and profile for registration ID: {}",
                    deviceId, finalRegistration.getId());
            return true;

        } catch (Exception e) {
            log.error("Error in combined save operation for device ID '{}': {}", deviceId, e.getMessage(), e);
            return false;
        }
    }

    /**
     * Creates a new device registration with device ID
     */
    private UserDeviceRegistration createNewDeviceRegistration(UserDeviceRegistration deviceRegistration,
                                                                String deviceId,
                                                                DeviceRegistrationRequest request) {
        // Unlike saveOrUpdateDeviceId, a failure here is logged and returned as null rather than
        // rethrown. saveDeviceIdAndProfile treats null as a failed registration.
        try {
            deviceRegistration.setDeviceId(deviceId);
            // createdAt and updatedAt come from two separate clock reads, so they may differ
            // slightly. Status is set to ENROLLED, and OS type and agent version come from the
            // request attributes as in the update path.
            deviceRegistration.setCreatedAt(Utility.getCurrentTimestampInUTC());
            deviceRegistration.setUpdatedAt(Utility.getCurrentTimestampInUTC());
            deviceRegistration.setRegistrationType(request.getRegistrationType());
            deviceRegistration.setStatus(DeviceRegistrationStatus.ENROLLED.name());
            deviceRegistration.setOsType((String) request.getDeviceAttributes().get(DeviceAttributes.OS.getAttributeName()));
            deviceRegistration.setAgentVersion((String) request.getDeviceAttributes().get(DeviceAttributes.AGENT_VERSION.getAttributeName()));
            // The object returned by the DAO, not the argument, becomes the registration that the
            // caller checks for an id.
            return userDeviceRegistrationDao.createDeviceRegistration(deviceRegistration);

        } catch (Exception e) {
            log.error("Error creating new device registration for device ID {}: {}", deviceId, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Get device registrations by customer with profile UUIDs
     * Filtered, sorted and paginated at the DAO layer
     *
     * @param customerId Customer ID to filter by
     * @param timeZoneOffset Timezone offset to convert timestamps to local time
     * @return List of UserDeviceRegistrationWithProfile containing device registrations for customer with profile UUIDs
     */
    public List<UserDeviceRegistrationWithProfile> getAllDeviceRegistrationsByCustomer(Long customerId,
                                                                                        Condition cond,
                                                                                        int offset,
                                                                                        int limit,
                                                                                        Field<?> field,
                                                                                        Boolean ascending,
                                                                                        String timeZoneOffset) {
        // Validate input
        if (customerId == null) {
            // The null check sits outside the try, so the caller gets INVALID_CUSTOMER_ID and not
            // the generic fetch-failure code.
            log.warn("Invalid customer ID provided for device registration retrieval: customerId={}", customerId);
            throw new BusinessException("Customer ID cannot be null", BusinessErrorCode.INVALID_CUSTOMER_ID);
        }

        // Any DAO error inside this block is logged and rethrown as
        // FAILED_TO_FETCH_DEVICE_REGISTRATIONS. Condition, paging and sort field are passed to the
        // DAO unchanged.
        try {
            log.debug("Retrieving all device registrations for customer: {}", customerId);

            // Get device registrations for the customer with profile UUIDs
            List<UserDeviceRegistrationWithProfile> registrationsWithProfiles =
                   userDeviceRegistrationDao.getAllDeviceRegistrationsByCustomer(customerId, cond, offset, limit, field, ascending);

            // The offset is a whole number of minutes parsed from text. "330" is passed as 330 and
            // "-300" as -300 to the UTC conversion. A blank offset skips conversion, and text such
            // as "5.5" or "abc" fails parsing, is logged, and leaves the UTC values as returned.
            if(StringUtils.isNotBlank(timeZoneOffset)) {
                try {
                    Long offsetMinutes = Long.parseLong(timeZoneOffset);
                    convertTimestampsToLocalTime(registrationsWithProfiles, offsetMinutes);
                } catch (NumberFormatException e) {
                    log.error("Invalid timezone offset format while fetching device registrations: {}, skipping timezone conversion", timeZoneOffset);
                }
            }

            log.info("Found {} device registrations with profiles for customer: {}", registrationsWithProfiles.size(), customerId);
            return registrationsWithProfiles;

        } catch (Exception e) {
            log.error("Unexpected error retrieving device registrations for customer {}: {}", customerId, e.getMessage(), e);
            throw new BusinessException("Failed to retrieve device registrations for customer: " + customerId,
                    BusinessErrorCode.FAILED_TO_FETCH_DEVICE_REGISTRATIONS);
        }
    }

    /**
     * Converts in place on the objects already in the list and returns nothing. A null or empty
     * list returns at once, and null elements are skipped.
     */
    private void convertTimestampsToLocalTime(List<UserDeviceRegistrationWithProfile> registrationsWithProfiles, Long timezoneOffsetMinutes) {
        if (registrationsWithProfiles == null || registrationsWithProfiles.isEmpty()) {
            return;
        }
        registrationsWithProfiles.stream()
                .filter(registration -> registration != null)
                .forEach(registration -> convertRegistrationTimestamps(registration, timezoneOffsetMinutes));
    }

    /**
     * The nested registration's created and updated times are converted only when that
     * registration is present. The wrapper's own profile timestamps are always attempted, and each
     * one handles null itself.
     */
    private void convertRegistrationTimestamps(UserDeviceRegistrationWithProfile registrationWithProfile, Long timezoneOffsetMinutes) {
        UserDeviceRegistration deviceRegistration = registrationWithProfile.getDeviceRegistration();
        if (deviceRegistration != null) {
            convertAndSetTimestamp(deviceRegistration::getCreatedAt, deviceRegistration::setCreatedAt, timezoneOffsetMinutes);
            convertAndSetTimestamp(deviceRegistration::getUpdatedAt, deviceRegistration::setUpdatedAt, timezoneOffsetMinutes);
        }
        convertAndSetTimestamp(registrationWithProfile::getProfileCreatedAt, registrationWithProfile::setProfileCreatedAt, timezoneOffsetMinutes);
        convertAndSetTimestamp(registrationWithProfile::getProfileUpdatedAt, registrationWithProfile::setProfileUpdatedAt, timezoneOffsetMinutes);
    }

    /**
     * Shared helper for every timestamp conversion in this class. A null source value, or a null
     * result from the conversion, leaves the field untouched, so a field is never overwritten with
     * null.
     */
    private void convertAndSetTimestamp(Supplier<Timestamp> getter,
                                        Consumer<Timestamp> setter,
                                        Long timezoneOffsetMinutes) {
        Timestamp utcTimestamp = getter.get();
        if (utcTimestamp != null) {
            Timestamp localTimestamp = Utility.convertUTCTimeInLocaleTimestamp(utcTimestamp, timezoneOffsetMinutes);
            if (localTimestamp != null) {
                setter.accept(localTimestamp);
            }
        }
    }

    /**
     * Same in-place conversion for profile UUID entries: a null or empty list returns at once, and
     * null entries are skipped.
     */
    private void convertProfileUuidInfoTimestamps(List<ProfileUuidInfo> profileUuids, Long timezoneOffsetMinutes) {
        if (profileUuids == null || profileUuids.isEmpty()) {
            return;
        }
        profileUuids.stream()
                .filter(profile -> profile != null)
                .forEach(profile -> {
                    convertAndSetTimestamp(profile::getCreatedAt, profile::setCreatedAt, timezoneOffsetMinutes);
                    convertAndSetTimestamp(profile::getUpdatedAt, profile::setUpdatedAt, timezoneOffsetMinutes);
                });
    }

    /**
     * Converts a single profile's created and updated times in place; a null profile is ignored.
     */
    private void convertProfileTimestamps(UserDeviceFingerprintProfile profile, Long timezoneOffsetMinutes) {
        if (profile == null) {
            return;
        }
        convertAndSetTimestamp(profile::getCreatedAt, profile::setCreatedAt, timezoneOffsetMinutes);
        convertAndSetTimestamp(profile::getUpdatedAt, profile::setUpdatedAt, timezoneOffsetMinutes);
    }

    /**
     * Find device registration by UUID
     * 
     * @param uuid Device UUID
     * @param customerId Customer ID
     * @return UserDeviceRegistration with the specified UUID, null if not found
     */
    public UserDeviceRegistration findDeviceRegistrationByUuid(UUID uuid, Long customerId) throws BusinessException {
        // A null result means no match for that UUID within the customer and is returned as is;
        // only exceptions become a BusinessException.
        try {
            log.debug("Finding device registration by UUID: {} for customer: {}", uuid, customerId);

            UserDeviceRegistration registration = userDeviceRegistrationDao.getRegistrationByUuid(uuid, customerId);

            if (registration != null) {
                log.debug("Found device registration with ID: {} for UUID: {}", registration.getId(), uuid);
            } else {
                log.debug("No device registration found for UUID: {} in customer: {}", uuid, customerId);
            }

            return registration;

        } catch ( Exception e) {
            log.error("Error finding device registration by UUID {}: {}", uuid, e.getMessage(), e);
            throw new BusinessException("Failed to find device registration: " + uuid,
                BusinessErrorCode.FAILED_TO_FETCH_DEVICE_REGISTRATIONS);
        }
    }

    /**
     * Delete device registration by ID
     * 
     * @param registrationId Registration ID to delete
     * @return true if deleted successfully, false otherwise
     */
    public boolean deleteDeviceRegistration(Long registrationId) throws BusinessException {
        // Validate input
        if (registrationId == null) {
            log.warn("Invalid registration ID for deletion: {}", registrationId);
            throw new BusinessException("Registration ID cannot be null", BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        // The null check above sits outside the try and keeps INVALID_QUERY_PARAMETER. Inside, the
        // DAO's false (nothing deleted) is returned as false, while any exception becomes
        // FAILED_TO_DELETE_DEVICE_REGISTRATION.
        try {
            log.debug("Deleting device registration with ID: {}", registrationId);

            boolean deleted = userDeviceRegistrationDao.deleteDeviceRegistration(registrationId);

            if (deleted) {
                log.info("Successfully deleted device registration with ID: {}", registrationId);
            } else {
                log.warn("Failed to delete device registration with ID: {}", registrationId);
            }

            return deleted;

        } catch (Exception e) {
            log.error("Unexpected error deleting device registration with ID {}: {}", registrationId, e.getMessage(), e);
            throw new BusinessException("Failed to delete device registration: " + registrationId,
                    BusinessErrorCode.FAILED_TO_DELETE_DEVICE_REGISTRATION);
        }
    }

    /**
     * Update mark for deletion flag
     * 
     * @param registrationId Registration ID to update
     * @param markForDeletion New value for mark for deletion flag
     * @return true if update successful, false otherwise
     */
    public boolean updateMarkForDeletion(Long registrationId, Boolean markForDeletion) throws BusinessException {
        // Validate inputs
        if (registrationId == null || markForDeletion == null) {
            // Both arguments must be non-null. False is still a valid flag value, so the mark can
            // be cleared as well as set.
            log.warn("Invalid parameters for mark for deletion update: registrationId={}, markForDeletion={}",
                    registrationId, markForDeletion);
            throw new BusinessException("Invalid parameters for mark for deletion update",
                    BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        try {
            log.debug("Updating mark for deletion for registration ID: {} to {}", registrationId, markForDeletion);

            // The current UTC time goes to the DAO with the new flag, so each change of the mark
            // carries its own timestamp.
            boolean updated = userDeviceRegistrationDao.updateMarkForDeletion(
                    registrationId, markForDeletion, Utility.getCurrentTimestampInUTC());

            if (updated) {
                log.info("Successfully updated mark for deletion for registration ID: {}", registrationId);
            } else {
                log.warn("Failed to update mark for deletion for registration ID: {}", registrationId);
            }

            return updated;

        } catch (Exception e) {
            log.error("Error updating mark for deletion for registration ID {}: {}", registrationId, e.getMessage(), e);
            throw new BusinessException("Failed to update mark for deletion: " + registrationId,
                    BusinessErrorCode.FAILED_TO_UPDATE_MARK_FOR_DELETION);
        }
    }

    /**
     * Get profile UUIDs for a device registration
     * 
     * @param registrationId Device registration ID
     * @param timeZoneOffset Timezone offset to convert timestamps to local time
     * @return List of ProfileUuidInfo objects
     */
    public List<ProfileUuidInfo> getProfileUuidsByRegistrationId(Long registrationId, String timeZoneOffset) throws BusinessException {
        // Validate input
        if (registrationId == null) {
            log.warn("Invalid registration ID for profile UUIDs lookup: {}", registrationId);
            throw new BusinessException("Registration ID cannot be null", BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        try {
            log.debug("Getting profile UUIDs for registration ID: {}", registrationId);

            // Entries are converted in place below when an offset is given; the list returned is
            // the same one the DAO produced.
            List<ProfileUuidInfo> profileUuids = userDeviceFingerprintProfileDao.findProfileUuidsByRegistrationId(registrationId);

            // Same offset rules as the registration listing: whole minutes, a blank value skips
            // conversion, and unparsable text is logged while UTC values are returned.
            if (StringUtils.isNotBlank(timeZoneOffset)) {
                try {
                    Long offsetMinutes = Long.parseLong(timeZoneOffset);
                    convertProfileUuidInfoTimestamps(profileUuids, offsetMinutes);
                } catch (NumberFormatException e) {
                    log.error("Invalid timezone offset format while fetching profile uuids: {}, skipping timezone conversion", timeZoneOffset);
                }
            }

            log.info("Found {} profile UUIDs for registration ID: {}", profileUuids.size(), registrationId);
            return profileUuids;

        } catch (Exception e) {
            log.error("Error getting profile UUIDs for registration ID {}: {}", registrationId, e.getMessage(), e);
            throw new BusinessException("Failed to get profile UUIDs for registration: " + registrationId,
                    BusinessErrorCode.FAILED_TO_GET_PROFILE_UUIDS);
        }
    }

    /**
     * Get device fingerprint profile by UUID
     * 
     * @param profileUuid Profile UUID
     * @param timeZoneOffset Timezone offset to convert timestamps to local time
     * @return UserDeviceFingerprintProfile with the specified UUID, null if not found
     */
    public UserDeviceFingerprintProfile getProfileByUuid(UUID profileUuid, String timeZoneOffset) throws BusinessException {
        // Validate input
        if (profileUuid == null) {
            log.warn("Invalid profile UUID for profile lookup: {}", profileUuid);
            throw new BusinessException("Profile UUID cannot be null", BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        try {
            log.debug("Getting device fingerprint profile for UUID: {}", profileUuid);

            UserDeviceFingerprintProfile profile = userDeviceFingerprintProfileDao.findByProfileUuid(profileUuid);

            // Conversion runs only when a profile was found and an offset is given; a missing
            // profile is returned as null without error.
            if (profile != null && StringUtils.isNotBlank(timeZoneOffset)) {
                try {
                    Long offsetMinutes = Long.parseLong(timeZoneOffset);
                    convertProfileTimestamps(profile, offsetMinutes);
                } catch (NumberFormatException e) {
                    log.error("Invalid timezone offset format while fetching profile by uuid: {}, skipping timezone conversion", timeZoneOffset);
                }
            }

            if (profile != null) {
                log.info("Found device fingerprint profile with ID: {} for UUID: {}", profile.getId(), profileUuid);
            } else {
                log.debug("No device fingerprint profile found for UUID: {}", profileUuid);
            }

            return profile;

        } catch (Exception e) {
            log.error("Error getting device fingerprint profile for UUID {}: {}", profileUuid, e.getMessage(), e);
            throw new BusinessException("Failed to get device fingerprint profile for UUID: " + profileUuid,
                    BusinessErrorCode.FAILED_TO_FIND_DEVICE_PROFILE);
        }
    }

    /**
     * Maps a sort column name to a field of the registration table for use as the ordering field
     * in listing and export. A name matching a column returns that column. A blank name, a name
     * matching no column (the jOOQ lookup yields null), or any lookup exception all fall back to
     * created_at, so the result is never null.
     */
    public Field getFieldForUserDeviceRegistration(String columnName) {
        if (StringUtils.isBlank(columnName)) {
            log.debug("Column name is blank, using default created_at");
            return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.CREATED_AT;
        }

        try {
            Field dynamicField = JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.field(columnName);
            if (dynamicField != null) {
                log.debug("Successfully resolved field dynamically for column: {}", columnName);
                return dynamicField;
            } else {
                log.warn("Field not found for column: {}, using created_at as fallback", columnName);
                return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.CREATED_AT;
            }
        } catch (Exception e) {
            log.warn("Error resolving field for column '{}': {}, using created_at as fallback", columnName, e.getMessage());
            return JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.CREATED_AT;
        }
    }

    /**
     * Get all device registrations for export without pagination
     * 
     * @param customerId Customer ID to filter by
     * @param condition Condition for filtering
     * @param field Field for sorting
     * @param ascending Sort direction
     * @return List of all device registrations matching the criteria
     */
    public List<UserDeviceRegistrationWithProfile> getAllDeviceRegistrationsForExport(Long customerId, Condition condition, Field<?> field, Boolean ascending) {
        // Validate input
        if (customerId == null) {
            log.warn("Invalid customer ID provided for device registration export: customerId={}", customerId);
            throw new BusinessException("Customer ID cannot be null", BusinessErrorCode.INVALID_CUSTOMER_ID);
        }

        // No timezone offset is accepted here, so exported timestamps are left exactly as the DAO
        // returns them, unlike the paged listing.
        try {
            log.debug("Retrieving all device registrations for export for customer: {}", customerId);

            // Use the DAO's getAllDeviceRegistrationsByCustomer method with Integer.MAX_VALUE as limit
            // This effectively gets all records without pagination
            List<UserDeviceRegistrationWithProfile> registrationsWithProfiles =
                   userDeviceRegistrationDao.getAllDeviceRegistrationsByCustomer(customerId, condition,
                        0, Integer.MAX_VALUE, field, ascending);

            // The null check above is outside the try and keeps INVALID_CUSTOMER_ID; failures
            // inside become FAILED_TO_FETCH_DEVICE_REGISTRATIONS.
            log.info("Found {} device registrations for export for customer: {}", registrationsWithProfiles.size(), customerId);
            return registrationsWithProfiles;

        } catch (Exception e) {
            log.error("Unexpected error retrieving device registrations for export for customer {}: {}", customerId, e.getMessage(), e);
            throw new BusinessException("Failed to retrieve device registrations for export for customer: " + customerId,
                    BusinessErrorCode.FAILED_TO_FETCH_DEVICE_REGISTRATIONS);
        }
    }

    /**
     * Get device count for a customer matching the given condition
     * 
     * @param customerId Customer ID
     * @param condition Condition for filtering
     * @return Total count of devices matching the criteria
     */
    public Long getDeviceCountByCustomerWithCondition(Long customerId, Condition condition) throws BusinessException {
        // Validate input
        if (customerId == null) {
            log.warn("Invalid customer ID for device count lookup: customerId={}", customerId);
            throw new BusinessException("Invalid customer ID", BusinessErrorCode.INVALID_CUSTOMER_ID);
        }

        // The condition is passed through unchanged, and the DAO's value, null included, is
        // returned as is; only the map-building count methods below replace null with zero.
        try {
            log.debug("Getting device count for customer: {} with condition", customerId);
            
            Long count = userDeviceRegistrationDao.getDeviceCountByCustomerWithCondition(
                customerId, condition);

            log.info("Found {} device registrations for customer: {}", count, customerId);
            return count;

        } catch (Exception e) {
            log.error("Error getting device count for customer {}: {}", customerId, e.getMessage(), e);
            throw new BusinessException("Failed to get device count for customer: " + customerId,
                    BusinessErrorCode.FAILED_TO_GET_DEVICE_COUNTS);
        }
    }

    

    /**
     * Get device counts by customer for all statuses
     * 
     * @param customerId Customer ID
     * @return Map containing device counts: {totalDevices, enrolledDevices, pendingDevices}
     */
    public Map<String, Long> getDeviceCountsByCustomer(Long customerId) throws BusinessException {
        // Validate input
        if (customerId == null) {
            log.warn("Invalid customer ID for device count lookup: customerId={}", customerId);
            throw new BusinessException("Invalid customer ID", BusinessErrorCode.INVALID_CUSTOMER_ID);
        }

        try {
            log.debug("Getting device counts for customer: {}", customerId);

            // Get total device count (excluding marked for deletion)
            Long totalDevices = userDeviceRegistrationDao.getDeviceCountByCustomerAndMarkForDeletion(customerId,false);

            // Get enrolled device count
            Long enrolledDevices = userDeviceRegistrationDao.getDeviceCountByCustomerAndStatus(customerId, DeviceRegistrationStatus.ENROLLED.name());

            // Get pending device count
            Long pendingDevices = userDeviceRegistrationDao.getDeviceCountByCustomerAndStatus(customerId, DeviceRegistrationStatus.PENDING.name());

            // Create result map
            Map<String, Long> deviceCounts = new HashMap<>();
            // A null count becomes 0L, so all three keys are always present. The total uses the
            // not-marked-for-deletion filter, while the other two filter by status through a
            // separate query each.
            deviceCounts.put("totalDevices", totalDevices != null ? totalDevices : 0L);
            deviceCounts.put("enrolledDevices", enrolledDevices != null ? enrolledDevices : 0L);
            deviceCounts.put("pendingDevices", pendingDevices != null ? pendingDevices : 0L);

            log.info("Device counts for customer {}: total={}, enrolled={}, pending={}",
                    customerId, totalDevices, enrolledDevices, pendingDevices);

            return deviceCounts;

        } catch (Exception e) {
            log.error("Error getting device counts for customer {}: {}", customerId, e.getMessage(), e);
            throw new BusinessException("Failed to get device counts for customer: " + customerId,
                    BusinessErrorCode.FAILED_TO_GET_DEVICE_COUNTS);
        }
    }

    /**
     * Get unique user counts by customer for all statuses
     * This counts distinct users, not device registrations
     * 
     * @param customerId Customer ID
     * @return Map containing user counts: {totalUsers, enrolledUsers, pendingUsers}
     */
    public Map<String, Long> getUserCountsByCustomer(Long customerId) throws BusinessException {
        // Validate input
        if (customerId == null) {
            log.warn("Invalid customer ID for user count lookup: customerId={}", customerId);
            throw new BusinessException("Invalid customer ID", BusinessErrorCode.INVALID_CUSTOMER_ID);
        }

        // Each of the three figures is a separate distinct-user query: one for all users, then one
        // each for ENROLLED and PENDING status.
        try {
            log.debug("Getting user counts for customer: {}", customerId);

            // Get total unique user count
            Long totalUsers = userDeviceRegistrationDao.getDistinctUserCountByCustomer(customerId);

            // Get unique enrolled user count
            Long enrolledUsers = userDeviceRegistrationDao.getDistinctUserCountByCustomerAndStatus(
                customerId, DeviceRegistrationStatus.ENROLLED.name());

            // Get unique pending user count
            Long pendingUsers = userDeviceRegistrationDao.getDistinctUserCountByCustomerAndStatus(
                customerId, DeviceRegistrationStatus.PENDING.name());

            // Create result map
            Map<String, Long> userCounts = new HashMap<>();
            // A null count becomes 0L, so totalUsers, enrolledUsers and pendingUsers are always
            // present. Failures reuse the FAILED_TO_GET_DEVICE_COUNTS code from the device counts.
            userCounts.put("totalUsers", totalUsers != null ? totalUsers : 0L);
            userCounts.put("enrolledUsers", enrolledUsers != null ? enrolledUsers : 0L);
            userCounts.put("pendingUsers", pendingUsers != null ? pendingUsers : 0L);

            log.info("User counts for customer {}: total={}, enrolled={}, pending={}",
                    customerId, totalUsers, enrolledUsers, pendingUsers);

            return userCounts;

        } catch (Exception e) {
            log.error("Error getting user counts for customer {}: {}", customerId, e.getMessage(), e);
            throw new BusinessException("Failed to get user counts for customer: " + customerId,
                    BusinessErrorCode.FAILED_TO_GET_DEVICE_COUNTS);
        }
    }

    /**
     * Fetching existing pre-approved device keys for a customer
     */
    public Set<String> fetchExistingDeviceKeys(Long customerId) {
        // Only the customer id is checked. There is no try around the DAO call, so its exceptions
        // reach the caller unwrapped.
        if (customerId == null) {
            log.warn("Invalid customer ID during existing pre-approved device keys customerId={}", customerId);
            throw new BusinessException("Invalid customer ID", BusinessErrorCode.INVALID_CUSTOMER_ID);
        }
        log.debug("fetching existing device keys for customer: {}", customerId);
        return userDeviceRegistrationDao.fetchExistingPreApprovedDeviceKeys(customerId);
    }

    /**
     * Inserting multiple pre-approved devices
     */
    public void insertMultiplePreApprovedDevices(Long customerId, List<BulkUploadDevice> deviceList) {
        if (customerId == null) {
            log.warn("Invalid customer ID during inserting multiple pre-approved devices customerId={}", customerId);
            throw new BusinessException("Invalid customer ID", BusinessErrorCode.INVALID_CUSTOMER_ID);
        }
        // CollectionUtils.isEmpty is true for both null and an empty list, so either case throws
        // EMPTY_PREAPPROVED_DEVICE_LIST before any insert.
        if(CollectionUtils.isEmpty(deviceList)) {
            log.warn("Device list empty during inserting multiple pre-approved devices customerId={}", customerId);
            throw new BusinessException("Empty device list", BusinessErrorCode.EMPTY_PREAPPROVED_DEVICE_LIST);
        }
        log.debug("inserting multiple pre-approved devices for customer: {} and device list size: {}", customerId, deviceList.size());
        // The whole list goes to the DAO in one call, with no per-device checks in this method;
        // DAO exceptions propagate unwrapped.
        userDeviceRegistrationDao.insertMultiplePreApprovedDevices(customerId, deviceList);
    }

}
