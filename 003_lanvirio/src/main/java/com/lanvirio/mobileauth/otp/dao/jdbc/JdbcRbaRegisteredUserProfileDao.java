/*
 * Stores and reads risk-based-authentication registered user profiles through jOOQ, with each
 * profile linked to three shared groups of device, location and time attribute rows plus a
 * per-profile attribute table. Inserting a profile first resolves or creates the three group ids,
 * then writes the profile row, then writes every attribute against the new profile id. Reading a
 * profile's attributes works the other way, going from the profile row to its group ids and then
 * to the group rows. Deletes remove group rows before attribute and profile rows. The report
 * methods join profiles to end users and customers and apply one shared filter, built by
 * rbaRegisteredProfilesCondition, to both the count query and the paged list query.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.RbaRegisteredUserProfileDao;
import com.lanvirio.mobileauth.otp.data.enums.ReportsColumnEnum;
import com.lanvirio.mobileauth.otp.fp.handler.RbaAttributesHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionContextHandler;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SsoReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserDeviceAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserLocationAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRegisteredUserTimeAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaRegisteredUserProfileRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record;
import org.jooq.Record1;
import org.jooq.SelectFieldOrAsterisk;
import org.jooq.SelectLimitStep;
import org.jooq.SortField;
import org.jooq.exception.DataAccessException;

/**
 * Implements RbaRegisteredUserProfileDao over a jOOQ DSLContext, and the setter-injected handlers
 * must be set before use. Groups are numbered per type by taking the table's current maximum plus
 * one. A group can be reused by later profiles of the same user when its lookup matches, so one
 * group id may be referenced by several profile rows.
 */
public class JdbcRbaRegisteredUserProfileDao implements RbaRegisteredUserProfileDao {
    private static final Logger LOGGER = LogManager.getLogger(RbaRegisteredUserProfileDao.class.getName());

    /**
     * Stays null until setDslContext is called, and every query in the class goes through it.
     */
    private DSLContext dslContext = null;

    /**
     * Supplies the attribute names registered for each type ("device", "location", "time"), which
     * decide which incoming attributes are copied into each group table.
     */
    private RbaAttributesHandler rbaAttributesHandler;

    /**
     * Used only by the time-group lookup, which finds the session context that leads to the
     * allowed time difference.
     */
    private RbaSessionContextHandler rbaSessionContextHandler;

    /**
     * Gives the allowed time difference, in the same units as TIME_OF_ACCESS_IN_MINUTES, used to
     * widen the time-group match window.
     */
    private RbaConfigurationHandler rbaConfigurationHandler;


    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    public void setRbaAttributesHandler(RbaAttributesHandler rbaAttributesHandler) {
        this.rbaAttributesHandler = rbaAttributesHandler;
    }

    public void setRbaConfigurationHandler(RbaConfigurationHandler rbaConfigurationHandler) {
        this.rbaConfigurationHandler = rbaConfigurationHandler;
    }

