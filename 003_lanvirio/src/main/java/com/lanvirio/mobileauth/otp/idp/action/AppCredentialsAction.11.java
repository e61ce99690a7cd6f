package com.lanvirio.mobileauth.otp.idp.action;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.BrowserExtensionAppFieldsRegistry;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerScopesHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupProvisioningHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.BrowserExtensionAppFieldsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.DiscoveryHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserStrongAuthMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ScimTargetAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerScopes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.supportedlocale.SupportedLocaleRegistry;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

@Getter
public class AppCredentialsAction extends BaseAction implements Preparable {

    private static final Logger LOGGER = LogManager.getLogger(AppCredentialsAction.class.getName());
    private static Map<String, String> mapscimAtrributes = ScimTargetAttributes.getScimAttributeMap();

    private static final String scimTargetAttributesEnumJson = ScimTargetAttributes.getScimAttributeJson(mapscimAtrributes);

    @Autowired
    UserGroupProvisioningHandler userGroupProvisioningHandler;

    private IdpPolicy idpPolicy = new IdpPolicy();
    private List<CustomerRbaConfiguration> customerRbaConfigurations;
    private RbaConfigurationHandler rbaConfigurationHandler;
    private AppCredentialsHandler appCredentialsHandler;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private BrowserExtensionAppFieldsHandler browserExtensionAppFieldsHandler;
    private List<String> nameIdFormats;
    private CustomerScopes customerScopes;
    private CustomerScopesHandler customerScopesHandler;
    private List<IdpApplications> idpApplications = new ArrayList<>();
    private List<AppCredentials> appCredentialsList;
    private AppCredentials appCredentials = new AppCredentials();
    private List<IdpCustomerApplications> idpCustomerApplicationsList;
    private List<IdpCustomerApplications> superAdminIdpCustomerApplicationsList;
    private IdpApplications staticApplication;
    private List<OidcClientDetails> oidcClientDetailsList;
    private IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();
    private BrowserExtensionAppFields browserExtensionAppFields = new BrowserExtensionAppFields();
    private List<UserGroup> userGroupList;
    private SamlAppsConfiguration samlAppsConfiguration = new SamlAppsConfiguration();
    private OidcClientDetails oidcClientDetails = new OidcClientDetails();
    private CustomerApiConfig customerApiConfig = new CustomerApiConfig();
    private SamlAppConfigAttributes samlAppConfigAttributes;
    private List<IdpPolicy> idpPolicies;
    @Autowired
    private CustomerHandler customerHandler;
    private List<String> customUserProfileAttributes;
    private List<ExternalIdpConfiguration> identitySourceList = new ArrayList<>();
    private List<ExternalIdpConfiguration> oracleEBSUserStoreList = new ArrayList<>();
    private String discoveryEndpoint;
    private String baseURL;
    private String state;
    private UserGroupHandler userGroupHandler;
    private IdpPolicyHandler idpPolicyHandler;
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    private Map<String, String> userProfileFieldMap;
    private Map<String, String> groupProfileFieldMap;
    private List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = new ArrayList<>();
    private IdpApplicationsHandler idpApplicationsHandler;
    private List<String> browserAppTypes;
    private AppUserProvisioningDetails appUserProvisioningDetails = new AppUserProvisioningDetails();
    private String scimAppUuid;
    private Map<String, String> openIDJWTClientIDMap = new HashMap<>();
    private List<CustomFields> userCustomAttributesMapping = new ArrayList<>();
    private List<CustomFields> groupMembershipCustomAttributesMappingList = new ArrayList<>();
    private List<EnduserCustomAttributesMapping> groupCustomAttributesMappingList = new ArrayList<>();

