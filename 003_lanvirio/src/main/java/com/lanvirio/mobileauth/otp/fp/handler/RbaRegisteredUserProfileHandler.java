/*
 * Manages a user's registered risk-based-authentication profiles: saved snapshots of device,
 * browser, location and time attributes from a session, each stored as a profile row plus
 * name/value attribute rows. Most checks resolve the end user, load that user's unexpired profiles
 * with their attributes through getRbaRegisteredProfiles, and compare the current session against
 * each profile, returning on the first match. Registration copies session attributes into a new
 * profile. The limit and policy methods combine the profile count with per-user limits and the
 * customer's RBA configuration to pick a decision. The audited delete and rename variants also
 * fill the shared audit store with actor, target and outcome.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EmailTemplateHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.RbaNumberOfProfilesLimitHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.dao.RbaRegisteredUserProfileDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.dto.FPUserSessionAttributes;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRegisteredUserProfileWrapper;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRiskProfileWrapper;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaNumberOfProfilesLimit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRiskProfileAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no per-user state of its own. Every method reads profiles from the DAO when called instead
 * of caching them, so results follow the stored data at call time.
 */
public class RbaRegisteredUserProfileHandler {

    private static final Logger LOGGER = LogManager.getLogger(RbaRegisteredUserProfileHandler.class.getName());

    /**
     * DAO behind every profile read, insert, rename, delete and MAC update in this class.
     */
    private RbaRegisteredUserProfileDao rbaRegisteredUserProfileDao = null;

    private EndUserHandler endUserHandler;

    private CustomerHandler customerHandler;

    /**
     * Supplies stored session attributes by session UUID for the duplicate-profile check.
     */
    private RbaSessionAttributesHandler rbaSessionAttributesHandler;

    private SMTPHandler smtpHandler;

    /**
     * Resolves a CustomerRbaConfiguration from a configuration id and customer id. It supplies the
     * device limit, time tolerance, MAC setting, mobile restriction and the deny/challenge choice.
     */
    private RbaConfigurationHandler rbaConfigurationHandler;

    /**
     * Supplies an optional per-user device limit that overrides the configuration's limit.
     */
    private RbaNumberOfProfilesLimitHandler rbaNumberOfProfilesLimitHandler;

    private EmailTemplateHandler emailTemplateHandler;

    /**
     * Supplies the attribute weights used by the similarity score in verifyUserDeviceAttributes.
     */
    private RbaRiskProfileHandler rbaRiskProfileHandler;

    /**
     * Returns only the profiles the DAO gives for the customer and primary email under the expiry
     * cutoff, each wrapped with its attribute rows. The result is an empty list when the user has
     * none, and most checks below iterate over it.
     */
    public List<RbaRegisteredUserProfileWrapper> getRbaRegisteredProfiles(EndUser endUser)
            throws BusinessException {
        List<RbaRegisteredUserProfileWrapper> rbaRegisteredUserProfileWrappers = new ArrayList<>();
        // The expiry option is read on every call, so a changed RBA_PROFILE_EXPIRY_TIME applies to
        // the next lookup without a restart of this handler.
        String expiryDay = OptionsHandlerProvider.getCustomerOptionValue(endUser.getCustomerId(),
                CustomerOptionType.RBA_PROFILE_EXPIRY_TIME.toString());
        Timestamp profileExpiryTime = Utility.getTimestampFromDay(expiryDay);
        LOGGER.debug("RbaRegisteredUserProfileHandler profileExpiryTime : " + profileExpiryTime);
        List<RbaRegisteredUserProfile> rbaRegisteredUserProfiles = rbaRegisteredUserProfileDao
                .getRbaProfilesForUser(endUser.getCustomerId(), endUser.getPrimaryEmail(), profileExpiryTime);
        for (RbaRegisteredUserProfile rbaRegUserProfile : rbaRegisteredUserProfiles) {

            RbaRegisteredUserProfileWrapper registeredProfileWrapper = new RbaRegisteredUserProfileWrapper();
            registeredProfileWrapper.setRbaRegisteredUserProfile(rbaRegUserProfile);

            // Each profile costs one more attribute query, so a user with N profiles triggers N+1
            // DAO reads.
            List<RbaRegisteredUserAttributes> rbaRegisteredUserAttribs = rbaRegisteredUserProfileDao
                    .getRbaRegisteredUserAttributesForProfile(rbaRegUserProfile.getId());
            registeredProfileWrapper.setRbaRegisteredUserAttributes(rbaRegisteredUserAttribs);

            rbaRegisteredUserProfileWrappers.add(registeredProfileWrapper);
        }

        return rbaRegisteredUserProfileWrappers;
    }

    /**
     * Registers the current session as a new profile. The profile name is the caller's value, else
     * a profile.name session attribute, else a generated PROFILE_n name.
     */
    public void saveRbaSessionToRegisteredProfile(List<RbaSessionAttributes> rbaSessionAttribs, EndUserKey endUserKey,
                                                  String profileName) throws BusinessException {
        // The list must be non-empty: its first element later supplies the customer, user and
        // session ids of the new profile.
        ValidationUtils.checkArgument(rbaSessionAttribs != null && rbaSessionAttribs.size() > 0,
                "Session Attributes is null");
        // The user is resolved so the existing profiles can be read when a default name must be
        // chosen.
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(endUserKey.getCustomerId()),
                endUserKey.getEndUserKey(), true);

        // Each known attribute name fills one of these. Names absent from the session leave the
        // profile column at its initial empty value.
        String browserType = "";
        String deviceType = "";
        String locationCity = "";
        String locationCountry = "";
        String locationState = "";
        String timeOfAccess = "";
        String ipAddress = "";
        String deviceFingerprint = "";
        String deviceFingerprintFromCustomAttributes = "";
        String devicelocal = "";
        String macAddress = "";

        RbaRegisteredUserProfile rbaRegisteredUserProfile = new RbaRegisteredUserProfile();
        List<RbaRegisteredUserAttributes> rbaRegisteredUserAttribs = new ArrayList<>();

