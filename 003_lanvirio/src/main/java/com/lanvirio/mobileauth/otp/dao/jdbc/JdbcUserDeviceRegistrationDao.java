/*
 * Stores and reads device registration rows with jOOQ: lookups, pages and counts run on the read
 * context, while inserts, updates, deletes and the bulk batch run on the write context. Most reads
 * are scoped to one customer and skip rows whose mark-for-deletion flag is set. Soft deletion sets
 * that flag through updateMarkForDeletion, and hard deletion removes the row by ID. Both contexts
 * must be set through the setters before any method runs. A jOOQ DataAccessException is rethrown
 * as a SystemException with SQL_EXCEPTION_ERROR, while bad input either returns null or false or
 * throws a BusinessException, depending on the method.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION;
import static com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode.EMPTY_PREAPPROVED_DEVICE_LIST;
import static com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode.INVALID_CUSTOMER_ID;
import static com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode.INVALID_QUERY_PARAMETER;
import static com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.lanvirio.mobileauth.otp.dao.UserDeviceRegistrationDao;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.UserDeviceRegistrationWithProfile;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceRegistrationStatus;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceRegistrationType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadDevice;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * JDBC DAO implementation for device registration operations using JOOQ.
 */
@Slf4j
public class JdbcUserDeviceRegistrationDao implements UserDeviceRegistrationDao {

    /**
     * Write context, used by every insert, update, delete and batch in this class.
     */
    @Qualifier("dsl")
    private DSLContext dslContext;

    /**
     * Read context, used by every select and count in this class, so rows written through the
     * write context are read back through a different context.
     */
    @Qualifier("readDsl")
    private DSLContext readDslContext;

