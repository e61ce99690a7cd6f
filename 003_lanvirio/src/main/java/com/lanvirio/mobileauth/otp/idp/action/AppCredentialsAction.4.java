package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.TacacsAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.BrowserExtensionAppFieldsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

// Handles saving and updating customer application configurations for TACACS, RADIUS and
// browser extension apps.
public class AppCredentialsAction extends BaseAction implements Preparable {
	
	private static final Logger LOGGER = LogManager.getLogger(AppCredentialsAction.class.getName());

	private IdpPolicy idpPolicy = new IdpPolicy();
	
	private AppCredentialsHandler appCredentialsHandler;

	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
	
	private BrowserExtensionAppFieldsHandler browserExtensionAppFieldsHandler;
	
	private List<IdpApplications> idpApplications = new ArrayList<>();

	private List<IdpCustomerApplications> idpCustomerApplicationsList;

	private IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();
	
	private BrowserExtensionAppFields browserExtensionAppFields = new BrowserExtensionAppFields();
	
	private RadiusAppsConfiguration radiusAppsConfiguration = new RadiusAppsConfiguration();
	
	private TacacsAppsConfiguration tacacsAppsConfiguration = new TacacsAppsConfiguration();
	
	@Autowired
	private CustomerHandler customerHandler;
	
	private File appLogo;

	private UserGroupHandler userGroupHandler;
	
	private TacacsAppsConfigurationHandler tacacsAppsConfigurationHandler;
	
	private IdpPolicyHandler idpPolicyHandler;
	
	private String oldCustomAppName;
	
	private IdpApplications idpApplication = new IdpApplications();
	
	private IdpApplicationsHandler idpApplicationsHandler;
	
	private TacacsAppAttributes tacacsAppAttributes;
	
	private List<RadiusAppAttributes> radiusAppAttributesList = new ArrayList<>();

