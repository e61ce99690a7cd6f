/*
 * Declares the persistence contract for user device registrations. Registrations are looked up by
 * device id, by user and type, or by UUID, and are created, updated, deleted and flagged for
 * deletion. Counts are per customer by status, deletion flag or condition. A paged listing returns
 * registrations with profiles, and pre-approved devices are read and inserted in bulk per
 * customer. Most methods declare BusinessException; the first getter, creation, the MAC address
 * update, the listing and the two pre-approved device methods do not.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.UserDeviceRegistrationWithProfile;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadDevice;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.sql.Timestamp;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.jooq.Condition;
import org.jooq.Field;

public interface UserDeviceRegistrationDao {
    UserDeviceRegistration getUserDeviceRegistration(String idpMfadeviceid, Long id, String webauthnAuth, String s);
    UserDeviceRegistration createDeviceRegistration(UserDeviceRegistration userDeviceRegistration);
    boolean updateDeviceRegistrationByMacAddressAndEnduserId(UserDeviceRegistration userDeviceRegistration);
    List<UserDeviceRegistration> getDeviceRegistrationsByUserAndType(Long id, String webauthnAuth, String s) throws BusinessException;
    Long getRegistrationIdByDeviceId(String deviceId, String s) throws BusinessException;
    boolean updateRegistrationTimestamp(Long registrationId, Timestamp timestamp) throws BusinessException;
    /**
     * Takes a jOOQ Condition, limit and offset for paging, plus a sort Field and an ascending
     * flag. The Field is a raw type, so the compiler does not check the sort column's type.
     */
    List<UserDeviceRegistrationWithProfile> getAllDeviceRegistrationsByCustomer(Long customerId, Condition searchCondition, Integer limit, Integer offset, Field field, Boolean ascending);
    UserDeviceRegistration getRegistrationByUuid(UUID deviceUuid, Long customerId) throws BusinessException;
    boolean deleteDeviceRegistration(Long registrationId) throws BusinessException;
    boolean updateMarkForDeletion(Long id, Boolean markForDeletion, Timestamp idpSessionId) throws BusinessException;
    Long getDeviceCountByCustomerAndMarkForDeletion(Long customerId, Boolean markForDeletion) throws BusinessException;
    Long getDeviceCountByCustomerAndStatus(Long customerId, String status) throws BusinessException;
    /**
     * Takes the same customer id and Condition shape as the paged listing, so a total can be
     * counted for the same search.
     */
    Long getDeviceCountByCustomerWithCondition(Long customerId, Condition condition) throws BusinessException;
    Long getDistinctUserCountByCustomer(Long customerId) throws BusinessException;
    Long getDistinctUserCountByCustomerAndStatus(Long customerId, String status) throws BusinessException;
    /**
     * Returns a Set of keys, so each key appears at most once regardless of how many rows share
     * it.
     */
    Set<String> fetchExistingPreApprovedDeviceKeys(Long customerId);
    /**
     * Takes a List of BulkUploadDevice with the customer id and returns nothing, so no count or
     * ids of the inserted rows come back to the caller.
     */
    void insertMultiplePreApprovedDevices(Long customerId, List<BulkUploadDevice> devices);
}
