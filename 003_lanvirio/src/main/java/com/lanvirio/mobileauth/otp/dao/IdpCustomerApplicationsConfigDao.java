/*
 * Declares per-user configuration storage for customer applications as
 * IdpCustomerApplicationsConfig: hidden-app flags, single and batch lookups, and ordering
 * positions. User ids are passed as Long in some methods and as String in others, so callers must
 * match each signature.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplicationsConfig;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IdpCustomerApplicationsConfigDao {

    IdpCustomerApplicationsConfig getIdpAppConfig(Long customerId, Long userId, String appId, Boolean include) ;

    List<IdpCustomerApplicationsConfig> getHiddenApps(Long userId);

    void addHiddenAppConfig(Long customerId, Long userId, Long customerAppId, boolean hidden);

    boolean isHiddenApp(Long customerId, Long userId, boolean hidden);

    void deleteHiddenAppConfig(Long userId, Long customerAppId, boolean hidden);
    /**
     * This is the batch form of getIdpAppConfig: it takes a Set of Long app ids and returns a Map
     * keyed by Long. Here the user id is a String, whereas getIdpAppConfig takes a Long.
     */
    Map<Long,IdpCustomerApplicationsConfig> getIdpAppConfigByAppIds(Long customerId, Set<Long> customerAppIds, String userId, Boolean include) ;

    void updateIdpAppConfig(IdpCustomerApplicationsConfig appConfig);

    IdpCustomerApplicationsConfig addIdpAppConfig(IdpCustomerApplicationsConfig customerAppConfig);

    List<IdpCustomerApplicationsConfig> getIdpAppConfigListForEndUser(Long customerId, String endUserId) ;

    /**
     * incrementAppsPosition and decrementAppsPosition both take an Integer start and end point for
     * one customer and username.
     */
    void incrementAppsPosition(Long customerid, String username, Integer startPoint, Integer endPoint);

    void decrementAppsPosition(Long customerid, String username, Integer startPoint, Integer endPoint);

    void deleteIdpCustomerApplicationsConfig(Long customerId) ;

    List<IdpCustomerApplicationsConfig> getAllIdpCustomerApplicationsConfig(IdpApplications idpApplications);

    void deleteIdpCustomerApplicationsConfigForCustomer(Long customerId) throws SystemException;

}
