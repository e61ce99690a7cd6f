package com.lanvirio.mobileauth.otp.idp.action;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.ScimConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.TacacsAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.BrowserExtensionAppFieldsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Oauth2IdpConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.saml.linkedapps.LinkedAppsUtils;
import com.lanvirio.saml.CertificateUtility;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Struts action that saves edits to one of the current customer's IdP applications. editIdpApp
 * picks the form objects to read from the posted application type, so only the objects for that
 * type need to be filled in.
 */
public class AppCredentialsAction extends BaseAction implements Preparable {

    private static final Logger LOGGER = LogManager.getLogger(AppCredentialsAction.class.getName());
    private AppCredentialsHandler appCredentialsHandler;
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private BrowserExtensionAppFieldsHandler browserExtensionAppFieldsHandler;
    private List<IdpCustomerApplications> idpCustomerApplicationsList;
    private IdpApplications staticApplication;
    private List<OidcClientDetails> oidcClientDetailsList;
    private IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();
    private BrowserExtensionAppFields browserExtensionAppFields = new BrowserExtensionAppFields();
    private SamlAppsConfiguration samlAppsConfiguration = new SamlAppsConfiguration();
    private OidcClientDetails oidcClientDetails = new OidcClientDetails();
    private CustomerApiConfig customerApiConfig = new CustomerApiConfig();
    private SamlAppAssertionAttributes samlAppAssertionAttributes = new SamlAppAssertionAttributes();
    private OidcAppResponseAttributes oidcAppResponseAttributes = new OidcAppResponseAttributes();
    private JwtAppResponseAttributes jwtAppResponseAttributes = new JwtAppResponseAttributes();
    private TacacsAppsConfiguration tacacsAppsConfiguration = new TacacsAppsConfiguration();
    private List<SamlAppAssertionAttributes> samlAppAssertionAttrList = new ArrayList<>();
    private List<OidcAppResponseAttributes> oidcAppResponseAttrList = new ArrayList<>();
    private ScimConfiguration scimConfiguration = new ScimConfiguration();

    private AppAdminCredentials appAdminCredentials = new AppAdminCredentials();
    private Oauth2IdpConfig oauth2IdpConfig = new Oauth2IdpConfig();

    @Autowired
    private CustomerHandler customerHandler;

	
	private Long externalIdentitySourceId;

    private File appLogo;

    private UserGroupHandler userGroupHandler;
    private AppsConfigurationHandler appsConfigurationHandler;
    private OidcAuthenticationHandler oidcAuthenticationHandler;
    private CustomerApiConfigHandler customerApiConfigHandler;
    private TacacsAppsConfigurationHandler tacacsAppsConfigurationHandler;
    private IdpPolicyHandler idpPolicyHandler;
    private OAuth2ClientHandler oauth2ClientHandler;
    private ScimConfigurationHandler scimConfigurationHandler;
    private String oldCustomAppName;
    private List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList =new ArrayList<>();
    private IdpApplications idpApplication = new IdpApplications();
    private IdpApplicationsHandler idpApplicationsHandler;

    private Set<Long> enabledLinkedAppsIds;

	private AppUserProvisioningDetails appUserProvisioningDetails = new AppUserProvisioningDetails();

	private String scimAppUuid;

