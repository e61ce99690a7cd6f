/*
 * Declares storage for device fingerprint profiles tied to a device registration id. Create and
 * update report success as a boolean. Reads return the latest profile, a list of ProfileUuidInfo
 * entries, or one profile by UUID. Every method may throw BusinessException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.ProfileUuidInfo;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceFingerprintProfile;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.util.List;
import java.util.UUID;

public interface UserDeviceFingerprintProfileDao {
    boolean createProfile(UserDeviceFingerprintProfile profile) throws BusinessException;
    boolean updateProfile(UserDeviceFingerprintProfile profile) throws BusinessException;
    UserDeviceFingerprintProfile findLatestProfileByRegistrationId(Long registrationId) throws BusinessException;
    List<ProfileUuidInfo> findProfileUuidsByRegistrationId(Long registrationId) throws BusinessException;
    UserDeviceFingerprintProfile findByProfileUuid(UUID profileUuid) throws BusinessException;
}
