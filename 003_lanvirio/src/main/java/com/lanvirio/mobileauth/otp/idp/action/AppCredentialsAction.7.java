package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.mobileauth.otp.business.ApiProvisioningConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomerScopesHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.ScimConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.TacacsAppAttributesHandler;
import com.lanvirio.mobileauth.otp.business.TacacsAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.BrowserExtensionAppFieldsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ScimTargetAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerScopes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Oauth2IdpConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.saml.linkedapps.LinkedAppsUtils;
import com.lanvirio.saml.CertificateUtility;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpGet;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Struts action behind the view page of one customer-configured IdP application. Every field it
 * fills is read by the result page, so a field a branch does not load keeps its initial value.
 */
public class AppCredentialsAction extends BaseAction implements Preparable {

    private static final Logger LOGGER = LogManager.getLogger(AppCredentialsAction.class.getName());
    /**
     * This map is static, so every instance of the action and every request shares the same map.
     */
    private static Map<String, String> mapscimAtrributes;

    static {
        // Filled once at class load. viewIdpApp can add keys to it later and never removes any.
        mapscimAtrributes = ScimTargetAttributes.getScimAttributeMap();
    }

    private AppCredentialsHandler appCredentialsHandler;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private BrowserExtensionAppFieldsHandler browserExtensionAppFieldsHandler;
    private CustomerScopes customerScopes;
    private CustomerScopesHandler customerScopesHandler;
    private List<AppCredentials> appCredentialsList;
    private IdpApplications staticApplication;
    private List<OidcClientDetails> oidcClientDetailsList;
    /**
     * These start as empty objects rather than null, so the page always has something to read when
     * the branch for another app type runs.
     */
    private IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();
    private BrowserExtensionAppFields browserExtensionAppFields = new BrowserExtensionAppFields();
    private SamlAppsConfiguration samlAppsConfiguration = new SamlAppsConfiguration();
    private OidcClientDetails oidcClientDetails = new OidcClientDetails();
    private CustomerApiConfig customerApiConfig = new CustomerApiConfig();
    private SamlAppConfigAttributes samlAppConfigAttributes;
    private TacacsAppsConfiguration tacacsAppsConfiguration = new TacacsAppsConfiguration();
    private List<SamlAppAssertionAttributes> samlAppAssertionAttrList = new ArrayList<>();
    private List<OidcAppResponseAttributes> oidcAppResponseAttrList = new ArrayList<>();
    private List<JwtAppResponseAttributes> jwtAppResponseAttrList = new ArrayList<>();
    /*For SCIM Configuration*/
    private ScimConfiguration scimConfiguration = new ScimConfiguration();

    /*For Api Configuration*/
    private AppAdminCredentials appAdminCredentials = new AppAdminCredentials();
    private List<IdpPolicy> idpPolicies;
    private Oauth2IdpConfig oauth2IdpConfig = new Oauth2IdpConfig();
    private List<String> customUserProfileAttributes;
    private Long externalIdentitySourceId;
    private AppsConfigurationHandler appsConfigurationHandler;
    private OidcAuthenticationHandler oidcAuthenticationHandler;
    private CustomerApiConfigHandler customerApiConfigHandler;
    private TacacsAppsConfigurationHandler tacacsAppsConfigurationHandler;
    private IdpPolicyHandler idpPolicyHandler;
    private OAuth2ClientHandler oauth2ClientHandler;
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    private ScimConfigurationHandler scimConfigurationHandler;
    private ApiProvisioningConfigHandler apiProvisioningConfigHandler;
    private List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = new ArrayList<>();
    private IdpApplications idpApplication = new IdpApplications();
    private IdpApplicationsHandler idpApplicationsHandler;
    private List<IdpApplications> linkedApps;
    private Set<Long> enabledLinkedAppsIds;
    private TacacsAppAttributes tacacsAppAttributes;

    @Autowired
    private TacacsAppAttributesHandler tacacsAppAttributesHandler;
    private AppUserProvisioningDetails appUserProvisioningDetails = new AppUserProvisioningDetails();

    private String apiProvisioningUrl;//For SCIM/API Provisioning Apps
    private String apiInboundProvPage;
    private String apiOutboundProvPage;
    private Boolean isOutboundProvExists;
    private Boolean isInboundProvExists;
    private List<String> endUserAttributes;

    /*
     * @return String
     * */

