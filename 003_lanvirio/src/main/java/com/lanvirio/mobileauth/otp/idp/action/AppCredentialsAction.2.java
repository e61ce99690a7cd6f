package com.lanvirio.mobileauth.otp.idp.action;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.ApiProvisioningConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomVendorHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerScopesHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.ScimConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupProvisioningHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerScopes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.saml.linkedapps.LinkedAppsUtils;
import com.lanvirio.saml.CertificateUtility;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpGet;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Struts action that prepares the new-app form for a catalog application (or the password-less
 * default) and saves a SAML app together with its policy, provisioning settings and audit record.
 */
public class AppCredentialsAction extends BaseAction implements Preparable {

	private static final Logger LOGGER = LogManager.getLogger(AppCredentialsAction.class.getName());

	@Autowired
	UserGroupProvisioningHandler userGroupProvisioningHandler;

	private IdpPolicy idpPolicy = new IdpPolicy();

	private AppCredentialsHandler appCredentialsHandler;

	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

	private CustomerScopes customerScopes;
	private CustomerScopesHandler customerScopesHandler;

	private List<IdpCustomerApplications> idpCustomerApplicationsList;

	private IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();

	private SamlAppsConfiguration samlAppsConfiguration = new SamlAppsConfiguration();
	private SamlAppAssertionAttributes samlAppAssertionAttributes = new SamlAppAssertionAttributes();
	private SamlAppConfigAttributes samlAppConfigAttributes;

	private ScimConfiguration scimConfiguration = new ScimConfiguration();
	private AppAdminCredentials appAdminCredentials = new AppAdminCredentials();

	@Autowired
	private CustomerHandler customerHandler;

	private List<ExternalIdpConfiguration> identitySourceList = new ArrayList<>();

	private UserGroupHandler userGroupHandler;
	private AppsConfigurationHandler appsConfigurationHandler;

	private CustomVendorHandler customVendorHandler;

	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

	private ScimConfigurationHandler scimConfigurationHandler;

	private ApiProvisioningConfigHandler apiProvisioningConfigHandler;

	private List<Vendor> vendorlist;
	private String currentVendor;

	private String apiProvisioningAppUuid;

	private List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = new ArrayList<>();

	private IdpApplications idpApplication = new IdpApplications();

	private IdpApplicationsHandler idpApplicationsHandler;

	private List<IdpApplications> linkedApps;

	private Set<Long> enabledLinkedAppsIds;

	private AppUserProvisioningDetails appUserProvisioningDetails = new AppUserProvisioningDetails();


	private List<String> endUserAttributes;

