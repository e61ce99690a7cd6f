/*
 * Persists and reads device fingerprint profile rows through jOOQ, sending inserts and updates
 * through one DSLContext and all lookups through a second, read-side one. Both contexts start null
 * and must be supplied through their setters before any method runs. createProfile writes a row
 * with a freshly drawn UUID and copies the generated numeric ID back onto the caller's object;
 * updateProfile rewrites a row by that ID. The lookups return the newest row for a registration, a
 * newest-first summary list of all its rows, or one row by UUID. Each method answers false, null
 * or an empty list for null input, turns a Spring DataAccessException into SystemException and any
 * other exception into BusinessException.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.UserDeviceFingerprintProfileDao;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.ProfileUuidInfo;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceFingerprintProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserDeviceFingerprintProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserDeviceFingerprintProfileRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.jooq.Record;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;

/**
 * JDBC implementation of UserDeviceFingerprintProfileDao
 * Handles database operations for user device fingerprint profiles using JOOQ
 */
@Slf4j
public class JdbcUserDeviceFingerprintProfileDao implements UserDeviceFingerprintProfileDao {

    /**
     * Write-side context, used only by createProfile and updateProfile.
     */
    @Qualifier("dsl")
    private DSLContext dslContext;

    public void setDslContext(@Qualifier("dsl") DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Read-side context, used by all three lookups. A row inserted through dslContext is visible
     * to them only once this context can see that data.
     */
    @Qualifier("readDsl")
    private DSLContext readDslContext;

    public void setReadDslContext(@Qualifier("readDsl") DSLContext dslContext) {
        this.readDslContext = dslContext;
    }

    /**
     * Mutates the argument: it fills createdAt and updatedAt when they are null and sets the
     * generated ID after the insert. The stored UUID is drawn here with UUID.randomUUID(), so any
     * uuid already on the profile is not written. Returns false, without touching the database,
     * for a null profile or when the insert returns no row.
     */
    @Override
    public boolean createProfile(UserDeviceFingerprintProfile profile) throws BusinessException {
        try {
            if (profile == null) {
                log.warn("Cannot create null profile");
                return false;
            }

            log.debug("Creating device fingerprint profile for registration ID: {}", profile.getRegistrationId());

            // Set timestamps if not already set
            if (profile.getCreatedAt() == null) {
                // Each timestamp reads the clock separately, so when both are null createdAt and
                // updatedAt may differ by a few milliseconds.
                profile.setCreatedAt(Utility.getCurrentTimestampInUTC());
            }
            if (profile.getUpdatedAt() == null) {
                profile.setUpdatedAt(Utility.getCurrentTimestampInUTC());
            }

            // Insert the profile and get the generated ID
            Record insertedRecord = dslContext.insertInto(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE)
                    .set(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.UUID,
                                                                UUID.randomUUID())
                    .set(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.REGISTRATION_ID,
                                                           profile.getRegistrationId())
                    .set(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.CUSTOMER_ID,
                                                           profile.getCustomerId())
                    .set(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.DEVICE_ATTRIBUTES_JSON,
                                                          profile.getDeviceAttributesJson())
                    .set(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.PROFILE_NAME,
                                                            profile.getProfileName())
                    .set(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.CREATED_AT,
                                                           profile.getCreatedAt())
                    .set(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.UPDATED_AT,
                                                           profile.getUpdatedAt())
                    .returningResult(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.ID)
                    .fetchOne();

            // returningResult(...).fetchOne() yields null when the database hands back no
            // generated key. That case counts as a failed create rather than an exception.
            if (insertedRecord != null) {
                Long profileId = insertedRecord.getValue(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.ID);
                profile.setId(profileId);

                log.info("Successfully created device fingerprint profile with ID: {}", profileId);
                return true;
            } else {
                log.error("Failed to create device fingerprint profile - no ID returned");
                return false;
            }

        } catch (DataAccessException e) {
            log.error("Database error during profile creation: {}", e.getMessage(), e);
            // profile cannot be null here, because a null profile already returned false before
            // any database call.
            throw new SystemException("Exception during createProfile for registration ID: " + profile.getRegistrationId(),
                                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        } catch (Exception e) {
            // Catches everything else raised inside the try, for example from the profile getters.
            // The original exception appears only in this log line; the BusinessException carries
            // just its message text.
            log.error("Unexpected error during profile creation: {}", e.getMessage(), e);
            throw new BusinessException("Unexpected error during profile creation: " + e.getMessage(),
                                      BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
        }
    }

    /**
     * Needs a non-null ID. Only registrationId, the attribute JSON and updatedAt are written;
     * customerId, profileName, uuid and createdAt keep their stored values. updatedAt is
     * overwritten on the caller's object even when no row matches.
     */
    @Override
    public boolean updateProfile(UserDeviceFingerprintProfile profile) throws BusinessException {
        try {
            if (profile == null || profile.getId() == null) {
                log.warn("Cannot update null profile or profile without ID");
                return false;
            }

            log.debug("Updating device fingerprint profile with ID: {}", profile.getId());

            // Update timestamp
            profile.setUpdatedAt(Utility.getCurrentTimestampInUTC());

            // Update the profile
            int updatedRows = dslContext.update(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE)
                    .set(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.REGISTRATION_ID,
                         profile.getRegistrationId())
                    .set(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.DEVICE_ATTRIBUTES_JSON,
                         profile.getDeviceAttributesJson())
                    .set(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.UPDATED_AT,
                         profile.getUpdatedAt())
                    .where(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.ID
                                                              .eq(profile.getId()))
                    .execute();

            // Zero rows means no profile has this ID. That is reported as false, not thrown, so
            // callers must check the result.
            if (updatedRows > 0) {
                log.info("Successfully updated device fingerprint profile with ID: {}", profile.getId());
                return true;
            } else {
                log.warn("No rows updated for profile ID: {}", profile.getId());
                return false;
            }

        } catch (DataAccessException e) {
            log.error("Database error during profile update: {}", e.getMessage(), e);
            throw new SystemException("Exception during updateProfile for profile ID: " + profile.getId(),
                                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        } catch (Exception e) {
            log.error("Unexpected error during profile update: {}", e.getMessage(), e);
            throw new BusinessException("Unexpected error during profile update: " + e.getMessage(),
                                      BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
        }
    }

    /**
     * Picks the row with the greatest createdAt for the registration. For example, rows created at
     * 10:00 and 10:05 return the 10:05 one; rows with equal createdAt leave the choice to the
     * database. The returned object carries only id, registrationId, attribute JSON, createdAt and
     * updatedAt. customerId, profileName and uuid stay unset.
     */
    @Override
    public UserDeviceFingerprintProfile findLatestProfileByRegistrationId(Long registrationId) throws BusinessException {
        try {
            if (registrationId == null) {
                log.warn("Cannot search for null registration ID");
                return null;
            }

            log.debug("Finding latest device fingerprint profile for registration ID: {}", registrationId);

            // Find the most recent profile for this registration ID
            JooqUserDeviceFingerprintProfileRecord profileRecord = readDslContext.selectFrom(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE)
                    .where(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.REGISTRATION_ID.eq(registrationId))
                    .orderBy(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.CREATED_AT.desc())
                    .limit(1)
                    .fetchOne();

            if (profileRecord != null) {
                UserDeviceFingerprintProfile profile = new UserDeviceFingerprintProfile();
                profile.setId(profileRecord.getId());
                profile.setRegistrationId(profileRecord.getRegistrationId());
                profile.setDeviceAttributesJson(profileRecord.getDeviceAttributesJson());
                profile.setCreatedAt(profileRecord.getCreatedAt());
                profile.setUpdatedAt(profileRecord.getUpdatedAt());

                log.debug("Found latest device fingerprint profile with ID: {} created at: {}", 
                         profile.getId(), profile.getCreatedAt());
                return profile;
            } else {
                log.debug("No device fingerprint profile found for registration ID: {}", registrationId);
                return null;
            }

        } catch (DataAccessException e) {
            log.error("Database error during latest profile lookup: {}", e.getMessage(), e);
            throw new SystemException("Exception during findLatestProfileByRegistrationId for registration ID: " + registrationId,
                                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        } catch (Exception e) {
            log.error("Unexpected error during latest profile lookup: {}", e.getMessage(), e);
            throw new BusinessException("Unexpected error during latest profile lookup: " + e.getMessage(),
                                      BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
        }
    }

    /**
     * Returns lightweight summaries (uuid, name, created and updated times) without IDs or
     * attribute JSON, newest first. Both a null registration ID and a registration with no rows
     * give an empty list, never null.
     */
    @Override
    public List<ProfileUuidInfo> findProfileUuidsByRegistrationId(Long registrationId) throws BusinessException {
        try {
            if (registrationId == null) {
                log.warn("Cannot search for null registration ID");
                return new ArrayList<>();
            }

            log.debug("Finding profile UUIDs for registration ID: {}", registrationId);

            // Find all profile UUIDs for this registration ID ordered by creation date (newest first)
            List<ProfileUuidInfo> profiles = readDslContext.select(
                    JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.UUID,
                    JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.PROFILE_NAME,
                    JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.CREATED_AT,
                    JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.UPDATED_AT
            )
            .from(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE)
            .where(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.REGISTRATION_ID.eq(registrationId))
            .orderBy(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.CREATED_AT.desc())
            .fetch(profileRecord -> ProfileUuidInfo.builder()
                    .profileUuid(profileRecord.get(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.UUID))
                    .profileName(profileRecord.get(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.PROFILE_NAME))
                    .createdAt(profileRecord.get(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.CREATED_AT))
                    .updatedAt(profileRecord.get(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.UPDATED_AT))
                    .build()
            );

            // profiles comes straight from jOOQ's fetch with a mapper, so an unmatched query
            // yields size 0 here.
            log.debug("Found {} profile UUIDs for registration ID: {}", profiles.size(), registrationId);
            return profiles;

        } catch (DataAccessException e) {
            log.error("Database error during profile UUIDs lookup: {}", e.getMessage(), e);
            throw new SystemException("Exception during findProfileUuidsByRegistrationId for registration ID: " + registrationId,
                                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        } catch (Exception e) {
            log.error("Unexpected error during profile UUIDs lookup: {}", e.getMessage(), e);
            throw new BusinessException("Unexpected error during profile UUIDs lookup: " + e.getMessage(),
                                      BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
        }
    }

    /**
     * Unlike findLatestProfileByRegistrationId, this copies every column, including customerId,
     * profileName and uuid. jOOQ's fetchOne throws TooManyRowsException if two rows share the
     * UUID. That is a jOOQ exception rather than Spring's DataAccessException, so it ends up
     * wrapped as a BusinessException by the generic catch.
     */
    @Override
    public UserDeviceFingerprintProfile findByProfileUuid(UUID profileUuid) throws BusinessException {
        try {
            if (profileUuid == null) {
                log.warn("Cannot search for null profile UUID");
                return null;
            }

            log.debug("Finding device fingerprint profile for UUID: {}", profileUuid);

            // Find profile by UUID
            JooqUserDeviceFingerprintProfileRecord profileRecord = readDslContext.selectFrom(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE)
                    .where(JooqUserDeviceFingerprintProfile.USER_DEVICE_FINGERPRINT_PROFILE.UUID.eq(profileUuid))
                    .fetchOne();

            if (profileRecord != null) {
                UserDeviceFingerprintProfile profile = new UserDeviceFingerprintProfile();
                profile.setId(profileRecord.getId());
                profile.setRegistrationId(profileRecord.getRegistrationId());
                profile.setCustomerId(profileRecord.getCustomerId());
                profile.setDeviceAttributesJson(profileRecord.getDeviceAttributesJson());
                profile.setProfileName(profileRecord.getProfileName());
                profile.setUuid(profileRecord.getUuid());
                profile.setCreatedAt(profileRecord.getCreatedAt());
                profile.setUpdatedAt(profileRecord.getUpdatedAt());

                log.debug("Found device fingerprint profile with ID: {} for UUID: {}", 
                         profile.getId(), profileUuid);
                return profile;
            } else {
                log.debug("No device fingerprint profile found for UUID: {}", profileUuid);
                return null;
            }

        } catch (DataAccessException e) {
            log.error("Database error during profile lookup by UUID: {}", e.getMessage(), e);
            throw new SystemException("Exception during findByProfileUuid for UUID: " + profileUuid,
                                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        } catch (Exception e) {
            log.error("Unexpected error during profile lookup by UUID: {}", e.getMessage(), e);
            throw new BusinessException("Unexpected error during profile lookup by UUID: " + e.getMessage(),
                                      BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
        }
    }
}
