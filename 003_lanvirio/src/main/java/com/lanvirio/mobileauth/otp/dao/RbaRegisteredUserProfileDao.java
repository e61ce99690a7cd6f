/*
 * Declares persistence for registered RBA user profiles and their attributes. It covers inserting
 * a profile with its attribute list, reading, deleting and renaming by profile id, lookups by
 * external end-user id or by customer, email and timestamp, list and count queries that take the
 * SsoReport filter, fingerprint, MAC address and attribute updates, and bulk deletion by a set of
 * user ids.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.SsoReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserProfile;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.sql.Timestamp;
import java.util.List;
import java.util.Set;

import org.jooq.DSLContext;

public interface RbaRegisteredUserProfileDao {
    void setDslContext(DSLContext dsl);

    void insertRbaRegisteredUserProfile(RbaRegisteredUserProfile profile , List<RbaRegisteredUserAttributes> userAttributes) throws BusinessException;

    List<RbaRegisteredUserAttributes> getRbaRegisteredUserAttributesForProfile(Long profileId) throws BusinessException;

    void deleteRbaRegisteredProfile(Long profileId) throws BusinessException;

    List<RbaRegisteredUserProfile> getRbaRegisteredProfilesForExternalEndUserId(String endUserId) throws BusinessException;

    void renameRbaRegisteredProfile(Long profileId, String newName) throws BusinessException;

    /**
     * The count and its list counterpart take the same SsoReport type, so one filter object can
     * produce both a page and its total.
     */
    int getRbaRegisteredProfilesForEndUserCount(SsoReport reportFilters) throws BusinessException;

    List<RbaRegisteredUserProfile> getRbaRegisteredProfilesForEndUser(SsoReport ssoReportFilters) throws BusinessException;

    List<RbaRegisteredUserProfile> getRbaProfilesForUser(Long customerId, String emailId, Timestamp timestamp) throws BusinessException;

    void updateRbaRegisteredFingerprint(String currentFingerprint, String fingerprintType, Long customerId, Long profileId) throws BusinessException;

    void updateMacAddressForRegisteredProfile(Long appId, String macAddress, Long customerId, Long profileId) throws BusinessException;

    void addRbaRegisteredAttribute(Long appId, String attrName, String attrValue, Long customerId, Long profileId) throws BusinessException;

    /**
     * Unlike every other data method in this interface, it declares no BusinessException, and it
     * takes a Set so duplicate user ids cannot be passed.
     */
    void deleteRbaProfilesForUserList(Set<Long> userIds);
}