	@HttpGet
	public String showappdata() {

		LOGGER.trace("Create app request");
		if (getHttpServletRequest().getParameter("appId") != null) {
			LOGGER.info("appId not null");

			// A non-numeric appId raises NumberFormatException out of this action.
			Long appId = Long.valueOf(getHttpServletRequest().getParameter("appId"));
			idpApplication = idpApplicationsHandler.getIdpApplicationByAppId(appId);
			linkedApps = idpApplicationsHandler.getLinkedAppsForApplicationName(idpApplication.getApplicationName());

			// Sorts in place, so the handler must return a mutable list.
			linkedApps.sort(Comparator.comparing(IdpApplications::getApplicationName));

			idpCustomerApplications.setAppId(idpApplication.getApplicationId());
			idpCustomerApplications.setApplicationName(idpApplication.getApplicationName());

			// Default name suffix: counts existing customer apps whose custom name contains the
			// catalog name. With "Salesforce" and "Salesforce 1" already present, count is 2 and
			// the default becomes "Salesforce 2". Requires idpCustomerApplicationsList to be
			// populated beforehand.
			int count = 0;
			for (IdpCustomerApplications customerApp : idpCustomerApplicationsList) {
				if (customerApp.getCustomApplicationName().contains(idpApplication.getApplicationName())) {
					count++;
				}
			}
			String customApplicationNameCount = count == 0 ? "" : " " + count;

			// Looked up by catalog application name, before the custom name is changed below.
			samlAppConfigAttributes = appsConfigurationHandler
					.getSamlAppConfigAttributes(idpCustomerApplications.getApplicationName());

			idpCustomerApplications
					.setCustomApplicationName(idpCustomerApplications.getApplicationName() + customApplicationNameCount);
			// Must follow the custom name assignment, giving e.g. "Salesforce 2 Policy".
			idpPolicy.setPolicyName(idpCustomerApplications.getCustomApplicationName() + " Policy");
			idpCustomerApplications.setAppType(idpApplication.getAppType());
			if (ApplicationType.OpenID.getAppType().equals(idpApplication.getAppType())) {
				endUserAttributes = enduserCustomAttributesMappingHandler.getUserProfileFieldsList();
			}

			if (idpApplication.getAppType().equals(ApplicationType.RADIUS.getAppType())) {
				parseRadiusDictionary();
				identitySourceList = getSupportedUserStoreForRadius();
				setDefaultRadiusVSA(idpApplication.getApplicationName());
			}

			if (idpApplication.getAppType().equals(ApplicationType.TACACS.getAppType())) {
				setDefaultTacacsVSA(idpApplication.getApplicationName());
				vendorlist = customVendorHandler.getAllVendors(getCurrentCustomerId());
				// Preselects the default vendor on the form.
				currentVendor = "DEFAULT";
			}

			if (BooleanUtils.isTrue(idpApplication.getIsProvisioningSupported())) {

				if (StringUtils.equalsIgnoreCase("SCIM_CLIENT", idpApplication.getProvisioningType())
						|| StringUtils.equalsIgnoreCase("SCIM_SERVER",
						idpApplication.getProvisioningType())) {

					// The same UUID keys the SCIM configuration and its base URL, so the URL
					// resolves to this configuration.
					String scimConfigAppUuid = TransactionalUUID.getUUIDAsString();
					scimConfiguration.setAppUuid(scimConfigAppUuid);

					if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(),
							"SCIM_CLIENT")) {

						CustomerPagesRebrandingPreferences branding = getBrandingFromSession();
						scimConfiguration.setBaseUrl(
								scimConfigurationHandler.getScimBaseUrl(scimConfigAppUuid, branding.getCompanyName()));

						// 48 random bytes of token material for the SCIM client bearer token.
						scimConfiguration.setBearerToken(Utility.getRandomTokenForBytes(48));
					}

				} else if (StringUtils.equalsIgnoreCase(idpApplication.getProvisioningType(),
						"API")) {
					idpCustomerApplications.setCustomerId(super.getCurrentCustomerIdFromSession());

					// This UUID is stored on the admin credentials and passed to the provisioning
					// page, so the saved form can refer to it.
					final UUID apiProvisioningAppUuid = TransactionalUUID.getUUID();
					appAdminCredentials.setAppUuid(apiProvisioningAppUuid);

					setProvPageParamerters(apiProvisioningAppUuid.toString());
				}
			}

