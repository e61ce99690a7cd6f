/*
 * Declares the data-access contract for IdpCustomerApplications records. It covers existence
 * checks, many customer-scoped lookups filtered by user, group, external identity source, app type
 * or name, and single and bulk writes. Keys may be Long ids, UUIDs or app-name Strings. Some
 * methods declare SystemException and others none. A jOOQ DSLContext can be supplied through
 * setDslContext.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerSamlApplication;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jooq.DSLContext;

public interface IdpCustomerApplicationsDao {

    void setDslContext(DSLContext dslContext);

    boolean checkIfIdpCustomerApplicationIsConfigured(Long customerIdentity) throws SystemException;

    List<IdpCustomerApplications> getAllIdpCustomerApplications(Long customerId) throws SystemException;

    /**
     * Filters by a List of externalIdpId Longs and a List of app-type Strings together with
     * customer and user. getSamlAppsForUser takes a similar Long list but returns a Map keyed by
     * Long.
     */
    List<IdpCustomerApplications> getAppsWithAppTypesForUser(Long customerId, Long userId, List<Long> externalIdpId, List<String> appType);

    Map<Long, IdpCustomerSamlApplication> getSamlAppsForUser(Long customerId, Long userId, List<Long> activeExtIdps);

    List<IdpCustomerApplications> getAppsAllowedForApproval(Long customerId, Long userId, String username);

    List<IdpCustomerApplications> getAllIdpCustomerApplicationsForCustomerForExternalIdentitySource(Long customerId, Long externalIdentitySourceId) throws SystemException;

    List<IdpCustomerApplications> getAllIdpCustomerApplicationsForGroup(Long appId, Long groupId) throws SystemException;

    /**
     * getListOfAllIdpCustomerApplicationsForGroup is overloaded on a String group name versus a
     * Long group id.
     */
    List<IdpCustomerApplications> getListOfAllIdpCustomerApplicationsForGroup(Long customerId, String groupName) throws SystemException;

    /**
     * The argument order differs between these single-app lookups. getIdpCustomerApp takes the app
     * id first and the customer id second, while getIdpCustomerAppForUser takes the customer id
     * first. Swapping two Long arguments still compiles without complaint.
     */
    IdpCustomerApplications getIdpCustomerApp(Long idpCustomerApplicationId, Long customerId);

    IdpCustomerApplications getIdpCustomerAppForUser(Long customerId, Long idpCustomerApplicationId, Long externalIdentitySourceId, String userName);

    List<IdpCustomerApplications> getListOfAllIdpCustomerApplicationsForGroup(Long customerId, Long groupId) throws SystemException;

    /**
     * getIdpCustomerApplication is overloaded three ways: customer id alone, customer id with a
     * Long app id, and customer id with a UUID. Only the first two declare SystemException.
     */
    IdpCustomerApplications getIdpCustomerApplication(Long customerId) throws SystemException;

    IdpCustomerApplications getIdpCustomerApplication(Long customerId, Long appId) throws SystemException;

    IdpCustomerApplications addIdpCustomerApplication(IdpCustomerApplications idpCustomerApplication) throws SystemException;

    void updateIdpCustomerApplication(IdpCustomerApplications idpCustomerApplications) throws SystemException;

    void deleteIdpCustomerApplication(Long customerId, Long externalIdentitySourceId) throws SystemException;

    List<IdpCustomerApplications> getIdpCustomerApplicationsWithName(Long customerId, String appName) throws SystemException;

    List<IdpCustomerApplications> getAllIdpCustomerApplicationsForEndUser(Long custId, String userId);

    IdpCustomerApplications getIdpCustomerApplicationFromAppName(Long guiOrgId, String appName, List<Long> loginProtocol);

    void updateAppConfigOfIdpCustomerApp(IdpCustomerApplications idpCustomerApplication) throws SystemException;

    List<IdpCustomerApplications> getConfiguredAppsForCustomer(Long customerId, Boolean loginType);

    boolean isAppConfigured(Long customerId, String selectedApp);

    List<IdpCustomerApplications> getMobileApplicationsForEndUser(Long customerId, String userName, List<Long> appTypeIds);

    List<IdpCustomerApplications> getAllIdpCustomerApplicationsByApplication(IdpApplications idpApplications);

    List<IdpCustomerApplications> getAllBrowserIdpCustomerApplicationsForEndUser(Long custId, String userId);

    IdpCustomerApplications getApplicationNameByCustomApplicationName(Long customerId, String customAppName);

    IdpCustomerApplications getApplicationNameByCustomApplicationNameWithCertificates(Long customerId, String userId);

    /**
     * The two getCustomerApplicationByCustomAppName overloads differ only by an extra appType
     * String.
     */
    IdpCustomerApplications getCustomerApplicationByCustomAppName(Long customerId, String customAppName, String appType);

    IdpCustomerApplications getCustomerApplicationByCustomAppName(Long customerId, String customAppName);

    boolean isSamlApp(Long customerId, String applicationId);

    void deleteIdpCustomerApplications(Long customerId) throws SystemException;

    boolean checkIfLoginAllowedForInvitedUsers(Long customerId, String service) throws SystemException;

    List<IdpCustomerApplications> getIdpCustomerSAMLApplications(Long customerIdentity);

    List<IdpCustomerApplications> getIdpCustomerApplications(Long customerId);

    Integer getCustomerAppsCount(Long adminId, Long adminExternalIdentitySourceId, String userTypeDefault);

    /**
     * This method mixes Long ids, Strings and int flags, several of them with similar names. It
     * takes userId as an int, although other methods here use Long, so pass arguments strictly in
     * their declared order.
     */
    List<IdpCustomerApplications> getAdminAppsForPage(Long adminId, Long adminExternalIdentitySourceId, String userLoginApprovalStatus, int approvalStatusExternalIdentitySource, String tagName, String userTagAttribute, int AppProvisioningEnabledExternalIdentitySource, int userId);

    List<IdpCustomerApplications> getIdpCustomerApplicationsForSuperAdmin(Long customerId);

    List<IdpCustomerApplications> getAllAppsForCustomerByAppType(Long customerId, String loginType) throws SystemException;

    List<IdpCustomerApplications> getIdpCustomerApplicationsByAppTypesAndPolicy(Long customerIdentity, List<String> appTypes, String username) throws SystemException;

    IdpCustomerApplications getCustomerBrowExtApp(Long customerId, Long userId, boolean browserExApp);

    void updateCustomApplicationName(Long customerId, String customApplicationName, Long ssoAppId);

    void updateCustomApplicationNameByAppId(Long customerId, String customApplicationName, Long ssoAppId);

    void updateApplicationName(Long customerId, String newAppName, Long ssoAppId);

    IdpCustomerApplications getAppByOIDCClientID(Long customerId, String clientId);

    /**
     * getIdpApps is the batch form of the UUID lookups: it takes a Set of UUIDs and returns a Map
     * keyed by UUID. getIdpApp and the UUID overload of getIdpCustomerApplication each take a
     * single UUID.
     */
    Map<UUID, IdpCustomerApplications> getIdpApps(Long customerId, Set<UUID> idpCustomerAppIds);

    IdpCustomerApplications getIdpApp(Long customerId, UUID appUuid);

    IdpCustomerApplications getIdpCustomerApplication(Long customerId, UUID appUuid);

    /**
     * The bulk insert takes a roleId and returns a Map from String to UUID, the same shape that
     * getAllIdpCustomerApplicationsUUIDAndAppName returns.
     */
    Map<String, UUID> insertIdpCustomerApplications(List<IdpCustomerApplications> idpCustomerApplicationsList, Long roleId);

    Map<String, UUID> getAllIdpCustomerApplicationsUUIDAndAppName(Long customerId);

    /**
     * deleteIdpCustomerApplications is overloaded. The form taking a customer id alone declares
     * SystemException, while the form taking a List of app names with a customer id declares none.
     */
    void deleteIdpCustomerApplications(List<String> appNames, Long customerId);

    void updateIdpCustomerApplications(List<IdpCustomerApplications> apps, Long customerId, String updateApp) throws SystemException;

    /**
     * Takes the application id as a String, whereas most lookups here use Long or UUID ids.
     */
    void enableDisableAppApproval(Long customerId, String idpCustomerApplicationId, boolean enable);

    List<IdpCustomerApplications> getIdpCustomerApplicationForExternalIdpIdByAppType(Long customerId, Long idpCustomerApplicationId, String userToken);

    boolean isRadiusExternalDirectory(Long customerId, Long groupId);
}
