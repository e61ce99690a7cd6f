/*
 * Handles a login form for a database-backed identity provider inside an identity-broker flow,
 * using Struts 2 and Shiro. The form fields bind onto the TransientUserLogin model. prepare loads
 * language options and the customer's user-enabled IdP list. validate requires a username and
 * password unless the subject is already authenticated. execute checks the credentials through
 * DatabaseAuthenticationHandler, or reuses the current login, then stores the username and profile
 * attributes (tagged with SOURCE_IDP) in the broker session context and writes an audit entry with
 * the outcome.
 */
package com.lanvirio.mobileauth.otp.broker.action;

import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.broker.handler.DatabaseAuthenticationHandler;
import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.business.action.login.BaseLoginAction;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.supportedlocale.SupportedLocaleRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.struts2.ActionContext;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.validation.SkipValidation;

@SuppressWarnings("serial")
public class IdentityBrokerDatabaseLoginAction extends BaseLoginAction implements ModelDriven<TransientUserLogin>,Preparable {
	private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerDatabaseLoginAction.class.getName());

	/**
	 * Returned by getModel, so request parameters are written into this object before validate and
	 * execute read it.
	 */
	@Getter
	private TransientUserLogin transientUserLogin = new TransientUserLogin();
	private DatabaseAuthenticationHandler databaseAuthenticationHandler;
	private IdentityBrokerHandler identityBrokerHandler;
	@Getter
	private List<ExternalIdpConfiguration> idpConfigurationList = new ArrayList<ExternalIdpConfiguration>();
	private AuditOperationsHandler auditOperationsHandler;
	private String languageLocale;



    /**
     * Returns no token; the credentials are instead checked in execute through the database
     * authentication handler.
     */
    @Override
	public AuthenticationToken getToken() {
		return null;
	}
	@Override
	public String execute() {
		LOGGER.debug("IdentityBrokerDatabaseLoginAction :execute Database");
		ExternalIdpConfiguration idpConfig = null;
		try {
			IdentityBrokerSessionContext context = identityBrokerHandler.getRequestFromSession(getHttpServletRequest());
			// With no broker context in the session there is no IdP to check against, so the form
			// is shown again and no audit is written.
			if (context == null) {
				return INPUT;
			}
			idpConfig = context.getExternalIdpConfiguration();
			Boolean sendConfiguredAttributes = idpConfig.getSendConfiguredAttributes();
			Boolean isValid;
			TestAuthResponse response = null;
			Map<String, String[]> attributes = null;
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Context not Null {}",transientUserLogin);
			}
			// The customer comes from the IdP configuration, which scopes both the credential
			// check and the audit entry to that customer.
			transientUserLogin.setCustomerId(context.getExternalIdpConfiguration().getCustomerId());
			// An already-authenticated subject skips the credential check, keeps response null and
			// takes the username and customer from the current session.
			if (!SecurityUtils.getSubject().isAuthenticated()) {
				if(LOGGER.isDebugEnabled()) {
				    LOGGER.debug("IdentityBrokerDatabase: execute : External IdP from context = {}",context.getExternalIdpConfiguration());
				}
				response = databaseAuthenticationHandler.isValidLoginCredentials(transientUserLogin,context.getExternalIdpConfiguration());
                if (response.getStatusCode() == StatusCode.SUCCESS) {
					isValid = Boolean.TRUE;
					attributes = response.getProfileAttributes();
					// Tags the profile attributes with the IdP identifier and stores them on the
					// context, where the success branch reads them back.
					attributes.put("SOURCE_IDP",new String[]{idpConfig.getIdentifier()});
					context.setAttributes(attributes);
				} else {
					isValid = Boolean.FALSE;
				}
			} else {
				isValid = true;
				transientUserLogin.setUsername(getCurrentUsername());
				transientUserLogin.setCustomerId(getCurrentCustomerIdFromSession());
			}
			// isValid is false only after the credential check, so response is non-null here.
			if (!isValid) {
				// The audited message is chosen in order: the default, then the not-activated
				// text, then the handler's own status message if present. For example,
				// USER_NOT_ENABLED with a status message shows the not-activated error on the page
				// but audits the handler's message.
				String errorMessage = getText("error.login");
				if (response.getStatusCode() == StatusCode.USER_NOT_ENABLED) {
					addActionError(getText("error.user.not.activated"));
					errorMessage = getText("error.user.not.activated");
				} else {
					addActionError(getText("error.login"));
				}
				if (response.getStatusMessage() != null) {
					errorMessage = response.getStatusMessage();
				}
				logDatabaseAudit(StatusCode.FAILED.toString(), transientUserLogin.getUsername(),
						transientUserLogin.getCustomerId(), idpConfig.getIdpDisplayName(),
						errorMessage);
				return INPUT;
			} else {

				// Runs the base class's database-user handling before attributes are gathered.
				handleDatabaseUser(idpConfig, transientUserLogin);
				attributes = context.getAttributes();
				// Attributes can be null when the subject was already authenticated and nothing
				// stored them on the context earlier; they are then loaded by username.
				if (attributes == null) {
					attributes = databaseAuthenticationHandler.getUserAttributes(transientUserLogin);
				}
				context.setLoggedInUsername(transientUserLogin.getUsername());
				// For SAML requests the username goes onto the SAML request itself; other request
				// types may go through user mapping instead.
				if (context.getBrokerRequestType() == BrokerRequestType.SAML) {
					context.getSamlRequest().setUsername(transientUserLogin.getUsername());
				} else {
					checkIfUserMappingRequired(context);
				}
				// When the IdP sends configured attributes, the map is replaced by the mapped
				// list. SOURCE_IDP is added afterwards so the mapping cannot drop it.
				if (BooleanUtils.isTrue(sendConfiguredAttributes)) {
					attributes = identityBrokerHandler.createAttributeListFromMapping(attributes, idpConfig);
				}
				attributes.put("SOURCE_IDP",new String[]{idpConfig.getIdentifier()});
				context.setAttributes(attributes);
				// The updated context is written back to the session, and the username and
				// customer are also stored as separate session attributes.
				identityBrokerHandler.updateRequestInSession(getHttpServletRequest(), context);
				getHttpServletRequest().getSession().setAttribute("brokerLoggedInUsername",
						transientUserLogin.getUsername());
				getHttpServletRequest().getSession().setAttribute("customerID",
						transientUserLogin.getCustomerId());
				identityBrokerHandler.updateLogoutManager(context.getCustomerId(), context, context.getExternalIdpConfiguration());
				logDatabaseAudit(StatusCode.SUCCESS.toString(), transientUserLogin.getUsername(),
						transientUserLogin.getCustomerId(), idpConfig.getIdpDisplayName(), null);
				return SUCCESS;
			}
		} catch (LicenseException e) {
			logDatabaseAudit(StatusCode.FAILED.toString(), transientUserLogin.getUsername(),transientUserLogin.getCustomerId(), idpConfig.getIdpDisplayName(), e.getMessage());
			throw e;
		} catch(Throwable t) {
			LOGGER.error(t.getMessage(),t);
			addActionError(getText("error.login"));
			logDatabaseAudit(StatusCode.FAILED.toString(), transientUserLogin.getUsername(),transientUserLogin.getCustomerId(), idpConfig.getIdpDisplayName(), getText("error.login"));
			return INPUT;
		}
	}

	private void setLanguageInSession() {
		// Keeps the language tag the session now uses, so the view can read it through
		// getLanguageLocale.
		languageLocale = LocaleUtils.setLanguageInSession(this.getHttpServletRequest()).toLanguageTag();
	}

	/**
	 * Fills the language dropdown from the session branding and the supported-locale registry,
	 * then sets the session language.
	 */
	private void prepapreForLanguage(){
		LOGGER.debug("Localei18n: {}",ActionContext.getContext().getLocale().getLanguage());
		LOGGER.debug("Requesti18n: {}",super.getHttpServletRequest().getLocale().getDisplayLanguage());
		CustomerPagesRebrandingPreferences branding = getBrandingFromSession();
		setLanguageDropDownOptions(branding);
		dropdownLocales = SupportedLocaleRegistry.getSupportedLocaleFromRegistry();
		setLanguageInSession();
	}

	
	
	@Override
	public void prepare() throws Exception {
		LOGGER.debug("IdentityBrokerDatabaseLoginAction prepare");
        IdentityBrokerSessionContext context = identityBrokerHandler.getRequestFromSession(getHttpServletRequest());
		prepapreForLanguage();
        // The IdP list is loaded only when the broker context carries an IdP configuration.
        // Otherwise it keeps its previous value.
        if(context.getExternalIdpConfiguration()!=null) {
			LOGGER.debug("customerid  : {}",context.getExternalIdpConfiguration().getCustomerId());
			idpConfigurationList = IdpConfigurationHandlerProvider.getAllUserEnabledIdPConfigurationsForCustomer(
					context.getExternalIdpConfiguration().getCustomerId());
			LOGGER.debug("idpConfigurationList size {}",idpConfigurationList.size());
		}
	}
	
	/**
	 * Skips validation so that opening the page does not raise the missing-credentials error from
	 * validate.
	 */
	@SkipValidation
	public String showDatabaseLoginPage() {
		LOGGER.debug("IdentityBrokerDatabaseLoginAction showDatabaseLoginPage");
		return SUCCESS;
	}
	
	private void checkIfUserMappingRequired(IdentityBrokerSessionContext context) {
		// Mapping runs only when a customer API config exists and its user-mapping flag is TRUE. A
		// null flag counts as off.
		if(context.getCustomerApiConfig() != null && context.getCustomerApiConfig().getIsUserMapping()!=null && context.getCustomerApiConfig().getIsUserMapping()) {
			identityBrokerHandler.checkIfUserMappingRequired(context);
		}
	}
	/**
	 * Records one USER_STORE audit entry. The username is stored in the end-user email field, and
	 * the end-user id is looked up by username, email or phone, staying null when no user matches.
	 */
	public void logDatabaseAudit(String status, String username, long customerId, String appName, String errorMessage) {
		LOGGER.debug("IdentityBrokerDatabaseLoginAction logDatabaseAudit");
		IdpApplicationsAudit audit = new IdpApplicationsAudit();
		EndUser endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
		audit.setApplicationName(appName);
		audit.setAppType("USER_STORE");
		audit.setCustomerId(customerId);
		audit.setIsSharedAccount(false);
		audit.setLoginStatus(status);
		audit.setEndUserEmail(username);
		audit.setAdditionalInfo(errorMessage);
		audit.setEndUserEmail(username);
		audit.setEndUserId(endUser!=null?endUser.getUserId():null);
		auditOperationsHandler.addIdpApplicationsAudit(audit);
	}
	
	/**
	 * Checks credentials only for unauthenticated subjects, because execute takes an authenticated
	 * subject's identity from the session. An error added here keeps execute from running under
	 * the usual Struts validation workflow.
	 */
	public void validate() {
		if(!SecurityUtils.getSubject().isAuthenticated()) {
			if (StringUtils.isBlank(transientUserLogin.getUsername()) || StringUtils.isBlank(transientUserLogin.getPlaintextPassword())) {
				addActionError(getText("error.login"));
			}
		}
	}


	@Override
	public TransientUserLogin getModel() {
		return transientUserLogin;
	}

	public void setTransientUserLogin(TransientUserLogin transientUserLogin) {
		this.transientUserLogin = transientUserLogin;
	}

	public void setIdentityBrokerHandler(IdentityBrokerHandler identityBrokerHandler) {
		this.identityBrokerHandler = identityBrokerHandler;
	}

	public void setDatabaseAuthenticationHandler(DatabaseAuthenticationHandler databaseAuthenticationHandler) {
		this.databaseAuthenticationHandler = databaseAuthenticationHandler;
	}

	public void setIdpConfigurationList(List<ExternalIdpConfiguration> idpConfigurationList) {
		this.idpConfigurationList = idpConfigurationList;
	}

	public void setAuditOperationsHandler(AuditOperationsHandler auditOperationsHandler) {
		this.auditOperationsHandler = auditOperationsHandler;
	}

	/**
	 * Exposes the inherited dropdown flag, which the branding setup in prepapreForLanguage sets,
	 * to the view.
	 */
	@Override
	public Boolean getEnableI18NDropdown() {
		return enableI18NDropdown;
	}
	
	public String getLanguageLocale() {
		return languageLocale;
	}

	public void setLanguageLocale(String languageLocale) {
		this.languageLocale = languageLocale;
	}
}
