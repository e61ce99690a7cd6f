package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.handlers.EndUserMfaHandler;
import com.lanvirio.mobileauth.otp.api.handlers.approval.ApprovalRequestHandler;
import com.lanvirio.mobileauth.otp.app.groups.AppGroupsHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.MfaAuthContextRegistry;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.dto.MfaContext;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.business.mfa.MfaContextCaptureHandler;
import com.lanvirio.mobileauth.otp.dao.IdpPolicyDao;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionContextHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpPolicyScore;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;

import lombok.Generated;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.session.Session;
import org.springframework.beans.factory.annotation.Autowired;

public class IdpPolicyHandler {

    private static final Logger LOGGER = LogManager.getLogger(IdpPolicyHandler.class.getName());

    private IdpPolicyDao idpPolicyDao;

    private IdpApplicationsHandler idpApplicationsHandler;

    private UserGroupHandler userGroupHandler;

    private OidcAuthenticationHandler oidcAuthenticationHandler;

    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

    private AppsConfigurationHandler appsConfigurationHandler;

    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    private CustomerApiConfigHandler customerApiConfigHandler;

    private AppGroupsHandler appGroupsHandler;

    private RbaConfigurationHandler rbaConfigurationHandler;

    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    private RegistryHandler registryHandler;

    private CustomerHandler customerHandler;

    @Autowired
    private ApprovalRequestHandler approvalRequestHandler;

    @Setter
    private EndUserMfaHandler endUserMfaHandler;
    
    @Setter
    private RbaSessionContextHandler rbaSessionContextHandler;

    @Setter
    private CustomerOptionsHandler customerOptionsHandler;

    @Setter
    private MfaContextCaptureHandler mfaContextCaptureHandler;


    public List<IdpPolicy> lookupAllIdpPolicies() {
        return idpPolicyDao.lookupAllIdpPolicies();
    }

    public List<IdpPolicy> getIdpPolicyListForCustomer(Long customerId) {
        return idpPolicyDao.getIdpPoliciesForCustomer(customerId);
    }

    public List<Map<String, String>> getAllIdpPoliciesByApplicationNameForCustomer(Long customerId) {
        return idpPolicyDao.getAllIdpPoliciesByApplicationNameForCustomer(customerId);
    }

    public List<Long> getPolicyGroupIdByApplicationName(Long customerId, String applicationName, String primaryEmail) {
        return idpPolicyDao.getPolicyGroupIdByApplicationName(customerId, applicationName, primaryEmail);
    }

    public List<UserGroup> getallGroupsByApplicationName(Long customerId, String applicationName) {
        return idpPolicyDao.getallGroupsByApplicationName(customerId, applicationName);
    }


    public void isIdpPolicyExistsForApplication(Long customerId, String username, String issuer, String appUuid) {
        LOGGER.debug("IdpPolicyHandler isIdpPolicyExists {}, {}, {}, {}", customerId, username, issuer, appUuid);

        //If policy exists for the application then no exception will be thrown.
        //If policy does not exist for application or if there exist some technical exception, exception will throw from getIdpPolicy
        getIdpPolicy(customerId, username, issuer, appUuid);

        LOGGER.debug("Policy exists for customer:{}, User:{}, App:{}, {}", customerId, username, issuer, appUuid);
    }

    public void isIdpPolicyExistsForApplicationInOpenID(Long customerId, String username, String clientId) {
        LOGGER.debug("IdpPolicyHandler isIdpPolicyExistsForApplicationInOpenID {}, {}, {}", customerId, username, clientId);

        //If policy exists for the application then no exception will be thrown.
        //If policy does not exist for application or if there exist some technical exception, exception will throw from getIdpPolicyForOpenIdByClientId
        getIdpPolicyForOpenIdByClientId(customerId, username, clientId);

        LOGGER.debug("Policy exists for customer:{}, User:{}, App:{}", customerId, username, clientId);
    }

    public void isIdpPolicyExistsForJwtApplication(Long customerId, String username, String clientId) {
        LOGGER.debug("IdpPolicyHandler isIdpPolicyExistsForJwtApplication {}, {}, {}", customerId, username, clientId);

        getIdpPolicyForJwtByClientId(customerId, username, clientId);

        LOGGER.debug("Policy exists for customer:{}, User:{}, App:{}", customerId, username, clientId);
    }


