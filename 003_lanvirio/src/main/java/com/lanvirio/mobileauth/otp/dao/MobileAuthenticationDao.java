/*
 * Declares storage for users' mobile-authentication device records, keyed by customer and user id
 * or by device guid: reads, insert, update and deletes per user, per customer or for a list of end
 * users, registration checks, encryption-support flags, device ownership, app version and
 * push-token refreshes.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileAuthentication;

import java.util.List;

public interface MobileAuthenticationDao {
    MobileAuthentication getMobileAuthentication(Long customerId,Long userId);

    void insertMobileAuthentication(MobileAuthentication mobileAuthentication);

    void updateMobile(MobileAuthentication mobileAuthentication);

    void deleteMobileAuthentication(Long customerId,Long userId);

    void deleteMultipleMobileAuthentications(List<EndUser> endUsers);

    boolean isRegisteredForMobileAuthentication(Long customerId, Long userId);

    boolean isRegisteredForVoiceAuthentication(Long customerId, Long userId);

   void deleteEndUsersMobileAuth(Long customerId);

   /**
    * Device-level calls use a guid, or a device id for updateEncryptionSupport, instead of
    * customer and user ids.
    */
   public boolean isEncryptionSupported(String guid);

   public void updateEncryptionSupport(String deviceId);

   /**
    * Ownership is checked against both a username and an email id for the given guid.
    */
   public boolean isUserDeviceOwner(String guid, String username, String emailId);

   public boolean isGuidPresent(Long customerId);

    public void updateAppVersion(String guid, String appVersion, String deviceType);

   public void updateRefreshedFcmToken(String guid, String fcmToken);

    boolean usingNewIosMobileApp(String userName);
   /**
    * The Apple variants take an explicit device type and return an Integer, while
    * updateRefreshedFcmToken returns nothing.
    */
   public Integer updateRefreshedFcmTokenApple(String guid, String fcmToken, String deviceType);
   /**
    * Same parameter order as the non-Apple method below: device type, token, app version, guid,
    * device name, customer id.
    */
   public Integer updateDeviceTypeAndTokenApple( String deviceType, String deviceToken, String appVersion, String guid, String deviceName, Long customerId);
    public Integer updateDeviceTypeAndToken( String deviceType, String deviceToken, String appVersion, String guid, String deviceName, Long customerId);
}