    /**
     * Writes the three group tables first because the profile row stores their ids. It then
     * inserts the profile and uses the id returned by the database as the key for the per-profile
     * attribute rows. A DataAccessException from any step is logged and rethrown as a
     * SystemException carrying the customer id.
     */
    @Override
    public void insertRbaRegisteredUserProfile(RbaRegisteredUserProfile rbaRegisteredUserProfile, List<RbaRegisteredUserAttributes> registeredUserAttribs) throws BusinessException {
        try {
            LOGGER.debug("insertRbaRegisteredUserProfile");

            // Each call returns an existing group id when the lookup matches, and in that case
            // inserts nothing into the group table, or it returns a newly numbered group it has
            // just filled.
            long deviceAttributesGroupId = insertRbaRegisteredUserDeviceAttributes(rbaRegisteredUserProfile, registeredUserAttribs);
            long locationAttributesGroupId = insertRbaRegisteredUserLocationAttributes(rbaRegisteredUserProfile, registeredUserAttribs);
            long timeAttributesGroupId = insertRbaRegisteredUserTimeAttributes(rbaRegisteredUserProfile, registeredUserAttribs);

            // EVENT_TIME takes the current timestamp rather than any value on the incoming
            // profile, so event-time filters and sorts reflect when the row was written. RETURNING
            // ID together with fetchOne hands back the generated key as a record.
            JooqRbaRegisteredUserProfileRecord record = dslContext.insertInto(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID, rbaRegisteredUserProfile.getCustomerId())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.USER_ID, rbaRegisteredUserProfile.getUserId())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EVENT_TIME, Utility.getCurrentTimestamp())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID, rbaRegisteredUserProfile.getExternalEndUserId())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.REGISTERED_PROFILE_NAME, rbaRegisteredUserProfile.getRegisteredProfileName())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.REQUEST_UUID, rbaRegisteredUserProfile.getRequestUuid())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.SESSION_ID, rbaRegisteredUserProfile.getSessionId())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.DEVICE_TYPE, rbaRegisteredUserProfile.getDeviceType())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.BROWSER_TYPE, rbaRegisteredUserProfile.getBrowserType())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.LOCATION_CITY, rbaRegisteredUserProfile.getLocationCity())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.LOCATION_COUNTRY, rbaRegisteredUserProfile.getLocationCountry())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.TIME_OF_ACCESS, rbaRegisteredUserProfile.getTimeOfAccess())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.LOCATION_STATE, rbaRegisteredUserProfile.getLocationState())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.TIME_OF_ACCESS_IN_MINUTES, rbaRegisteredUserProfile.getTimeOfAccessInMinutes())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.DEVICE_ATTRIBUTES_GROUP_ID, deviceAttributesGroupId)
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.LOCATION_ATTRIBUTES_GROUP_ID, locationAttributesGroupId)
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.TIME_ATTRIBUTES_GROUP_ID, timeAttributesGroupId)
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.IP_ADDRESS, rbaRegisteredUserProfile.getIpAddress())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.DEVICE_FINGERPRINT, rbaRegisteredUserProfile.getDeviceFingerprint())
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.MAC_ADDRESS, rbaRegisteredUserProfile.getMacAddress())
                    .returning(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.ID).fetchOne();

            // The generated key links every row written by insertRbaRegisteredUserAttributes to
            // this profile.
            Long registeredId = record.getId();
            LOGGER.debug("Inserted Registered ID IS " + registeredId);
            // The full attribute list goes in here without filtering by type, while the group
            // tables only receive names registered for their own type.
            insertRbaRegisteredUserAttributes(registeredUserAttribs, registeredId);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertRbaProfile: "+rbaRegisteredUserProfile.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Writes one (profile id, name, value) row per element of the list as a single jOOQ batch.
     */
    private void insertRbaRegisteredUserAttributes(List<RbaRegisteredUserAttributes> rbaRegisteredUserAttribsList, Long registeredId) throws BusinessException {
        try {

            // The nulls in values only fix the statement's shape and parameter count; each bind
            // call below supplies a real row. The cast to Long makes the first placeholder match
            // the profile-id column type.
            BatchBindStep batchBindStep = dslContext.batch(dslContext
                    .insertInto(
                            JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES,
                            JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES.REGISTERED_USER_PROFILE_ID,
                            JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES.ATTR_NAME,
                            JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES.ATTR_VALUE)
                    .values((Long) null, null, null));


            // The same registeredId is bound on every row, so all of these rows belong to the
            // profile just inserted.
            for (RbaRegisteredUserAttributes rbaRegisteredUserAttributes: rbaRegisteredUserAttribsList) {
                batchBindStep.bind(registeredId, rbaRegisteredUserAttributes.getAttrName(), rbaRegisteredUserAttributes.getAttrValue());
            }

            batchBindStep.execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertAttributes", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Returns the device group id for this profile. An existing group of the same user wins;
     * otherwise a new group numbered max+1 is filled with the registered device attributes from
     * the list.
     */
    private long insertRbaRegisteredUserDeviceAttributes(RbaRegisteredUserProfile rbaRegisteredUserProfile, List<RbaRegisteredUserAttributes> rbaRegisteredUserAttribsList) throws BusinessException {
        try {
            LOGGER.debug("insertRbaRegisteredUserDeviceAttributes");

            // Returns -1 when no device attribute row of this user matches, and -1 is the signal
            // to create a new group.
            long deviceAttrGroupId = getGroupIdForRbaDeviceAttributes(rbaRegisteredUserProfile.getUserId(), rbaRegisteredUserAttribsList);
            LOGGER.debug("device attributes already exists with device_attr_group_id :  " + deviceAttrGroupId);
            // A reused group gets no new rows, so attribute values that differ from the stored
            // group are not written to the device table.
            if (deviceAttrGroupId != -1) {
                return deviceAttrGroupId;
            }
            // An aggregate MAX query always yields exactly one row, so fetchOne returns a record.
            // The value inside it is SQL NULL when the table is empty.
            Record1<Long> result = dslContext.select(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.DEVICE_ATTRIBUTES_GROUP_ID.max()).from(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES).fetchOne();
            // A NULL or non-positive maximum starts numbering at 1; otherwise the new id is
            // maximum plus one, for example 41 becomes 42.
            if (result.getValue(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.DEVICE_ATTRIBUTES_GROUP_ID.max()) != null && result.getValue(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.DEVICE_ATTRIBUTES_GROUP_ID.max()) > 0) {
                deviceAttrGroupId = result.getValue(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.DEVICE_ATTRIBUTES_GROUP_ID.max()) + 1;
            } else {
                deviceAttrGroupId = 1;
            }
            LOGGER.debug("deviceAttrGroupId " + deviceAttrGroupId);

            // Only names registered with type "device" pass the filter below, and a HashSet keeps
            // the per-attribute check constant-time.
            List<RbaAttributes> deviceAttrList = rbaAttributesHandler.lookupAttributesByType("device");
            Set<String> deviceAttrSet = new HashSet<>();
            for (RbaAttributes rbAttribute : deviceAttrList
            ) {
                deviceAttrSet.add(rbAttribute.getAttrName());
            }
            LOGGER.debug("deviceAttrSet size : " + deviceAttrSet.size());

            // Each bound row has five values in the column order given here: customer id, user id,
            // group id, name and value.
            BatchBindStep batchBindStep = dslContext.batch(dslContext
                    .insertInto(
                            JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES,
                            JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.CUSTOMER_ID,
                            JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.USER_ID,
                            JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.DEVICE_ATTRIBUTES_GROUP_ID,
                            JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.ATTR_NAME,
                            JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.ATTR_VALUE)
                    .values(null, null,
                            (Long) null, null, null));

            // Attributes whose names are not in the device set are skipped, so a list with no
            // device names binds no rows into this group.
            for (RbaRegisteredUserAttributes rbaRegisteredUserAttributes: rbaRegisteredUserAttribsList) {
                if (deviceAttrSet.contains(rbaRegisteredUserAttributes.getAttrName())) {
                    batchBindStep.bind(rbaRegisteredUserProfile.getCustomerId(), rbaRegisteredUserProfile.getUserId(), deviceAttrGroupId, rbaRegisteredUserAttributes.getAttrName(), rbaRegisteredUserAttributes.getAttrValue());
                }
            }

            batchBindStep.execute();

            // The profile row stores this id in DEVICE_ATTRIBUTES_GROUP_ID.
            return deviceAttrGroupId;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertAttributes", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Follows the same resolve-or-create steps as the device method, applied to the location table
     * and the "location" attribute type.
     */
    private long insertRbaRegisteredUserLocationAttributes(RbaRegisteredUserProfile rbaRegisteredUserProfile, List<RbaRegisteredUserAttributes> rbaRegisteredUserAttribsList) throws BusinessException {
        try {

            // The lookup compares city, region and country against existing profile rows of this
            // user. A match returns that profile's location group; no match returns -1.
            long locationAttrGroupId = getGroupIdForRbaLocationAttributes(rbaRegisteredUserProfile.getUserId(), rbaRegisteredUserAttribsList);
            LOGGER.debug("location attributes already exists with location_attr_group_id :  {}", locationAttrGroupId);
            if (locationAttrGroupId != -1) {
                return locationAttrGroupId;
            }
            // Numbering works as in the device method: an empty table or non-positive maximum
            // gives 1, otherwise the maximum plus one.
            Record1<Long> result = dslContext.select(JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.LOCATION_ATTRIBUTES_GROUP_ID.max()).from(JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES).fetchOne();
            if (result.getValue(JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.LOCATION_ATTRIBUTES_GROUP_ID.max()) != null && result.getValue(JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.LOCATION_ATTRIBUTES_GROUP_ID.max()) > 0) {
                locationAttrGroupId = result.getValue(JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.LOCATION_ATTRIBUTES_GROUP_ID.max()) + 1;
            } else {
                locationAttrGroupId = 1;
            }

            // Names registered as type "location" decide which incoming attributes go into the new
            // group.
            List<RbaAttributes> locationAttrList = rbaAttributesHandler.lookupAttributesByType("location");
            Set<String> locationAttrSet = new HashSet<>();
            for (RbaAttributes rbAttribute : locationAttrList
            ) {
                locationAttrSet.add(rbAttribute.getAttrName());
            }
            LOGGER.debug("locationAttrSet size : {}", locationAttrSet.size());

            BatchBindStep batchBindStep = dslContext.batch(dslContext
                    .insertInto(
                            JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES,
                            JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.CUSTOMER_ID,
                            JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.USER_ID,
                            JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.LOCATION_ATTRIBUTES_GROUP_ID,
                            JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.ATTR_NAME,
                            JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.ATTR_VALUE)
                    .values(null, null,
                            (Long) null, null, null));

            // Only attributes whose names are in the location set become rows of this group.
            for (RbaRegisteredUserAttributes rbaRegisteredUserAttributes: rbaRegisteredUserAttribsList) {
                if (locationAttrSet.contains(rbaRegisteredUserAttributes.getAttrName())) {
                    batchBindStep.bind(rbaRegisteredUserProfile.getCustomerId(),
                            rbaRegisteredUserProfile.getUserId(),
                            locationAttrGroupId,
                            rbaRegisteredUserAttributes.getAttrName(),
                            rbaRegisteredUserAttributes.getAttrValue());
                }
            }

            batchBindStep.execute();

            return locationAttrGroupId;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertAttributes", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Follows the same resolve-or-create steps for time attributes. Its lookup needs the whole
     * profile, not just the user id, because it reads the session context.
     */
    private long insertRbaRegisteredUserTimeAttributes(RbaRegisteredUserProfile rbaRegisteredUserProfile, List<RbaRegisteredUserAttributes> rbaRegisteredUserAttribsList) throws BusinessException {
        try {

            // Returns -1, so a new group is always made, whenever the session context or its IdP
            // policy cannot be found.
            long timeAttrGroupId = getGroupIdForRbaTimeAttributes(rbaRegisteredUserProfile, rbaRegisteredUserAttribsList);
            LOGGER.debug("time attributes already exists with time_attr_group_id :  {}", timeAttrGroupId);
            if (timeAttrGroupId != -1) {
                return timeAttrGroupId;
            }

            // Numbering works as in the other group methods: NULL or non-positive gives 1,
            // otherwise the maximum plus one.
            Record1<Long> result = dslContext.select(JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.TIME_ATTRIBUTES_GROUP_ID.max()).from(JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES).fetchOne();
            if (result.getValue(JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.TIME_ATTRIBUTES_GROUP_ID.max()) != null && result.getValue(JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.TIME_ATTRIBUTES_GROUP_ID.max()) > 0) {
                timeAttrGroupId = result.getValue(JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.TIME_ATTRIBUTES_GROUP_ID.max()) + 1;
            } else {
                timeAttrGroupId = 1;
            }

            // Names registered as type "time" decide which incoming attributes go into the new
            // time group.
            List<RbaAttributes> timeAttrList = rbaAttributesHandler.lookupAttributesByType("time");
            Set<String> timeAttrSet = new HashSet<>();
            for (RbaAttributes rbAttribute : timeAttrList
            ) {
                timeAttrSet.add(rbAttribute.getAttrName());
            }
            LOGGER.debug("timeAttrSet size : " + timeAttrSet.size());

            BatchBindStep batchBindStep = dslContext.batch(dslContext
                    .insertInto(
                            JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES,
                            JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.CUSTOMER_ID,
                            JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.USER_ID,
                            JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.TIME_ATTRIBUTES_GROUP_ID,
                            JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.ATTR_NAME,
                            JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.ATTR_VALUE)
                    .values(null, null,
                            (Long) null, null, null));

            // Attributes whose names are not in the time set are skipped, and the rest are bound
            // with the new time group id.
            for (RbaRegisteredUserAttributes rbaRegisteredUserAttributes: rbaRegisteredUserAttribsList) {
                if (timeAttrSet.contains(rbaRegisteredUserAttributes.getAttrName())) {
                    batchBindStep.bind(rbaRegisteredUserProfile.getCustomerId(),
                            rbaRegisteredUserProfile.getUserId(), timeAttrGroupId, rbaRegisteredUserAttributes.getAttrName(), rbaRegisteredUserAttributes.getAttrValue());
                }
            }

            batchBindStep.execute();

            return timeAttrGroupId;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertAttributes", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the profiles of one customer whose EXTERNAL_END_USER_ID equals the given username.
     * Only rows with EVENT_TIME at or after profileExpiryTime are kept, so older registrations are
     * left out.
     */
    @Override
    public List<RbaRegisteredUserProfile> getRbaProfilesForUser(Long customerId, String username, Timestamp profileExpiryTime) throws BusinessException {
        try {
            LOGGER.debug("Fetched Profiles for customer{}, username{}, expiryTime{} ", customerId, username, profileExpiryTime);

            // orderBy without a direction sorts ascending in SQL, so the oldest profile that has
            // not expired comes first.
            List<RbaRegisteredUserProfile> registeredUserProfiles = dslContext.select().from(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                    .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID.equal(customerId)
                            .and(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID.equal(username))
                            .and(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EVENT_TIME.greaterOrEqual(profileExpiryTime)))
                    .orderBy(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EVENT_TIME)
                    .fetchInto(RbaRegisteredUserProfile.class);

            LOGGER.debug("Fetched getRbaRegisteredProfilesForEndUser: size: {}", registeredUserProfiles.size());
            return registeredUserProfiles;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getRbaProfilesForUser: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Replaces a fingerprint value in two places, so that profile rows and device group rows stay
     * in agreement. Only rows of this customer and user that still hold the old value are changed.
     */
    @Override
    public void updateRbaRegisteredFingerprint(String registeredFingerprint, String newFingerprint, Long customerId, Long userId) throws BusinessException {
        try {
            LOGGER.info("Inside updateRbaRegisteredFingerprint.");
            // Every profile of the user that carries the old fingerprint is updated, not just one.
            dslContext.update(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.DEVICE_FINGERPRINT, newFingerprint)
                    .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID.equal(customerId))
                    .and(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.USER_ID.equal(userId))
                    .and(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.DEVICE_FINGERPRINT.equal(registeredFingerprint))
                    .execute();

            // Restricted to rows named "device.fingerprint" so that other device attributes which
            // happen to hold the same value are left alone.
            dslContext.update(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES)
                    .set(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.ATTR_VALUE, newFingerprint)
                    .where(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.CUSTOMER_ID.equal(customerId))
                    .and(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.USER_ID.equal(userId))
                    .and(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.ATTR_NAME.equal("device.fingerprint"))
                    .and(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.ATTR_VALUE.equal(registeredFingerprint))
                    .execute();

            LOGGER.info("Updated the fingerprint");
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateRbaRegisteredFingerprint: " +userId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Sets MAC_ADDRESS on every profile of this customer and user that references the given device
     * group, so profiles sharing the group all receive the new value.
     */
    @Override
    public void updateMacAddressForRegisteredProfile(Long groupId, String macAddress, Long customerId, Long userId)
            throws BusinessException {
        try {
            LOGGER.info("updateMacAddressForRegisteredProfile");
            // The three conditions are combined with AND; a profile whose device group differs
            // keeps its old MAC address.
            dslContext.update(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.MAC_ADDRESS, macAddress)
                    .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID.equal(customerId))
                    .and(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.USER_ID.equal(userId))
                    .and(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.DEVICE_ATTRIBUTES_GROUP_ID.equal(groupId))
                    .execute();

            LOGGER.info("Updated the MAC Address");
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateMacAddressForRegisteredProfile: " +userId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Appends one name/value row to an existing device group. The caller supplies groupId, and
     * nothing here checks that the group already exists or that the name is not already present in
     * it.
     */
    @Override
    public void addRbaRegisteredAttribute(Long groupId, String attrName, String attrValue, Long customerId, Long userId) throws BusinessException {
        try {
            dslContext.insertInto(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES)
                    .set(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.CUSTOMER_ID, customerId)
                    .set(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.USER_ID, userId)
                    .set(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.DEVICE_ATTRIBUTES_GROUP_ID, groupId)
                    .set(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.ATTR_VALUE, attrValue)
                    .set(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.ATTR_NAME, attrName)
                    .execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateRbaRegisteredFingerprint: " +userId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes every profile whose USER_ID is in the given set, together with the group rows and
     * per-profile attribute rows those profiles reference. A DataAccessException is rethrown as a
     * SystemException.
     */
    @Override
    public void deleteRbaProfilesForUserList(Set<Long> userIdList) {
        try {
            LOGGER.debug("deleteRbaProfilesForUserList {} ", userIdList);
            // The profiles are loaded first because their group ids and profile ids are needed to
            // find the dependent rows.
            List<RbaRegisteredUserProfile> rbaRegisteredUserProfileList = dslContext.select().from(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                    .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.USER_ID.in(userIdList))
                    .fetchInto(RbaRegisteredUserProfile.class);

            // With no matching profiles the method returns without issuing any DELETE.
            if (rbaRegisteredUserProfileList.isEmpty()) {
                return;
            }

            // Sets remove duplicates, so a group shared by several of the selected profiles
            // appears once in each IN list.
            Set<Long> rbaProfileIdList = new HashSet<>();
            Set<Long> rbaDeviceAttrGroupIdList = new HashSet<>();
            Set<Long> rbaLocationAttrGroupIdList = new HashSet<>();
            Set<Long> rbaTimeAttrGroupIdList = new HashSet<>();

            rbaRegisteredUserProfileList.forEach((rbaProfile -> {
                rbaProfileIdList.add(rbaProfile.getId());
                rbaDeviceAttrGroupIdList.add(rbaProfile.getDeviceAttributesGroupId());
                rbaLocationAttrGroupIdList.add(rbaProfile.getLocationAttributesGroupId());
                rbaTimeAttrGroupIdList.add(rbaProfile.getTimeAttributesGroupId());
            }));

            // Group rows are deleted by group id alone. Unlike deleteRbaRegisteredProfile, there
            // is no check whether some profile outside this user set still references the group.
            if (!rbaDeviceAttrGroupIdList.isEmpty()) {
                dslContext.delete(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES)
                        .where(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.DEVICE_ATTRIBUTES_GROUP_ID.in(rbaDeviceAttrGroupIdList))
                        .execute();
            }

            if (!rbaLocationAttrGroupIdList.isEmpty()) {
                dslContext.delete(JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES)
                        .where(JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.LOCATION_ATTRIBUTES_GROUP_ID.in(rbaLocationAttrGroupIdList))
                        .execute();
            }

            if (!rbaTimeAttrGroupIdList.isEmpty()) {
                dslContext.delete(JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES)
                        .where(JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.TIME_ATTRIBUTES_GROUP_ID.in(rbaTimeAttrGroupIdList))
                        .execute();
            }

            // Per-profile attribute rows are keyed by profile id and are removed before the
            // profiles themselves.
            dslContext.delete(JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES)
                    .where(JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES.REGISTERED_USER_PROFILE_ID.in(rbaProfileIdList))
                    .execute();

            // Profile rows are deleted last, after every row that was found through them.
            dslContext.delete(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                    .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.ID.in(rbaProfileIdList))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteRbaProfilesForUserList", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Loads one profile by primary key with fetchOneInto. It has no try/catch, so a
     * DataAccessException reaches the caller unchanged, and the callers in this class wrap it.
     */
    public RbaRegisteredUserProfile getRbaRegisteredProfileWithProfileId(long profileId) throws BusinessException {
        RbaRegisteredUserProfile registeredUserProfile = dslContext.select().from(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.ID.equal(profileId))
                .fetchOneInto(RbaRegisteredUserProfile.class);
        LOGGER.debug("registeredUserProfile :" + registeredUserProfile.getRegisteredProfileName());
        return registeredUserProfile;
    }

    /**
     * Lists every profile that references the device group. deleteRbaRegisteredProfile uses the
     * size of this list to decide whether the group is still shared.
     */
    public List<RbaRegisteredUserProfile> getRbaRegisteredProfilesWithDeviceAttributesGroupId(long groupId) throws BusinessException {

        List<RbaRegisteredUserProfile> registeredUserProfile = dslContext.select().from(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.DEVICE_ATTRIBUTES_GROUP_ID.equal(groupId))
                .fetchInto(RbaRegisteredUserProfile.class);

        LOGGER.debug("getRbaRegisteredProfilesWithDeviceAttributesGroupId count :" + registeredUserProfile.size());

        return registeredUserProfile;
    }

    /**
     * Lists every profile that references the location group, for the same sharing check in
     * deleteRbaRegisteredProfile.
     */
    public List<RbaRegisteredUserProfile> getRbaRegisteredProfilesWithLocationAttributesGroupId(long groupId) throws BusinessException {

        List<RbaRegisteredUserProfile> registeredUserProfile = dslContext.select().from(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.LOCATION_ATTRIBUTES_GROUP_ID.equal(groupId))
                .fetchInto(RbaRegisteredUserProfile.class);

        LOGGER.debug("getRbaRegisteredProfilesWithLocationAttributesGroupId count :" + registeredUserProfile.size());

        return registeredUserProfile;
    }

    /**
     * Lists every profile that references the time group, for the same sharing check in
     * deleteRbaRegisteredProfile.
     */
    public List<RbaRegisteredUserProfile> getRbaRegisteredProfilesWithTimeAttributesGroupId(long groupId) throws BusinessException {

        List<RbaRegisteredUserProfile> registeredUserProfile = dslContext.select().from(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.TIME_ATTRIBUTES_GROUP_ID.equal(groupId))
                .fetchInto(RbaRegisteredUserProfile.class);

        LOGGER.debug("getRbaRegisteredProfilesWithTimeAttributesGroupId count :" + registeredUserProfile.size());

        return registeredUserProfile;
    }

    /**
     * Gathers a profile's attributes from its device, location and time groups, then adds the
     * custom-attributes fingerprint entry. The result therefore always holds at least that final
     * entry.
     */
    @Override
    public List<RbaRegisteredUserAttributes> getRbaRegisteredUserAttributesForProfile(Long profileId) throws BusinessException {
        try {
            List<RbaRegisteredUserAttributes> rbaRiskProfileAttributes = new ArrayList<>();
            // Each of the three helpers loads the profile row again on its own, so one call here
            // runs the profile query three times.
            rbaRiskProfileAttributes.addAll(getRbaRegisteredUserDeviceAttributesForProfile(profileId));
            rbaRiskProfileAttributes.addAll(getRbaRegisteredUserLocationAttributesForProfile(profileId));
            rbaRiskProfileAttributes.addAll(getRbaRegisteredUserTimeAttributesForProfile(profileId));
            // Adds the stored "device.fingerprintFromCustomAttributes" row, or a placeholder with
            // an empty value and no name when that row is absent.
            rbaRiskProfileAttributes.add(getRbaRegisteredUserattributesForProfile(profileId, "device.fingerprintFromCustomAttributes"));

            LOGGER.debug("rbaRiskProfileAttributes count : " + rbaRiskProfileAttributes.size());

            // Group rows carry no profile id, so the id is stamped onto every returned entry here,
            // the placeholder included.
            for (RbaRegisteredUserAttributes rbaRegisteredUserAttributes : rbaRiskProfileAttributes) {
                rbaRegisteredUserAttributes.setRegisteredUserProfileId(profileId);
            }

            return rbaRiskProfileAttributes;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getRbaRegisteredUserAttributesForProfile: " +profileId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Goes from the profile's DEVICE_ATTRIBUTES_GROUP_ID to all rows of that group. The rows may
     * be shared with other profiles of the same user.
     */
    public List<RbaRegisteredUserAttributes> getRbaRegisteredUserDeviceAttributesForProfile(Long profileId) {
        RbaRegisteredUserProfile registeredUserProfile = getRbaRegisteredProfileWithProfileId(profileId);
        List<RbaRegisteredUserAttributes> rbaRiskProfileDeviceAttributes = dslContext.select().from(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES)
                .where(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.DEVICE_ATTRIBUTES_GROUP_ID.equal(registeredUserProfile.getDeviceAttributesGroupId()))
                .fetchInto(RbaRegisteredUserAttributes.class);
        return rbaRiskProfileDeviceAttributes;
    }

    /**
     * Goes from the profile's LOCATION_ATTRIBUTES_GROUP_ID to all rows of that location group.
     */
    public List<RbaRegisteredUserAttributes> getRbaRegisteredUserLocationAttributesForProfile(Long profileId) {
        RbaRegisteredUserProfile registeredUserProfile = getRbaRegisteredProfileWithProfileId(profileId);

        List<RbaRegisteredUserAttributes> rbaRiskProfileLocationAttributes = dslContext.select().from(JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES)
                .where(JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.LOCATION_ATTRIBUTES_GROUP_ID.equal(registeredUserProfile.getLocationAttributesGroupId()))
                .fetchInto(RbaRegisteredUserAttributes.class);

        return rbaRiskProfileLocationAttributes;
    }

    /**
     * Goes from the profile's TIME_ATTRIBUTES_GROUP_ID to all rows of that time group.
     */
    public List<RbaRegisteredUserAttributes> getRbaRegisteredUserTimeAttributesForProfile(Long profileId) {
        RbaRegisteredUserProfile registeredUserProfile = getRbaRegisteredProfileWithProfileId(profileId);

        List<RbaRegisteredUserAttributes> rbaRiskProfileTimeAttributes = dslContext.select().from(JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES)
                .where(JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.TIME_ATTRIBUTES_GROUP_ID.equal(registeredUserProfile.getTimeAttributesGroupId()))
                .fetchInto(RbaRegisteredUserAttributes.class);

        return rbaRiskProfileTimeAttributes;
    }

    /**
     * Looks up one named per-profile attribute and never returns null. When the attribute is
     * missing it returns a fresh object whose value is the empty string.
     */
    private RbaRegisteredUserAttributes getRbaRegisteredUserattributesForProfile(Long profileId, String attributeName) {
        RbaRegisteredUserAttributes dummyRbaRegisteredAttribute = new RbaRegisteredUserAttributes();
        dummyRbaRegisteredAttribute.setAttrValue("");

        List<RbaRegisteredUserAttributes> rbaRegisteredUserAttributes = dslContext.select().from(JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES)
                .where(JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES.REGISTERED_USER_PROFILE_ID.equal(profileId))
                .and(JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES.ATTR_NAME.equal(attributeName))
                .fetchInto(RbaRegisteredUserAttributes.class);
        // When several rows match, the first one returned by the query is used. The query has no
        // ORDER BY, so SQL does not fix which row that is.
        return rbaRegisteredUserAttributes.isEmpty() ? dummyRbaRegisteredAttribute : rbaRegisteredUserAttributes.get(0);
    }

    /**
     * Deletes one profile and its per-profile attribute rows. A group's rows are deleted only when
     * this profile is the single profile referencing that group, so groups shared with other
     * profiles stay in place.
     */
    @Override
    public void deleteRbaRegisteredProfile(Long profileId) throws BusinessException {
        try {
            // The profile is read before anything is deleted, because its three group ids are
            // needed for the checks below.
            RbaRegisteredUserProfile registeredUserProfile = getRbaRegisteredProfileWithProfileId(profileId);

            // If, for example, two profiles reference device group 5, the list has size 2 and
            // group 5's rows are kept; only a single entry equal to this profile allows the
            // delete.
            List<RbaRegisteredUserProfile> registeredProfiles = getRbaRegisteredProfilesWithDeviceAttributesGroupId(registeredUserProfile.getDeviceAttributesGroupId());
            if (registeredProfiles.size() == 1 && registeredProfiles.get(0).getId().equals(profileId)) {
                dslContext.delete(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES)
                        .where(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.DEVICE_ATTRIBUTES_GROUP_ID.equal(registeredUserProfile.getDeviceAttributesGroupId()))
                        .execute();
            }

            registeredProfiles = getRbaRegisteredProfilesWithLocationAttributesGroupId(registeredUserProfile.getLocationAttributesGroupId());
            if (registeredProfiles.size() == 1 && registeredProfiles.get(0).getId().equals(profileId)) {
                dslContext.delete(JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES)
                        .where(JooqRbaRegisteredUserLocationAttributes.RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.LOCATION_ATTRIBUTES_GROUP_ID.equal(registeredUserProfile.getLocationAttributesGroupId()))
                        .execute();
            }

            registeredProfiles = getRbaRegisteredProfilesWithTimeAttributesGroupId(registeredUserProfile.getTimeAttributesGroupId());
            if (registeredProfiles.size() == 1 && registeredProfiles.get(0).getId().equals(profileId)) {
                dslContext.delete(JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES)
                        .where(JooqRbaRegisteredUserTimeAttributes.RBA_REGISTERED_USER_TIME_ATTRIBUTES.TIME_ATTRIBUTES_GROUP_ID.equal(registeredUserProfile.getTimeAttributesGroupId()))
                        .execute();
            }

            // Per-profile attribute rows are removed unconditionally, since they belong only to
            // this profile.
            dslContext.delete(JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES)
                    .where(JooqRbaRegisteredUserAttributes.RBA_REGISTERED_USER_ATTRIBUTES.REGISTERED_USER_PROFILE_ID.equal(profileId))
                    .execute();

            dslContext.delete(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                    .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.ID.equal(profileId))
                    .execute();

            LOGGER.debug("deleteRbaRegisteredProfile profileId: " + profileId);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteRbaRegisteredProfile: " + profileId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Changes only REGISTERED_PROFILE_NAME of the row with this id. An id that matches no row
     * updates nothing and raises no error.
     */
    @Override
    public void renameRbaRegisteredProfile(Long profileId, String name) throws BusinessException {
        try {

            dslContext.update(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                    .set(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.REGISTERED_PROFILE_NAME, name)
                    .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.ID.equal(profileId))
                    .execute();

            LOGGER.debug("renameRbaRegisteredProfile profileId: " + profileId);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during renameRbaRegisteredProfile: " + profileId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Counts the profile rows that would appear in the report, using the same joins and filter as
     * fetchRbaProfilesListForEnduser. It throws BusinessException REPORT_LIMIT_EXCEED when the
     * count is above the report's data-fetch limit.
     */
    @Override
    public int getRbaRegisteredProfilesForEndUserCount(SsoReport ssoReport) throws BusinessException {
        try {
            Condition finalCondition = rbaRegisteredProfilesCondition(ssoReport);
            // The inner joins keep only profiles whose EXTERNAL_END_USER_ID equals an end user's
            // PRIMARY_EMAIL within the same customer and whose customer row exists. Profiles
            // without those matches are not counted.
            int count = dslContext.fetchCount(dslContext
                    .select()
                    .from(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                    .join(JooqEndUser.END_USER)
                    .on(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID.eq(JooqEndUser.END_USER.PRIMARY_EMAIL))
                    .and(JooqEndUser.END_USER.CUSTOMER_ID.eq(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID))
                    .join(JooqCustomer.CUSTOMER)
                    .on(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID
                            .eq(JooqCustomer.CUSTOMER.ID))
                    .where(finalCondition));
            LOGGER.trace("Total Rows Count: {}", count);
            // A null limit disables the check. With a limit of 1000, a count of 1000 passes and a
            // count of 1001 throws.
            if (ssoReport.getDataFetechedLimit() != null && count > ssoReport.getDataFetechedLimit()) {
                throw new BusinessException(BusinessErrorCode.REPORT_LIMIT_EXCEED.getDescription(), BusinessErrorCode.REPORT_LIMIT_EXCEED);
            }
            return count;
        } catch (DataAccessException e) {
            LOGGER.error(new LogMessage("Exception occurred while getRbaRegisteredProfilesForEndUserCount "), e);
            throw new SystemException("Exception during getRbaRegisteredProfilesForCustomer: ".formatted(ssoReport), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the profiles for one external end-user id across all customers, grouped by customer
     * id and, within a customer, ordered by event time ascending.
     */
    @Override
    public List<RbaRegisteredUserProfile> getRbaRegisteredProfilesForExternalEndUserId(String externalEndUserId) throws BusinessException {
        try {
            List<RbaRegisteredUserProfile> registeredUserProfiles = dslContext.select().from(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                    .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID.equal(externalEndUserId))
                    .orderBy(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID, JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EVENT_TIME)
                    .fetchInto(RbaRegisteredUserProfile.class);

            LOGGER.debug("Fetched getRbaRegisteredProfilesForCustomer: size: " + registeredUserProfiles);
            return registeredUserProfiles;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getRbaRegisteredProfilesForExternalEndUserId: " + externalEndUserId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Finds an existing device group for the user by matching the "device.local" attribute value
     * against any device attribute value stored for that user. It returns the matching row's group
     * id, or -1 when there is no match.
     */
    public long getGroupIdForRbaDeviceAttributes(long endUserId, List<RbaRegisteredUserAttributes> rbaRegisteredUserAttributes) throws BusinessException {
        LOGGER.debug("getGroupIdForRbaDeviceAttributes");
        String deviceFingerPrint = "";

        // The loop stops at the first "device.local" entry. When there is none, the value stays ""
        // and the query looks for stored empty values.
        for (RbaRegisteredUserAttributes rbaAttribute : rbaRegisteredUserAttributes) {
            if (rbaAttribute.getAttrName().equals("device.local")) {
                deviceFingerPrint = rbaAttribute.getAttrValue();
                break;
            }
        }
        LOGGER.debug("deviceFingerPrint & endUserId : " + deviceFingerPrint);

        // The value is compared regardless of attribute name, and fetchAny returns one arbitrary
        // matching row or null.
        Record result = dslContext.select().from(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES)
                .where(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.USER_ID.equal(endUserId))
                .and(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.ATTR_VALUE.equal(deviceFingerPrint))
                .fetchAny();
        LOGGER.debug("result :  " + result);
        if (result != null) {
            LOGGER.debug("DEVICE_ATTRIBUTES_GROUP_ID : " + result.getValue(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.DEVICE_ATTRIBUTES_GROUP_ID));
            return result.getValue(JooqRbaRegisteredUserDeviceAttributes.RBA_REGISTERED_USER_DEVICE_ATTRIBUTES.DEVICE_ATTRIBUTES_GROUP_ID);
        } else {
            // -1 tells insertRbaRegisteredUserDeviceAttributes to number and fill a new group.
            return -1;
        }
    }

    /**
     * Finds a location group to reuse by checking the user's existing profile rows, not the
     * location attribute table. A match needs all three of city, state and country to be equal.
     */
    public long getGroupIdForRbaLocationAttributes(long endUserId, List<RbaRegisteredUserAttributes> rbaRegisteredUserAttributes) throws BusinessException {
        LOGGER.debug("getGroupIdForRbaLocationAttributes : ");
        String city = "";
        String region = "";
        String country = "";

        // The loop does not stop early, so if a name repeats, its last value wins. Names that are
        // absent leave "" in place, and "" is then matched literally.
        for (RbaRegisteredUserAttributes rbaAttribute : rbaRegisteredUserAttributes) {
            if (rbaAttribute.getAttrName().equals("location.city")) {
                city = rbaAttribute.getAttrValue();
            } else if (rbaAttribute.getAttrName().equals("location.region")) {
                region = rbaAttribute.getAttrValue();
            } else if (rbaAttribute.getAttrName().equals("location.countryName")) {
                country = rbaAttribute.getAttrValue();
            }
        }
        LOGGER.debug("city , region & country : " + city + " , " + region + " & " + country);

        // LOCATION_STATE is compared with the "location.region" value, and the group id comes from
        // whichever matching profile fetchAny returns.
        Record result = dslContext.select().from(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.USER_ID.equal(endUserId))
                .and(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.LOCATION_CITY.equal(city))
                .and(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.LOCATION_STATE.equal(region))
                .and(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.LOCATION_COUNTRY.equal(country)).fetchAny();
        LOGGER.debug("result :  " + result);
        if (result != null) {
            LOGGER.debug("LOCATION_ATTRIBUTES_GROUP_ID :  " + result.getValue(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.LOCATION_ATTRIBUTES_GROUP_ID));
            return result.getValue(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.LOCATION_ATTRIBUTES_GROUP_ID);
        } else {
            return -1;
        }
    }

    /**
     * Finds a time group to reuse from a profile of the same user whose access minute lies within
     * the configured allowed difference of this access. The difference comes from the session's
     * IdP policy configuration.
     */
    public long getGroupIdForRbaTimeAttributes(RbaRegisteredUserProfile rbaRegisteredUserProfile,  List<RbaRegisteredUserAttributes> rbaRegisteredUserAttributes) throws BusinessException {
        LOGGER.debug("getGroupIdForRbaTimeAttributes : ");
        String timeOfAccess = "";

        // Only the first "time.currentTime" entry is used. Without one, "" is what gets passed to
        // Utility.getTimeInMinutesInUTC.
        for (RbaRegisteredUserAttributes rbaAttribute : rbaRegisteredUserAttributes) {
            if (rbaAttribute.getAttrName().equals("time.currentTime")) {
                timeOfAccess = rbaAttribute.getAttrValue();
                break;
            }
        }

        // The session token is keyed by customer id, external end-user id and session id, so the
        // profile must carry all three for the lookup to find a context.
        RbaSessionToken rbaSessionToken = new RbaSessionToken(rbaRegisteredUserProfile.getCustomerId(), rbaRegisteredUserProfile.getExternalEndUserId(), rbaRegisteredUserProfile.getSessionId());
        RbaSessionContext rbaSessionContext = rbaSessionContextHandler.getSessionContextWithToken(rbaSessionToken);
        LOGGER.debug("rbaSessionContext  : " + rbaSessionContext);
        // Both the context and its IdP policy are needed to reach the configuration, and missing
        // either one returns -1.
        if (rbaSessionContext != null && rbaSessionContext.getIdpPolicy() != null) {
            // The configuration is chosen by the policy's customerRbaConfigurationId together with
            // the profile's customer id.
            Integer allowedTimeDifference = rbaConfigurationHandler.getRbaConfiguration(rbaSessionContext.getIdpPolicy().getCustomerRbaConfigurationId(), rbaRegisteredUserProfile.getCustomerId()).getAllowedTimeDifference();
            long timeOfAccessInMunutes = Utility.getTimeInMinutesInUTC(timeOfAccess);
            LOGGER.debug("timeOfAccessInMunutes & allowedTimeDifference : " + timeOfAccessInMunutes + " & " + allowedTimeDifference);


            // BETWEEN includes both ends. With an access minute of 600 and an allowed difference
            // of 30, stored values from 570 to 630 match.
            Record result = dslContext.select().from(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                    .where(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.USER_ID.equal(rbaRegisteredUserProfile.getUserId()))
                    .and(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.TIME_OF_ACCESS_IN_MINUTES.between((timeOfAccessInMunutes - allowedTimeDifference), (timeOfAccessInMunutes + allowedTimeDifference)))
                    .fetchAny();
            LOGGER.debug("result :  " + result);
            if (result != null) {
                LOGGER.debug("TIME_ATTRIBUTES_GROUP_ID :  " + result.getValue(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.TIME_ATTRIBUTES_GROUP_ID));
                return result.getValue(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.TIME_ATTRIBUTES_GROUP_ID);
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }


    /**
     * Runs the count query first, which enforces the report limit and stores the total on the
     * report, and then fetches the requested page. The order matters because the offset
     * calculation reads that stored count.
     */
    @Override
    public List<RbaRegisteredUserProfile> getRbaRegisteredProfilesForEndUser(SsoReport ssoReport) throws BusinessException {
        try {
            LOGGER.trace("JdbcRbaRegisteredUserProfileDao getRbaRegisteredProfilesForEndUser : {}", ssoReport.toString());
            // A count above the report limit throws here, before the list query runs.
            int count = getRbaRegisteredProfilesForEndUserCount(ssoReport);
            LOGGER.trace("Total count of matching profiles {}", count);
            // fetchRbaProfilesListForEnduser passes this count to Utility.getOffset, so this call
            // must come before it.
            ssoReport.setCount(count);
            return fetchRbaProfilesListForEnduser(ssoReport);
        } catch (org.jooq.exception.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getRbaRegisteredProfilesForCustomer: {}".formatted(ssoReport), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Builds the paged, sorted report query. The WHERE filter and joins are the same as in the
     * count query, and the columns selected are the profile columns plus company name and the ten
     * end-user custom attributes.
     */
    private List<RbaRegisteredUserProfile> fetchRbaProfilesListForEnduser(SsoReport ssoReport) {
        Condition finalCondition = rbaRegisteredProfilesCondition(ssoReport);
        int limit = ssoReport.getLimit();
        int page = ssoReport.getPage();
        // The offset is derived by Utility.getOffset from limit, page and the count stored earlier
        // by getRbaRegisteredProfilesForEndUser.
        int offset = Utility.getOffset(limit, page, ssoReport.getCount());
        String column = ssoReport.getSortByColumn();
        Field field = null;
        // Company name and primary email live on the joined tables. Every other alias is resolved
        // to a profile column, with the EVENT_TIME alias passed to getByAliasName as the fallback.
        if (StringUtils.equals(column, ReportsColumnEnum.COMPANY_NAME.getAliasName())) {
            field = JooqCustomer.CUSTOMER.COMPANY_NAME;
        } else if (StringUtils.equals(column, ReportsColumnEnum.PRIMARY_EMAIL.getAliasName())) {
            field = JooqEndUser.END_USER.PRIMARY_EMAIL;
        } else {
            ReportsColumnEnum reportsColumnEnum = ReportsColumnEnum.getByAliasName(column, ReportsColumnEnum.EVENT_TIME.getAliasName());
            field = JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.field(reportsColumnEnum.getDbName());
        }
        String order = ssoReport.getOrder();
        // A blank order or "desc" in any letter case sorts descending; any other value sorts
        // ascending.
        SortField<?> sort = StringUtils.isBlank(order) || order.equalsIgnoreCase("desc") ? field.desc() : field.asc();

        // The second select call adds columns to the first, so the profile fields and the joined
        // columns are read into RbaRegisteredUserProfile together.
        SelectLimitStep<Record> fetchedResults = dslContext.select(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.fields())
                .select(
                        JooqCustomer.CUSTOMER.COMPANY_NAME,
                        JooqEndUser.END_USER.CUSTOM_ATTRIBUTE1,
                        JooqEndUser.END_USER.CUSTOM_ATTRIBUTE2,
                        JooqEndUser.END_USER.CUSTOM_ATTRIBUTE3,
                        JooqEndUser.END_USER.CUSTOM_ATTRIBUTE4,
                        JooqEndUser.END_USER.CUSTOM_ATTRIBUTE5,
                        JooqEndUser.END_USER.CUSTOM_ATTRIBUTE6,
                        JooqEndUser.END_USER.CUSTOM_ATTRIBUTE7,
                        JooqEndUser.END_USER.CUSTOM_ATTRIBUTE8,
                        JooqEndUser.END_USER.CUSTOM_ATTRIBUTE9,
                        JooqEndUser.END_USER.CUSTOM_ATTRIBUTE10)
                .from(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE)
                .join(JooqEndUser.END_USER)
                .on(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID.eq(JooqEndUser.END_USER.PRIMARY_EMAIL))
                .and(JooqEndUser.END_USER.CUSTOMER_ID.eq(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID))
                .join(JooqCustomer.CUSTOMER)
                .on(JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID
                        .eq(JooqCustomer.CUSTOMER.ID))
                .where(finalCondition)
                .orderBy(sort);
        // Only a zero limit combined with customer id -1 drops the LIMIT clause and returns all
        // rows from the offset on. Every other case applies the limit, including a zero limit for
        // a specific customer.
        if (limit == 0 && ssoReport.getCustomerId().equals(-1L)) {
            return fetchedResults.offset(offset).fetchInto(RbaRegisteredUserProfile.class);
        } else {
            return fetchedResults.limit(limit).offset(offset).fetchInto(RbaRegisteredUserProfile.class);
        }
    }

    /**
     * Joins the super-admin, company-name and username filters on the customer table with AND,
     * adding each only when its input is present. It returns null when none is present.
     */
    public Condition generateCompnayAndUsernameCondition(SsoReport ssoReport) {
        LOGGER.debug("Company name:{} and email:{}", ssoReport.getCompany(), ssoReport.getCustomerEmail());
        String companyName = ssoReport.getCompany();
        String userName = ssoReport.getCustomerEmail();
        LOGGER.debug("findCustomerByCompanyOrUsername companyName: " + companyName + " userName: " + userName);
        // Both LIKE conditions are built in every call, ignore case, and use patterns made by
        // Utility.generateLikeClauseString. They are only joined in when their inputs are not
        // blank.
        Condition companyCondition = JooqCustomer.CUSTOMER.COMPANY_NAME.likeIgnoreCase(Utility.generateLikeClauseString(companyName));
        Condition usernameCondition = JooqCustomer.CUSTOMER.USERNAME.likeIgnoreCase(Utility.generateLikeClauseString(userName));
        Condition joinedCondition = null;

        // A non-null super-admin id starts the chain, and the company and username conditions then
        // AND onto it.
        if (ssoReport.getSuperAdminId() != null) {
            joinedCondition = JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(ssoReport.getSuperAdminId());
        }

        if (StringUtils.isNotBlank(companyName)) {
            joinedCondition = joinedCondition != null ? joinedCondition.and(companyCondition) : companyCondition;
        }
        if (StringUtils.isNotBlank(userName)) {
            joinedCondition = joinedCondition != null ? joinedCondition.and(usernameCondition) : usernameCondition;
        }

        // Null means the caller should not restrict by customer at all.
        return joinedCondition;
    }

    /**
     * Turns a customer-table filter into an IN subquery on the profile's CUSTOMER_ID, so the
     * filter applies without an extra join. A null filter yields null.
     */
    private Condition generateCustomerIdCondition(Condition companyUsernameCondition) {
        Condition condition = null;
        if (companyUsernameCondition != null) {
            condition = JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID.in(dslContext.select(JooqCustomer.CUSTOMER.ID).from(JooqCustomer.CUSTOMER).where(companyUsernameCondition));
        }
        return condition;
    }

    /**
     * Builds the EVENT_TIME range from optional start and end date strings. It returns null when
     * both are blank.
     */
    public Condition generateDateCondition(String fromDate, String toDate) {
        LOGGER.debug("date condition startdate: " + fromDate + " endDate: " + toDate);
        Condition condition = null;
        // With both dates given, BETWEEN includes both ends; with only one, the bound is ge or le.
        // The string-to-timestamp conversion is done by the Utility start-date and end-date
        // helpers.
        if (!StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
            Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
            Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
            LOGGER.debug("timeStamFrom: " + timestampFrom + " timestampTo: " + timestampTo);
            condition = JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EVENT_TIME.between(timestampFrom, timestampTo);

        } else if (!StringUtils.isBlank(fromDate) && StringUtils.isBlank(toDate)) {
            Timestamp timestampFrom = Utility.convertStartDateStringToTimestamp(fromDate);
            LOGGER.debug("timeStamFrom: " + timestampFrom);
            condition = JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EVENT_TIME.ge(timestampFrom);

        } else if (StringUtils.isBlank(fromDate) && !StringUtils.isBlank(toDate)) {
            Timestamp timestampTo = Utility.convertEndDateStringToTimestamp(toDate);
            LOGGER.debug("timestampTo: " + timestampTo);
            condition = JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EVENT_TIME.le(timestampTo);
        }
        return condition;
    }

    /**
     * Matches EXTERNAL_END_USER_ID against a case-insensitive LIKE pattern made from the given
     * email. It returns null when the email is blank.
     */
    public Condition generateEndUserEmailCondition(String endUserEmail) {
        LOGGER.debug("enduser email conidition: " + endUserEmail);
        Condition condition = null;
        if (StringUtils.isNotBlank(endUserEmail)) {
            condition = JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID.likeIgnoreCase(Utility.generateLikeClauseString(endUserEmail));
        }
        return condition;
    }

    public RbaSessionContextHandler getRbaSessionContextHandler() {
        return rbaSessionContextHandler;
    }

    public void setRbaSessionContextHandler(RbaSessionContextHandler rbaSessionContextHandler) {
        this.rbaSessionContextHandler = rbaSessionContextHandler;
    }


    /**
     * Combines the customer, end-user email and date filters for both report queries, so the count
     * and the page always share the same WHERE clause.
     */
    private Condition rbaRegisteredProfilesCondition(SsoReport ssoReport) {
        Condition conditionCompanyNameAndUsername = generateCompnayAndUsernameCondition(ssoReport);
        // Customer id -1 skips the customer subquery, so the super-admin, company and username
        // filters are ignored in that case.
        Condition conditionCustomerId = ObjectUtils.equals(ssoReport.getCustomerId(), -1L) ? null : generateCustomerIdCondition(conditionCompanyNameAndUsername);
        Condition conditionEndUser = generateEndUserEmailCondition(ssoReport.getUserEmail());
        Condition conditonDate = generateDateCondition(ssoReport.getFromDate(), ssoReport.getToDate());
        // CUSTOMER_ID not equal to -1 is joined in last as a fixed term of the final condition,
        // which leaves out any profile row stored with customer id -1.
        Condition dummyCondition = JooqRbaRegisteredUserProfile.RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID.notEqual(-1L);
        Condition customerIdAndEndUserCond = Utility.returnJoinedCondition(conditionCustomerId, conditionEndUser);
        Condition customerIdEnduserAndDateCond = Utility.returnJoinedCondition(customerIdAndEndUserCond, conditonDate);
        Condition finalCondition = Utility.returnJoinedCondition(customerIdEnduserAndDateCond, dummyCondition);
        return finalCondition;
    }
}