    @HttpGet
    public String viewIdpApp() {
        LOGGER.debug("AppCredentialsAction viewEditableIdpApp: {}", this.getHttpServletRequest().getParameter("appId"));

        try {

            Long currentCustomerID = super.getCurrentCustomerIdFromSession();
            idpPolicies = idpPolicyHandler.getIdpPolicyListForCustomer(currentCustomerID);
            LOGGER.debug("IdpPolicies: {}", idpPolicies.toString());
            // A missing or non-numeric appId throws NumberFormatException here. The catch below
            // turns it into the generic error and "input".
            Long appId = Long.parseLong(this.getHttpServletRequest().getParameter("appId"));

            customUserProfileAttributes = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(getCurrentCustomerIdFromSession());
            idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApplication(appId);

            // Ownership check. It must come before the app-specific loads below, so that no
            // configuration of another customer's app reaches the page. A null customer id on the
            // app row throws and lands in the catch.
            if (!idpCustomerApplications.getCustomerId().equals(currentCustomerID)) {
                LOGGER.debug("Error during showing customer IDP app with Invalid customerId. ");
                this.addActionError(this.getText("error.process.request"));
                return "input";
            }
            // Two ids are in play from here on. getAppId is the catalog application and keys
            // idpApplication, whose provisioning type drives the blocks after the switch. getId is
            // this customer's instance and keys the SAML, TACACS and SCIM configuration.
            idpApplication = idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplications.getAppId());
            browserExtensionAppFields = browserExtensionAppFieldsHandler.getAppFieldsByApplicationId(idpCustomerApplications.getAppId());
            externalIdentitySourceId = idpCustomerApplications.getExternalIdpId();
            /*SAML Application */
            if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.SAML.getAppType()) || idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.WSFED.getAppType())) {
                samlAppsConfiguration = appsConfigurationHandler.getSamlAppConfiguration(idpCustomerApplications.getCustomerId(), idpCustomerApplications.getId());
                linkedApps = idpApplicationsHandler.getLinkedAppsForApplicationName(idpCustomerApplications.getApplicationName());
                // sorting the details by name
                linkedApps.sort(Comparator.comparing(IdpApplications::getApplicationName));
                enabledLinkedAppsIds = LinkedAppsUtils.getEnabledLinkedAppIds(idpCustomerApplications.getApplicationName(), samlAppsConfiguration.getEnabledLinkedApps());
                samlAppsConfiguration.setSpCertificate(CertificateUtility.formatCertificate(samlAppsConfiguration.getSpCertificate()));
                samlAppsConfiguration.setSpEncryptionCertificate(CertificateUtility.formatCertificate(samlAppsConfiguration.getSpEncryptionCertificate()));
                samlAppAssertionAttrList = appsConfigurationHandler.getSamlAppAssertionAttributeList(samlAppsConfiguration.getId());
                samlAppConfigAttributes = appsConfigurationHandler.getSamlAppConfigAttributes(idpCustomerApplications.getApplicationName());
                // NameID format fallback order: the stored value, then the catalog default for
                // this application, then the SAML 1.1 unspecified URN.
                if (StringUtils.isBlank(samlAppsConfiguration.getNameIdFormat())) {
                    String appSpecificNameIDFormat = samlAppConfigAttributes.getNameIdFormat();
                    samlAppsConfiguration.setNameIdFormat(StringUtils.isNotBlank(appSpecificNameIDFormat) ? appSpecificNameIDFormat : "urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
                }
                // Audience fallback. A catalog audience of "ACS_URL" (any case) means use the ACS
                // URL. Any other catalog value, including blank, means use the SP entity ID. The
                // catalog value itself is never copied in.
                if(StringUtils.isBlank(samlAppsConfiguration.getAudienceUri())){
                    String appSpecificAudienceURI = samlAppConfigAttributes.getAudience();
                    if(StringUtils.equalsIgnoreCase(appSpecificAudienceURI,"ACS_URL")){
                        samlAppsConfiguration.setAudienceUri(samlAppsConfiguration.getAcsUrl());
                    }else{
                        samlAppsConfiguration.setAudienceUri(samlAppsConfiguration.getSpEntityId());
                    }
                }

                samlAppAssertionAttrList = appsConfigurationHandler.getSamlAppAssertionAttributeList(samlAppsConfiguration.getId());
            }
            /*OIDC Application */
            else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.OpenID.getAppType())) {
                // Exact, case-sensitive match on the custom name. A null custom name throws and
                // ends in the catch.
                if(idpCustomerApplications.getCustomApplicationName().equals("Password Vault Application")){
                    addActionError(this.getText("error.app.password.vault.not.viewable"));
                    return "input";
                }

                oidcClientDetailsList = oidcAuthenticationHandler.getOidcClientDetailsByAppName(idpCustomerApplications);
                oidcClientDetails.setId(oidcAuthenticationHandler.getVarId(idpCustomerApplications));
                // The algorithm comes from the first client detail only. An empty list throws
                // IndexOutOfBoundsException and the view returns "input".
                oidcClientDetails.setAlgo(oidcClientDetailsList.get(0).getAlgo());
                oidcAppResponseAttrList = oidcAuthenticationHandler.getOidcAppResponseAttributeList(oidcClientDetails.getId());
                customerScopes = customerScopesHandler.getCustomerScopes(super.getCurrentCustomerId());
                endUserAttributes = enduserCustomAttributesMappingHandler.getUserProfileFieldsList();
            }
            /* OAuth Client Application*/
            else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.OAUTH2_CLIENT.getAppType())) {
                oauth2IdpConfig = oauth2ClientHandler.getOAuthClientIdpApp(super.getCurrentCustomerIdFromSession(), idpCustomerApplications.getAppId());
                customerScopes = customerScopesHandler.getCustomerScopes(super.getCurrentCustomerId());
                endUserAttributes = enduserCustomAttributesMappingHandler.getUserProfileFieldsList();
            }
            /*Browser Extension Application */
            else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.EXTENSION_SSO.getAppType()) || idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.FORM_POST.getAppType())) {
                idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApplication(appId);
                idpApplication = new IdpApplications(idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplications.getAppId()));
                appCredentialsList = appCredentialsHandler.getAppCredentialsByAppIdForCustomer(super.getCurrentCustomerId(), idpCustomerApplications.getAppId(), idpCustomerApplications.getGroupName());
                LOGGER.debug("viewEditableIdpApp: {}", appCredentialsList.toString());
            }
            /*Jwt/Api Application */
            else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.API.getAppType()) || idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.HTTP_IDENTITY_BROKER.getAppType()) || idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.JWT.getAppType())) {
                LOGGER.debug("idpCustomerApplications.getCustomApplicationName() : " + idpCustomerApplications.getCustomApplicationName());
                customerApiConfig = customerApiConfigHandler.getCustomerApiConfigByCustomAppName(getCurrentCustomerIdFromSession(), idpCustomerApplications.getCustomApplicationName());
                jwtAppResponseAttrList = customerApiConfigHandler.getJwtAppAttributes(customerApiConfig);

                // Exact, case-sensitive match on the catalog application name, not the customer's
                // custom name.
                if(idpApplication.getApplicationName().equals("Oracle EBS")){
                    fetchOracleEBSUserStoreList();
                }


            } else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.PASSWORD_LESS.getAppType())) {
                staticApplication = idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplications.getAppId());
                endUserAttributes = enduserCustomAttributesMappingHandler.getUserProfileFieldsList();
                LOGGER.debug("Static App: {}" ,staticApplication);
                } else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.TACACS.getAppType())) {
                LOGGER.debug("idpCustomerApplications.getCustomApplicationName : {}", idpCustomerApplications.getCustomApplicationName());
                tacacsAppsConfiguration = tacacsAppsConfigurationHandler.getTacacsAppsConfiguration(getCurrentCustomerIdFromSession(),idpCustomerApplications.getId());
                LOGGER.debug("tacacsAppsConfiguration: {}", tacacsAppsConfiguration);
                //Setting TACACS+ VSA (Vendor Specific Attributes)
                List<TacacsAppAttributes> tacacsAppAttributesList = tacacsAppAttributesHandler.getTacacsAppAttributes(idpCustomerApplications.getId());
                // Only the first stored VSA row is shown. With none stored, defaults are derived
                // from the catalog application name instead.
                if(!tacacsAppAttributesList.isEmpty())
                    tacacsAppAttributes = tacacsAppAttributesList.get(0);
                else {
                    setDefaultTacacsVSA(idpCustomerApplications.getApplicationName());
                }
            }

            // This check and the API one below run for every app type, because they depend on the
            // catalog provisioning type and not on the branch taken above. The comparison is
            // case-insensitive, and a null type matches nothing.
            if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "SCIM_SERVER")
                    || StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "SCIM_CLIENT")) {
                scimConfiguration = scimConfigurationHandler.getScimConfiguration(idpCustomerApplications.getCustomerId(), idpCustomerApplications.getId());
                userProvisioningAttrsMappingList = scimConfigurationHandler.getUserProvisioningAttributesByAppName(idpCustomerApplications.getCustomerId(), idpCustomerApplications.getCustomApplicationName());
                appUserProvisioningDetails = scimConfigurationHandler.getAppProvisioningDetailsByAppName(idpCustomerApplications.getCustomerId(), idpCustomerApplications.getCustomApplicationName());
                for (UserProvisioningAttrsMapping userProvisioningAttrsMapping : userProvisioningAttrsMappingList) {
                    // Attribute names the customer mapped but the shared map lacks are added, each
                    // mapped to itself. putIfAbsent leaves any existing label untouched.
                    mapscimAtrributes.putIfAbsent(userProvisioningAttrsMapping.getAttributeName(), userProvisioningAttrsMapping.getAttributeName());
                }
            }

            if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "API")) {
                Long customerId = idpCustomerApplications.getCustomerId();
                String appName = idpCustomerApplications.getCustomApplicationName();
                appAdminCredentials = apiProvisioningConfigHandler.getAppAdminCredentials(customerId, appName);
                // A null app UUID throws here and ends in the catch, before the provisioning
                // details are read.
                setProvPageParamerters(appAdminCredentials.getAppUuid().toString());
                appUserProvisioningDetails = apiProvisioningConfigHandler.getAppProvisioningDetailsByAppName(customerId, appName);
                userProvisioningAttrsMappingList = apiProvisioningConfigHandler.getUserProvisioningAttributes(customerId, appName);
            }

            if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "API")) {
                Long customerId = idpCustomerApplications.getCustomerId();
                String appName = idpCustomerApplications.getCustomApplicationName();
                CustomerPagesRebrandingPreferences branding = getBrandingFromSession();
                appAdminCredentials = apiProvisioningConfigHandler.getAppAdminCredentials(customerId, appName);
                apiProvisioningUrl = apiProvisioningConfigHandler.getProvisioningDomainUrl(StringUtils.lowerCase(idpCustomerApplications.getApplicationName()), appAdminCredentials.getAppUuid().toString(), branding.getCompanyName());
                appUserProvisioningDetails = apiProvisioningConfigHandler.getAppProvisioningDetailsByAppName(customerId, appName);
                userProvisioningAttrsMappingList = apiProvisioningConfigHandler.getUserProvisioningAttributes(customerId, appName);
            }

        } catch (Throwable e) {
            LOGGER.debug("Exception during showing customer IDP app. ", e);
            this.addActionError(this.getText("error.process.request"));
            return "input";

        }

        return "success";
    }

    /**
     * Sets Provisioning parameters.
     *
     * @param appUuid variable
     */
    private void setProvPageParamerters(String appUuid) {
        CustomerPagesRebrandingPreferences branding = getBrandingFromSession();
        apiProvisioningUrl = apiProvisioningConfigHandler.getProvisioningDomainUrl(StringUtils.lowerCase(idpCustomerApplications.getApplicationName()), appUuid, branding.getCompanyName());
        apiInboundProvPage = apiProvisioningConfigHandler.constructProvPageName(idpCustomerApplications, "inbound");
        apiOutboundProvPage = apiProvisioningConfigHandler.constructProvPageName(idpCustomerApplications, "outbound");
        isInboundProvExists = apiProvisioningConfigHandler.isProvPageExists(apiInboundProvPage, getHttpServletRequest().getServletContext().getRealPath(""));
        isOutboundProvExists = apiProvisioningConfigHandler.isProvPageExists(apiOutboundProvPage, getHttpServletRequest().getServletContext().getRealPath(""));
    }


    public void setSamlAppAssertionAttrList(List<SamlAppAssertionAttributes> samlAppAssertionAttrList) {
        this.samlAppAssertionAttrList = samlAppAssertionAttrList;
    }


    public void setOidcAppResponseAttrList(List<OidcAppResponseAttributes> oidcAppResponseAttrList) {
        this.oidcAppResponseAttrList = oidcAppResponseAttrList;
    }

}
