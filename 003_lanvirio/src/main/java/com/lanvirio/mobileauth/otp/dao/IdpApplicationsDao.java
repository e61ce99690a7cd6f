/*
 * Declares storage and lookup for IdpApplications records, found by id, customer id, names or
 * types. Writes come both one at a time and in bulk. The bulk insert returns a Map from String to
 * Long, and both it and the list-based update take a roleId. Only some methods declare
 * SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadApp;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;

public interface IdpApplicationsDao {

    IdpApplications findIdpApplicationUrl(String idpAppName, String idpAppType) throws SystemException;

    IdpApplications addIdpApplication(IdpApplications idpApplications) throws SystemException;

    List<IdpApplications> getUserApplicationForEnduser(Long customerId, Long externalIdpId) throws SystemException;

    /**
     * getIdpApplication is overloaded: one form looks up by customer id, the other by ecpName and
     * url Strings.
     */
    IdpApplications getIdpApplication(Long customerId) throws SystemException;

    IdpApplications getIdpApplication(String ecpName, String url) throws SystemException;

    IdpApplications getIdpApplicationByAppNameOrProviderName(String idpName);

    List<IdpApplications> getAllApplicationTypes() throws SystemException;

    List<IdpApplications> getAllApplicationTypesForCustomer(Long customerId) throws SystemException;

    IdpApplications getApplicationByFormPostAndExtnSSO(String ssoAppForCustomApps);

    IdpApplications findIdpAppByProviderNameAndAppType(String idpName, String appType) throws SystemException;

    /**
     * saveIdpApplication returns a primitive long, while addIdpApplication returns the
     * IdpApplications object. updateIdpApplication is also overloaded, for a single record and for
     * a List with a roleId.
     */
    long saveIdpApplication(IdpApplications idpApplication);

    void deleteIdpApplication(IdpApplications idpApplication);

    int deleteIdpApplicationById(Long customerId, Long idpApplicationId);

    void updateStaticCustomerApp(IdpApplications idpApplication);

    void deleteAllStaticAppsForCustomer(Long customerId);

    boolean deleteStaticCustomBrowserAppByCustomerAdmin(Long customerId, Long appId);

    void updateIdpApplication(IdpApplications idpApplications);

    List<IdpApplications> getAllIdpApplications();

    IdpApplications getIdpApplicationByAppId(Long idpApplicationId);

    boolean isExistingUserApp(Long customerId, String ecpName);

    Boolean isApplicationExists(Long customerId, String appName) throws SystemException;

    Map<String, Long> insertIdpApplications(List<IdpApplications> idpApplicationsList, Long roleId);

    /**
     * deleteBulkIdpApplications and fetchExistingApp both return List of String. The first takes
     * plain String names, while the second takes BulkUploadApp objects.
     */
    List<String> deleteBulkIdpApplications(List<String> appNames, Long customerId);

    List<String> fetchExistingApp(List<BulkUploadApp> appNames, Long customerId);

    void updateIdpApplication(List<IdpApplications> apps, Long roleId);
}