        // Every session attribute is copied into the attribute rows, recognised or not. The
        // if-chain matches names ignoring case and only lifts known names into profile columns. A
        // repeated name overwrites the earlier value.
        for (RbaSessionAttributes rbaSessionAttrib : rbaSessionAttribs) {
            RbaRegisteredUserAttributes rbaRegisteredAttrib = new RbaRegisteredUserAttributes();

            if (StringUtils.equalsIgnoreCase(rbaSessionAttrib.getAttrName(), "browser.type")) {
                browserType = rbaSessionAttrib.getAttrValue();
            } else if (StringUtils.equalsIgnoreCase(rbaSessionAttrib.getAttrName(), "device.type")) {
                deviceType = rbaSessionAttrib.getAttrValue();
            } else if (StringUtils.equalsIgnoreCase(rbaSessionAttrib.getAttrName(), "location.city")) {
                locationCity = rbaSessionAttrib.getAttrValue();
            } else if (StringUtils.equalsIgnoreCase(rbaSessionAttrib.getAttrName(), "location.countryName")) {
                locationCountry = rbaSessionAttrib.getAttrValue();
            } else if (StringUtils.equalsIgnoreCase(rbaSessionAttrib.getAttrName(), "location.region")) {
                locationState = rbaSessionAttrib.getAttrValue();
            } else if (StringUtils.equalsIgnoreCase(rbaSessionAttrib.getAttrName(), "time.currentTime")) {
                timeOfAccess = rbaSessionAttrib.getAttrValue();
            } else if (StringUtils.equalsIgnoreCase(rbaSessionAttrib.getAttrName(), "location.ip")) {
                ipAddress = rbaSessionAttrib.getAttrValue();
            } else if (StringUtils.equalsIgnoreCase(rbaSessionAttrib.getAttrName(), "device.fingerprint")) {
                deviceFingerprint = rbaSessionAttrib.getAttrValue();
            } else if (StringUtils.equalsIgnoreCase(rbaSessionAttrib.getAttrName(),
                    "device.fingerprintFromCustomAttributes")) {
                deviceFingerprintFromCustomAttributes = rbaSessionAttrib.getAttrValue();
            } else if (StringUtils.equalsIgnoreCase(rbaSessionAttrib.getAttrName(), "device.local")) {
                devicelocal = rbaSessionAttrib.getAttrValue();
            } else if (StringUtils.equalsIgnoreCase(rbaSessionAttrib.getAttrName(), "device.macAddress")) {
                macAddress = rbaSessionAttrib.getAttrValue();
            } else if (StringUtils.isBlank(profileName)
                    && StringUtils.equalsIgnoreCase(rbaSessionAttrib.getAttrName(), "profile.name")) {
                profileName = rbaSessionAttrib.getAttrValue();
            }
            rbaRegisteredAttrib.setAttrName(rbaSessionAttrib.getAttrName());
            rbaRegisteredAttrib.setAttrValue(rbaSessionAttrib.getAttrValue());
            rbaRegisteredUserAttribs.add(rbaRegisteredAttrib);
        }

        // The stored device.fingerprint row takes the custom-attribute fingerprint value, so the
        // profile column and the attribute row agree. Unlike the loop above, this name test is
        // case-sensitive, and only the first such row is changed.
        for (int i = 0; i < rbaRegisteredUserAttribs.size(); i++) {
            RbaRegisteredUserAttributes attributes = rbaRegisteredUserAttribs.get(i);
            if (attributes.getAttrName().equals("device.fingerprint")) {
                attributes.setAttrValue(deviceFingerprintFromCustomAttributes);
                rbaRegisteredUserAttribs.set(i, attributes);
                break;
            }
        }

        // The ids come from the first session attribute, so every entry is expected to belong to
        // one session and one user.
        RbaSessionAttributes rbaSessionAttribute = rbaSessionAttribs.get(0);
        rbaRegisteredUserProfile.setCustomerId(rbaSessionAttribute.getCustomerId());
        rbaRegisteredUserProfile.setExternalEndUserId(rbaSessionAttribute.getExternalEndUserId());
        rbaRegisteredUserProfile.setRequestUuid(TransactionalUUID.getUUIDAsString());
        rbaRegisteredUserProfile.setSessionId(rbaSessionAttribute.getSessionUuid());
        rbaRegisteredUserProfile.setUserId(rbaSessionAttribute.getUserId());
        rbaRegisteredUserProfile.setDeviceType(deviceType);
        rbaRegisteredUserProfile.setBrowserType(browserType);
        rbaRegisteredUserProfile.setLocationCity(locationCity);
        rbaRegisteredUserProfile.setLocationCountry(locationCountry);
        rbaRegisteredUserProfile.setLocationState(locationState);
        rbaRegisteredUserProfile.setIpAddress(ipAddress);
        rbaRegisteredUserProfile.setDeviceFingerprint(deviceFingerprintFromCustomAttributes);
        rbaRegisteredUserProfile.setMacAddress(macAddress);

        rbaRegisteredUserProfile.setTimeOfAccess(timeOfAccess);
        // The access time is also stored as minutes in UTC, so verifyUserTimeSlot can compare it
        // against a plain numeric window.
        long timeOfAccessInMinutes = Utility.getTimeInMinutesInUTC(timeOfAccess);
        rbaRegisteredUserProfile.setTimeOfAccessInMinutes(timeOfAccessInMinutes);

        List<RbaRegisteredUserProfileWrapper> currentlyRegdProfiles = getRbaRegisteredProfiles(endUser);

