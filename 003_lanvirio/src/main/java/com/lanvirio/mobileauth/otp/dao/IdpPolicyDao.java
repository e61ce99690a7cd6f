/*
 * Declares storage and queries for IdpPolicy records, mostly scoped by customer id. Lookups go by
 * policy id, group ids, application names, default group or application UUID, and there are both
 * single and bulk writes. Only checkIfPolicyIsCreatedByCustomer declares SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface IdpPolicyDao {

    List<IdpPolicy> lookupAllIdpPolicies();

    List<IdpPolicy> getIdpPoliciesForCustomer(Long customerId);

    /**
     * updateIdpPolicy and saveIdpPolicy both return an IdpPolicy. updateIdpPolicy is also
     * overloaded for a List with a customer id and a String, and that form returns nothing.
     */
    IdpPolicy updateIdpPolicy(IdpPolicy idpPolicy);

    IdpPolicy saveIdpPolicy(IdpPolicy idpPolicy);

    void deleteAllIdpPoliciesForCustomer(Long customerId);

    void deleteIdpPolicy(Long customerId, Long idpPolicyId);

    IdpPolicy getIdpPolicy(Long customerId, Long idpPolicyId);

    void deletePoliciesOfGroup(Long customerId, Long groupId);

    List<IdpPolicy> getAllIdpPoliciesOfApplication(String applicationName);

    /**
     * Takes customerId as a primitive long, as does the next method, so passing a null Long fails
     * on unboxing at the call site.
     */
    List<IdpPolicy> getAllIdpPoliciesByApplicationTypeForCustomer(long customerId, String applicationType);

    List<Map<String, String>> getAllIdpPoliciesByApplicationNameForCustomer(long customerId);

    Boolean hasExistingPolicyForGroupByApplicationName(Long customerId, Long groupId, String applicationName);

    IdpPolicy getExistingPolicyForGroupByApplicationName(Long customerId, Long groupId, String applicationName);

    /**
     * groupId here is a String, while most group ids in this interface are Long.
     * getPoliciesExceptForDefaultGroupByApplicationName takes a List of Long instead.
     */
    List<IdpPolicy> getPoliciesExceptForDefaultGroup(Long customerId, String appName, String groupId, String sort, List<Long> externalIdentitySourceId);

    List<IdpPolicy> getPoliciesExceptForDefaultGroupByApplicationName(Long customerId, String ssoApplicationName, List<Long> defaultGroupName);

    List<IdpPolicy> getPolicyForDefaultGroup(Long customerId, String search, String reloadPage, Long cloudRole);

    List<IdpPolicy> getSuperadminPolicyForDefaultGroup(Long idpPolicyId, String idpApplicationName, String ssoApplicationName, Long customerId);

    /**
     * getPolicyForDefaultGroupByApplicationName is overloaded with and without a Long third
     * argument.
     */
    IdpPolicy getPolicyForDefaultGroupByApplicationName(Long customerId, String applicationName, Long defaultGroupName);

    IdpPolicy getPolicyForDefaultGroupByApplicationName(Long customerId, String applicationName);

    List<IdpPolicy> getAllIdpPoliciesByCustomApplicationName(Long customerId, String assignApp, String spApp, Long customerAppId);

    IdpPolicy getPolicyByApplicationName(Long customerId, String applicationName);

    List<IdpPolicy> getAllIdpPoliciesByUserName(Long customerId, String groupName);

    String getParentIdpApplicationName(String applicationName);

    List<IdpApplications> getIdpApplicationsByAppType(String groupName);

    void updateACSUrlForSamlApp(Long customerId, String idpApplicationName, String idpApplicationType, String customAppName);

    /**
     * Takes idpPolicyId as a String, unlike deleteIdpPolicy and getIdpPolicy, which take a Long.
     */
    void deleteIdpPoliciesForAppByCustomer(Long customerId, String idpPolicyId);

    void deleteAllPoliciesOfGroups(Long customerId, List<Long> idpPolicyIds);

    void updateSSCAppEntityId(Long customerId, String entityId);

    List<IdpPolicy> getIdpPoliciesByGroupId(Long customerId, Long groupId);

    List<IdpPolicy> getIdpPoliciesByGroupIds(Long customerId, List<Long> groupIds);

    List<String> getPolicyApplicationName(Long ldapId, String ldapName);

    List<Long> getPolicyGroupIdByApplicationName(Long customerId, String loginType, String appType);

    List<UserGroup> getallGroupsByApplicationName(Long customerId, String appName);

    List<IdpPolicy> getAllPoliciesByGroupIdAndApplicationName(Long customerId, String appName, List<Long> groupIds);

    boolean checkIfPolicyIsCreatedByCustomer(Long customerId) throws SystemException;

    void updateApplicationNameByUuid(Long customerId, String newAppName, UUID customerAppUuid);

    /**
     * The bulk insert takes a List and a customer id and returns a List of IdpPolicy.
     */
    List<IdpPolicy> insertIdpPolicy(List<IdpPolicy> idpPolicyList, Long customerId);

    void deleteAppPolicies(List<String> appNames, Long customerId);

    void updateIdpPolicy(List<IdpPolicy> apps, Long customerId, String updatePolicy);

    /**
     * getallGroupsByApplicationUuid, getAllPoliciesByAppUUID and deleteAllPoliciesByAppUUID key on
     * an application UUID. They mirror the name-based getallGroupsByApplicationName and
     * getAllPoliciesByGroupIdAndApplicationName.
     */
    List<UserGroup> getallGroupsByApplicationUuid(Long customerId, UUID uuid);

    List<IdpPolicy> getAllPoliciesByAppUUID(Long customerId, UUID customApplicationsUUID);

    void deleteAllPoliciesByAppUUID(Long customerId, UUID appUuid);
}