	@HttpPost
	public String saveTacacsApp() {
		LOGGER.debug("update or insert tacacsApp: {}", idpCustomerApplications);
		try {
			
			Long customerId = getCurrentCustomerIdFromSession();
			idpCustomerApplications.setCustomerId(customerId);
			tacacsAppsConfiguration.setCustomerId(customerId);
			tacacsAppsConfiguration.setVendorId(getVendorIdFromName(getHttpServletRequest().getParameter("vendorName")));
			tacacsAppsConfiguration.setVendorName(getHttpServletRequest().getParameter("vendorName"));
			tacacsAppAttributes = null;
			
			if (idpCustomerApplications.getId() == null) {
				LOGGER.debug("insert tacacs config ip: {}",tacacsAppsConfiguration.getClientIp());
				idpCustomerApplications.setCustomApplicationName(tacacsAppsConfiguration.getClientName());
				idpCustomerApplications.setApplicationProviderName(ApplicationType.TACACS.getAppType());
				// Policy validation runs once, on the name the user typed, before any per-IP
				// suffix is added. A failure returns to the form without saving anything.
				if(!validateAppPolicy(tacacsAppsConfiguration.getClientName()))
					return INPUT;
				String[] ipList = Arrays.stream(tacacsAppsConfiguration.getClientIp().split(";")).filter(e -> e.trim().length() > 0).toArray(String[]::new);
				String sharedSecret = tacacsAppsConfiguration.getSharedSecret();
				String customApplicationName = idpCustomerApplications.getCustomApplicationName();
				for(String ip : ipList){
					ip = ip.trim();
					tacacsAppsConfiguration.setClientIp(ip);
					// The same bound objects are saved once per IP, so the uuid is cleared before
					// each save.
					idpCustomerApplications.setUuid(null);
					idpCustomerApplications.setCustomApplicationName(customApplicationName + " [" +ip+ "]");
					tacacsAppsConfiguration.setClientName(customApplicationName + " [" +ip+ "]");
					// The policy is named after the per-IP app name, so each saved app gets its
					// own policy name.
					idpPolicy.setApplicationName(idpCustomerApplications.getCustomApplicationName());
					validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
					checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
					// Every IP entry receives the same shared secret.
					tacacsAppsConfiguration.setSharedSecret(sharedSecret);
					tacacsAppsConfigurationHandler.setIdpApplicationsHandler(idpApplicationsHandler);
					tacacsAppsConfigurationHandler.saveTacacsAppConfig(idpCustomerApplications, tacacsAppsConfiguration, idpPolicy, super.getCurrentCustomerId());
				}
				addActionMessage(getText("msg.app.config.success"));
			} else {
				LOGGER.debug("update tacacs config ip: {}",tacacsAppsConfiguration.getClientIp());	
				IdpCustomerApplications customerApp = idpCustomerApplicationsHandler.getIdpCustomerApp(getCurrentCustomerId(), idpCustomerApplications.getId());
				validateCustomApplicationName(tacacsAppsConfiguration.getClientName());
				// The uniqueness check and the policy rename only run when the client name
				// changed. Policies are matched by the stored app's uuid, not by its name.
				if(!oldCustomAppName.equals(tacacsAppsConfiguration.getClientName())) {
					checkCustomApplicationName(tacacsAppsConfiguration.getClientName());
					idpPolicyHandler.updateApplicationNameByUuid(customerId, tacacsAppsConfiguration.getClientName(), customerApp.getUuid());
				}
				idpCustomerApplications.getCustomApplicationName();
				tacacsAppsConfigurationHandler.updateTacacsAppConfig(idpCustomerApplications, tacacsAppsConfiguration);
				idpCustomerApplicationsHandler.updateCustomApplicationName(customerId, tacacsAppsConfiguration.getClientName(), idpCustomerApplications.getId());
				addActionMessage(getText("msg.app.update.config.success"));
			}

			idpCustomerApplicationsList = appCredentialsHandler.getAllCustomerApplicationsForCustomer(customerId);
			
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			addActionError(e.getMessage());
		} catch (Throwable e) {
			LOGGER.debug("Exception during adding or editing tacacs app.", e);
			addActionError(getText("error.process.request"));
		}
		return INPUT;
	}
	

	
	@HttpPost
	public String upsertRadiusApp() {
		LOGGER.debug("update or insert radiusApp: {}", idpCustomerApplications);
		try {
			
			Long customerId = getCurrentCustomerIdFromSession();
			idpCustomerApplications.setCustomerId(customerId);
			radiusAppsConfiguration.setCustomerId(customerId);
			// Removes null slots from the bound attribute list, which appear when indexed form
			// fields skip an index.
			radiusAppAttributesList.removeAll(Collections.singleton(null));
			
			//verify Radius configuration details
			verifyRadiusConfig();
			
			if (idpCustomerApplications.getId() == null) 
				return addRadiusApp();
			else
				return updateRadiusApp();
			
		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			addActionError(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Exception during adding or editing radius app.", e);
			addActionError(getText("error.process.request"));
		}
		return INPUT;
	}

	/**
	 * Saves a browser extension app and records an audit entry for both success and failure. The
	 * actor is set before the try block so that failures are attributed too.
	 */
	@HttpPost
	@Auditing(event = "app.add")
	public String saveBrowserApp() {
		EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
		// Uses the end user's full name when a matching user record has a username. Otherwise it
		// falls back to the session username.
		if (StringUtils.isNotBlank(actor.getUsername()))
			AuditManager.getStore().setActor(actor.getUsername(),
					super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
		else
			AuditManager.getStore().setActor(super.getCurrentUsername(),
					getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
		AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());

		String applicationName = null;
		String exception;
		try {

			LOGGER.info("save browser app configuration- {}", idpCustomerApplications.toString());
			String customAppName = idpCustomerApplications.getApplicationName().trim();
			idpCustomerApplications.setApplicationName(customAppName);
			idpCustomerApplications.setCustomerId(super.getCurrentCustomerId());
			LOGGER.debug("Fetched IDPPolicy Config : {}", idpPolicy);
			String appsSelected = getHttpServletRequest().getParameter("appsSelected");
			LOGGER.debug("AppsSelected : {}", appsSelected);

			// EXTENSION_SSO and FORM_POST share this path. App types are compared ignoring case.
			if (idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.EXTENSION_SSO.getAppType())
					|| idpCustomerApplications.getAppType().equalsIgnoreCase(ApplicationType.FORM_POST.getAppType())) {

				idpCustomerApplications.setGroupName(idpPolicy.getGroupName());
				Long groupId = userGroupHandler
						.getGroupIdFromGroupName(super.getCurrentCustomerId(), idpPolicy.getGroupName());
				idpCustomerApplications.setGroupId(groupId);

				Boolean isShared = Boolean.parseBoolean(getHttpServletRequest().getParameter("isSharedAccount"));
				LOGGER.debug("isShared {}", isShared);
				idpCustomerApplications.setIsSharedAccount(isShared);

				idpCustomerApplications.setCustomApplicationName(idpCustomerApplications.getCustomApplicationName().trim());
				validateCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
				checkCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
				

				// The group name is checked only after the name checks, so a duplicate name is
				// reported before a missing group.
				if (StringUtils.isEmpty(idpPolicy.getGroupName())) {
					LOGGER.debug("Group Name empty");
					throw new BusinessException(getText("error.policy.fields.required"), BusinessErrorCode.CANNOT_BE_EMPTY_ERROR);
				}

				// A shared account stores a single configured app record. Otherwise the apps
				// listed in the appsSelected parameter are added.
				if (isShared) {
					IdpApplications idpApplication = idpApplicationsHandler
							.getIdpApplicationByAppId(idpCustomerApplications.getAppId());
					idpCustomerApplications.setIsAppConfigured(Boolean.TRUE);
					idpCustomerApplications.setAppId(idpApplication.getApplicationId());
					idpCustomerApplications.setCustomApplicationName(idpCustomerApplications.getCustomApplicationName());
					appCredentialsHandler.addIdpCustomerApplication(idpCustomerApplications);
					idpCustomerApplicationsList = appCredentialsHandler
							.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
				} else {
					LOGGER.debug("idpCustomerApplications groupName: {}", idpCustomerApplications.getGroupName());
					idpCustomerApplicationsHandler.addBrowserApps(idpCustomerApplications, appsSelected);
					idpCustomerApplicationsList = appCredentialsHandler
							.getAllCustomerApplicationsForCustomer(super.getCurrentCustomerId());
				}
				// This must follow the add above, since the policy is keyed to the uuid of the app
				// just saved.
				idpPolicy.setAppUuid(idpCustomerApplications.getUuid());
				idpPolicy.setGroupId(groupId);
				idpPolicy.setCustomerId(super.getCurrentCustomerId());
				idpPolicy.setApplicationName(idpCustomerApplications.getCustomApplicationName());
				idpPolicy.setApplicationProviderName(idpCustomerApplications.getCustomApplicationName());

				idpPolicyHandler.saveIdpPolicy(idpPolicy, true);
				// Replaces the bound object with the stored copy found by custom name, so the
				// audit below reads persisted values.
				idpCustomerApplications = idpCustomerApplicationsHandler.getIdpCustomerApplicationFromList(
						idpCustomerApplicationsList, idpCustomerApplications.getCustomApplicationName());
				applicationName = idpCustomerApplications.getCustomApplicationName();
				addActionMessage(getText("msg.app.config.success"));

			} else if (StringUtils.equalsIgnoreCase(idpCustomerApplications.getAppType(),
					ApplicationType.CUSTOM_EXT_SSO.getAppType())) {
				final String appName = idpCustomerApplications.getApplicationName().trim();
				// Looks up the lowercased name, matching the lowercased provider name stored
				// below.
				if (appCredentialsHandler.isApplicationExists(super.getCurrentCustomerId(), appName.toLowerCase()))
					throw new BusinessException(getText("error.not.unique", new String[] { "Application Name" }),
							BusinessErrorCode.APP_ALREADY_EXIST);

				idpApplication.setApplicationName(appName);
				idpApplication.setApplicationProviderName(appName.toLowerCase());
				idpApplication.setCustomerId(getCurrentCustomerIdFromSession());
				idpApplication.setShowInList(Boolean.FALSE);

				// A logo is optional. iconPath signals failure by returning the string "error"
				// rather than throwing.
				if (ObjectUtils.notEqual(appLogo, null)) {
					String iconPathURL = iconPath(appName);
					if (StringUtils.equals(iconPathURL, "error"))
						throw new BusinessException(getText("error.app.logo.upload"), BusinessErrorCode.ICON_UPLOAD_ERROR);
					idpApplication.setLogoPath(iconPathURL);
				}

				idpApplication = idpApplicationsHandler.addCustomBrowserExtensionApp(idpApplication);
				// The new app is placed first in the list shown after saving.
				idpApplications.add(0, idpApplication);
				
				browserExtensionAppFields.setAppId(idpApplication.getApplicationId());
				browserExtensionAppFields.setAppName(appName);
				browserExtensionAppFields.setAppDomain(appName);
				browserExtensionAppFieldsHandler.saveExtensionAppFields(browserExtensionAppFields);
				refreshRegistry();
				applicationName = appName;
				addActionMessage(getText("msg.app.custom.extension.success"));
			}
			// This checks the field, not the local variable in the shared branch. The field has an
			// id after a custom extension app is added, so that id becomes the audit target.
			// Otherwise the customer app's appId is used.
			if (idpApplication.getApplicationId() != null) {
				AuditManager.getStore().setTarget(idpApplication.getApplicationId().toString(),
						idpCustomerApplications.getAppType(), applicationName);
				AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
						.setAuditValue(Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(),
								idpApplication.getAppType(), idpApplication.getApplicationName()));
				return SUCCESS;
			}
			AuditManager.getStore().setTarget(idpCustomerApplications.getAppId().toString(),
					idpCustomerApplications.getAppType(), idpCustomerApplications.getCustomApplicationName());
			AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(
					Messages.getMessage("msg.app.add.success.value").formatted(super.getCurrentUsername(),
							idpCustomerApplications.getAppType(), applicationName));
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			// NOT_UNIQUE_ERROR gets a fixed message naming the field. The cast relies on both
			// caught exception types carrying an error code.
			if(((IErrorCode) e).getErrorCode() == BusinessErrorCode.NOT_UNIQUE_ERROR)
				exception = getText("error.not.unique",new String[]{"Custom Application Name"});
			else {
				LOGGER.debug("Exception during saving customer IDP app. ", e);
				exception = e.getMessage();
			}
			addActionError(exception);
		} catch (Throwable e) {
			LOGGER.debug("Exception during saving customer IDP app. ", e);
			addActionError(getText("error.process.request"));
			exception = e.getMessage();
		}
		// A failed save is audited with the reason and no target.
		AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(exception)
				.setAuditValue(Messages.getMessage("msg.app.add.failure").formatted(super.getCurrentUsername(),
						idpCustomerApplications.getAppType(), idpCustomerApplications.getApplicationName()))
				.emptyTarget();
		return INPUT;
	}

}