        // A non-blank name wins. Otherwise the name is PROFILE_n, where n is one above the highest
        // numeric suffix among the existing profiles.
        String registeredProfileName = StringUtils.isNotBlank(profileName) ? profileName
                : getDefaultDeviceName(currentlyRegdProfiles);
        rbaRegisteredUserProfile.setRegisteredProfileName(registeredProfileName);
        rbaRegisteredUserProfileDao.insertRbaRegisteredUserProfile(rbaRegisteredUserProfile, rbaRegisteredUserAttribs);

    }

    /**
     * Returns true when any unexpired profile has the session's city, state and country, each
     * compared ignoring case. All three must match on the same profile. Returns false when there
     * are no profiles.
     */
    public boolean verifyUserLocation(FPUserSessionAttributes userAttributes) {

        LOGGER.debug("verifyUserLocation: FPUserSessionAttributes ", userAttributes.toString());
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(userAttributes.getCustomerId(),
                userAttributes.getExternalEndUserId(), true);
        List<RbaRegisteredUserProfileWrapper> currentlyRegdProfiles = getRbaRegisteredProfiles(endUser);

        for (RbaRegisteredUserProfileWrapper regdUserProfile : currentlyRegdProfiles) {

            String registeredCity = "", registeredState = "", registeredCountry = "";
            // get location attribs
            RbaRegisteredUserAttributes rbaRegisteredAttribsCountry = regdUserProfile
                    .getRbaRegisteredAttributeForName("location.countryName");
            registeredCountry = rbaRegisteredAttribsCountry.getAttrValue();
            RbaRegisteredUserAttributes rbaRegisteredAttribsState = regdUserProfile
                    .getRbaRegisteredAttributeForName("location.region");
            registeredState = rbaRegisteredAttribsState.getAttrValue();

            RbaRegisteredUserAttributes rbaRegisteredAttribsCity = regdUserProfile
                    .getRbaRegisteredAttributeForName("location.city");
            registeredCity = rbaRegisteredAttribsCity.getAttrValue();

            if (StringUtils.equalsIgnoreCase(userAttributes.getCity(), registeredCity)
                    && StringUtils.equalsIgnoreCase(userAttributes.getCountry(), registeredCountry)
                    && StringUtils.equalsIgnoreCase(userAttributes.getState(), registeredState)) {

                LOGGER.debug("Location already exists.");
                return true;
            }
        }

        return false;
    }

    /**
     * Decides what to do when the user's registered devices reach the permitted count.
     *
     * @param userAttributes
     */
    public RbaPolicyDecision verifyMaxAllowedUserDevices(FPUserSessionAttributes userAttributes) {
        // Example with an allowed count of 3: two registered profiles give
        // DECISION_INDETERMINATE_WITH_CHALLENGE, while three or more defer to the configuration's
        // doNotMatch setting.
        LOGGER.debug("verifyMaxAllowedUserDevices: endUser: {}", userAttributes.getExternalEndUserId());
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(userAttributes.getCustomerId(),
                userAttributes.getExternalEndUserId(), true);
        List<RbaRegisteredUserProfileWrapper> currentlyRegdProfiles = getRbaRegisteredProfiles(endUser);
        LOGGER.debug("currentRegisteredProfiles count {}, endUser: {}", currentlyRegdProfiles.size(),
                endUser.getPrimaryEmail());
        CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler
                .getRbaConfiguration(userAttributes.getRbaConfigurationId(), userAttributes.getCustomerId());

        // A per-user limit, when one exists, replaces the configuration's allowed count.
        int allowedDeviceRegistrationsCount = getAllowedDeviceRegistrationsCount(userAttributes.getCustomerId(),
                userAttributes.getExternalEndUserId(), userAttributes.getRbaConfigurationId());
        LOGGER.debug("allowedDeviceRegistrationsCount {}", allowedDeviceRegistrationsCount);
        // Still below the user's allowed count: challenge so the device can be registered
        if (currentlyRegdProfiles.size() < allowedDeviceRegistrationsCount) {
            return RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE;
        }

        // The setting is compared ignoring case. DENY denies and CHALLENGE gives
        // DECISION_INDETERMINATE. Any other value, null included, permits.
        String doNotMatch = customerRbaConfiguration.getDoNotMatch();
        if (StringUtils.equalsIgnoreCase(doNotMatch, "DENY")) {
            Boolean alertIfDeviceExceeds = customerRbaConfiguration.getAlertIfDeviceExceeds();
            // Boolean.TRUE.equals treats a null flag as false. When the flag is set, the alert
            // mail uses the DEVICE_EXCEEDS template in English and is sent before the deny is
            // returned.
            if (Boolean.TRUE.equals(alertIfDeviceExceeds)) {
                EmailTemplate emailTemplate = getEmailTemplateHandler().getCustomerEmailTemplate(
                        userAttributes.getCustomerId(), "DEVICE_EXCEEDS", Locale.ENGLISH.getLanguage());

                smtpHandler.sendDenyMailForDeviceExceed(userAttributes.getCustomerId(),
                        userAttributes.getExternalEndUserId(), endUser.getFname(), emailTemplate);
            }
            return RbaPolicyDecision.DECISION_DENY;
        }

        final RbaPolicyDecision decision = StringUtils.equalsIgnoreCase(doNotMatch, "CHALLENGE")
                ? RbaPolicyDecision.DECISION_INDETERMINATE
                : RbaPolicyDecision.DECISION_PERMIT;
        LOGGER.debug("Final decision: {}", decision);
        return decision;
    }

    /**
     * Denies only when the customer restricts mobile devices and this check reports a mobile
     * device. Every other combination permits.
     */
    public RbaPolicyDecision verifyMobileDeviceDecision(Boolean isMobileCheck,
                                                        CustomerRbaConfiguration customerRbaConfiguration) {
        if (customerRbaConfiguration.getIsMobileRestriction() && isMobileCheck) {
            return RbaPolicyDecision.DECISION_DENY;
        }

        return RbaPolicyDecision.DECISION_PERMIT;

    }

    /**
     * Scores how closely the session matches its best registered profile. It returns true when the
     * weight of matching attributes exceeds 70 percent of the total risk weight.
     */
    public boolean verifyUserDeviceAttributes(FPUserSessionAttributes userAttributes) {
        // Without an external user id nothing can be looked up, so the check fails at once.
        if (userAttributes == null || (StringUtils.isBlank(userAttributes.getExternalEndUserId()))) {
            LOGGER.info("Session Attributes NOT Collected");
            return false;
        }

        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(userAttributes.getCustomerId(),
                userAttributes.getExternalEndUserId(), true);
        List<RbaRegisteredUserProfileWrapper> currentlyRegdProfiles = getRbaRegisteredProfiles(endUser);
        LOGGER.debug("currentRegisteredProfile: profiles: {}, endUser: {} ", currentlyRegdProfiles,
                endUser.getPrimaryEmail());

        // Starts from the customer's weighted risk attributes. The session's risk is then merged
        // in and the total recomputed; that total becomes the denominator of the final ratio.
        RbaRiskProfileWrapper riskProfileWrapper = rbaRiskProfileHandler
                .getRiskProfileMapAndTotalWeight(endUser.getCustomerId());

        LOGGER.debug("TOTAL WEIGHT BEFORE adding session attributes : {}", riskProfileWrapper.getTotalWeightage());
        List<RbaSessionAttributes> sessionAttributes = userAttributes.getRbaSessionAttributes();

        riskProfileWrapper.addSessionRiskToMapAndCalculateTotalWeight(sessionAttributes);

        Long totalWeightage = riskProfileWrapper.getTotalWeightage();
        // Keyed by attribute name. Collectors.toMap throws IllegalStateException if two session
        // attributes share a name.
        Map<String, RbaSessionAttributes> sessionAttrMap = sessionAttributes.stream()
                .collect(Collectors.toMap(e -> e.getAttrName(), e -> e));

        LOGGER.debug(" HashMap: {} ", riskProfileWrapper.getRbaRiskProfileAttributesMap());

        Long weight = 0L;
        Long calculatedWeightage = 0L;

        LOGGER.debug(" Initiatlized weight {} , calculatedWeightage {} and totalWeightage {} ", weight,
                calculatedWeightage, totalWeightage);

        for (RbaRegisteredUserProfileWrapper regdUserProfile : currentlyRegdProfiles) {

            HashMap<String, RbaRiskProfileAttributes> tempRiskHashMap = riskProfileWrapper
                    .getRbaRiskProfileAttributesMap();

            // If the fingerprint does not match this profile (MAC comparison is forced off here),
            // both fingerprint attributes leave the weight map and the session map, so they add no
            // weight.
            if (!matchCollectedAndRegisteredFingerprint(regdUserProfile, userAttributes, endUser.getCustomerId(),
                    endUser.getUserId(), Boolean.FALSE)) {

                tempRiskHashMap.remove("device.fingerprint");
                tempRiskHashMap.remove("device.fingerprintFromCustomAttributes");
                sessionAttrMap.remove("device.fingerprint");
                sessionAttrMap.remove("device.fingerprintFromCustomAttributes");
            }
            // drop the risk weight of every session attribute whose value differs from the registered one
            sessionAttrMap.forEach((key, value) -> {
                // A profile lacking the attribute counts as a mismatch unless the session value is
                // also null, because equalsIgnoreCase treats two nulls as equal.
                if (!StringUtils.equalsIgnoreCase(value.getAttrValue(),
                        regdUserProfile.getRbaRegisteredAttributeForName(key) != null
                                ? regdUserProfile.getRbaRegisteredAttributeForName(key).getAttrValue()
                                : null)) {
                    tempRiskHashMap.remove(value.getAttrName());
                }
            });

            // The weight left after removals is this profile's similarity. Math.max keeps the best
            // value across all profiles.
            weight = tempRiskHashMap.values().stream()
                    .mapToLong(i -> i.getAttrWeight().intValue()).sum();

            calculatedWeightage = Math.max(calculatedWeightage.longValue(), weight.longValue());
        }
        LOGGER.debug("Total weightage is : {} and calculated weightage from collected attribute is : {} ",
                totalWeightage, calculatedWeightage);
        // Example: a total weight of 200 and a best remaining weight of 150 give 75 percent, so
        // the result is true. A remaining weight of 140 gives exactly 70 and returns false,
        // because the test is strictly greater. With no profiles the calculated weight stays 0 and
        // the result is false.
        return ((float) calculatedWeightage.longValue() / totalWeightage.longValue()) * 100 > 70;
    }

    /**
     * @param userAttributes
     * @return true if fingerprint from collected attributes exists in registered
     * attributes for any registered profiles
     *         else returns false.
     */
    public boolean verifyUserDeviceFingerprint(FPUserSessionAttributes userAttributes) {

        // Any exception during lookup or comparison is logged and treated as no match, so callers
        // only ever see true or false.
        try {
            if (StringUtils.isBlank(userAttributes.getFingerprint())
                    || StringUtils.isBlank(userAttributes.getExternalEndUserId())) {
                LOGGER.debug("Session Attributes NOT Collected");
                return false;
            }
            LOGGER.debug("verifyUserDeviceFingerprint: fingerprint: {}, endUser: {} ",
                    userAttributes.getFingerprint(), userAttributes.getExternalEndUserId());
            EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(userAttributes.getCustomerId(),
                    userAttributes.getExternalEndUserId(), true);
            List<RbaRegisteredUserProfileWrapper> currentlyRegdProfiles = getRbaRegisteredProfiles(endUser);
            CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler
                    .getRbaConfiguration(userAttributes.getRbaConfigurationId(), userAttributes.getCustomerId());
            // When the configuration enables MAC checking, a profile and session that both carry a
            // MAC address are compared by MAC alone.
            Boolean checkForMacAddress = customerRbaConfiguration.getMacConfigured();
            LOGGER.debug("currentRegisteredProfiles :  " + currentlyRegdProfiles.size());

            for (RbaRegisteredUserProfileWrapper regdUserProfile : currentlyRegdProfiles) {
                if (matchCollectedAndRegisteredFingerprint(regdUserProfile, userAttributes, endUser.getCustomerId(),
                        endUser.getUserId(), checkForMacAddress)) {
                    return true;
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * Returns true when the session's UTC minute value lies within the configured tolerance of any
     * profile's stored access minute.
     */
    public boolean verifyUserTimeSlot(FPUserSessionAttributes userAttributes) {
        LOGGER.debug("verifyUserTimeSlot: FPUserSessionAttributes ", userAttributes.toString());
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(userAttributes.getCustomerId(),
                userAttributes.getExternalEndUserId(), true);
        CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler
                .getRbaConfiguration(userAttributes.getRbaConfigurationId(), userAttributes.getCustomerId());

        // This is computed outside the try, so a failure in resolving the user, the configuration
        // or this time propagates to the caller.
        long currentTimInMinutes = Utility.getTimeInMinutesInUTC(userAttributes.getTimeWithTimezone());
        LOGGER.debug("verifyUserTimeSlot current slotStarTimestamp : " + currentTimInMinutes);

        try {
            List<RbaRegisteredUserProfileWrapper> currentlyRegdProfiles = getRbaRegisteredProfiles(endUser);
            // Example: a tolerance of 30 and a profile stored at 600 minutes accept 570 through
            // 630, both ends inclusive.
            long allowedTimeDifference = customerRbaConfiguration.getAllowedTimeDifference().intValue();

            for (RbaRegisteredUserProfileWrapper regdUserProfile : currentlyRegdProfiles) {

                Long rbaRegisteredTimeInMinutes = regdUserProfile.getRbaRegisteredUserProfile()
                        .getTimeOfAccessInMinutes();

                // Profiles saved without a parsed access time are ignored.
                if (rbaRegisteredTimeInMinutes == null) {
                    continue;
                }

                if (currentTimInMinutes >= rbaRegisteredTimeInMinutes - allowedTimeDifference
                        && currentTimInMinutes <= rbaRegisteredTimeInMinutes + allowedTimeDifference) {

                    LOGGER.debug("verifyUserTimeSlot : Time slot already exists.");
                    return true;
                }
            }
        } catch (Exception e) {
            LOGGER.debug("Exception Occured in verifyUserTimeSlot.");
            LOGGER.error(e.getMessage(), e);
        }
        LOGGER.debug("verifyUserTimeSlot : Time slot not exists in registered profiles.");
        return false;
    }

    /**
     * Deletes each profile the expiry-filtered query returns, one DAO call per id; profiles the
     * filter excludes are kept. Any error is logged and swallowed.
     */
    public void deleteRbaProfileForEndUser(final EndUser endUser) {
        LOGGER.debug("deleteRbaProfileAtrributesForEndUser: Enduser ID: {} ", endUser.getUserId());
        try {
            String expiryDay = OptionsHandlerProvider.getCustomerOptionValue(endUser.getCustomerId(),
                    CustomerOptionType.RBA_PROFILE_EXPIRY_TIME.toString());
            Timestamp profileExpiryTime = Utility.getTimestampFromDay(expiryDay);

            List<RbaRegisteredUserProfile> registeredUserProfiles = rbaRegisteredUserProfileDao
                    .getRbaProfilesForUser(endUser.getCustomerId(), endUser.getPrimaryEmail(), profileExpiryTime);

            for (RbaRegisteredUserProfile registeredProfiles : registeredUserProfiles) {
                this.deleteRbaRegisteredProfile(registeredProfiles.getId());
            }

        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Deletes by user id in a single DAO call. Users with the same id collapse into one entry of
     * the set.
     */
    public void deleteRbaProfileForMultipleEndUsers(final List<EndUser> endUsers) {
        LOGGER.debug("deleteRbaProfileForMultipleEndUsers");

        Set<Long> userIdList = endUsers.stream().map(EndUser::getUserId).collect(Collectors.toSet());
        this.rbaRegisteredUserProfileDao.deleteRbaProfilesForUserList(userIdList);
    }

    /**
     * Plain delete by id, with no audit entry.
     */
    public void deleteRbaRegisteredProfile(Long profileId) throws BusinessException {

        LOGGER.debug("deleteRbaRegisteredProfile: profileId: {} ", profileId);
        rbaRegisteredUserProfileDao.deleteRbaRegisteredProfile(profileId);
    }

    /**
     * Audited delete in which actor and target are both the given user. On failure the store
     * records FAILED with the exception message, and the early return keeps the success entries
     * from being written. The exception does not reach the caller.
     */
    @Auditing(event = "user.rba.profiles.delete")
    public void deleteRbaRegisteredProfile(Long profileId, final EndUser endUser) throws BusinessException {

        LOGGER.debug("deleteRbaRegisteredProfile: profileId: {} ", profileId);

        // The store is filled before the DAO call, so a failure record also carries the customer,
        // actor and target.
        AuditManager.getStore().setCustomerId(endUser.getCustomerId());
        AuditManager.getStore().setActor(endUser.getUsername(), endUser.getRole(),
                "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        AuditManager.getStore().setTarget(endUser.getUsername(), endUser.getRole(),
                "%s %s".formatted(endUser.getFname(), endUser.getLname()));

        try {
            rbaRegisteredUserProfileDao.deleteRbaRegisteredProfile(profileId);
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage())
                    .setDisplayMessage(Messages.getMessage("display.msg.user.rba.profiles.delete.failure").formatted())
                    .setAuditValue(Messages.getMessage("msg.user.rba.profiles.delete.failure").formatted(endUser.getUsername()));
            return;
        }

        AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                .setDisplayMessage(Messages.getMessage("display.msg.user.rba.profiles.delete.success.value").formatted())
                .setAuditValue(Messages.getMessage("msg.user.rba.profiles.delete.success.value").formatted(endUser.getUsername()));
    }

    /**
     * Plain rename, with no audit entry.
     */
    public void renameRbaRegisteredProfile(Long profileId, String name) throws BusinessException {

        LOGGER.debug("renameRbaRegisteredProfile: profileId: {} ", profileId);
        rbaRegisteredUserProfileDao.renameRbaRegisteredProfile(profileId, name);
    }

    /**
     * Audited rename. Success is recorded inside the try right after the DAO call. A failure only
     * updates the audit store, is not logged here, and is not rethrown.
     */
    @Auditing(event = "user.rba.profile.update")
    public void renameRbaRegisteredProfile(Long profileId, String name, final EndUser endUser) throws BusinessException {

        LOGGER.debug("renameRbaRegisteredProfile: profileId: {} ", profileId);

        AuditManager.getStore().setCustomerId(endUser.getCustomerId());
        AuditManager.getStore().setActor(endUser.getUsername(), endUser.getRole(),
                "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        AuditManager.getStore().setTarget(endUser.getUsername(), endUser.getRole(),
                "%s %s".formatted(endUser.getFname(), endUser.getLname()));

        try {
            rbaRegisteredUserProfileDao.renameRbaRegisteredProfile(profileId, name);
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setDisplayMessage(Messages.getMessage("display.msg.user.rba.profile.update.success.value").formatted())
                    .setAuditValue(Messages.getMessage("msg.user.rba.profile.update.success.value").formatted(endUser.getUsername(), name));
        } catch (Throwable e) {
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage())
                    .setDisplayMessage(Messages.getMessage("display.msg.user.rba.profile.update.failure").formatted())
                    .setAuditValue(Messages.getMessage("msg.user.rba.profile.update.failure").formatted(endUser.getUsername()));
        }
    }

    /**
     * Returns a single-entry map from the resolved user to that user's unexpired profiles.
     * Attributes are not loaded. The lookup passes false as its last argument, where the other
     * callers pass true.
     */
    public Map<EndUser, List<RbaRegisteredUserProfile>> getRbaRegisteredProfilesForEndUserEmail(final Long customerId, final String endUserEmail)
            throws BusinessException {

        LOGGER.debug("getRbaRegisteredProfilesForEndUserEmail: {}", endUserEmail);

        Map<EndUser, List<RbaRegisteredUserProfile>> endUserToRbaProfileMap = new HashMap<>();

        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, endUserEmail, false);

        String expiryDay = OptionsHandlerProvider.getCustomerOptionValue(endUser.getCustomerId(),
                CustomerOptionType.RBA_PROFILE_EXPIRY_TIME.toString());
        Timestamp profileExpiryTime = Utility.getTimestampFromDay(expiryDay);

        List<RbaRegisteredUserProfile> rbaRegisteredProfiles = rbaRegisteredUserProfileDao
                .getRbaProfilesForUser(endUser.getCustomerId(), endUser.getPrimaryEmail(), profileExpiryTime);
        endUserToRbaProfileMap.put(endUser, rbaRegisteredProfiles);

        LOGGER.debug("getRbaRegisteredProfilesForEndUserEmail: Map is \n{}", endUserToRbaProfileMap);

        return endUserToRbaProfileMap;
    }

    /**
     * Not filtered by expiry. The profiles stored for the external id are grouped by the customer
     * each belongs to, which may be several customers.
     */
    public Map<Customer, List<RbaRegisteredUserProfile>> getRbaRegisteredProfilesForExternalEndUserId(
            String externalEndUserId) throws BusinessException {

        List<RbaRegisteredUserProfile> rbaRegisteredUserProfiles = new ArrayList<>();
        rbaRegisteredUserProfiles = rbaRegisteredUserProfileDao
                .getRbaRegisteredProfilesForExternalEndUserId(externalEndUserId);

        Map<Customer, List<RbaRegisteredUserProfile>> customerToRbaProfileMap = new HashMap<>();

        for (RbaRegisteredUserProfile rbaRegUserProfile : rbaRegisteredUserProfiles) {
            addRegisteredProfile(customerToRbaProfileMap, rbaRegUserProfile); // Add to map
        }

        LOGGER.debug("getRbaRegisteredProfilesForExternalEndUserId: map: \n {}", customerToRbaProfileMap);
        return customerToRbaProfileMap;
    }

    /**
     * True when at least one unexpired profile exists. Only the profile rows are queried, not
     * their attributes.
     */
    public boolean checkAttributesExist(final EndUserKey endUserKey) {

        LOGGER.debug("Check if Attributes exist for user: " + endUserKey.getEndUserKey());
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(endUserKey.getCustomerId()),
                endUserKey.getEndUserKey(), true);
        String expiryDay = OptionsHandlerProvider.getCustomerOptionValue(endUser.getCustomerId(),
                CustomerOptionType.RBA_PROFILE_EXPIRY_TIME.toString());
        Timestamp profileExpiryTime = Utility.getTimestampFromDay(expiryDay);

        List<RbaRegisteredUserProfile> rbaRegisteredUserProfiles = rbaRegisteredUserProfileDao
                .getRbaProfilesForUser(endUser.getCustomerId(), endUser.getPrimaryEmail(), profileExpiryTime);
        return rbaRegisteredUserProfiles.size() > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Groups a profile under its customer. It reuses a Customer key already in the map whose id
     * matches; otherwise it loads the customer details and uses them as a new key.
     */
    private void addRegisteredProfile(Map<Customer, List<RbaRegisteredUserProfile>> customerToRbaProfileMap,
                                      RbaRegisteredUserProfile rbaProfileToAdd) {
        Customer customerKey = null;
        for (Customer key : customerToRbaProfileMap.keySet()) {
            if (key.getId() == rbaProfileToAdd.getCustomerId()) {
                customerKey = key;
                break;
            }
        }
        if (customerKey == null) {
            customerKey = customerHandler.getCustomerDetailsByCustomerId(rbaProfileToAdd.getCustomerId());
        }

        // Creates the list the first time a customer key is used.
        List<RbaRegisteredUserProfile> profileList = customerToRbaProfileMap.get(customerKey);
        if (profileList == null) {
            profileList = new ArrayList<RbaRegisteredUserProfile>();
            customerToRbaProfileMap.put(customerKey, profileList);
        }
        profileList.add(rbaProfileToAdd);
    }

    /**
     * Example: existing names PROFILE_2, PROFILE_5 and Home give a maximum of 5, so the result is
     * PROFILE_6. With no profiles the result is PROFILE_1.
     */
    private String getDefaultDeviceName(List<RbaRegisteredUserProfileWrapper> currentlyRegdProfiles) {

        int suffix = 0;
        int currentSuffix = 0;

        for (RbaRegisteredUserProfileWrapper regdUserProfile : currentlyRegdProfiles) {
            String profileName = regdUserProfile.getRbaRegisteredUserProfile().getRegisteredProfileName();

            if (StringUtils.startsWith(profileName, "PROFILE_")) {
                String suffixStr = StringUtils.removeStart(profileName, "PROFILE_");
                // A non-numeric suffix such as PROFILE_A keeps the previous currentSuffix. That
                // value is never above suffix, so the maximum does not change.
                if (StringUtils.isNumeric(suffixStr)) {
                    currentSuffix = Integer.parseInt(suffixStr);
                }
                if (currentSuffix >= suffix) {
                    suffix = currentSuffix;
                }
            }
        }
        suffix++;
        LOGGER.debug("Default name for device: {}", "PROFILE_" + suffix);
        return "PROFILE_" + suffix;
    }

    /**
     * Decides whether one registered profile is the current device. Checks run in order: MAC when
     * enabled, then device.local, then the custom-attribute fingerprint. The first check that
     * succeeds backfills a missing MAC onto the profile and returns true.
     */
    private Boolean matchCollectedAndRegisteredFingerprint(RbaRegisteredUserProfileWrapper userProfileWrapper,
                                                           FPUserSessionAttributes userAttributes, Long customerID, Long userId, Boolean checkForMacAddress) {

        // When enabled and both sides have a MAC address, the MAC comparison alone decides, and
        // the fingerprint checks below are skipped.
        if (checkForMacAddress && StringUtils.isNotEmpty(userAttributes.getMacAddress())
                && StringUtils.isNotEmpty(userProfileWrapper.getRbaRegisteredUserProfile().getMacAddress())) {
            return checkMacAddress(userProfileWrapper, userAttributes);
        }

        String registeredFingerprint = userProfileWrapper.getRbaRegisteredAttributeForName("device.fingerprint")
                .getAttrValue();
        String registeredCustomFingerprint = userProfileWrapper
                .getRbaRegisteredAttributeForName("device.fingerprintFromCustomAttributes").getAttrValue();
        // A missing attribute resolves to the value of a new, empty attribute object instead of
        // failing the stream.
        String devicelocal = userProfileWrapper.getRbaRegisteredUserAttributes().stream()
                .filter(e -> e.getAttrName() != null && e.getAttrName().equals("device.local")).findFirst()
                .orElse(new RbaRegisteredUserAttributes()).getAttrValue();
        String canvasPrintFromDB = userProfileWrapper.getRbaRegisteredUserAttributes().stream()
                .filter(e -> e.getAttrName() != null && e.getAttrName().equals("browser.canvasPrint"))
                .findFirst().orElse(new RbaRegisteredUserAttributes()).getAttrValue();
        String canvasPrintFromBrowser = userAttributes.getRbaSessionAttributes().stream()
                .filter(e -> e.getAttrName() != null && e.getAttrName().equals("browser.canvasPrint"))
                .findFirst().orElse(new RbaSessionAttributes()).getAttrValue();

        LOGGER.info(
                "**** Fingerprints ****\n From User Attributes : fingerprintV1: {} ,\t fingerprintV2: {} \n From Registered Profile : registeredFingerprintV1: {} ,\t registeredFingerprintV2: {} ",
                userAttributes.getFingerprint(), userAttributes.getFingerprintFromCustomAttributes(),
                registeredFingerprint, registeredCustomFingerprint);

        LOGGER.info(
                "**** Device Local Attributes ****\n From User Attributes : {} , \t From Registered Profile : {} ",
                userAttributes.getDevicelocal(), devicelocal);

        // Matching device.local values are enough on their own. Both must be non-empty and are
        // compared case-sensitively.
        if (StringUtils.isNotEmpty(devicelocal) && StringUtils.isNotEmpty(userAttributes.getDevicelocal())
                && StringUtils.equals(userAttributes.getDevicelocal(), devicelocal)) {
            LOGGER.debug("Device.Local matched, returning true");

            updateMacAddressInProfileIfRequired(userProfileWrapper, userAttributes, customerID, userId);
            return Boolean.TRUE;
        }
        // The custom fingerprints are compared ignoring case. With migration off for the customer,
        // this match is sufficient. With migration on, device.local and the canvas print must also
        // agree ignoring case.
        if (StringUtils.equalsIgnoreCase(userAttributes.getFingerprintFromCustomAttributes(),
                registeredCustomFingerprint)) {
            LOGGER.info("FingerPrintV2 Matched For {} with {}", userAttributes.getFingerprintFromCustomAttributes(),
                    registeredCustomFingerprint);

            if (!isMigrationAllowedForCustomer(customerID)) {
                updateMacAddressInProfileIfRequired(userProfileWrapper, userAttributes, customerID, userId);
                return true;
            }
            if (StringUtils.equalsIgnoreCase(devicelocal, userAttributes.getDevicelocal())
                    && StringUtils.equalsIgnoreCase(canvasPrintFromBrowser, canvasPrintFromDB)) {
                updateMacAddressInProfileIfRequired(userProfileWrapper, userAttributes, customerID, userId);
                return true;
            }
        }

        return false;
    }

    /**
     * True only when the option exists and its value parses as true ignoring case. Any other
     * value, such as yes, counts as false.
     */
    private boolean isMigrationAllowedForCustomer(Long customerId) {

        return OptionsHandlerProvider.isCustomerOptionExists(customerId,
                CustomerOptionType.RBA_MIGRATE_USER_FINGERPRINT.toString()) && Boolean.parseBoolean(
                OptionsHandlerProvider.getCustomerOptionValue(customerId, CustomerOptionType.RBA_MIGRATE_USER_FINGERPRINT.toString()));
    }

    /**
     * Adds the session's MAC to a matched profile that has none. It sets the in-memory profile,
     * updates the stored MAC by device attributes group id, and adds a device.macAddress attribute
     * row. It does nothing when the session lacks a MAC or the profile already has one.
     */
    private void updateMacAddressInProfileIfRequired(RbaRegisteredUserProfileWrapper userProfileWrapper,
                                                     FPUserSessionAttributes userAttributes, Long customerID, Long userId) {
        if (!StringUtils.isEmpty(userAttributes.getMacAddress()) && StringUtils
                .isEmpty(userProfileWrapper.getRbaRegisteredUserProfile().getMacAddress())) {
            LOGGER.info(
                    "This device is already registered, adding device.macAddress attribute to the registered device and updating the same in profile");
            userProfileWrapper.getRbaRegisteredUserProfile().setMacAddress(userAttributes.getMacAddress());
            rbaRegisteredUserProfileDao.updateMacAddressForRegisteredProfile(
                    userProfileWrapper.getRbaRegisteredUserProfile().getDeviceAttributesGroupId(),
                    userAttributes.getMacAddress(), customerID, userId);
            rbaRegisteredUserProfileDao.addRbaRegisteredAttribute(
                    userProfileWrapper.getRbaRegisteredUserProfile().getDeviceAttributesGroupId(), "device.macAddress",
                    userAttributes.getMacAddress(), customerID, userId);
        }
    }

    /**
     * Uses the profile column and falls back to the device.macAddress attribute when the column is
     * blank. The final comparison is exact and case-sensitive.
     */
    private Boolean checkMacAddress(RbaRegisteredUserProfileWrapper userProfileWrapper,
                                    FPUserSessionAttributes userAttributes) {

        String macAddress = userProfileWrapper.getRbaRegisteredUserProfile().getMacAddress();
        if (StringUtils.isBlank(macAddress)) {
            RbaRegisteredUserAttributes attribute = userProfileWrapper
                    .getRbaRegisteredAttributeForName("device.macAddress");
            if (attribute != null && StringUtils.isNotEmpty(attribute.getAttrValue())) {
                macAddress = attribute.getAttrValue();
            }
        }
        return StringUtils.equals(macAddress, userAttributes.getMacAddress());
    }

    /**
     * The collaborators are assigned through these setters and must be set before the methods that
     * use them run.
     */
    public void setRbaRegisteredUserProfileDao(RbaRegisteredUserProfileDao rbaRegisteredUserProfileDao) {
        this.rbaRegisteredUserProfileDao = rbaRegisteredUserProfileDao;
    }

    public EndUserHandler getEndUserHandler() {
        return endUserHandler;
    }

    public void setEndUserHandler(EndUserHandler endUserHandler) {
        this.endUserHandler = endUserHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    /**
     * Reports a duplicate when some profile has, for every name in rbaSessionAttributesToCompare,
     * that attribute on both sides with values equal ignoring case. Example: comparing device.type
     * and browser.type, a profile matching only device.type scores 1 of 2 and is not a duplicate.
     * An empty array gives a count of 0 equal to a length of 0, so any existing profile makes the
     * result true.
     */
    public Boolean checkDuplicateProfilesExist(final RbaSessionContext sessionContext,
                                               final String[] rbaSessionAttributesToCompare) {
        LOGGER.debug("Checking for duplicate profiles");
        EndUserKey endUserKey = sessionContext.getEndUserKey();
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(endUserKey.getCustomerId()),
                endUserKey.getEndUserKey(), true);
        List<RbaRegisteredUserProfileWrapper> currentlyRegdProfiles = getRbaRegisteredProfiles(endUser);

        for (RbaRegisteredUserProfileWrapper regdUserProfile : currentlyRegdProfiles) {
            List<RbaRegisteredUserAttributes> rbaRegisteredAttribs = regdUserProfile.getRbaRegisteredUserAttributes();
            int count = 0;

            // The session attributes are re-read from storage for each profile compared.
            List<RbaSessionAttributes> rbaSessionAttribs = getRbaSessionAttributesHandler()
                    .getSessionAttributesForSessionUuid(sessionContext.getSessionUuid());

            for (int i = 0; i < rbaSessionAttributesToCompare.length; i++) {
                String attrToCompare = rbaSessionAttributesToCompare[i];

                for (int j = 0; j < rbaRegisteredAttribs.size(); j++) {

                    RbaRegisteredUserAttributes attr = rbaRegisteredAttribs.get(j);

                    if (StringUtils.equalsIgnoreCase(attr.getAttrName(), attrToCompare)) {

                        for (RbaSessionAttributes rbaSessionAttrib : rbaSessionAttribs) {

                            if (StringUtils.equalsIgnoreCase(rbaSessionAttrib.getAttrName(), attrToCompare)) {

                                LOGGER.debug("Attribute being compared : " + attrToCompare);
                                String newAttrValue = rbaSessionAttrib.getAttrValue();
                                String oldAttrValue = attr.getAttrValue();

                                LOGGER.debug("Existing value : " + oldAttrValue + " , New value : " + newAttrValue);

                                // Only the first registered row and the first session row with
                                // this name are compared, because the breaks stop any further
                                // search.
                                if (newAttrValue.equalsIgnoreCase(oldAttrValue)) {
                                    LOGGER.debug(attrToCompare + " value matches incrementing count value");
                                    count++;
                                    LOGGER.debug("Incremented count value is :" + count);
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
            }

            LOGGER.debug("Count value is : " + count + " No of RBA session attributes to compare : "
                    + rbaSessionAttributesToCompare.length);
            if (count == rbaSessionAttributesToCompare.length) {
                LOGGER.debug("All rba attributes to be compared match, hence its a duplicate profile");
                return true;
            }
        }
        return false;
    }

    /**
     * Package-private. True when any profile's device.type equals the given type ignoring case;
     * profiles without that attribute are skipped.
     */
    boolean hasDeviceTypeInRegisteredProfile(String deviceType, RbaSessionContext sessionContext) {

        LOGGER.debug("hasDeviceTypeInRegisteredProfile deviceType :" + deviceType);
        EndUserKey endUserKey = sessionContext.getEndUserKey();
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(endUserKey.getCustomerId()),
                endUserKey.getEndUserKey(), true);

        List<RbaRegisteredUserProfileWrapper> currentlyRegdProfiles = getRbaRegisteredProfiles(endUser);

        for (RbaRegisteredUserProfileWrapper regdUserProfile : currentlyRegdProfiles) {
            // get device type attrib
            RbaRegisteredUserAttributes rbaRegisteredDeviceType = regdUserProfile
                    .getRbaRegisteredAttributeForName("device.type");

            if (rbaRegisteredDeviceType != null
                    && StringUtils.equalsIgnoreCase(rbaRegisteredDeviceType.getAttrValue(), deviceType)) {
                LOGGER.debug("Device Type " + deviceType + " exists in registered user profiles");
                return true;
            }
        }
        return false;
    }

    /**
     * True once the number of unexpired profiles reaches the allowed count. Example: with an
     * allowed count of 3, three registered profiles already return true. The primary email is the
     * user identifier passed to the limit lookup.
     */
    public boolean isRegisteredDevicesCountExceedsLimit(List<RbaSessionAttributes> rbaSessionAttribs,
                                                        EndUser endUser, Long rbaPolicyId) {

        String currentDeviceFingerPrint = "";

        for (RbaSessionAttributes rbaSessionAttrib : rbaSessionAttribs) {
            if (StringUtils.equalsIgnoreCase(rbaSessionAttrib.getAttrName(), "device.fingerprint")) {
                currentDeviceFingerPrint = rbaSessionAttrib.getAttrValue();
                LOGGER.debug("currentDeviceFingerPrint : " + currentDeviceFingerPrint);
                break;
            }
        }

        List<RbaRegisteredUserProfileWrapper> currentlyRegdProfiles = getRbaRegisteredProfiles(endUser);
        Integer allowedDeviceRegistrations = getAllowedDeviceRegistrationsCount(endUser.getCustomerId(),
                endUser.getPrimaryEmail(), rbaPolicyId);

        LOGGER.debug("Allowed Device Registrations for user : " + allowedDeviceRegistrations);
        return (currentlyRegdProfiles.size() >= allowedDeviceRegistrations) ? true : false;
    }

    /**
     * A per-user limit takes precedence over the configuration's allowed registrations. Example: a
     * configuration value of 3 and a user override of 5 give 5.
     */
    public int getAllowedDeviceRegistrationsCount(Long customerId, String endUserEmail, Long rbaConfigurationId) {

        int allowedDeviceRegistrationsCount = 0;

        RbaNumberOfProfilesLimit rbaNumberOfProfilesLimit = rbaNumberOfProfilesLimitHandler
                .getEndUserProfileLimit(customerId, endUserEmail);

        CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.getRbaConfiguration(rbaConfigurationId, customerId);

        if (rbaNumberOfProfilesLimit != null) {
            allowedDeviceRegistrationsCount = rbaNumberOfProfilesLimit.getAllowedProfiles();
        } else {
            allowedDeviceRegistrationsCount = customerRbaConfiguration.getAllowedDeviceRegistrations();
        }
        return allowedDeviceRegistrationsCount;
    }

    /**
     * Runs the same expiry-filtered query as getRbaRegisteredProfiles but loads no attributes. It
     * passes the username where other callers pass the primary email.
     */
    public List<RbaRegisteredUserProfile> fetchRbaProfilesForUser(Long customerId, String username) {

        List<RbaRegisteredUserProfile> userProfiles = new ArrayList<>();

        String expiryDay = OptionsHandlerProvider.getCustomerOptionValue(customerId,
                CustomerOptionType.RBA_PROFILE_EXPIRY_TIME.toString());
        Timestamp profileExpiryTime = Utility.getTimestampFromDay(expiryDay);

        userProfiles = rbaRegisteredUserProfileDao.getRbaProfilesForUser(customerId, username, profileExpiryTime);

        return userProfiles;
    }

    /**
     * Deletes by id with no logging or audit entry.
     */
    public void deleteRbaProfileForUser(Long profileId) {

        rbaRegisteredUserProfileDao.deleteRbaRegisteredProfile(profileId);
    }

    /**
     * Returns the collaborator used by checkDuplicateProfilesExist to re-read session attributes.
     */
    public RbaSessionAttributesHandler getRbaSessionAttributesHandler() {
        return rbaSessionAttributesHandler;
    }

    public void setRbaSessionAttributesHandler(RbaSessionAttributesHandler rbaSessionAttributesHandler) {
        this.rbaSessionAttributesHandler = rbaSessionAttributesHandler;
    }

    public SMTPHandler getSmtpHandler() {
        return smtpHandler;
    }

    public void setSmtpHandler(SMTPHandler smtpHandler) {
        this.smtpHandler = smtpHandler;
    }

    public RbaConfigurationHandler getRbaConfigurationHandler() {
        return rbaConfigurationHandler;
    }

    public void setRbaConfigurationHandler(RbaConfigurationHandler rbaConfigurationHandler) {
        this.rbaConfigurationHandler = rbaConfigurationHandler;
    }

    public RbaNumberOfProfilesLimitHandler getRbaNumberOfProfilesLimitHandler() {
        return rbaNumberOfProfilesLimitHandler;
    }

    public void setRbaNumberOfProfilesLimitHandler(RbaNumberOfProfilesLimitHandler rbaNumberOfProfilesLimitHandler) {
        this.rbaNumberOfProfilesLimitHandler = rbaNumberOfProfilesLimitHandler;
    }

    /**
     * checkDuplicateProfilesExist and verifyMaxAllowedUserDevices reach their collaborators
     * through these getters rather than the fields.
     */
    public EmailTemplateHandler getEmailTemplateHandler() {
        return emailTemplateHandler;
    }

    public void setEmailTemplateHandler(EmailTemplateHandler emailTemplateHandler) {
        this.emailTemplateHandler = emailTemplateHandler;
    }

    public RbaRiskProfileHandler getRbaRiskProfileHandler() {
        return rbaRiskProfileHandler;
    }

    public void setRbaRiskProfileHandler(RbaRiskProfileHandler rbaRiskProfileHandler) {
        this.rbaRiskProfileHandler = rbaRiskProfileHandler;
    }

}
