/*
 * Declares how applications an end user has added are stored and queried, keyed either by customer
 * id plus username or by user id plus app id. Most methods exchange the IdpUserAddedApplications
 * entity, but getUserApp and updateUserApp use IdpUserAddedApplicationsDto instead. Only
 * getUserAppList, getUserApp, updateUserApp and deleteUserApp declare no SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.data.dto.IdpUserAddedApplicationsDto;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface IdpUserAddedApplicationsDao {


    public IdpUserAddedApplications addUserAddedApplication(IdpUserAddedApplications applications) throws SystemException;

    /**
     * Answers with a Boolean instead of the matching rows.
     */
    public Boolean findUserAddedApplications(Long customerId, Long userId) throws SystemException;

    /**
     * Takes the user id before the app id, while deleteUserApp takes the app id first; both are
     * Long, so swapped arguments still compile.
     */
    public int deleteExistingAppByAppAndUserId(Long userId, Long appId) throws SystemException;

    public IdpUserAddedApplications getIdpUserAddedApplication(Long customerId, String username, Long appId) throws SystemException;

    public List<IdpUserAddedApplications> getUserAddedApplicationsForEndUser(Long customerId, String username) throws SystemException;


    public void updateIdpUserAddedApplicationLogoPath(Long customerId, String username, Long appId, String logoPath) throws SystemException;

    public List<IdpUserAddedApplications> getUserAppList(Long appId, Long userId);
    public IdpUserAddedApplicationsDto getUserApp(Long appId, Long userId);

    public void updateUserApp(IdpUserAddedApplicationsDto idpUserAddedApplications);
    public int deleteUserApp(Long appId, Long userId);

    public int deleteUserAddedAppsForEndUser(Long customerId, String username) throws SystemException;

    public void deleteUserAddedAppsForMultipleEndUsers(List<EndUser> endUsers) throws SystemException;

}