    /**
     * Returns the IdP policy with the highest score for the user and the SAML application
     * @param customerId the customer ID of the SP
     * @param primaryEmail the username of the user
     * @param issuer the issuer from which the samlAuthnRequest is initiated
     *
     * @return IdpPolicy
     */
    public IdpPolicy getIdpPolicy(Long customerId, String primaryEmail, String issuer, String appUuid) {
        LOGGER.debug("getIdpPolicy for user: {}, {}, {}, {}", customerId, primaryEmail, issuer, appUuid);

        ValidationUtils.checkNotNull(primaryEmail, "Username is null");
        ValidationUtils.checkNotNull(customerId, "customerId is null");
        approvalRequestHandler.addRemoveGroupForUser(primaryEmail);
        Long defaultGroupId = userGroupHandler.getDefaultGroupId(customerId);

        List<Long> groupIds = getGroupIdsList(defaultGroupId, customerId, primaryEmail);

        // getting Super Admin IdpPolicy for default group
        Long defaultSuperAdminGroupId = userGroupHandler.getDefaultGroupId(CustomerKeysRegistry.getSuperAdminId(customerId));
        List<IdpPolicy> superAdminPolicies = idpPolicyDao.getSuperadminPolicyForDefaultGroup(CustomerKeysRegistry.getSuperAdminId(customerId), issuer, appUuid, defaultSuperAdminGroupId);

        List<IdpPolicy> policies = idpPolicyDao.getPoliciesExceptForDefaultGroup(customerId, primaryEmail, issuer, appUuid, groupIds);

        if(policies.size() == 0) {
            LOGGER.debug("Policies size: 0, getting the policy for default group...");
            List<IdpPolicy> defaultGroupPolicies = idpPolicyDao.getPolicyForDefaultGroup(customerId, issuer, appUuid, defaultGroupId);
            defaultGroupPolicies.addAll(superAdminPolicies);
            if(defaultGroupPolicies != null && defaultGroupPolicies.size() != 0) {
                //here removing idp policies with lowest priority (lowest score), and returning the one with highest priority
                return getPolicyWithHighestScore(defaultGroupPolicies);
            }
            else {
                LOGGER.debug("IdpPolicyHandler: No policy exists for this application");
                throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.IDP_POLICY_NOT_FOUND.getDescription())
                        ,BusinessErrorCode.IDP_POLICY_NOT_FOUND);
            }
        }
        policies.addAll(superAdminPolicies);
        //here removing idp policies with lowest priority (lowest score), and returning the one with highest priority
        IdpPolicy idpPolicy = getPolicyWithHighestScore(policies);
        LOGGER.debug("IdpPolicy with highest score: " + idpPolicy);

        return idpPolicy;
    }


    /**
     * Returns the IdP policy with the highest score for the user and the OIDC client
     * @param customerId the customer ID of the SP
     * @param username the username of the user
     * @param client_id the client ID of the OIDC client
     *
     * @return IdpPolicy
     */
    public IdpPolicy getIdpPolicyForOpenIdByClientId(Long customerId, String username, String client_id) {
        LOGGER.debug("getIdpPolicyForOpenIdByClientId for customerId:{} user: {}, clientId:{}", customerId, username, client_id);
        ValidationUtils.checkNotNull(username, "Username is null");
        OidcClientDetails oidcClient = oidcAuthenticationHandler.getOidcClientDetailsByClientId(customerId, client_id);
        Long defaultGroupId = userGroupHandler.getDefaultGroupId(customerId);

        List<Long> groupIds = getGroupIdsList(defaultGroupId, customerId, username);

        List<IdpPolicy> policies = idpPolicyDao.getPoliciesExceptForDefaultGroupByApplicationName(customerId, oidcClient.getClientName(), groupIds);

        if(policies.size() == 0) {
            LOGGER.debug("Policies size: 0, getting the policy for default group...");
            IdpPolicy idpPolicy = idpPolicyDao.getPolicyForDefaultGroupByApplicationName(customerId, oidcClient.getClientName(), defaultGroupId);
            if(StringUtils.isBlank(idpPolicy.getApplicationName())) {
                LOGGER.debug("IdpPolicyHandler: No policy exists for this application");
                throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.IDP_POLICY_NOT_FOUND.getDescription())
                        ,BusinessErrorCode.IDP_POLICY_NOT_FOUND);
            }
            else {
                return idpPolicy;
            }
        }

        //here removing idp policies with lowest priority (lowest score), and returning the one with highest priority
        IdpPolicy idpPolicy = getPolicyWithHighestScore(policies);
        LOGGER.debug("IdpPolicy with highest score: " + idpPolicy);

        return idpPolicy;
    }

    /**
     * Returns the IdP policy with the highest score for the user and the API application
     * @param customerId the customer ID of the SP
     * @param username the username of the user
     * @param appSecret the app secret of the API application
     *
     * @return IdpPolicy
     */
    public IdpPolicy getIdpPolicyForAPIByAppSecret(Long customerId, String username, String appSecret) {
        CustomerApiConfig customerApiConfig = customerApiConfigHandler.getCustomerApiConfigByAppSecret(customerId, appSecret);
        if(customerApiConfig == null) {
            throw new BusinessException(Messages.getMessage("error.api.config.missing"), BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
        }

        Long defaultGroupId = userGroupHandler.getDefaultGroupId(customerId);

        List<Long> groupIds = getGroupIdsList(defaultGroupId, customerId, username);

        List<IdpPolicy> policies = idpPolicyDao.getPoliciesExceptForDefaultGroupByApplicationName(customerId, customerApiConfig.getAppName(), groupIds);

        if(policies.size() == 0) {
            LOGGER.debug("Policies size: 0, getting the policy for default group...");
            IdpPolicy idpPolicy = idpPolicyDao.getPolicyForDefaultGroupByApplicationName(customerId, customerApiConfig.getAppName(), defaultGroupId);
            if(StringUtils.isBlank(idpPolicy.getApplicationName())) {
                LOGGER.debug("IdpPolicyHandler: No policy exists for this application");
                throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.IDP_POLICY_NOT_FOUND.getDescription())
                        ,BusinessErrorCode.IDP_POLICY_NOT_FOUND);
            }
            else {
                return idpPolicy;
            }
        }

        //here removing idp policies with lowest priority (lowest score), and returning the one with highest priority
        IdpPolicy idpPolicy = getPolicyWithHighestScore(policies);
        LOGGER.debug("IdpPolicy with highest score: " + idpPolicy);

        return idpPolicy;
    }

    /**
     * Returns the IdP policy with the highest score for the user and the JWT application
     * @param customerId the customer ID of the SP
     * @param username the username of the user
     * @param clientId the client ID of the API application
     *
     * @return IdpPolicy
     */
    public IdpPolicy getIdpPolicyForJwtByClientId(Long customerId, String username, String clientId) {
        CustomerApiConfig customerApiConfig = customerApiConfigHandler.getCustomerApiConfigByClientId(customerId, clientId);
        if(customerApiConfig == null) {
            throw new BusinessException(Messages.getMessage("error.api.config.missing"), BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
        }

        Long defaultGroupId = userGroupHandler.getDefaultGroupId(customerId);

        List<Long> groupIds = getGroupIdsList(defaultGroupId, customerId, username);

        List<IdpPolicy> policies = idpPolicyDao.getPoliciesExceptForDefaultGroupByApplicationName(customerId, customerApiConfig.getAppName(), groupIds);

        if(policies.size() == 0) {
            LOGGER.debug("Policies size: 0, getting the policy for default group...");
            IdpPolicy idpPolicy = idpPolicyDao.getPolicyForDefaultGroupByApplicationName(customerId, customerApiConfig.getAppName(), defaultGroupId);
            if(StringUtils.isBlank(idpPolicy.getApplicationName())) {
                LOGGER.debug("IdpPolicyHandler: No policy exists for this application");
                throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.IDP_POLICY_NOT_FOUND.getDescription())
                        ,BusinessErrorCode.IDP_POLICY_NOT_FOUND);
            }
            else {
                return idpPolicy;
            }
        }

        //here removing idp policies with lowest priority (lowest score), and returning the one with highest priority
        IdpPolicy idpPolicy = getPolicyWithHighestScore(policies);
        LOGGER.debug("IdpPolicy with highest score: " + idpPolicy);

        return idpPolicy;
    }

    public IdpPolicy getIdpPolicyByCustomApplicationName(Long customerId, String username, String customAppName) {
        LOGGER.debug("getIdpPolicyByCustomApplicationName for user: {}, customerId: {}, customAppName: {}", username, customerId, customAppName);

        ValidationUtils.checkNotNull(username, "Username is null");

        Long superadminAssociatedCustomer = getAssociatedCustomerIdIfSuperAdmin(customerId, username);

        List<IdpPolicy> policies = idpPolicyDao.getAllIdpPoliciesByCustomApplicationName(customerId, username, customAppName, superadminAssociatedCustomer);

        return getSelectedIdpPolicyForApplication(policies, customerId, customAppName);
    }

    private Long getAssociatedCustomerIdIfSuperAdmin(Long customerId, String username) {
        if (RebrandingUtil.isSuperAdmin(customerId)) {
            LOGGER.debug("CustomerId {} is a super admin. Getting associated customer...", customerId);
            return customerHandler.getAssociatedCustomerId(customerId, username);
        }
        return null;
    }

    public IdpPolicy getDefaultIdpPolicy(Long customerId, String customApplicationName) {
        return idpPolicyDao.getPolicyForDefaultGroupByApplicationName(customerId, customApplicationName);
    }

    public IdpPolicy getPolicyByApplicationName(Long customerId, String applicationName) {
        return idpPolicyDao.getPolicyByApplicationName(customerId, applicationName);
    }

    public IdpPolicy getIdpPolicyListForApplication(Long customerId, String applicationName, List<Long> groupIds) {

        List<IdpPolicy> policies = IdpPolicyRegistry.getInstance().getIdpPolicyListOfApplicationForUser(customerId, applicationName, groupIds);

        return getSelectedIdpPolicyForApplication(policies, customerId, applicationName);
    }

    private IdpPolicy getSelectedIdpPolicyForApplication(List<IdpPolicy> policies, Long customerId, String applicationName) {
        LOGGER.trace("getSelectedIdpPolicyForApplication");
        IdpPolicy resultIdpPolicy;

        switch (policies.size()) {
            case 0:
                LOGGER.trace("IdpPolicyHandler: No policy exists for this application. Check by applicationName");
                Long defaultGroupId = userGroupHandler.getDefaultGroupId(customerId);
                IdpPolicy idpPolicy = idpPolicyDao.getPolicyForDefaultGroupByApplicationName(customerId, applicationName, defaultGroupId);
                if (StringUtils.isBlank(idpPolicy.getApplicationName())) {
                    LOGGER.debug("IdpPolicyHandler: No policy exists for this application");
                    throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.IDP_POLICY_NOT_FOUND.getDescription())
                            , BusinessErrorCode.IDP_POLICY_NOT_FOUND);
                }
                return idpPolicy;
            case 1:
                resultIdpPolicy = policies.get(0);
                break;
            default:
                defaultGroupId = userGroupHandler.getDefaultGroupId(customerId);
                for (IdpPolicy policy : policies) {
                    if (policy.getGroupId().equals(defaultGroupId)) {
                        policies.remove(policy);
                        break;
                    }
                }
                resultIdpPolicy = getPolicyWithHighestScore(policies);
                break;
        }

        LOGGER.debug("IdpPolicy with highest score: {}", resultIdpPolicy);
        return resultIdpPolicy;
    }


    public List<Long> getGroupIdsList(Long defaultGroupId, Long customerId, String username) {
        EndUser endUser = new EndUser();
        endUser.setUsername(username);
        List<EndUserGroupDetails> endUserGroupDetailsList = registryHandler.getEndUserGroupDetailsForUser(customerId, endUser);

        for(EndUserGroupDetails endUserGroupDetails : endUserGroupDetailsList) {
            if(endUserGroupDetails.getGroupId().equals(defaultGroupId)) {
                endUserGroupDetailsList.remove(endUserGroupDetails);
                break;
            }
        }

        List<Long> groupIds = endUserGroupDetailsList.stream().map(EndUserGroupDetails::getGroupId).collect(Collectors.toList());

        return groupIds;
    }

    public List<String> getPolicyApplicationName(Long customerId, String primaryEmail) {
        return idpPolicyDao.getPolicyApplicationName(customerId, primaryEmail);
    }

    public List<IdpPolicy> getAllIdpPoliciesByCustomApplicationName(Long customerId, String username, String customAppName) {
        Long superadminAssociatedCustomer = getAssociatedCustomerIdIfSuperAdmin(customerId, username);
        return idpPolicyDao.getAllIdpPoliciesByCustomApplicationName(customerId, username, customAppName, superadminAssociatedCustomer);
    }

    public List<IdpPolicy> getAllIdpPoliciesByUserName(Long customerId, String username) {
        return idpPolicyDao.getAllIdpPoliciesByUserName(customerId, username);
    }

    public Boolean isAppPolicyExists(Long customerId, Long groupId, String appName) {
        return idpPolicyDao.hasExistingPolicyForGroupByApplicationName(customerId, groupId, appName);
    }

    public IdpPolicy getExistingPolicyForGroupByApplicationName(Long customerId, Long groupId, String appName) {
        return idpPolicyDao.getExistingPolicyForGroupByApplicationName(customerId, groupId, appName);
    }

    public void saveIdpPolicy(IdpPolicy idpPolicy) {
        saveIdpPolicy(idpPolicy, false);
    }

    public void checkExistingPolicyForGroupAndApp(IdpPolicy idpPolicy) {
        IdpPolicy policy = getExistingPolicyForGroupByApplicationName(idpPolicy.getCustomerId(), idpPolicy.getGroupId(), idpPolicy.getApplicationName());

        if(!Objects.equals(policy.getPolicyId(), idpPolicy.getPolicyId()) && policy.getPolicyId() != null) {
            LOGGER.debug("IdpPolicyHandler: Policy for group {} and application {} already exists for customer {}", idpPolicy.getGroupName(), idpPolicy.getApplicationName(), idpPolicy.getCustomerId());
            throw new BusinessException(Messages.getMessage("error.policy.already.exists"),
                    BusinessErrorCode.IDP_POLICY_EXISTS);
        }
    }

    public void createIdpPolicy(List<IdpPolicy> idpPolicy, Long customerId) {
        idpPolicyDao.insertIdpPolicy(idpPolicy, customerId);
        idpPolicy.forEach( policy ->
                registryHandler.addIdpPolicy(policy));
    }

    public void saveIdpPolicy(IdpPolicy idpPolicy, boolean isBrowserApp) {
        LOGGER.debug("saveIdpPolicy");

        if(idpPolicy.getIsSecondFactorMandatory() == null) {
            idpPolicy.setIsSecondFactorMandatory(false);
        }

        if(idpPolicy.getEnableRbaDevice() == null){
            idpPolicy.setEnableRbaDevice(false);
        }

        if(idpPolicy.getEnableRbaLocation() == null){
            idpPolicy.setEnableRbaLocation(false);
        }

        if(idpPolicy.getEnableRbaTimeOfAccess() == null){
            idpPolicy.setEnableRbaTimeOfAccess(false);
        }
        if(idpPolicy.getEnableRbaIp() == null){
            idpPolicy.setEnableRbaIp(false);
        }

        if(!StringUtils.equals(idpPolicy.getFirstFactorAuthType(), "PASSWORD") || ( StringUtils.equals(idpPolicy.getFirstFactorAuthType(), "PASSWORD") && idpPolicy.getIsSecondFactorMandatory())){
            idpPolicy.setEnableRbaDevice(false);
            idpPolicy.setEnableRbaLocation(false);
            idpPolicy.setEnableRbaTimeOfAccess(false);
            idpPolicy.setEnableRbaIp(false);
        }

        if(StringUtils.equals(idpPolicy.getFirstFactorAuthType(), "MAGIC_LINK")) {
            idpPolicy.setIsSecondFactorMandatory(false);
            idpPolicy.setSecondFactorAuthType(null);
        }

        if(idpPolicy.getAllowMultipleAccountLogins() == null){
            idpPolicy.setAllowMultipleAccountLogins(false);
        }

        // reset rba config when none of the rba options are enabled
        if (!idpPolicy.getEnableRbaDevice() &&
            !idpPolicy.getEnableRbaLocation() &&
            !idpPolicy.getEnableRbaTimeOfAccess() &&
            !idpPolicy.getEnableRbaIp()) {
            idpPolicy.setCustomerRbaConfigurationId(null);
        }

        if(StringUtils.equalsIgnoreCase(idpPolicy.getApplicationName(), "Self Service Console")) {
            LOGGER.debug("IdpPolicyHandler: saml app is self service console");
            String sscAcsUrl = PropertiesRegistry.getProperty("consumer.acs.url");
            if(customerRebrandingPreferencesHandler.brandingExistsForCustomerOrSuperAdmin(idpPolicy.getCustomerId())) {
                String companyName = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(idpPolicy.getCustomerId()).getCompanyName();
                if (companyName != null) {
                    sscAcsUrl = RebrandingUtil.getRebrandedURL(companyName);
                } else {
                    sscAcsUrl = "";
                }
            }
            idpPolicy.setAcsUrl(sscAcsUrl);
        }

        else if(StringUtils.equalsIgnoreCase(idpPolicy.getApplicationName(), "Sample App")) {
            LOGGER.debug("IdpPolicyHandler: saml app is sample app");
            String sampleappAcsUrl = PropertiesRegistry.getProperty("sampleapp.acs.url");
            idpPolicy.setAcsUrl(sampleappAcsUrl);
        }

        else if(oidcAuthenticationHandler.isExistingOidcClient(idpPolicy.getCustomerId(), idpPolicy.getApplicationName())) {
            IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();
            idpCustomerApplications.setCustomerId(idpPolicy.getCustomerId());
            idpCustomerApplications.setApplicationName(idpPolicy.getApplicationName());
            idpCustomerApplications.setCustomApplicationName(idpPolicy.getApplicationName());
        }

        else if(customerApiConfigHandler.getCustomerApiConfigByCustomAppName(idpPolicy.getCustomerId(),
                idpPolicy.getApplicationName()) != null) {
        }

        if(idpPolicy.getCheckDeviceId() == null) {
            idpPolicy.setCheckDeviceId(false);
        }

        checkExistingPolicyForGroupAndApp(idpPolicy);

        idpPolicy.setIsDefault(false);
        if(oidcAuthenticationHandler.isExistingOidcClient(idpPolicy.getCustomerId(), idpPolicy.getApplicationName())){
            idpPolicy.setApplicationProviderName(idpPolicy.getApplicationName());
            idpPolicy.setAcsUrl("Not Applicable");
        }
        else if(customerApiConfigHandler.getCustomerApiConfigByCustomAppName(idpPolicy.getCustomerId(),
                idpPolicy.getApplicationName()) != null) {
            idpPolicy.setApplicationProviderName("api");
        }
        else if (Objects.nonNull(idpPolicy.getApplicationName()) && idpPolicy.getApplicationName().equals("Self Service Console")) {
            LOGGER.debug("IdpPolicyHandler idpPolicy getApplicationName : Self Service Console");
            idpPolicy.setApplicationProviderName(Constants.SAML_PROVIDER.SAML_PROVIDER_NAME);
            SamlAppsConfiguration samlAppsConfiguration = appsConfigurationHandler.getSamlAppConfiguration(idpPolicy.getCustomerId(), ComponentAccessor.getApplicationProperties().getBaseUrl(idpPolicy.getCustomerId()));
            if (samlAppsConfiguration != null) {
                idpPolicy.setAppUuid(samlAppsConfiguration.getAppUuid());
            }
        }
        else if(BooleanUtils.isTrue(isBrowserApp)){
            LOGGER.debug("Adding Policy for Browser Extension Application");
        }
        else {
            IdpCustomerApplications application = idpCustomerApplicationsHandler.getApplicationFromCustomApplicationName(idpPolicy.getCustomerId(), idpPolicy.getApplicationName());

            if(StringUtils.equalsIgnoreCase(application.getAppType(), ApplicationType.SAML.getAppType())) {
                LOGGER.debug("Fetching SAMLAppsConfiguration for customerID: " + application.getCustomerId() + ", App ID: " + application.getId());
                SamlAppsConfiguration samlAppsConfiguration = appsConfigurationHandler.getSamlAppConfiguration(application.getCustomerId(), application.getId());

                if(samlAppsConfiguration != null && samlAppsConfiguration.getAppUuid() != null) {
                    idpPolicy.setAppUuid(samlAppsConfiguration.getAppUuid());
                    idpPolicy.setAcsUrl(samlAppsConfiguration.getAcsUrl());
                    idpPolicy.setSpEntityId(samlAppsConfiguration.getSpEntityId());
                }
            }
            idpPolicy.setApplicationProviderName(idpPolicy.getApplicationName().toLowerCase());
        }

        LOGGER.debug("IdpPolicyHandler idpPolicy: {}", idpPolicy);

        registryHandler.addIdpPolicy(idpPolicyDao.saveIdpPolicy(idpPolicy));
    }

    public void updateIdpPolicy(IdpPolicy idpPolicy) {
        LOGGER.debug("IdpPolicy To be updated: {}",idpPolicy.getSecondFactorAuthType());

        if(idpPolicy.getAllowMultipleAccountLogins() == null){
            idpPolicy.setAllowMultipleAccountLogins(false);
        }

        if(idpPolicy.getCheckDeviceId() == null) {
            idpPolicy.setCheckDeviceId(false);
        }

        if(!StringUtils.equals(idpPolicy.getFirstFactorAuthType(), "PASSWORD") || ( StringUtils.equals(idpPolicy.getFirstFactorAuthType(), "PASSWORD") && idpPolicy.getIsSecondFactorMandatory())){
            idpPolicy.setEnableRbaDevice(false);
            idpPolicy.setEnableRbaLocation(false);
            idpPolicy.setEnableRbaTimeOfAccess(false);
            idpPolicy.setEnableRbaIp(false);
        }

        if(StringUtils.equals(idpPolicy.getFirstFactorAuthType(), "MAGIC_LINK")) {
            idpPolicy.setIsSecondFactorMandatory(false);
            idpPolicy.setSecondFactorAuthType(null);
        }

        // reset rba config when none of the rba options are enabled
        if (!idpPolicy.getEnableRbaDevice() &&
            !idpPolicy.getEnableRbaLocation() &&
            !idpPolicy.getEnableRbaTimeOfAccess() &&
            !idpPolicy.getEnableRbaIp()) {
            idpPolicy.setCustomerRbaConfigurationId(null);
        }

        checkExistingPolicyForGroupAndApp(idpPolicy);
        
        idpPolicyDao.updateIdpPolicy(idpPolicy);
        registryHandler.updateIdpPolicy(idpPolicy);
    }

    public void updateIdpPolicy(List<IdpPolicy> idpPolicy, Long customerId, String appName) {
        idpPolicyDao.updateIdpPolicy(idpPolicy, customerId, appName);
        registryHandler.updateIdpPolicy(idpPolicy);
    }

    public void deleteIdpPolicy(Long customerId, Long policyId) {
        appGroupsHandler.deleteAppGroupByPolicyId(customerId, policyId);

        IdpPolicy idpPolicy = idpPolicyDao.getIdpPolicy(customerId, policyId);

        idpPolicyDao.deleteIdpPolicy(customerId, policyId);
        registryHandler.deleteIdpPolicy(customerId, idpPolicy.getApplicationName(), policyId);
    }

    public List<IdpPolicy> getAllIdpPoliciesByApplication(String applicationName) {
        return idpPolicyDao.getAllIdpPoliciesOfApplication(applicationName);
    }

    public List<IdpPolicy> getAllIdpPoliciesByApplicationForCustomer(long customerId, String applicationName) {
        return idpPolicyDao.getAllIdpPoliciesByApplicationTypeForCustomer(customerId, applicationName);
    }

    public void addSampleAppAndSSCPolicies(Long customerId, Long groupId, String groupName, Boolean isDefault, SamlAppsConfiguration sscApp) {
        //Creating policy for Self Service Console
        IdpPolicy sscDefaultPolicy = new IdpPolicy();
        sscDefaultPolicy.setApplicationName("Self Service Console");
        sscDefaultPolicy.setCustomerId(customerId);
        sscDefaultPolicy.setApplicationProviderName("enduser_console");
        sscDefaultPolicy.setIsDefault(isDefault);
        sscDefaultPolicy.setFirstFactorAuthType("PASSWORD");
        sscDefaultPolicy.setIsSecondFactorMandatory(Boolean.FALSE);
        sscDefaultPolicy.setPolicyName("Self Service Console");
        sscDefaultPolicy.setGroupName(groupName);
        sscDefaultPolicy.setGroupId(groupId);
        sscDefaultPolicy.setEnableRbaDevice(Boolean.FALSE);
        sscDefaultPolicy.setEnableRbaLocation(Boolean.FALSE);
        sscDefaultPolicy.setEnableRbaTimeOfAccess(Boolean.FALSE);
        sscDefaultPolicy.setCheckDeviceId(Boolean.FALSE);
        sscDefaultPolicy.setEnableRbaIp(Boolean.FALSE);
        sscDefaultPolicy.setSpEntityId(sscApp.getSpEntityId());
        String sscAcsUrl = sscApp.getAcsUrl();
        sscDefaultPolicy.setAppUuid(sscApp.getAppUuid());
        sscDefaultPolicy.setUseOrCondition(Boolean.FALSE);
        sscDefaultPolicy.setAcsUrl(sscAcsUrl);
        idpPolicyDao.saveIdpPolicy(sscDefaultPolicy);
    }

    public void createDefaultPolicyForAPIApp(Long customerId, Long groupId, String groupName, Boolean isDefault) {
        IdpPolicy idpPolicy = new IdpPolicy();
        idpPolicy.setCustomerId(customerId);
        idpPolicy.setApplicationName("Default API App");
        idpPolicy.setPolicyName("Default API Policy");
        idpPolicy.setIsDefault(isDefault);
        idpPolicy.setCheckDeviceId(Boolean.FALSE);
        idpPolicy.setApplicationProviderName("api");
        idpPolicy.setGroupId(groupId);
        idpPolicy.setGroupName(groupName);

        CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.getDefaultRbaPolicyForCustomer(customerId);
        LOGGER.debug("Default Rba Configuration: " + customerRbaConfiguration.getPolicyName() + " id: " + customerRbaConfiguration.getId()) ;
        idpPolicy.setCustomerRbaConfigurationId(customerRbaConfiguration.getId());
        idpPolicy.setEnableRbaDevice(Boolean.TRUE);
        idpPolicy.setEnableRbaLocation(Boolean.FALSE);
        idpPolicy.setEnableRbaTimeOfAccess(Boolean.FALSE);
        idpPolicy.setEnableRbaIp(Boolean.FALSE);
        idpPolicy.setFirstFactorAuthType(AuthenticationType.PASSWORD.getType());
        idpPolicy.setIsSecondFactorMandatory(Boolean.FALSE);
        idpPolicy.setUseOrCondition(Boolean.FALSE);
        idpPolicyDao.saveIdpPolicy(idpPolicy);
    }

    public void deleteAllIdpPoliciesForCustomer(long customerId)
    {
        LOGGER.debug("IdpPolicyHandler deleteDefaultIdpPolicy");
        List<IdpPolicy> idpPolicyList = idpPolicyDao.getIdpPoliciesForCustomer(customerId);
        idpPolicyDao.deleteAllIdpPoliciesForCustomer(customerId);
        registryHandler.deleteIdpPolicy(idpPolicyList);
    }

    public void deleteAppPolicies(List<String> applicationsList, Long customerId) {
        idpPolicyDao.deleteAppPolicies(applicationsList, customerId);
        registryHandler.deleteIdpPolicy(applicationsList, customerId);
    }

    public IdpPolicy getPolicyWithHighestScore(List<IdpPolicy> idpPolicyList) {
        List<IdpPolicyScore> idpPolicyScoreList = new ArrayList<>();
        for(IdpPolicy idpPolicy : idpPolicyList) {
            IdpPolicyScore idpPolicyScore = new IdpPolicyScore(idpPolicy);
            idpPolicyScoreList.add(idpPolicyScore);
        }

        // sorts the list in ascending order of the score (field: score)
        Comparator<IdpPolicyScore> comparator = Comparator.comparing(IdpPolicyScore::getScore);
        idpPolicyScoreList.sort(comparator);

        // returning the highest score idp policy
        return idpPolicyScoreList.get(idpPolicyScoreList.size()-1).getIdpPolicy();
    }

    public void updateACSUrlForSamlApp(String acsUrl, Long customerId, String applicationName, String spEntityId) {
        LOGGER.debug("IdpPolicyHandler updateACSUrlForSamlApp");
        idpPolicyDao.updateACSUrlForSamlApp(customerId, applicationName, acsUrl, spEntityId);
        registryHandler.updateIdpPolicyOfSamlApp(customerId, applicationName, acsUrl, spEntityId);
    }

    public void updateSpEntityForSSCApp(Long customerId, String spEntityId) {
        LOGGER.debug("IdpPolicyHandler updateSPEntityIdForSamlApp");
        idpPolicyDao.updateSSCAppEntityId(customerId, spEntityId);
        registryHandler.updateIdpPolicyOfSamlApp(customerId, "Self Service Console", spEntityId);
    }


    public void deleteIdpPoliciesForAppByCustomer(Long customerId, String applicationName) {
        LOGGER.debug("IdpPolicyHandler deleteIdpPoliciesForAppByCustomer:" + applicationName + " customerId : " + customerId);
        idpPolicyDao.deleteIdpPoliciesForAppByCustomer(customerId, applicationName);
        registryHandler.deleteIdpPolicy(customerId, applicationName);
    }

    public IdpPolicy getIdpPolicyByPolicyId(long customerId, long policyId) {
        LOGGER.debug("IdpPolicyHandler getIdpPolicyByPolicyId");
        IdpPolicy idpPolicy = idpPolicyDao.getIdpPolicy(customerId, policyId);
        return idpPolicy;
    }

    public void deletePoliciesOfGroup(Long customerId, Long groupId) {
        List<IdpPolicy> idpPolicyList = idpPolicyDao.getIdpPoliciesByGroupId(customerId, groupId);
        idpPolicyDao.deletePoliciesOfGroup(customerId, groupId);
        registryHandler.deleteIdpPolicy(idpPolicyList);
    }

    public void deletePoliciesOfGroups(Long customerId, List<Long> groupIdsList) {
        List<IdpPolicy> idpPolicyList = idpPolicyDao.getIdpPoliciesByGroupIds(customerId, groupIdsList);
        idpPolicyDao.deleteAllPoliciesOfGroups(customerId, groupIdsList);
        registryHandler.deleteIdpPolicy(idpPolicyList);
    }

    public List<IdpApplications> getIdpApplicationsByAppType() {
        return idpPolicyDao.getIdpApplicationsByAppType(ApplicationType.SAML.getAppType());
    }

    public void setIdpPolicyDao(IdpPolicyDao idpPolicyDao) {
        this.idpPolicyDao = idpPolicyDao;
    }

    public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
        this.userGroupHandler = userGroupHandler;
    }

    public EndUserGroupDetailsHandler getEndUserGroupDetailsHandler() {
        return endUserGroupDetailsHandler;
    }

    public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler) {
        this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
    }

    public void setAppsConfigurationHandler(AppsConfigurationHandler appsConfigurationHandler) {
        this.appsConfigurationHandler = appsConfigurationHandler;
    }

    public void setIdpApplicationsHandler(IdpApplicationsHandler idpApplicationsHandler) {
        this.idpApplicationsHandler = idpApplicationsHandler;
    }

    public void setOidcAuthenticationHandler(OidcAuthenticationHandler oidcAuthenticationHandler) {
        this.oidcAuthenticationHandler = oidcAuthenticationHandler;
    }

    public void setIdpCustomerApplicationsHandler(IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
        this.idpCustomerApplicationsHandler =  idpCustomerApplicationsHandler;
    }

    public void setCustomerApiConfigHandler(CustomerApiConfigHandler customerApiConfigHandler) {
        this.customerApiConfigHandler = customerApiConfigHandler;
    }

    public void setRbaConfigurationHandler(RbaConfigurationHandler rbaConfigurationHandler) {
        this.rbaConfigurationHandler = rbaConfigurationHandler;
    }

    public void setAppGroupsHandler(AppGroupsHandler appGroupsHandler) {
        this.appGroupsHandler = appGroupsHandler;
    }

    public void setCustomerRebrandingPreferencesHandler(CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler) {
        this.customerRebrandingPreferencesHandler = customerRebrandingPreferencesHandler;
    }

    public void setRegistryHandler(RegistryHandler registryHandler) {
        this.registryHandler = registryHandler;
    }

    public void updateApplicationNameByUuid(Long customerId, String appName, UUID uuid) {
        LOGGER.debug("updateApplicationNameByUuid");
        idpPolicyDao.updateApplicationNameByUuid(customerId, appName, uuid);
    }

    public boolean checkIfPolicyIsCreatedByCustomer(Long customerId) throws SystemException {
        LOGGER.debug("checkIfPolicyIsCreatedByCustomer for CustomerId:{}", customerId);
        return idpPolicyDao.checkIfPolicyIsCreatedByCustomer(customerId);
    }

    public void deletePoliciesUsingAppUUID(Long customerId, UUID appUUID) {
        LOGGER.debug("deletePoliciesUsingAppUUID for customerID: {}, app UUID: {} ", customerId, appUUID);
        List<IdpPolicy> idpPolicyList = idpPolicyDao.getAllPoliciesByAppUUID(customerId, appUUID);
        idpPolicyDao.deleteAllPoliciesByAppUUID(customerId, appUUID);
        registryHandler.deleteIdpPolicy(idpPolicyList);
    }

    public boolean isFraudPreventionEnabled(IdpPolicy policy) {
        return policy != null && (policy.getEnableRbaDevice() || policy.getEnableRbaLocation()
          || policy.getEnableRbaTimeOfAccess() || policy.getEnableRbaIp());
    }

    public List<UserGroup> getallGroupsByApplicationUuid(Long customerId, UUID applicationUuid) {
        return idpPolicyDao.getallGroupsByApplicationUuid(customerId, applicationUuid);
    }

    public boolean doesCustomerEndUserHaveSuperAdminAppAccess(EndUser endUser, String superAdminAppName) {
        List<Long> userGroupIds =  endUserGroupDetailsHandler.getGroupsForUser(endUser.getCustomerId(), endUser.getUsername(), true);
        if (userGroupIds == null || userGroupIds.isEmpty()) {
            return false;
        }
        List<IdpPolicy> idpPolicies = idpPolicyDao.getAllPoliciesByGroupIdAndApplicationName(endUser.getCustomerId(), superAdminAppName, userGroupIds);
        return idpPolicies != null && !idpPolicies.isEmpty();
    }

    public String checkSecondfactor(AuthnSessionToken sessionToken, String deviceDetails, Session session, String sessionId, String username, Long customerId, IdpPolicy idpPolicy) {
        try {
            if (idpPolicy == null) {
                LOGGER.warn("IdpPolicy is null");
                return null;
            }

            Boolean isMfaRequired = isSecondFactorRequired(idpPolicy, sessionId, username);
            if (!BooleanUtils.isTrue(isMfaRequired)) {
                LOGGER.debug("No MFA required for user: {}", username);
                return null;
            }

            LOGGER.debug("Initiating MFA flow for user: {}", username);
            String mfaAction = null;
            try {
                mfaAction = endUserMfaHandler.initiate2FAAction(sessionToken, deviceDetails, session, idpPolicy, customerId, username);
            } catch (Exception e) {
                LOGGER.error("Exception while checking for the  MFA prompt , skipping the MFA prompt and continuing SSO", e);
                return null;
            }
            LOGGER.debug("MFA flow initiated, returning action: {}", mfaAction);
            return mfaAction;
        } catch (Exception e) {
            LOGGER.error("Error in checkSecondfactor for user: {}", username, e);
        }
        return null;
    }


    public Boolean isSecondFactorRequired(IdpPolicy idpPolicy) {
        if(idpPolicy == null) {
            return false;
        }
        return BooleanUtils.isTrue(idpPolicy.getIsSecondFactorMandatory());
    }

    /**
     * Checks if second factor authentication is required for the given user based on IDP policy configuration.
     * If second factor is required by policy, checks for an MfaContext of the session in MfaAuthContextRegistry.
     * 
     * @param idpPolicy The IDP policy to check
     * @param sessionId The session ID for the registry lookup
     * @param username The username for logging purposes
     * @return true if second factor is required and user hasn't completed authentication, false otherwise
     */
    public Boolean isSecondFactorRequired(IdpPolicy idpPolicy, String sessionId, String username) {
        return isSecondFactorRequired(idpPolicy, sessionId, username, null);
    }

    /**
     * Checks if second factor authentication is required for the given user based on IDP policy configuration.
     * If second factor is required by policy, checks for an MfaContext of the session in MfaAuthContextRegistry.
     * This overload marks externally enforced MFA in the HTTP session only when context checks prove MFA is required.
     *
     * @param idpPolicy The IDP policy to check
     * @param sessionId The session ID for the registry lookup
     * @param username The username for logging purposes
     * @param httpSession The HTTP session to store external-idp enforcement marker
     * @return true if second factor is required and user hasn't completed authentication, false otherwise
     */
    public Boolean isSecondFactorRequired(IdpPolicy idpPolicy, String sessionId, String username, HttpSession httpSession) {
        try {
            
            // First check if policy requires second factor
            if (BooleanUtils.isNotTrue(isSecondFactorRequired(idpPolicy))) {
                refreshMfaContextIfSatisfied(idpPolicy.getCustomerId(), sessionId, username);
                return false;
            }
            
            if (BooleanUtils.isNotTrue(isMfaEnforcedForExistingSession(idpPolicy.getCustomerId()))) {
                return false;
            }

            // Policy requires second factor
            LOGGER.debug("Second factor is required by policy for user: {}, checking if MFA already completed in session", username);

            if (StringUtils.isBlank(sessionId)) {
                setExternalIdpEnforcedMfaSessionAttribute(httpSession);
                return true;
            }

            if (refreshMfaContextIfSatisfied(idpPolicy.getCustomerId(), sessionId, username)) {
                return false;
            }

            // No valid MFA context found, second factor is required
            LOGGER.debug("No valid MFA context found in session for user: {}. MFA prompt required.", username);
        } catch (Exception e) {
            LOGGER.warn("Error while checking MfaAuthContextRegistry for user: {}.", username, e);
            return false;
        }
        setExternalIdpEnforcedMfaSessionAttribute(httpSession);
        return true;
    }

    private void setExternalIdpEnforcedMfaSessionAttribute(HttpSession httpSession) {
        if (httpSession != null) {
            httpSession.setAttribute("externalIdpEnforcedMfa", true);
        }
    }

    private boolean isMfaEnforcedForExistingSession(Long customerId) {
        Map<String, String> customerOptions = customerOptionsHandler.getAllCustomerOptions(customerId);
        if (customerOptions != null && customerOptions.containsKey("ENFORCE_MFA_FOR_EXISTING_SESSION")) {
            return BooleanUtils.toBoolean(customerOptions.get("ENFORCE_MFA_FOR_EXISTING_SESSION"));
        }

        Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
        Map<String, String> superAdminOptions = customerOptionsHandler.getAllCustomerOptions(superAdminId);
        if (superAdminOptions != null && superAdminOptions.containsKey("ENFORCE_MFA_FOR_EXISTING_SESSION")) {
            return BooleanUtils.toBoolean(superAdminOptions.get("ENFORCE_MFA_FOR_EXISTING_SESSION"));
        }

        return false;
    }

    private boolean refreshMfaContextIfSatisfied(Long customerId, String sessionId, String username) {
        LOGGER.debug("Checking MfaAuthContextRegistry for customerId: {}, sessionId: {}, username: {}", customerId, sessionId, username);
        try {
            if (StringUtils.isBlank(sessionId)) {
                return false;
            }

            MfaContext mfaContext = MfaAuthContextRegistry.get(sessionId).orElse(null);
            if (mfaContext == null || !mfaContext.isMfaSatisfied()) {
                return false;
            }

            LOGGER.info("User {} has already completed MFA in this session (method: {}). Refreshing MFA context.",
                    username, mfaContext.getMfaMethod());
            refreshMfaContextInRegistry(customerId, sessionId, mfaContext);
            return true;
        } catch (Exception e) {
            LOGGER.warn("Error while checking MFA context for user: {}, session: {}", username, sessionId, e);
            return false;
        }
    }

    private void refreshMfaContextInRegistry(Long customerId, String sessionId, MfaContext mfaContext) {
        LOGGER.debug("refreshMfaContextInRegistry called with customerId: {}, sessionId: {}, mfaMethod: {}",
            customerId, sessionId, mfaContext != null ? mfaContext.getMfaMethod() : null);
        try {
            Map<String, String> customerOptions = customerOptionsHandler.getAllCustomerOptions(customerId);
            Integer sessionTimeout = mfaContextCaptureHandler.resolveMfaContextTtlSeconds(customerOptions);
            if (sessionTimeout == null || sessionTimeout <= 0) {
                Integer defaultSession = Integer.parseInt(Constants.CUSTOMER_OPTIONS.DEFAULT_SESSION_TIMEOUT);
                sessionTimeout = defaultSession * 60;
            }
            LOGGER.debug("Updating MFA context in registry for session: {}, sessionTimeout: {}", sessionId, sessionTimeout);
            MfaAuthContextRegistry.put(sessionId, mfaContext, sessionTimeout);
        } catch (Exception e) {
            LOGGER.warn("Failed to refresh MFA context in registry for session: {}", sessionId, e);
        }
    }

    @Generated
    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

}