    /**
     * Retrieves the list of supported user stores for RADIUS authentication.
     * Filters out OAUTH user stores that don't have PASSWORD as grant type.
     *
     * @return List of ExternalIdpConfiguration objects representing supported RADIUS user stores
     */
    private List<ExternalIdpConfiguration> getSupportedUserStoreForRadius() {
        List<String> userStoreList = new ArrayList<>(Arrays.asList("LDAP", "LANVIRIO", "DATABASE", "API", "OAUTH", "RADIUS"));
        List<ExternalIdpConfiguration> userStoreTypeList = IdpConfigurationHandlerProvider.getAllIdPConfigurationsForCustomerByIdpTypes(super.getCurrentCustomerId(), userStoreList);

        List<ExternalIdpConfiguration> radiusUserStoreList = new ArrayList<>();
        for (ExternalIdpConfiguration userStore : userStoreTypeList) {
            if (StringUtils.equals(userStore.getIdpType(), "OAUTH")) {
                if (!StringUtils.equals(userStore.getGrantType(), "PASSWORD"))
                    continue;
            }
            radiusUserStoreList.add(userStore);
        }

        return radiusUserStoreList;
    }


    /**
     * This implemented method is used to initialize all the action variables.
     *
     * @throws Exception
     */
    public void prepare() throws Exception {
        LOGGER.debug("AppCredentialsAction prepare before");
        try {
            initialize();
            idpPolicies = idpPolicyHandler.getIdpPolicyListForCustomer(super.getCurrentCustomerId());
            authenticationTypes = getAllowedMfaMethods();
            LOGGER.debug("IdpPolicies: {}", idpPolicies);

            idpApplications = appCredentialsHandler.getAllApplicationsForCustomer(getCurrentCustomerId());
            userGroupList = userGroupHandler.getUserGroupListForCustomer(super.getCurrentCustomerId());
            idpCustomerApplicationsList = appCredentialsHandler.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
            LOGGER.debug("getCurrentUserRole(): {}", getCurrentUserRole());
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(super.getCurrentCustomerId());
            superAdminIdpCustomerApplicationsList = appCredentialsHandler.getAllCustomerApplicationsForCustomer(customer.getSuperadminId());

            // Start: Fetch Mapped Customer Attributes
            customUserProfileAttributes = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(getCurrentCustomerIdFromSession());
            userCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(getCurrentCustomerIdFromSession(), "USER_PROFILE");
            groupMembershipCustomAttributesMappingList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(getCurrentCustomerIdFromSession(), "CUSTOM_USER_GROUP_FIELDS");
            groupCustomAttributesMappingList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingListForCustomer(getCurrentCustomerIdFromSession(), "CUSTOM_GROUP_FIELDS");

            // Start: Give each custom field a readable "Custom Attribute <n>" label.
            for (CustomFields customFields : userCustomAttributesMapping) {
                customFields.setCustomAttribute("Custom Attribute " + customFields.getAttributeNumber());
            }
            for (CustomFields customField : groupMembershipCustomAttributesMappingList) {
                customField.setCustomAttribute("Custom Attribute " + customField.getAttributeNumber());
            }
            // End

            userProfileFieldMap = enduserCustomAttributesMappingHandler.getUserProfileFields(getCurrentCustomerIdFromSession());
            groupProfileFieldMap = enduserCustomAttributesMappingHandler.getGroupProfileFields(getCurrentCustomerIdFromSession());
            //............End: Fetch Mapped Customer Attributes code.

            LOGGER.debug("AppCredentialsAction prepare complete");
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
    }

    private void initialize() {

        LOGGER.debug("AppCredentialsAction prepare initialize................");
        baseURL = RebrandingUtil.getRebrandedURL(getBrandingFromSession().getCompanyName()).replace("/moas", "");
        customerRbaConfigurations = rbaConfigurationHandler.getRbaPoliciesForCustomer(super.getCurrentCustomerId());
        LOGGER.debug("customerRbaConfigurations : {}", customerRbaConfigurations);

        identitySourceList = DiscoveryHandlerProvider.getAllIdpConfigurationsForCustomer(super.getCurrentCustomerId());
        LOGGER.debug("list of the configure Identity Source for the customer id : {}", super.getCurrentCustomerId());
        for (ExternalIdpConfiguration idp : identitySourceList) {
            LOGGER.debug("Identity Source ID = " + idp.getId() + " Identity Source Display Name = " + idp.getIdpDisplayName());
        }
        discoveryEndpoint = RebrandingUtil.getRebrandedURL(getBrandingFromSession().getCompanyName()).concat("/discovery/v2.0/").concat("<customer_id>").concat("/.well-known/openid-configuration");

        state = TransactionalUUID.getUUID().toString();
        getHttpServletRequest().getSession().setAttribute("stateParameterMS", state);
    }

    public List<String> getNameIdFormats() {
        nameIdFormats = new ArrayList<>();
        nameIdFormats.add("urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
        nameIdFormats.add("urn:oasis:names:tc:SAML:1.1:nameid-format:emailAddress");
        nameIdFormats.add("urn:oasis:names:tc:SAML:2.0:nameid-format:persistent");
        nameIdFormats.add("urn:oasis:names:tc:SAML:2.0:nameid-format:transient");
        return nameIdFormats;
    }

    /**
     * Reloads the IdP applications cache, the browser extension app fields
     * registry and the supported locale registry.
     */
    public void refreshRegistry() {
        try {
            idpApplicationsHandler.refreshIdpApplicationsCache();
            BrowserExtensionAppFieldsRegistry.getInstance().refreshMap();
            SupportedLocaleRegistry.getStaticInstance().refresh();
        } catch (BusinessException | SystemException e) {
            LOGGER.debug("Error occurred in refreshing registry ", e);
            addActionError(getText("error.mobile"));
        }catch (Exception t){
            LOGGER.debug("Error occurred in refreshing registry ", t);
            addActionError(getText("error.mobile"));
        }
    }

    private void fetchOracleEBSUserStoreList() {
        this.oracleEBSUserStoreList = identitySourceList.stream().filter(identitySource -> StringUtils.equals(identitySource.getIdpType(), "DATABASE") && StringUtils.equals(identitySource.getDatabaseType(), "ORACLE_EBS")).collect(Collectors.toList());
        if (oracleEBSUserStoreList.isEmpty()) {
            LOGGER.warn("No Oracle EBS User Store added. Please add Oracle EBS User Store first before configuring the application.");
            clearActionErrors();
            addActionError(Messages.getMessage("oracle.ebs.database.instance.not.added"));
        }
    }

    public List<String> getBrowserAppTypes() {
        this.browserAppTypes = new ArrayList<>();
        this.browserAppTypes.add("SIMPLE_LOGIN");
        this.browserAppTypes.add("LOGIN_WITH_DOMAIN");
        this.browserAppTypes.add("LOGIN_WITH_PRE_CLICK");
        return this.browserAppTypes;
    }

    @HttpPost
    public String testConnectionSCIM() {
        try {
            Long customerId = getCurrentCustomerId();
            LOGGER.debug("SCIM test connection for customerId:{}", customerId);

            String scimBaseURL = getHttpServletRequest().getParameter("baseUrl");
            String scimBearerToken = getHttpServletRequest().getParameter("bearerToken");

            if (StringUtils.isBlank(scimBearerToken)) {
                LOGGER.error("SCIM test connection failed for customerId:{} Error:{}", getCurrentCustomerId(), getText("error.invalid.token.detail"));
                addActionError(getText("error.invalid.token.detail"));
                return INPUT;
            }

            if(!Utility.isURLReachable(scimBaseURL)){
                LOGGER.error("SCIM test connection failed for customerId:{} Error:{}", getCurrentCustomerId(), getText("error.scim.base.url.not.reachable"));
                addActionError(getText("error.scim.base.url.not.reachable"));
                return INPUT;
            }

            String url = baseURL.concat("/services/api/provisioning/scim/v2/client/test-connection");
            String apiKey = CustomerKeysRegistry.getKey(customerId, "API");
            JSONObject jsonData = new JSONObject();
            jsonData.put("customerId", String.valueOf(customerId));
            jsonData.put("baseUrl", scimBaseURL);
            jsonData.put("bearerToken", scimBearerToken);

            String response = Http5Utils.sendPostRequest(url, jsonData.toString(), ContentType.APPLICATION_JSON, Utility.getRequestHeaders(customerId, apiKey));

            JSONObject jsonObject = new JSONObject(response);
            if (StringUtils.equalsIgnoreCase((CharSequence) jsonObject.get("status"), StatusCode.SUCCESS.toString())) {
                LOGGER.debug("SCIM test connection success for customerId:{}", customerId);
                addActionMessage(getText("msg.scim.test.connection.success"));
                return SUCCESS;
            } else {
                LOGGER.error("SCIM test connection failed for customerId:{} Error:{}", customerId, jsonObject.get("message"));
                addActionError(getText("error.scim.test.connection.failed", new String[]{(String) jsonObject.get("message")}));
                return INPUT;
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText("error.unknown.scim.exception"));
            return INPUT;
        }

    }

    /**
     * Sets the external identity source of the application. A broker flow needs one,
     * an IdP flow must not have one.
     */
    public void setExternalIdentitySourceIdOrThrow(String externalIdentitySourceId, String ssoFlowType) {
        if (StringUtils.isEmpty(externalIdentitySourceId)) {
            if (StringUtils.equalsIgnoreCase("broker", ssoFlowType)) {
                throw new BusinessException(getText("error.primary.idp.not.configured"),
                        BusinessErrorCode.PRIMARY_IDENTITY_PROVIDER_NOT_CONFIGURED);
            }
            idpCustomerApplications.setExternalIdpId(null);
        } else {
            if (StringUtils.equalsIgnoreCase("idp", ssoFlowType)) {
                throw new BusinessException(getText("error.primary.idp.configured"),
                        BusinessErrorCode.PRIMARY_IDENTITY_PROVIDER_CONFIGURED);
            }
            idpCustomerApplications.setExternalIdpId(Long.valueOf(externalIdentitySourceId));
        }
    }

    public String getScimTargetAttributesEnumJson() {
        return scimTargetAttributesEnumJson;
    }

    public Map<String, String> getMapscimAtrributes() {
        return mapscimAtrributes;
    }

    public void setMapscimAtrributes(Map<String, String> mapscimAtrributes) {
        AppCredentialsAction.mapscimAtrributes = mapscimAtrributes;
    }

    public String getAppAuthorizationUrl(String appName) {
        return ComponentAccessor.getApplicationProperties().getAppAuthorizeEndPoint()+"/"+getCurrentCustomerIdFromSession()+"/"+appName;
    }

    public void setUserProvisioningAttrsMappingList(List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList) {
        this.userProvisioningAttrsMappingList = userProvisioningAttrsMappingList;
    }

    public void setAppUserProvisioningDetails(AppUserProvisioningDetails appUserProvisioningDetails) {
        this.appUserProvisioningDetails = appUserProvisioningDetails;
    }

    public void setSamlAppConfigAttributes(SamlAppConfigAttributes samlAppConfigAttributes) {
        this.samlAppConfigAttributes = samlAppConfigAttributes;
    }

    public void setScimAppUuid(String scimAppUuid) {
        this.scimAppUuid = scimAppUuid;
    }

    public void setOpenIDJWTClientIDMap(Map<String, String> openIDJWTClientIDMap) {
        this.openIDJWTClientIDMap = openIDJWTClientIDMap;
    }

    public void setUserCustomAttributesMapping(List<CustomFields> userCustomAttributesMapping) {
        this.userCustomAttributesMapping = userCustomAttributesMapping;
    }

    private List<AuthenticationType> authenticationTypes;
    public List<AuthenticationType> getAllowedMfaMethods() throws IOException {
        List<AuthenticationType> authenticationTypesList = new ArrayList<>() ;
        EndUserStrongAuthMethods endUserStrongAuthMethods = customerOptionsHandler.createObjectFromCustomerOptions(getCurrentCustomerId());
        endUserStrongAuthMethods.toMap(Boolean.TRUE).forEach((key, value) -> authenticationTypesList.add(AuthenticationType.valueOf(key)));
        return authenticationTypesList ;
    }
}