    /**
     * POST only, audited as "app.update". Returns SUCCESS once every write for the type is done,
     * and "input" or INPUT when validation fails. Business, system and any other throwable are
     * caught here and logged to the audit store as FAILED, so none of them reach the caller.
     */
    @HttpPost
	@Auditing(event = "app.update")
	public String editIdpApp() {
		Boolean customAppNameChanged = false;
		LOGGER.debug("AppCredentialsAction editIdpApp: {}", idpCustomerApplications.toString());

		// The actor must exist; it is dereferenced without a null check. If its username is blank,
		// the session username is used as both the actor and the display name.
		final EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
		if (StringUtils.isNotBlank(actor.getUsername())) AuditManager.getStore().setActor(actor.getUsername(),
				super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
		else AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(),
                "%s".formatted(super.getCurrentUsername()));
		AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

		String exception;
		try {

          // This overwrites any submitted customer ID with the session customer.
          idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
          // The UUID comes from the stored record, looked up by session customer and posted ID.
          // The policy renames at 405 and 465 use it, so they match on the stored value and never
          // on a posted one.
          IdpCustomerApplications customerApp = idpCustomerApplicationsHandler
                  .getIdpCustomerApp(getCurrentCustomerIdFromSession(), idpCustomerApplications.getId());
          idpCustomerApplications.setUuid(customerApp.getUuid());

			// SAML and WS-Fed share one branch, and the type check ignores case. A null app type
			// throws here and ends in the generic error path.
			if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.SAML.getAppType())
					|| idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.WSFED.getAppType())) {
                LOGGER.debug("AppCredentialsAction app type is saml/wsfed.");

				LOGGER.debug(samlAppsConfiguration.toString());

                // The name is trimmed before it is validated and compared, so a change that only
                // adds or removes whitespace does not count as a rename.
                samlAppsConfiguration.setAppName(samlAppsConfiguration.getAppName().trim());
                validateCustomApplicationName(samlAppsConfiguration.getAppName());

                // The uniqueness check runs only when the name really changed, so saving under the
                // unchanged name does not clash with the app itself. oldCustomAppName must be
                // posted; if it is null this throws.
                if(!oldCustomAppName.equals(samlAppsConfiguration.getAppName())){
                    checkCustomApplicationName(samlAppsConfiguration.getAppName());
                    customAppNameChanged = true;
                }

                idpCustomerApplications.setCustomApplicationName(samlAppsConfiguration.getAppName());
                // The assertion attributes are reloaded from the stored configuration by its ID,
                // and this replaces the list bound from the request.
                samlAppAssertionAttrList = appsConfigurationHandler
                        .getSamlAppAssertionAttributeList(samlAppsConfiguration.getId());

                // An empty or absent parameter clears the external IdP. A non-numeric value throws
                // NumberFormatException and ends in the generic error path.
                if (StringUtils.isEmpty(getHttpServletRequest().getParameter("externalIdentitySourceId"))) {
                    idpCustomerApplications.setExternalIdpId(null);
                } else {
                    idpCustomerApplications.setExternalIdpId(
                            Long.valueOf(getHttpServletRequest().getParameter("externalIdentitySourceId")));
                }
               
                String nameIdAttrValue = appCredentialsHandler.getNameIDOrSubjectAttributeValue(getHttpServletRequest(),
                        samlAppsConfiguration.getNameIdAttribute(),idpCustomerApplications.getAppType());
                samlAppsConfiguration.setNameIdAttributeValue(nameIdAttrValue);

                // Only these three relay-state modes read a value, each from its own request
                // parameter. Any other mode keeps the relayStateValue bound from the form.
                if (StringUtils.equals(samlAppsConfiguration.getRelayState(), "CUSTOM_ATTRIBUTE")) {
                    String relayStateValue = getHttpServletRequest().getParameter("relayStateCustomAttributeValue");
                    samlAppsConfiguration.setRelayStateValue(relayStateValue);
                } else if (StringUtils.equals(samlAppsConfiguration.getRelayState(), "CUSTOM_PROFILE_ATTRIBUTE")) {
                    String relayStateValue = getHttpServletRequest()
                            .getParameter("relayStateCustomProfileAttributeValue");
                    samlAppsConfiguration.setRelayStateValue(relayStateValue);
                } else if (StringUtils.equals(samlAppsConfiguration.getRelayState(), "CUSTOM_GROUP_ATTRIBUTES")) {
                    String relayStateValue = getHttpServletRequest().getParameter("relayStateCustomGroupAttributeValue");
                    samlAppsConfiguration.setRelayStateValue(relayStateValue);
                }
                
                // On failure this returns before any write and before an audit status is set.
                Boolean saved=saveUploadedSAMLCertificates(samlAppsConfiguration);
                if (!saved) {
                	return "input";
                }

                // A blank certificate is accepted. Only a non-blank one has to parse, and the
                // signing check runs before the encryption check.
                if (StringUtils.isNotBlank(samlAppsConfiguration.getSpCertificate()) && !CertificateUtility.isValidCertificate(samlAppsConfiguration.getSpCertificate()))
                	throw new BusinessException(getText("error.invalid.certificate", new String[] {"Signing"}), BusinessErrorCode.INVALID_CERTIFICATE);
                if (StringUtils.isNotBlank(samlAppsConfiguration.getSpEncryptionCertificate()) && !CertificateUtility.isValidCertificate(samlAppsConfiguration.getSpEncryptionCertificate()))
                	throw new BusinessException(getText("error.invalid.certificate", new String[] {"Encryption"}), BusinessErrorCode.INVALID_CERTIFICATE);
                
			// add/remove applications from linked-apps attribute
                samlAppsConfiguration.setEnabledLinkedApps(LinkedAppsUtils.enabledAppIdsToInt(idpCustomerApplications.getApplicationName(), enabledLinkedAppsIds));
                
                // A logo is stored only when a file was uploaded, under the custom name fixed just
                // above. iconPath returns the literal "error" on failure.
                if (ObjectUtils.notEqual(appLogo, null)) {
                    final String iconPathURL = iconPath(idpCustomerApplications.getCustomApplicationName());
                    if (StringUtils.equals(iconPathURL, "error")) {
                        throw new BusinessException(getText("error.app.logo.upload"), BusinessErrorCode.ICON_UPLOAD_ERROR);
                    }
                    idpCustomerApplications.setLogoPath(iconPathURL);
                }

			// Validation runs after every derived field is set and before the single update call.
			validateSamlAppsConfiguration();
                appsConfigurationHandler.updateSamlAppConfiguration(idpCustomerApplications, samlAppsConfiguration,
                        samlAppAssertionAttributes);

			}
			// This starts a new if chain. A SAML or WS-Fed type matches none of its branches, so
			// only one branch runs for each app type.
			if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.OpenID.getAppType())) {
            LOGGER.debug("AppCredentialsAction editIdpApp - app type is openid.");
                oidcClientDetailsList = oidcAuthenticationHandler
                        .getOidcClientDetailsByAppName(idpCustomerApplications);

                // The stored client details are looked up under the old name, because the new name
                // is applied only at 240, after it is validated. If no record is found this
                // throws.
                idpCustomerApplications.setCustomApplicationName(oldCustomAppName);
                final OidcClientDetails existingOidcClientDetails = oidcAuthenticationHandler
                        .getOidcClientDetailsByAppName(idpCustomerApplications.getCustomApplicationName(), idpCustomerApplications.getCustomerId());
                // The password-vault extension client cannot be edited. The check runs before any
                // write.
                if (existingOidcClientDetails.getClientId().equals("PASSWORD_VAULT_SSO_EXTENSION_APP")) {
                    addActionError(getText("error.app.password.vault.not.editable"));
                    return "input";
                }
                // The ID and client ID are copied from the stored record, so the posted form
                // cannot change them.
                oidcClientDetails.setId(existingOidcClientDetails.getId());
                oidcClientDetails.setClientId(existingOidcClientDetails.getClientId());
                oidcAppResponseAttrList = oidcAuthenticationHandler
                        .getOidcAppResponseAttributeList(oidcClientDetails.getId());

                // This local variable shadows the field of the same name.
                String externalIdentitySourceId = getHttpServletRequest().getParameter("externalIdentitySourceId");
                final String ssoFlowType = idpCustomerApplications.getSsoFlows();
                setExternalIdentitySourceIdOrThrow(externalIdentitySourceId, ssoFlowType);

                oidcClientDetails.setClientName(oidcClientDetails.getClientName().trim());
                oidcClientDetails.setAlgo(oidcClientDetails.getAlgo());
                // Both URI lists are normalised first, so validation checks the form that is then
                // stored.
                oidcClientDetails.setRedirectUri(oauth2ClientHandler.generateUrlString(oidcClientDetails.getRedirectUri()));
                oidcClientDetails.setLogoutRedirectUris(oauth2ClientHandler.generateUrlString(oidcClientDetails.getLogoutRedirectUris()));
                if (!oauth2ClientHandler.validateJwtAndOAuthRedirectUrl(oidcClientDetails.getRedirectUri()))
                    throw new BusinessException(getText("error.app.redirect.url.invalid"), BusinessErrorCode.INVALID_REDIRECT_URL);

                String subjAttributeValue = appCredentialsHandler.getNameIDOrSubjectAttributeValue(getHttpServletRequest(),
                        oidcClientDetails.getSubject(),idpCustomerApplications.getAppType());
                oidcClientDetails.setSubjectAttributeValue(subjAttributeValue);

                if (!oauth2ClientHandler.validateOAuthLogoutRedirectUrl(oidcClientDetails.getLogoutRedirectUris())) {
                    throw new BusinessException(getText("error.app.logout.redirect.url.invalid"), BusinessErrorCode.INVALID_LOGOUT_REDIRECT_URL);
                }

                validateCustomApplicationName(oidcClientDetails.getClientName());

                if(!oldCustomAppName.equals(oidcClientDetails.getClientName())){
                    checkCustomApplicationName(oidcClientDetails.getClientName());
                    customAppNameChanged = true;
                }

                idpCustomerApplications.setCustomApplicationName(oidcClientDetails.getClientName());
                String iconPathURL = null;

                if (ObjectUtils.notEqual(appLogo, null)) {
                    iconPathURL = iconPath(idpCustomerApplications.getCustomApplicationName());
                    if (StringUtils.equals(iconPathURL, "error")) {
                        throw new BusinessException(getText("error.app.logo.upload"), BusinessErrorCode.ICON_UPLOAD_ERROR);
                    }
                    idpCustomerApplications.setLogoPath(iconPathURL);
                }

                // The application name is updated before the client details. If the details update
                // throws, the new name is already written.
                final String oldAppName = idpCustomerApplications.getApplicationName();
                idpCustomerApplicationsHandler.updateApplicationName(getCurrentCustomerIdFromSession(),
                        idpCustomerApplications.getCustomApplicationName(), idpCustomerApplications.getId());
              
                oidcAuthenticationHandler.updateOidcClientDetails(idpCustomerApplications, oidcClientDetails,
                        oidcAppResponseAttributes);
            } else if (StringUtils.equalsIgnoreCase(idpCustomerApplications.getAppType(),
                    ApplicationType.OAUTH2_CLIENT.getAppType())) {
                LOGGER.debug("clientId: {} scope: {} applicationName: {} AppId: {}",
                        oauth2IdpConfig.getClientId(), oauth2IdpConfig.getScope(),
                        idpCustomerApplications.getApplicationName(), idpCustomerApplications.getAppId());

                // OAuth2 clients take their name from applicationName and their customer from the
                // session. No rename check runs here, so customAppNameChanged stays false.
                oauth2IdpConfig.setAppName(idpCustomerApplications.getApplicationName());
                oauth2IdpConfig.setCustomerId(super.getCurrentCustomerIdFromSession());
                oauth2ClientHandler.updateOAuth2ClientApplication(oauth2IdpConfig);
            } else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.EXTENSION_SSO.getAppType())
                    || idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.FORM_POST.getAppType())) {

            idpCustomerApplications.setCustomApplicationName(idpCustomerApplications.getCustomApplicationName().trim());
                validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());

                if(!oldCustomAppName.equals(idpCustomerApplications.getCustomApplicationName())){
                    checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
                    customAppNameChanged = true;
                }
                // The form values are kept in locals because 284 replaces idpCustomerApplications
                // with the stored record. customName, isUserApp and isShowApp are set again right
                // after; group and shared-account values are set again at 325.
                final String groupName = idpCustomerApplications.getGroupName();
                final Boolean isSharedAccount = idpCustomerApplications.getIsSharedAccount();
                final Long groupId = userGroupHandler.getGroupIdFromGroupName(super.getCurrentCustomerId(), groupName);
                LOGGER.debug("Group Id for app is: {}", groupId + " and groupName is " + groupName);
                final String customName = idpCustomerApplications.getCustomApplicationName();
                // A missing isUserApp is stored as false.
                final Boolean isUserApp = idpCustomerApplications.getIsUserApp() != null ? idpCustomerApplications.getIsUserApp() : Boolean.FALSE ;
                final Boolean isShowApp = idpCustomerApplications.getShowOnEnduserDashboard();

                idpCustomerApplications = idpCustomerApplicationsHandler.getIdpApplication(idpCustomerApplications.getId());

                idpCustomerApplications.setCustomApplicationName(customName);
                idpCustomerApplications.setIsUserApp(isUserApp);
                idpCustomerApplications.setShowOnEnduserDashboard(isShowApp);
                
                if (ObjectUtils.notEqual(appLogo, null)) {
                    final String iconPathURL = iconPath(customName);
                    if (StringUtils.equals(iconPathURL, "error")) {
                        throw new BusinessException(getText("error.app.logo.upload"), BusinessErrorCode.ICON_UPLOAD_ERROR);
                    }
                    idpCustomerApplications.setLogoPath(iconPathURL);
                }

				// The posted ACS URL is kept before idpApplication is replaced below by a copy of
				// the stored catalog app.
				final String acsUrl = idpApplication.getAcsUrl();
                
                idpApplication = new IdpApplications(idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplications.getAppId()));
                // Only custom apps have their definition changed: ACS URL, logo and extension
                // fields. Catalog apps change only in the customer record below.
                if (idpApplication.getIsCustomApp()) {
                	idpApplication.setAcsUrl(acsUrl);
                	idpApplication.setLogoPath(idpCustomerApplications.getLogoPath());
                    browserExtensionAppFields.setAppId(idpCustomerApplications.getAppId());
                	browserExtensionAppFieldsHandler.updateAppFields(browserExtensionAppFields.getAppId(), browserExtensionAppFields);
                	idpApplicationsHandler.updateIdpApplication(idpApplication, null, null);
                } else {
                    LOGGER.debug("Application Name: {} Group Name: {} Shared Account: {} id: {}",
                            idpCustomerApplications.getApplicationName(),
                            idpCustomerApplications.getGroupName(),
                            idpCustomerApplications.getIsSharedAccount(),
                            idpCustomerApplications.getId());

                    idpCustomerApplications.setCustomerId(super.getCurrentCustomerIdFromSession());
                    idpCustomerApplications.setCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
                }
                LOGGER.debug("Application Name: {} Group Name: {} Shared Account: {} id: {}",
                        idpCustomerApplications.getApplicationName(),
                        idpCustomerApplications.getGroupName(),
                        idpCustomerApplications.getIsSharedAccount(),
                        idpCustomerApplications.getId());

                idpCustomerApplications.setCustomerId(super.getCurrentCustomerIdFromSession());
                idpCustomerApplications.setCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
                idpCustomerApplications.setGroupId(groupId);
                idpCustomerApplications.setGroupName(groupName);
                idpCustomerApplications.setIsSharedAccount(isSharedAccount);
                // The configured flag follows the shared-account flag. For example, shared true
                // means configured true.
                idpCustomerApplications.setIsAppConfigured(idpCustomerApplications.getIsSharedAccount());
                idpCustomerApplicationsHandler.updateIdpCustomerApplication(getCurrentCustomerId(), idpCustomerApplications);

                // The registry is refreshed after the app and customer records are written.
                refreshRegistry();
            } else if(ApplicationType.API.getAppType().equalsIgnoreCase(idpCustomerApplications.getAppType())
                    || ApplicationType.HTTP_IDENTITY_BROKER.getAppType().equalsIgnoreCase(idpCustomerApplications.getAppType())
                    || ApplicationType.JWT.getAppType().equalsIgnoreCase(idpCustomerApplications.getAppType())){

                LOGGER.debug("editIdpApp AppName - {} ", customerApiConfig.getAppName());
                // A JWT app needs a token timeout that is present and not negative, so 0 is
                // accepted. The check returns before any write.
                if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.JWT.getAppType()) && (customerApiConfig.getJwtTokenTimeout() == null || customerApiConfig.getJwtTokenTimeout() < 0)) {
                    addActionError(getText("msg.app.jwt.tokentimeout.error"));
                    return "input";
                }
                customerApiConfig.setReturnUrl(oauth2ClientHandler.generateUrlString(customerApiConfig.getReturnUrl()));
                // Only JWT and HTTP identity broker apps must have a valid return URL. API apps
                // still have the URL normalised but are not checked.
                if(!ApplicationType.API.getAppType().equalsIgnoreCase(idpCustomerApplications.getAppType()) &&
                        !oauth2ClientHandler.validateJwtAndOAuthRedirectUrl(customerApiConfig.getReturnUrl()))
                    throw new BusinessException(getText("error.app.redirect.url.invalid"), BusinessErrorCode.INVALID_REDIRECT_URL);

                customerApiConfig.setAppName(customerApiConfig.getAppName().trim());
                validateCustomApplicationName(customerApiConfig.getAppName());

                if (!oldCustomAppName.equals(customerApiConfig.getAppName())) {
                    checkCustomApplicationName(customerApiConfig.getAppName());
                    customAppNameChanged = true;
                }
                customerApiConfig.setCustomerId(getCurrentCustomerIdFromSession());

                // Oracle EBS needs a client ID that is the numeric ID of a loaded IdP
                // configuration. A non-numeric ID throws NumberFormatException and ends in the
                // generic error path.
                if (StringUtils.equals(idpCustomerApplications.getApplicationName(), "Oracle EBS") && (StringUtils.isEmpty(customerApiConfig.getClientId())
                        ||
                        IdpConfigurationHandlerProvider.getIdpConfigurationForId(Long.valueOf(customerApiConfig.getClientId())) == null)) {
                    addActionError(Messages.getMessage("oracle.ebs.database.instance.not.mapped"));
                    // This reloads the user-store choices so the redisplayed form can offer them
                    // again.
                    fetchOracleEBSUserStoreList();
                    return INPUT;
                }

                String subjAttributeValue = appCredentialsHandler.getNameIDOrSubjectAttributeValue(getHttpServletRequest(),
                        customerApiConfig.getSubject(),idpCustomerApplications.getAppType());
                customerApiConfig.setSubjectAttributeValue(subjAttributeValue);

                customerApiConfig.setAppType(idpCustomerApplications.getAppType());
                LOGGER.debug("AppCredentialsAction editIdpApp: externalIdentitySourceIds"+getHttpServletRequest().getParameter("externalIdentitySourceId"));
                if (StringUtils.isEmpty(getHttpServletRequest().getParameter("externalIdentitySourceId"))) {
                    LOGGER.info("externalIdentitySourceIds are null");
                    idpCustomerApplications.setExternalIdpId(null);
                } else {
                    LOGGER.info("externalIdentitySourceIds: {}", getHttpServletRequest().getParameter("externalIdentitySourceId"));
                    idpCustomerApplications.setExternalIdpId(Long.valueOf(getHttpServletRequest().getParameter("externalIdentitySourceId")));
                }
                
                if (ObjectUtils.notEqual(appLogo, null)) {
                    final String iconPathURL = iconPath(customerApiConfig.getAppName());
                    if (StringUtils.equals(iconPathURL, "error")) {
                        throw new BusinessException(getText("error.app.logo.upload"), BusinessErrorCode.ICON_UPLOAD_ERROR);
                    }
                    idpCustomerApplications.setLogoPath(iconPathURL);
                }
                idpCustomerApplications.setCustomApplicationName(customerApiConfig.getAppName());

                // The customer application is written before the API configuration. JWT response
                // attributes are saved for JWT and broker apps only.
                idpCustomerApplicationsHandler.updateIdpCustomerApplication(super.getCurrentCustomerIdFromSession(), idpCustomerApplications);
                customerApiConfigHandler.updateCustomerAPIConfig(customerApiConfig);
                if(!ApplicationType.API.getAppType().equalsIgnoreCase(idpCustomerApplications.getAppType())) {
                    customerApiConfigHandler.saveJwtAppResponseAttributes(jwtAppResponseAttributes, customerApiConfig.getId());
                }
            } else if(idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.TACACS.getAppType())){
                LOGGER.debug("AppCredentialsAction editIdpApp - app type is tacacs.");
                LOGGER.debug("tacacsAppsConfiguration ip: {}", tacacsAppsConfiguration.getClientIp());

                // Unlike the other branches, the TACACS name is not trimmed before it is
                // validated.
                validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());

                if (!oldCustomAppName.equals(idpCustomerApplications.getCustomApplicationName())) {
                    checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
                    customAppNameChanged = true;
                }

                final String oldAppName = idpCustomerApplications.getCustomApplicationName();

                tacacsAppsConfigurationHandler.updateTacacsAppConfig(idpCustomerApplications, tacacsAppsConfiguration);
                // The policy name is set from the TACACS client name here, and set again at 465
                // from the custom name when the name changed.
                idpPolicyHandler.updateApplicationNameByUuid(getCurrentCustomerIdFromSession(),tacacsAppsConfiguration.getClientName(), idpCustomerApplications.getUuid());
                idpCustomerApplicationsHandler.updateCustomApplicationName(getCurrentCustomerIdFromSession(),
                        tacacsAppsConfiguration.getClientName(), idpCustomerApplications.getId());
            } else if (StringUtils.equalsIgnoreCase(idpCustomerApplications.getAppType(), ApplicationType.CUSTOM_EXT_SSO.getAppType())) {
                // appName is required; a missing parameter throws at trim.
                String appName = getHttpServletRequest().getParameter("appName");
                appName = appName.trim();
                validateCustomApplicationName(appName);

                if(!oldCustomAppName.equals(appName)){
                    checkCustomApplicationName(appName);
                    customAppNameChanged = true;
                }

                idpCustomerApplications.setApplicationName(appName);
                idpApplication.setApplicationName(appName);
                // The provider name is the lower-cased app name, for example "MyApp" becomes
                // "myapp".
                idpApplication.setApplicationProviderName(appName.toLowerCase());
                idpApplication.setCustomerId(getCurrentCustomerIdFromSession());
                idpApplication.setShowInList(Boolean.FALSE);

                // The returned entity replaces idpApplication, so its application ID is the one
                // the extension fields use.
                idpApplication = idpApplicationsHandler.addCustomBrowserExtensionApp(idpApplication);

                browserExtensionAppFields.setAppId(idpApplication.getApplicationId());
                browserExtensionAppFields.setAppName(appName);
                browserExtensionAppFields.setAppDomain(appName);
                browserExtensionAppFieldsHandler.updateAppFields(browserExtensionAppFields);
                refreshRegistry();
                addActionMessage(getText("Application edited successfully."));
            } else if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.PASSWORD_LESS.getAppType())) {
				LOGGER.debug("Updating Static Customer App: {}", staticApplication.toString());

                // The name is trimmed before it is validated and compared with oldCustomAppName.
                staticApplication.setApplicationName(staticApplication.getApplicationName().trim());
                validateCustomApplicationName(staticApplication.getApplicationName());

                if (!oldCustomAppName.equals(staticApplication.getApplicationName())) {
                    checkCustomApplicationName(staticApplication.getApplicationName());
                    customAppNameChanged = true;
                }

                idpCustomerApplications.setCustomApplicationName(staticApplication.getApplicationName());

                if (ObjectUtils.notEqual(appLogo, null)) {
                    final String iconPathURL = iconPath(idpCustomerApplications.getCustomApplicationName());
                    if (StringUtils.equals(iconPathURL, "error")) {
                        throw new BusinessException(getText("error.app.logo.upload"), BusinessErrorCode.ICON_UPLOAD_ERROR);
                    }

                    staticApplication.setLogoPath(iconPathURL);
                    idpCustomerApplications.setLogoPath(iconPathURL);
                }

				// The static app is updated before the customer record, and the name is then
				// propagated by app ID.
				idpCustomerApplicationsHandler.updateStaticAppByCustomerAdmin(staticApplication);
                idpCustomerApplicationsHandler.updateIdpCustomerApplication(super.getCurrentCustomerIdFromSession(),
                        idpCustomerApplications);
                idpCustomerApplicationsHandler.updateCustomApplicationNameByAppId(getCurrentCustomerIdFromSession(),
                        staticApplication.getApplicationName(), staticApplication.getApplicationId());

                refreshRegistry();
			}

            // Policies that refer to the app by UUID are renamed only when a branch recorded a
            // name change.
            if(customAppNameChanged) {
                idpPolicyHandler.updateApplicationNameByUuid(getCurrentCustomerId(), idpCustomerApplications.getCustomApplicationName(), idpCustomerApplications.getUuid());
            }

            // The catalog app is reloaded by application name and may be null. Both provisioning
            // steps below require it.
            idpApplication = idpApplicationsHandler.getIdpApplicationByAppNameOrProviderName(idpCustomerApplications.getApplicationName());
            idpCustomerApplicationsList = appCredentialsHandler
                    .getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());

            // SCIM settings are saved for PROVISIONING apps and for any app whose catalog
            // provisioning type is SCIM_SERVER.
            if(idpApplication != null && (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.PROVISIONING.getAppType()) || StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "SCIM_SERVER") )) {
                // The SCIM app UUID is set only when one is posted; otherwise the bound
                // configuration keeps its own value.
                if (StringUtils.isNotBlank(scimAppUuid)) {
                    scimConfiguration.setAppUuid(scimAppUuid);
                }

                // A PROVISIONING app cannot be renamed.
                if( !oldCustomAppName.equals(idpCustomerApplications.getCustomApplicationName()) && ApplicationType.PROVISIONING.getAppType().equals(idpCustomerApplications.getAppType()) ) {
                    throw new BusinessException(getText("error.app.custom.name.change"), BusinessErrorCode.CUSTOM_APP_NAME_CHANGE);
                }

                LOGGER.debug("update scim app configuration - {}", scimConfiguration.toString());
                // The record is taken again from the freshly loaded list by custom name, so the
                // SCIM save gets the stored record and not the form object.
                idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(idpCustomerApplicationsList, idpCustomerApplications.getCustomApplicationName());
                scimConfigurationHandler.saveScimConfiguration(idpApplication, idpCustomerApplications, scimConfiguration, appUserProvisioningDetails, userProvisioningAttrsMappingList);
            }

            // API provisioning settings are saved whenever the catalog app's provisioning type is
            // "API", whatever the app type is.
            if (idpApplication != null && StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(), "API")) {
                LOGGER.debug("update api provisioning app configuration - {}", appAdminCredentials.toString());
                idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(idpCustomerApplicationsList, idpCustomerApplications.getCustomApplicationName());
                saveApiProvisioningConfig();
            }

			addActionMessage(getText("msg.app.update.config.success"));
			final String appType = (idpCustomerApplications == null) ? idpApplication.getProvisioningType() : idpCustomerApplications.getAppType();
			// The audit target is the stored app ID, type and current custom name.
			AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(), appType, idpCustomerApplications.getCustomApplicationName());
			AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.app.update.success.value").formatted(super.getCurrentUsername(), appType, idpCustomerApplications.getCustomApplicationName()));
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.debug("Exception during updating customer IDP app. ", e);
			addActionError(e.getMessage());
            exception = ((IErrorCode) e).getMessageDetails();
		} catch (Throwable e) {
			LOGGER.debug("Exception during editing customer IDP app. ", e);
			addActionError(getText("error.process.request"));
            exception = e.getMessage();
		}

        // When the app type is null, the catalog app's provisioning type is used for the audit
        // record.
        final String appType = (StringUtils.equalsIgnoreCase(idpCustomerApplications.getAppType(), null)) ? idpApplication.getProvisioningType() : idpCustomerApplications.getAppType();
        String appName;
        // The audit name is read from the form object that the matching branch used, so it is the
        // submitted name, not the stored one. Types not listed give null.
        switch (ApplicationType.getApplicationType(appType)) {
            case SAML, WSFED -> appName = samlAppsConfiguration.getAppName();
            case OAUTH2_CLIENT, OpenID -> appName = oidcClientDetails.getClientName();
            case EXTENSION_SSO, FORM_POST, PROVISIONING -> appName = idpCustomerApplications.getCustomApplicationName();
            case PASSWORD_LESS -> appName = staticApplication.getApplicationName();
            case CUSTOM_EXT_SSO -> appName = getHttpServletRequest().getParameter("appName");
            case HTTP_IDENTITY_BROKER, JWT -> appName = customerApiConfig.getAppName();
            case API -> {
                if (idpCustomerApplications.equals(null))
                    appName = idpCustomerApplications.getCustomApplicationName();
                else appName = customerApiConfig.getAppName();
            }
            default -> appName = null;
        }
        AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exception).setAuditValue(Messages.getMessage("msg.app.update.failure").formatted(super.getCurrentUsername(), appType, appName)).emptyTarget();
		return INPUT;
	}
}