			if (idpApplication.getApplicationName().equals("Oracle EBS")) {

				fetchOracleEBSUserStoreList();

			}

		} else {

			LOGGER.info("no specific app found, showing password-less app.");

			endUserAttributes = enduserCustomAttributesMappingHandler.getUserProfileFieldsList();
			idpCustomerApplications.setApplicationName("PASSWORD LESS");
			idpCustomerApplications.setAppType(ApplicationType.PASSWORD_LESS.getAppType());
			// Produces "<app type> App Policy" for the password-less app.
			idpPolicy.setPolicyName(idpCustomerApplications.getAppType() + " App Policy");
		}

		// Runs on both branches, so the form always has the customer's scopes.
		customerScopes = customerScopesHandler.getCustomerScopes(super.getCurrentCustomerId());

		return SUCCESS;
	}



	/**
	 * Audited as "app.add"; the audit store is filled below with actor, target, status and value.
	 */
	@Auditing(event = "app.add")
	@HttpPost
	public String saveSamlApp() {

		String exceptionDescription;

		// Actor is recorded before the try block so failures are attributed too.
		final EndUser actor = customerHandler.getEndUserDetailsByName(super.getCurrentCustomerId(),
				super.getCurrentUsername());

		if (StringUtils.isNotBlank(actor.getUsername())) {
			AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
					"%s %s".formatted(actor.getFname(), actor.getLname()));
		} else {
			// When no end-user record has a username, the session username serves as both id and
			// display name.
			AuditManager.getStore().setActor(super.getCurrentUsername(), getCurrentUserRole(),
					"%s".formatted(super.getCurrentUsername()));
		}

		AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

		try {
			LOGGER.debug("save saml app configuration- " + samlAppsConfiguration.toString());

			idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());



			idpApplication = idpApplicationsHandler
					.getIdpApplicationByAppNameOrProviderName(idpCustomerApplications.getApplicationName());

			validateSamlAppsConfiguration();

			// Trimmed before validation and the uniqueness check, and stored trimmed so the lookup
			// by name after saving matches.
			String customAppName = idpCustomerApplications.getCustomApplicationName().trim();
			idpCustomerApplications.setCustomApplicationName(customAppName);

			validateCustomApplicationName(customAppName);
			checkCustomApplicationName(customAppName);

			// An empty parameter means no external identity source.
			if (StringUtils.isEmpty(getHttpServletRequest().getParameter("externalIdentitySourceId"))) {
				idpCustomerApplications.setExternalIdpId(null);
			} else {
				idpCustomerApplications.setExternalIdpId(
						Long.valueOf(getHttpServletRequest().getParameter("externalIdentitySourceId")));
			}

			LOGGER.info("save saml app configuration for customer :{}", idpCustomerApplications.toString());

			// Returns before anything is persisted.
			if (!validateAppPolicy(customAppName)) {

				return INPUT;
			}

			samlAppsConfiguration.setNameIdAttributeValue(appCredentialsHandler.getNameIDOrSubjectAttributeValue(
					getHttpServletRequest(), samlAppsConfiguration.getNameIdAttribute(),
					idpCustomerApplications.getAppType()));

			// Each custom relay state mode reads its value from its own request parameter. Other
			// modes keep the bound relayStateValue.
			if (StringUtils.equals(samlAppsConfiguration.getRelayState(),
					"CUSTOM_ATTRIBUTE")) {
				String relayStateValue = getHttpServletRequest().getParameter("relayStateCustomAttributeValue");
				samlAppsConfiguration.setRelayStateValue(relayStateValue);
			} else if (StringUtils.equals(samlAppsConfiguration.getRelayState(),
					"CUSTOM_PROFILE_ATTRIBUTE")) {
				String relayStateValue = getHttpServletRequest().getParameter("relayStateCustomProfileAttributeValue");
				samlAppsConfiguration.setRelayStateValue(relayStateValue);
			} else if (StringUtils.equals(samlAppsConfiguration.getRelayState(),
					"CUSTOM_GROUP_ATTRIBUTES")) {
				String relayStateValue = getHttpServletRequest().getParameter("relayStateCustomGroupAttributeValue");
				samlAppsConfiguration.setRelayStateValue(relayStateValue);
			}

			// The policy takes the SP entity id as submitted, before audience defaulting below.
			idpPolicy.setSpEntityId(samlAppsConfiguration.getSpEntityId());

			samlAppConfigAttributes = appsConfigurationHandler
					.getSamlAppConfigAttributes(idpCustomerApplications.getApplicationName());

			// Blank name ID format falls back to the app-specific format, then to the SAML 1.1
			// unspecified format.
			if (StringUtils.isBlank(samlAppsConfiguration.getNameIdFormat())) {

				String appSpecificNameIDFormat = samlAppConfigAttributes.getNameIdFormat();

				samlAppsConfiguration
						.setNameIdFormat(StringUtils.isNotBlank(appSpecificNameIDFormat) ? appSpecificNameIDFormat
								: "urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
			}

			// Blank audience defaults to the ACS URL when the app config says "ACS_URL", otherwise
			// to the SP entity id.
			if (StringUtils.isBlank(samlAppsConfiguration.getAudienceUri())) {

				String appSpecificAudienceURI = samlAppConfigAttributes.getAudience();

				if (StringUtils.equalsIgnoreCase(appSpecificAudienceURI, "ACS_URL")) {
					samlAppsConfiguration.setAudienceUri(samlAppsConfiguration.getAcsUrl());
				} else {
					samlAppsConfiguration.setAudienceUri((samlAppsConfiguration.getSpEntityId()));
				}

			}

			// Runs before certificate validation, so certificates it places on the configuration
			// are checked below.
			Boolean saved = saveUploadedSAMLCertificates(samlAppsConfiguration);
			if (!saved) {
				return INPUT;
			}

			// Validate certificates
			if (StringUtils.isNotBlank(samlAppsConfiguration.getSpCertificate())
					&& !CertificateUtility.isValidCertificate(samlAppsConfiguration.getSpCertificate())) {
				throw new BusinessException(getText("error.invalid.certificate", new String[] { "Signing" }),
						BusinessErrorCode.INVALID_CERTIFICATE);
			}
			if (StringUtils.isNotBlank(samlAppsConfiguration.getSpEncryptionCertificate()) && !CertificateUtility
					.isValidCertificate(samlAppsConfiguration.getSpEncryptionCertificate())) {
				throw new BusinessException(getText("error.invalid.certificate", new String[] { "Encryption" }),
						BusinessErrorCode.INVALID_CERTIFICATE);
			}

			// Encodes the selected linked app ids into a single int for this application.
			samlAppsConfiguration.setEnabledLinkedApps(LinkedAppsUtils.enabledAppIdsToInt(
					idpCustomerApplications.getApplicationName(), enabledLinkedAppsIds));

			// Only the custom SAML and WS-Fed apps take an uploaded icon. The "error" result sends
			// the user back to the form.
			if (StringUtils.equals(idpCustomerApplications.getApplicationName(), "Custom SAML App")
					|| StringUtils.equals(idpCustomerApplications.getApplicationName(), "Custom WS-Fed App")) {
				String iconPathURL = iconPath(customAppName);

				if (StringUtils.equals(iconPathURL, "error")) {
					return INPUT;
				} else {
					idpCustomerApplications.setLogoPath(iconPathURL);
				}
			}

			// Policy group is resolved by name to its id before saving.
			UserGroup userGroup = userGroupHandler.getUserGroupFromGroupName(super.getCurrentCustomerId(),
					idpPolicy.getGroupName());
			idpPolicy.setGroupId(userGroup.getId());

			appsConfigurationHandler.saveSamlAppConfiguration(idpCustomerApplications,
					samlAppsConfiguration, samlAppAssertionAttributes, idpPolicy, super.getCurrentCustomerId());

			// Reloads the catalog app by id so the SCIM save and the audit use the saved app's
			// catalog record.
			idpApplication = idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplications.getAppId());

			LOGGER.info("idpCustomerApplicationsList :{} ", idpCustomerApplicationsList);

			// Reloads the customer's apps and picks the one with the trimmed name, so the
			// following steps receive the persisted entity whose id is set.
			idpCustomerApplicationsList = appCredentialsHandler
					.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
			idpCustomerApplications = idpCustomerApplicationsHandler
					.getIdpCustomerApplicationFromList(idpCustomerApplicationsList, customAppName);

			scimConfigurationHandler.saveScimConfiguration(this.idpApplication, this.idpCustomerApplications,
					scimConfiguration, appUserProvisioningDetails, userProvisioningAttrsMappingList);

			// true marks this as an assignment of the group to the app.
			userGroupProvisioningHandler.fireAppGroupAssignmentUnAssignmentEvent(idpCustomerApplications, userGroup,
					true);
			addActionMessage(getText("msg.app.saml.config.success"));

			AuditManager.getStore().setTarget(idpCustomerApplications.getId().toString(), idpApplication.getAppType(),
					idpCustomerApplications.getCustomApplicationName());
			AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages
					.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(),
							idpApplication.getAppType(), idpCustomerApplications.getCustomApplicationName()));
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.debug("Exception during saving customer IDP app. ", e);
			addActionError(e.getMessage());
			// Reloaded so the form can be re-rendered with the app-specific attributes.
			samlAppConfigAttributes = appsConfigurationHandler
					.getSamlAppConfigAttributes(idpCustomerApplications.getApplicationName());
			exceptionDescription = ((IErrorCode) e).getMessageDetails();
		} catch (Throwable e) {
			LOGGER.debug("Exception during saving customer IDP app. ", e);
			// Unexpected errors show only a generic message. The raw message goes to the audit
			// reason.
			addActionError(getText("error.process.request"));
			samlAppConfigAttributes = appsConfigurationHandler
					.getSamlAppConfigAttributes(idpCustomerApplications.getApplicationName());
			exceptionDescription = e.getMessage();
		}

		// Failure audit names the app type and catalog name and clears any target set earlier.
		AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exceptionDescription).setAuditValue(Messages
				.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),
						idpCustomerApplications.getAppType(), idpCustomerApplications.getApplicationName()))
				.emptyTarget();

		return INPUT;
	}

	/**
	 * Requires idpCustomerApplications to be persisted (its id is used) and apiProvisioningAppUuid
	 * to hold a UUID string. UUID.fromString throws IllegalArgumentException otherwise.
	 */
	private void saveApiProvisioningConfig() {

		appAdminCredentials.setCustomerId(this.idpCustomerApplications.getCustomerId());
		appAdminCredentials.setAppName(this.idpCustomerApplications.getCustomApplicationName().trim());
		appAdminCredentials.setAppConfigId(this.idpCustomerApplications.getId());
		// Overrides any UUID already on the credentials with the one posted back from the form.
		appAdminCredentials.setAppUuid(UUID.fromString(this.apiProvisioningAppUuid));

		appUserProvisioningDetails.setCustomerId(this.idpCustomerApplications.getCustomerId());
		appUserProvisioningDetails.setAppName(this.idpCustomerApplications.getCustomApplicationName().trim());
		appUserProvisioningDetails.setAppConfigId(this.idpCustomerApplications.getId());

		apiProvisioningConfigHandler.saveApiProvisioningConfig(appAdminCredentials, appUserProvisioningDetails,
				userProvisioningAttrsMappingList);

	}

}