    /**
     * Sets the write context; nothing else in this class assigns it.
     */
    public void setDslContext(@Qualifier("dsl") DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Sets the read context; nothing else in this class assigns it.
     */
    public void setReadDslContext(@Qualifier("readDsl") DSLContext readDslContext) {
        this.readDslContext = readDslContext;
    }

    /**
     * Returns the one active registration that matches MAC, customer, end user and registration
     * type, or null if none matches. userId is parsed with Long.valueOf, so a null or non-numeric
     * value throws NumberFormatException, which the DataAccessException catch does not handle. If
     * more than one row matches, fetchOneInto throws jOOQ's TooManyRowsException, a
     * DataAccessException, which ends up as a SystemException.
     */
    @Override
    public UserDeviceRegistration getUserDeviceRegistration(String macAddress, Long customerId, String userId, String registrationType) {
        // isAnyBlank with a single argument acts as isBlank, so only the MAC and the customer are
        // checked here. A blank MAC or null customer returns null without touching the database.
        if (StringUtils.isAnyBlank(macAddress) || customerId == null) {
            log.warn("Invalid parameters for device registration lookup: macAddress={}, customerId={}",
                    macAddress, customerId);
            return null;
        }

        try {
            log.debug("Looking up device registration for MAC: {}, customer: {}", macAddress, customerId);
            // The mark-for-deletion filter hides soft-deleted rows, so a device flagged through
            // updateMarkForDeletion is reported as not registered.
            UserDeviceRegistration registration = readDslContext
                    .select()
                    .from(USER_DEVICE_REGISTRATION)
                    .where(USER_DEVICE_REGISTRATION.MAC_ADDRESS.equal(macAddress))
                    .and(USER_DEVICE_REGISTRATION.CUSTOMER_ID.equal(customerId))
                    .and(USER_DEVICE_REGISTRATION.END_USER_ID.equal(Long.valueOf(userId)))
                    .and(USER_DEVICE_REGISTRATION.REGISTRATION_TYPE.equal(registrationType))
                    .and(USER_DEVICE_REGISTRATION.MARK_FOR_DELETION.equal(false))
                    .fetchOneInto(UserDeviceRegistration.class);

            if (registration != null) {
                log.debug("Found device registration: {}", registration.getDeviceId());
            } else {
                log.debug("No device registration found for MAC: {}", macAddress);
            }

            return registration;

        } catch (DataAccessException e) {
            log.error("Error looking up device registration: {}", e.getMessage(), e);
            // The jOOQ exception is folded into the message text.
            throw new SystemException("Exception during lookupUserDeviceRegistration: " + e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts one registration with a freshly generated UUID and returns the same argument object
     * with its generated ID filled in. The argument is mutated: missing timestamps and the ID are
     * written back into it. Any ID or UUID already on the object is ignored, and the
     * mark-for-deletion column is not set by this insert. Blank MAC, null customer or null object
     * return null without inserting.
     */
    @Override
    public UserDeviceRegistration createDeviceRegistration(UserDeviceRegistration deviceRegistration) {
        if (deviceRegistration == null) {
            log.warn("Device registration object is null");
            return null;
        }

        // Only the MAC and the customer are required; end user, username and the other columns may
        // be null and are inserted as given.
        if (StringUtils.isAnyBlank(deviceRegistration.getMacAddress())
                || deviceRegistration.getCustomerId() == null) {
            log.warn("Invalid device registration data: macAddress={}, customerId={}",
                    deviceRegistration.getMacAddress(), deviceRegistration.getCustomerId());
            return null;
        }

        try {
            log.debug("Creating device registration for MAC: {}, username: {}, customer: {}",
                    deviceRegistration.getMacAddress(), deviceRegistration.getDeviceUsername(), deviceRegistration.getCustomerId());

            // Ensure timestamps are set
            if (deviceRegistration.getCreatedAt() == null) {
                // Timestamps are filled only when missing, so a caller can keep values it already
                // set, for example when copying an existing registration.
                deviceRegistration.setCreatedAt(Utility.getCurrentTimestampInUTC());
            }

            if (deviceRegistration.getUpdatedAt() == null) {
                // Each call to getCurrentTimestampInUTC is made separately, so a missing createdAt
                // and a missing updatedAt are filled by two calls.
                deviceRegistration.setUpdatedAt(Utility.getCurrentTimestampInUTC());
            }

            // returning() makes the insert hand back the stored row, which is the only source of
            // the database-generated ID used below.
            org.jooq.Record record = dslContext.insertInto(USER_DEVICE_REGISTRATION)
                    .set(USER_DEVICE_REGISTRATION.UUID, UUID.randomUUID())
                    .set(USER_DEVICE_REGISTRATION.CUSTOMER_ID, deviceRegistration.getCustomerId())
                    .set(USER_DEVICE_REGISTRATION.END_USER_ID, deviceRegistration.getEndUserId())
                    .set(USER_DEVICE_REGISTRATION.END_USER_EMAIL, deviceRegistration.getEndUserEmail())
                    .set(USER_DEVICE_REGISTRATION.DEVICE_USERNAME, deviceRegistration.getDeviceUsername())
                    .set(USER_DEVICE_REGISTRATION.MAC_ADDRESS, deviceRegistration.getMacAddress())
                    .set(USER_DEVICE_REGISTRATION.DEVICE_ID, deviceRegistration.getDeviceId())
                    .set(USER_DEVICE_REGISTRATION.REGISTERED_PROFILE_NAME, deviceRegistration.getRegisteredProfileName())
                    .set(USER_DEVICE_REGISTRATION.REGISTRATION_TYPE, deviceRegistration.getRegistrationType())
                    .set(USER_DEVICE_REGISTRATION.STATUS, deviceRegistration.getStatus())
                    .set(USER_DEVICE_REGISTRATION.OS_TYPE, deviceRegistration.getOsType())
                    .set(USER_DEVICE_REGISTRATION.AGENT_VERSION, deviceRegistration.getAgentVersion())
                    .set(USER_DEVICE_REGISTRATION.CREATED_AT, deviceRegistration.getCreatedAt())
                    .set(USER_DEVICE_REGISTRATION.UPDATED_AT, deviceRegistration.getUpdatedAt())
                    .returning()
                    .fetchOne();

            if (record != null) {
                // The generated ID is copied onto the caller's object so that later calls such as
                // updateRegistrationTimestamp or deleteDeviceRegistration can address this row.
                Long generatedId = record.getValue(USER_DEVICE_REGISTRATION.ID);
                deviceRegistration.setId(generatedId);
                log.info("Successfully created device registration with ID: {} for MAC: {} and username: {}",
                        generatedId, deviceRegistration.getMacAddress(), deviceRegistration.getDeviceUsername());
                return deviceRegistration;
            } else {
                log.error("Failed to create device registration - no record returned for MAC: {} and username: {}",
                        deviceRegistration.getMacAddress(), deviceRegistration.getDeviceUsername());
                // A missing returned row gives null, the same result as invalid input, so callers
                // cannot tell the two apart from the return value.
                return null;
            }

        } catch (DataAccessException e) {
            log.error("Error creating device registration: {}", e.getMessage(), e);
            // The username goes into the message text and the jOOQ exception is kept as the cause.
            throw new SystemException(
                    "Exception during createDeviceRegistration: " + deviceRegistration.getDeviceUsername(),
                    e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Updates the registrations keyed by MAC, customer, end user and device username, and returns
     * true when at least one row changed. Only device ID, profile name, status, OS type, agent
     * version and updated_at are written; the key columns, type, email and the deletion flag are
     * left as stored. The condition has no deletion-flag filter, so soft-deleted rows are updated
     * too. updatedAt on the argument is overwritten even when no row matches.
     */
    @Override
    public boolean updateDeviceRegistrationByMacAddressAndEnduserId(UserDeviceRegistration deviceRegistration) {
        if (deviceRegistration == null) {
            log.warn("Device registration object is null");
            return false;
        }

        // All three key parts are required, since the WHERE clause needs each of them; a missing
        // one returns false without a query.
        if (StringUtils.isBlank(deviceRegistration.getMacAddress())
                || deviceRegistration.getCustomerId() == null
                || deviceRegistration.getEndUserId() == null) {
            log.warn("Invalid device registration data for update: macAddress={}, customerId={}, enduserId={}",
                    deviceRegistration.getMacAddress(), deviceRegistration.getCustomerId(), deviceRegistration.getEndUserId());
            return false;
        }

        try {
            log.debug("Updating device registration for MAC: {}, username: {}, customer: {}",
                    deviceRegistration.getMacAddress(), deviceRegistration.getDeviceUsername(), deviceRegistration.getCustomerId());

            // Always update the updated_at timestamp
            deviceRegistration.setUpdatedAt(Utility.getCurrentTimestampInUTC());

            // Build where condition to handle deviceUsername properly
            org.jooq.Condition condition = USER_DEVICE_REGISTRATION.MAC_ADDRESS.eq(deviceRegistration.getMacAddress())
                    .and(USER_DEVICE_REGISTRATION.CUSTOMER_ID.eq(deviceRegistration.getCustomerId()))
                    .and(USER_DEVICE_REGISTRATION.END_USER_ID.equal(deviceRegistration.getEndUserId()));

            // A blank deviceUsername matches rows whose device username is null
            if (StringUtils.isNotBlank(deviceRegistration.getDeviceUsername())) {
                // Example: username "alice" adds DEVICE_USERNAME = 'alice', while "" or "  " adds
                // DEVICE_USERNAME IS NULL. A row storing an empty string therefore never matches a
                // blank username.
                condition = condition.and(USER_DEVICE_REGISTRATION.DEVICE_USERNAME.eq(deviceRegistration.getDeviceUsername()));
            } else {
                condition = condition.and(USER_DEVICE_REGISTRATION.DEVICE_USERNAME.isNull());
            }

            // Execute update
            int rowsAffected = dslContext.update(USER_DEVICE_REGISTRATION)
                    .set(USER_DEVICE_REGISTRATION.DEVICE_ID, deviceRegistration.getDeviceId())
                    .set(USER_DEVICE_REGISTRATION.REGISTERED_PROFILE_NAME, deviceRegistration.getRegisteredProfileName())
                    .set(USER_DEVICE_REGISTRATION.STATUS, deviceRegistration.getStatus())
                    .set(USER_DEVICE_REGISTRATION.OS_TYPE, deviceRegistration.getOsType())
                    .set(USER_DEVICE_REGISTRATION.AGENT_VERSION, deviceRegistration.getAgentVersion())
                    .set(USER_DEVICE_REGISTRATION.UPDATED_AT, deviceRegistration.getUpdatedAt())
                    .where(condition)
                    .execute();

            // Several rows can match the same key, so rowsAffected can exceed one; the boolean
            // result hides the exact count.
            log.debug("Updated device registration, rows affected: {}", rowsAffected);

            // Zero rows means no row had this exact key, including username or null username; it
            // is reported as false, not as an error.
            if (rowsAffected > 0) {
                log.info("Successfully updated device registration for MAC: {} and username: {}",
                        deviceRegistration.getMacAddress(), deviceRegistration.getDeviceUsername());
                return true;
            } else {
                log.warn("Failed to update device registration for MAC: {} and username: {}",
                        deviceRegistration.getMacAddress(), deviceRegistration.getDeviceUsername());
                return false;
            }

        } catch (DataAccessException e) {
            // The username goes into the message and the jOOQ exception is kept as the cause.
            log.error("Error updating device registration: {}", e.getMessage(), e);
            throw new SystemException(
                    "Exception during updateDeviceRegistration: " + deviceRegistration.getDeviceUsername(),
                    e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns one page of a customer's active registrations, each wrapped with its newest
     * fingerprint profile or with null profile fields when none exists. cond narrows the rows
     * further and may be null. Sort, offset and limit default when not supplied. A null customer
     * throws a BusinessException with INVALID_CUSTOMER_ID instead of returning an empty list.
     */
    @Override
    public List<UserDeviceRegistrationWithProfile> getAllDeviceRegistrationsByCustomer(Long customerId, Condition cond,
                                                                         Integer offset, Integer limit,
                                                                         Field field, Boolean ascending)
            throws BusinessException {
        if (customerId == null) {
            log.warn("Invalid customer ID for device registration lookup: customerId={}", customerId);
            throw new BusinessException("Invalid customer ID", INVALID_CUSTOMER_ID);
        }

        try {
            // Build dynamic ORDER BY direction
            org.jooq.SortField<?> sortField;
            // The caller's sort is used only when both the direction and the field are given.
            // Example: ascending=true with a null field falls back to newest created_at first, and
            // a field with a null direction does too.
            if (ascending != null && field != null) {
                sortField = ascending ? field.asc() : field.desc();
            } else {
                sortField = USER_DEVICE_REGISTRATION.CREATED_AT.desc();
            }

            log.debug("Getting all device registrations with profiles for customer: {}", customerId);
            // The left join keeps registrations that have no profile, since their joined profile
            // ID is null. For the rest, the subquery picks the highest profile ID per registration
            // among this customer's profiles, so each registration yields at most one row. Sorting
            // runs before offset and limit, and they default to 0 and 20, so offset 40 with limit
            // 20 returns rows 41 to 60 of the sorted result.
            List<UserDeviceRegistrationWithProfile> result = readDslContext
                    .select(
                            USER_DEVICE_REGISTRATION.asterisk(),
                            USER_DEVICE_FINGERPRINT_PROFILE.PROFILE_NAME,
                            USER_DEVICE_FINGERPRINT_PROFILE.UUID.as("profile_uuid"),
                            USER_DEVICE_FINGERPRINT_PROFILE.CREATED_AT.as("profile_created_at"),
                            USER_DEVICE_FINGERPRINT_PROFILE.UPDATED_AT.as("profile_updated_at")
                    )
                    .from(USER_DEVICE_REGISTRATION)
                    .leftJoin(USER_DEVICE_FINGERPRINT_PROFILE)
                    .on(USER_DEVICE_REGISTRATION.ID.equal(USER_DEVICE_FINGERPRINT_PROFILE.REGISTRATION_ID))
                    .where(USER_DEVICE_REGISTRATION.CUSTOMER_ID.equal(customerId))
                    .and(USER_DEVICE_REGISTRATION.MARK_FOR_DELETION.equal(false))
                    .and(cond != null ? cond : DSL.noCondition())
                    .and(USER_DEVICE_FINGERPRINT_PROFILE.ID.isNull()
                            .or(USER_DEVICE_FINGERPRINT_PROFILE.ID.in(
                                    DSL.select(DSL.max(USER_DEVICE_FINGERPRINT_PROFILE.ID))
                                            .from(USER_DEVICE_FINGERPRINT_PROFILE)
                                            .where(USER_DEVICE_FINGERPRINT_PROFILE.CUSTOMER_ID.equal(customerId))
                                            .groupBy(USER_DEVICE_FINGERPRINT_PROFILE.REGISTRATION_ID)
                            )))
                    .orderBy(sortField)
                    .offset(offset != null ? offset : 0)
                    .limit(limit != null ? limit : 20)
                    .fetch(record -> {
                        // record.into(table) keeps only the registration table's columns, so the
                        // profile columns in the same record are not mapped into the registration.
                        UserDeviceRegistration deviceRegistration = record.into(USER_DEVICE_REGISTRATION)
                                .into(UserDeviceRegistration.class);

                        // Extract profile information from the record
                        String profileName = record.get(USER_DEVICE_FINGERPRINT_PROFILE.PROFILE_NAME);
                        // The profile UUID and timestamps are selected under aliases because the
                        // registration side already has UUID, CREATED_AT and UPDATED_AT columns.
                        // They are read back by those alias names.
                        java.util.UUID profileUuid = record.get("profile_uuid", java.util.UUID.class);
                        java.sql.Timestamp profileCreatedAt = record.get("profile_created_at", java.sql.Timestamp.class);
                        java.sql.Timestamp profileUpdatedAt = record.get("profile_updated_at", java.sql.Timestamp.class);

                        // Create wrapper object
                        UserDeviceRegistrationWithProfile wrapper = new UserDeviceRegistrationWithProfile();
                        wrapper.setDeviceRegistration(deviceRegistration);
                        wrapper.setProfileName(profileName);
                        // The UUID is handed out as a string. It stays null when the left join
                        // found no profile.
                        wrapper.setProfileUuid(profileUuid != null ? profileUuid.toString() : null);
                        wrapper.setProfileCreatedAt(profileCreatedAt);
                        wrapper.setProfileUpdatedAt(profileUpdatedAt);

                        return wrapper;
                    });

            // An empty list is a normal result when the customer has no matching active rows.
            log.debug("Found {} device registrations with profiles for customer: {}", result.size(), customerId);
            return result;

        } catch (DataAccessException e) {
            log.error("Error getting device registrations with profiles by customer: {}", e.getMessage(), e);
            // The customer ID goes into the message and the jOOQ exception is kept as the cause.
            throw new SystemException("Exception during getAllDeviceRegistrationsByCustomer: " + customerId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists every active registration of one end user and type within a customer, newest first. A
     * null customer or a blank user or type throws a BusinessException with
     * INVALID_QUERY_PARAMETER. userId must be numeric: Long.valueOf on a value such as "abc"
     * throws NumberFormatException, which is not caught here.
     */
    @Override
    public List<UserDeviceRegistration> getDeviceRegistrationsByUserAndType(Long customerId, String userId, String registrationType) throws BusinessException {
        if (customerId == null || StringUtils.isBlank(userId) || StringUtils.isBlank(registrationType)) {
            log.warn("Invalid parameters for device registration lookup by user and type: customerId={}, userId={}, registrationType={}",
                    customerId, userId, registrationType);
            throw new BusinessException("Invalid parameters for device registration lookup by user and type", INVALID_QUERY_PARAMETER);
        }

        try {
            log.debug("Getting device registrations for user: {} with type: {} in customer: {}",
                    userId, registrationType, customerId);
            // fetchInto returns an empty list, not null, when nothing matches, so callers can use
            // size() directly.
            List<UserDeviceRegistration> registrations = readDslContext
                    .select()
                    .from(USER_DEVICE_REGISTRATION)
                    .where(USER_DEVICE_REGISTRATION.CUSTOMER_ID.equal(customerId))
                    .and(USER_DEVICE_REGISTRATION.END_USER_ID.equal(Long.valueOf(userId)))
                    .and(USER_DEVICE_REGISTRATION.REGISTRATION_TYPE.equal(registrationType))
                    .and(USER_DEVICE_REGISTRATION.MARK_FOR_DELETION.equal(false))
                    .orderBy(USER_DEVICE_REGISTRATION.CREATED_AT.desc())
                    .fetchInto(UserDeviceRegistration.class);

            log.debug("Found {} device registrations for user: {} with type: {} in customer: {}",
                    registrations.size(), userId, registrationType, customerId);
            return registrations;

        } catch (DataAccessException e) {
            log.error("Error getting device registrations by user and type: {}", e.getMessage(), e);
            throw new SystemException("Exception during getDeviceRegistrationsByUserAndType: " + userId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the ID of the most recently created registration with this device ID and type, or
     * null. Unlike most reads here it filters neither by customer nor by the deletion flag, so a
     * soft-deleted or another customer's row can be returned. The null or blank check sits inside
     * the try block and returns null without querying.
     */
    @Override
    public java.lang.Long getRegistrationIdByDeviceId(String deviceId, String registrationType) throws BusinessException {
        try {
            if (deviceId == null || deviceId.trim().isEmpty()) {
                log.warn("Cannot search for null or empty device ID");
                return null;
            }

            log.debug("Finding registration ID for device ID: {}", deviceId);

            // limit(1) after ordering by created_at descending keeps fetchOneInto from seeing more
            // than one row when a device ID was registered several times.
            java.lang.Long registrationId = readDslContext
                .select(USER_DEVICE_REGISTRATION.ID)
                .from(USER_DEVICE_REGISTRATION)
                .where(USER_DEVICE_REGISTRATION.DEVICE_ID.eq(deviceId))
                .and(USER_DEVICE_REGISTRATION.REGISTRATION_TYPE.eq(registrationType))
                .orderBy(USER_DEVICE_REGISTRATION.CREATED_AT.desc())
                .limit(1)
                .fetchOneInto(java.lang.Long.class);

            if (registrationId != null) {
                log.debug("Found registration ID: {} for device ID: {}", registrationId, deviceId);
            } else {
                log.debug("No registration found for device ID: {}", deviceId);
            }

            return registrationId;

        } catch (DataAccessException e) {
            log.error("Database error during registration ID lookup by device ID: {}", e.getMessage(), e);
            // A DataAccessException becomes a SystemException. It is caught before the generic
            // Exception catch, which would otherwise take it too.
            throw new SystemException("Exception during getRegistrationIdByDeviceId for device ID: " + deviceId, SQL_EXCEPTION_ERROR);
        } catch (Exception e) {
            log.error("Unexpected error during registration ID lookup by device ID: {}", e.getMessage(), e);
            // Any other runtime failure becomes a BusinessException with
            // REQUEST_CANNOT_BE_PROCESSED; its message includes the original exception message.
            throw new BusinessException("Unexpected error during registration ID lookup by device ID: " + e.getMessage(), REQUEST_CANNOT_BE_PROCESSED);
        }
    }

    /**
     * Sets updated_at on one registration by primary key, and returns true when the row exists. A
     * null ID or timestamp returns false without a query. The deletion flag is not checked, so
     * soft-deleted rows are stamped as well.
     */
    @Override
    public boolean updateRegistrationTimestamp(java.lang.Long registrationId, java.sql.Timestamp updatedAt) throws BusinessException {
        if (registrationId == null || updatedAt == null) {
            log.warn("Invalid parameters for timestamp update: registrationId={}, updatedAt={}", registrationId, updatedAt);
            return false;
        }

        try {
            int updatedRows = dslContext.update(USER_DEVICE_REGISTRATION)
                .set(USER_DEVICE_REGISTRATION.UPDATED_AT, updatedAt)
                .where(USER_DEVICE_REGISTRATION.ID.equal(registrationId))
                .execute();

            // The ID is the primary key, so at most one row changes; zero means the ID does not
            // exist.
            boolean success = updatedRows > 0;
            if (success) {
                log.debug("Updated timestamp for registration ID: {}", registrationId);
            } else {
                log.warn("No rows updated for registration ID: {}", registrationId);
            }
            return success;

        } catch (DataAccessException e) {
            log.error("Error updating registration timestamp: {}", e.getMessage(), e);
            throw new SystemException("Exception during updateRegistrationTimestamp: " + registrationId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks up a registration by its public UUID within one customer, and returns null when none
     * matches. Neither argument is checked for null, and there is no deletion-flag filter, so
     * soft-deleted registrations are returned too. Requiring the customer keeps a UUID from
     * resolving to another customer's row.
     */
    @Override
    public UserDeviceRegistration getRegistrationByUuid(UUID uuid, Long customerId)
            throws BusinessException {
        try {
            log.debug("Getting device registration by UUID: {} for customer: {}", uuid, customerId);
            UserDeviceRegistration registration = readDslContext
                    .select()
                    .from(USER_DEVICE_REGISTRATION)
                    .where(USER_DEVICE_REGISTRATION.UUID.equal(uuid))
                    .and(USER_DEVICE_REGISTRATION.CUSTOMER_ID.equal(customerId))
                    .fetchOneInto(UserDeviceRegistration.class);

            if (registration != null) {
                log.debug("Found device registration with ID: {} for UUID: {}", registration.getId(), uuid);
            } else {
                log.debug("No device registration found for UUID: {} in customer: {}", uuid, customerId);
            }

            return registration;

        } catch (DataAccessException e) {
            log.error("Error getting device registration by UUID: {}", e.getMessage(), e);
            throw new SystemException("Exception during getRegistrationByUuid: " + uuid, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Physically removes one registration by primary key, and returns false when the ID does not
     * exist. A null ID throws a BusinessException with INVALID_QUERY_PARAMETER, unlike
     * updateRegistrationTimestamp, which returns false for null input.
     */
    @Override
    public boolean deleteDeviceRegistration(Long registrationId) throws BusinessException {
        if (registrationId == null) {
            log.warn("Invalid registration ID for deletion: {}", registrationId);
            throw new BusinessException("Registration ID cannot be null", INVALID_QUERY_PARAMETER);
        }
        try {
            log.debug("Deleting device registration with ID: {}", registrationId);

            // This delete touches only the registration table; fingerprint profiles that point at
            // the registration are not removed here.
            int deletedRows = dslContext.deleteFrom(USER_DEVICE_REGISTRATION)
                    .where(USER_DEVICE_REGISTRATION.ID.equal(registrationId))
                    .execute();

            boolean success = deletedRows > 0;
            if (success) {
                log.info("Successfully deleted device registration with ID: {}", registrationId);
            } else {
                log.warn("No device registration found with ID: {} to delete", registrationId);
            }

            return success;
        } catch (DataAccessException e) {
            log.error("Error deleting device registration with ID {}: {}", registrationId, e.getMessage(), e);
            throw new SystemException("Exception during deleteDeviceRegistration: " + registrationId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Sets or clears the soft-deletion flag on one registration and stamps updated_at. Passing
     * false restores a row to every query that filters on the flag. All three arguments are
     * required, and any null throws a BusinessException. It returns false when the ID does not
     * exist.
     */
    @Override
    public boolean updateMarkForDeletion(Long registrationId, Boolean markForDeletion, Timestamp updatedAt) throws BusinessException {
        if (registrationId == null || markForDeletion == null || updatedAt == null) {
            log.warn("Invalid parameters for mark for deletion update: registrationId={}, markForDeletion={}, updatedAt={}",
                    registrationId, markForDeletion, updatedAt);
            throw new BusinessException("Invalid parameters for mark for deletion update", INVALID_QUERY_PARAMETER);
        }
        try {
            log.debug("Updating mark for deletion for registration ID: {} to {}", registrationId, markForDeletion);
            int updatedRows = dslContext.update(USER_DEVICE_REGISTRATION)
                    .set(USER_DEVICE_REGISTRATION.MARK_FOR_DELETION, markForDeletion)
                    .set(USER_DEVICE_REGISTRATION.UPDATED_AT, updatedAt)
                    .where(USER_DEVICE_REGISTRATION.ID.equal(registrationId))
                    .execute();

            boolean success = updatedRows > 0;
            if (success) {
                log.info("Successfully updated mark for deletion for registration ID: {}", registrationId);
            } else {
                log.warn("No device registration found with ID: {} to update", registrationId);
            }

            return success;
        } catch (DataAccessException e) {
            log.error("Error updating mark for deletion for registration ID {}: {}", registrationId, e.getMessage(), e);
            throw new SystemException("Exception during updateMarkForDeletion: " + registrationId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts a customer's registrations whose deletion flag equals the given value. Passing true
     * counts soft-deleted rows, and false counts active ones. Only the customer ID is validated
     * before the query.
     */
    @Override
    public Long getDeviceCountByCustomerAndMarkForDeletion(Long customerId, Boolean markForDeletion) throws BusinessException {
        if (customerId == null) {
            log.warn("Invalid customer ID for device count lookup: customerId={}", customerId);
            throw new BusinessException("Invalid customer ID", INVALID_CUSTOMER_ID);
        }
        try {
            log.debug("Getting device count for customer: {} with mark_for_deletion: {}", customerId, markForDeletion);
            Long count = readDslContext
                .selectCount()
                .from(USER_DEVICE_REGISTRATION)
                .where(USER_DEVICE_REGISTRATION.CUSTOMER_ID.equal(customerId))
                .and(USER_DEVICE_REGISTRATION.MARK_FOR_DELETION.equal(markForDeletion))
                .fetchOneInto(Long.class);
            log.debug("Found {} device registrations for customer: {} with mark_for_deletion: {}", count, customerId, markForDeletion);
            // selectCount returns a single row, so the zero fallback only guards against a null
            // mapping.
            return count != null ? count : 0L;
        } catch (DataAccessException e) {
            log.error("Error getting device count by mark_for_deletion for customer {}: {}", customerId, e.getMessage(), e);
            throw new SystemException("Exception during getDeviceCountByCustomerAndMarkForDeletion: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts a customer's active registrations with an exact status value, such as a
     * DeviceRegistrationStatus name. A null customer or blank status throws a BusinessException.
     * Soft-deleted rows are never counted.
     */
    @Override
    public Long getDeviceCountByCustomerAndStatus(Long customerId, String status)
            throws BusinessException {
        if (customerId == null) {
            log.warn("Invalid customer ID for device count lookup: customerId={}", customerId);
            throw new BusinessException("Invalid customer ID", INVALID_CUSTOMER_ID);
        }
        if (StringUtils.isBlank(status)) {
            log.warn("Invalid status for device count lookup: status={}", status);
            throw new BusinessException("Invalid status", INVALID_QUERY_PARAMETER);
        }
        try {
            log.debug("Getting device count for customer: {} with status: {}", customerId, status);
            Long count = readDslContext
                    .selectCount()
                    .from(USER_DEVICE_REGISTRATION)
                    .where(USER_DEVICE_REGISTRATION.CUSTOMER_ID.equal(customerId))
                    .and(USER_DEVICE_REGISTRATION.STATUS.equal(status))
                    .and(USER_DEVICE_REGISTRATION.MARK_FOR_DELETION.equal(false))
                    .fetchOneInto(Long.class);
            log.debug("Found {} device registrations for customer: {} with status: {}", count, customerId, status);
            return count != null ? count : 0L;
        } catch (DataAccessException e) {
            log.error("Error getting device count by status for customer {}: {}", customerId, e.getMessage(), e);
            throw new SystemException("Exception during getDeviceCountByCustomerAndStatus: " + customerId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts a customer's active registrations that meet an optional extra condition. It uses the
     * same customer, deletion-flag and caller condition filters as
     * getAllDeviceRegistrationsByCustomer, but without its profile join, offset or limit. A null
     * cond counts every active row of the customer.
     */
    @Override
    public Long getDeviceCountByCustomerWithCondition(Long customerId, Condition cond)
            throws BusinessException {
        if (customerId == null) {
            log.warn("Invalid customer ID for device count lookup: customerId={}", customerId);
            throw new BusinessException("Invalid customer ID", INVALID_CUSTOMER_ID);
        }
        try {
            log.debug("Getting device count for customer: {} with condition: {}", customerId, cond);
            Long count = readDslContext
                    .selectCount()
                    .from(USER_DEVICE_REGISTRATION)
                    .where(USER_DEVICE_REGISTRATION.CUSTOMER_ID.equal(customerId))
                    .and(USER_DEVICE_REGISTRATION.MARK_FOR_DELETION.equal(false))
                    .and(cond != null ? cond : DSL.noCondition())
                    .fetchOneInto(Long.class);
            log.debug("Found {} device registrations for customer: {}", count, customerId);
            return count != null ? count : 0L;
        } catch (DataAccessException e) {
            log.error("Error getting device count with condition for customer {}: {}", customerId, e.getMessage(), e);
            throw new SystemException("Exception during getDeviceCountByCustomerWithCondition: " + customerId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts the distinct end user IDs among a customer's active registrations. Example: user 7
     * with three devices and user 9 with one device count as 2. SQL COUNT(DISTINCT) ignores nulls,
     * so rows without an end user ID add nothing.
     */
    @Override
    public Long getDistinctUserCountByCustomer(Long customerId) throws BusinessException {
        if (customerId == null) {
            log.warn("Invalid customer ID for distinct user count lookup: customerId={}", customerId);
            throw new BusinessException("Invalid customer ID", INVALID_CUSTOMER_ID);
        }
        try {
            log.debug("Getting distinct user count for customer: {}", customerId);
            Long count = readDslContext
                    .select(DSL.countDistinct(USER_DEVICE_REGISTRATION.END_USER_ID))
                    .from(USER_DEVICE_REGISTRATION)
                    .where(USER_DEVICE_REGISTRATION.CUSTOMER_ID.equal(customerId))
                    .and(USER_DEVICE_REGISTRATION.MARK_FOR_DELETION.equal(false))
                    .fetchOneInto(Long.class);
            log.debug("Found {} distinct users for customer: {}", count, customerId);
            return count != null ? count : 0L;
        } catch (DataAccessException e) {
            log.error("Error getting distinct user count for customer {}: {}", customerId, e.getMessage(), e);
            throw new SystemException("Exception during getDistinctUserCountByCustomer: " + customerId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Like getDistinctUserCountByCustomer, but only over rows with the given status. A null or
     * whitespace-only status throws a BusinessException with INVALID_QUERY_PARAMETER.
     */
    @Override
    public Long getDistinctUserCountByCustomerAndStatus(Long customerId, String status)
            throws BusinessException {
        if (customerId == null) {
            log.warn("Invalid customer ID for distinct user count lookup: customerId={}", customerId);
            throw new BusinessException("Invalid customer ID", INVALID_CUSTOMER_ID);
        }
        if (status == null || status.trim().isEmpty()) {
            log.warn("Invalid status for distinct user count lookup: status={}", status);
            throw new BusinessException("Invalid status", INVALID_QUERY_PARAMETER);
        }
        try {
            log.debug("Getting distinct user count for customer: {} with status: {}", customerId, status);
            Long count = readDslContext
                    .select(DSL.countDistinct(USER_DEVICE_REGISTRATION.END_USER_ID))
                    .from(USER_DEVICE_REGISTRATION)
                    .where(USER_DEVICE_REGISTRATION.CUSTOMER_ID.equal(customerId))
                    .and(USER_DEVICE_REGISTRATION.STATUS.equal(status))
                    .and(USER_DEVICE_REGISTRATION.MARK_FOR_DELETION.equal(false))
                    .fetchOneInto(Long.class);
            log.debug("Found {} distinct users for customer: {} with status: {}", count, customerId, status);
            return count != null ? count : 0L;
        } catch (DataAccessException e) {
            log.error("Error getting distinct user count by status for customer {}: {}", customerId, e.getMessage(), e);
            throw new SystemException("Exception during getDistinctUserCountByCustomerAndStatus: " + customerId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Builds the set of composite keys for a customer's active PRECONFIGURED registrations, so a
     * caller can check new rows against existing ones. Each key is made by
     * Utility.buildDeviceCompositeKey from the end user email and the MAC only. The customer ID
     * and username columns are selected but take no part in the key. A Set drops duplicates, so
     * two rows with the same email and MAC give a single key. BusinessException is thrown here
     * without a throws clause, so it is unchecked.
     */
    @Override
    public Set<String> fetchExistingPreApprovedDeviceKeys(Long customerId) {
        if (customerId == null) {
            log.warn("Invalid customer ID during existing pre-approved device keys customerId={}", customerId);
            throw new BusinessException("Invalid customer ID", INVALID_CUSTOMER_ID);
        }

        try {
            log.debug("fetching existing device keys for customer: {}", customerId);

            // The type filter compares against the enum's name(), the same string
            // insertMultiplePreApprovedDevices writes. Changing either side alone would hide
            // bulk-uploaded rows from this set.
            Set<String> deviceKeys = readDslContext
                    .select(
                            USER_DEVICE_REGISTRATION.CUSTOMER_ID,
                            USER_DEVICE_REGISTRATION.END_USER_EMAIL,
                            USER_DEVICE_REGISTRATION.DEVICE_USERNAME,
                            USER_DEVICE_REGISTRATION.MAC_ADDRESS
                    )
                    .from(USER_DEVICE_REGISTRATION)
                    .where(USER_DEVICE_REGISTRATION.CUSTOMER_ID.eq(customerId))
                    .and(USER_DEVICE_REGISTRATION.REGISTRATION_TYPE.eq(DeviceRegistrationType.PRECONFIGURED.name()))
                    .and(USER_DEVICE_REGISTRATION.MARK_FOR_DELETION.equal(false))
                    .fetch()
                    .stream()
                    .map(record -> Utility.buildDeviceCompositeKey(
                            record.get(USER_DEVICE_REGISTRATION.END_USER_EMAIL),
                            record.get(USER_DEVICE_REGISTRATION.MAC_ADDRESS)
                    ))
                    .collect(Collectors.toSet());

            log.debug("fetched total existing device keys for customer: {}", deviceKeys);
            return deviceKeys;

        } catch (DataAccessException e) {
            log.error("Error getting existing pre-approved device keys for customer {}", customerId, e);
            throw new SystemException("Exception during existing pre-approved device keys for customer: " + customerId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts all devices in one jOOQ batch as PRECONFIGURED registrations with PENDING status, a
     * fresh UUID each, and current UTC timestamps. The customerId argument is only checked for
     * null; each row's customer ID comes from its own device entry. A null customer or an empty
     * list throws a BusinessException before anything is sent, and nothing is returned, so
     * generated IDs are not available to the caller.
     */
    @Override
    public void insertMultiplePreApprovedDevices(Long customerId, List<BulkUploadDevice> deviceList) {
        if (customerId == null) {
            log.warn("Invalid customer ID during inserting bulk pre-approved devices customerId={}", customerId);
            throw new BusinessException("Invalid customer ID", INVALID_CUSTOMER_ID);
        }
        if (CollectionUtils.isEmpty(deviceList)) {
            log.warn("Device list empty during inserting bulk pre-approved devices customerId={}", customerId);
            throw new BusinessException("Empty device list", EMPTY_PREAPPROVED_DEVICE_LIST);
        }

        try {
            // The insert with placeholder nulls only fixes the statement's shape: fourteen columns
            // and fourteen bind slots. The (Long) casts pick the typed values() overload. Adding a
            // column means adding it here, adding one placeholder and adding one bind value, all
            // at the same position.
            var batchBindStep = dslContext.batch(
                    dslContext.insertInto(USER_DEVICE_REGISTRATION,
                            USER_DEVICE_REGISTRATION.UUID,
                            USER_DEVICE_REGISTRATION.CUSTOMER_ID,
                            USER_DEVICE_REGISTRATION.END_USER_ID,
                            USER_DEVICE_REGISTRATION.END_USER_EMAIL,
                            USER_DEVICE_REGISTRATION.DEVICE_USERNAME,
                            USER_DEVICE_REGISTRATION.MAC_ADDRESS,
                            USER_DEVICE_REGISTRATION.DEVICE_ID,
                            USER_DEVICE_REGISTRATION.REGISTERED_PROFILE_NAME,
                            USER_DEVICE_REGISTRATION.REGISTRATION_TYPE,
                            USER_DEVICE_REGISTRATION.STATUS,
                            USER_DEVICE_REGISTRATION.OS_TYPE,
                            USER_DEVICE_REGISTRATION.AGENT_VERSION,
                            USER_DEVICE_REGISTRATION.CREATED_AT,
                            USER_DEVICE_REGISTRATION.UPDATED_AT
                    ).values(null, (Long) null, (Long) null, null, null, null, null, null, null, null, null, null, null, null)
            );

            // Each bind call adds one row, and its arguments must follow the column order listed
            // above. Example: the ninth value fills REGISTRATION_TYPE and the tenth fills STATUS.
            deviceList.forEach(device ->
                    batchBindStep.bind(
                            java.util.UUID.randomUUID(),
                            device.getCustomerId(),
                            device.getEndUserId(),
                            device.getEndUserEmail(),
                            device.getDeviceUsername(),
                            device.getMacAddress(),
                            device.getDeviceId(),
                            device.getRegisteredProfileName(),
                            DeviceRegistrationType.PRECONFIGURED.name(),
                            DeviceRegistrationStatus.PENDING.name(),
                            device.getOsType(),
                            device.getAgentVersion(),
                            Utility.getCurrentTimestampInUTC(),
                            Utility.getCurrentTimestampInUTC()
                    )
            );

            // Nothing reaches the database until execute, so a failure in any row surfaces here as
            // a DataAccessException.
            batchBindStep.execute();

        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            // The wrapping SystemException carries a fixed message; the details appear only in the
            // log line above.
            throw new SystemException("Error during inserting bulk pre-approved devices", SQL_EXCEPTION_ERROR);
        }
    }

}
