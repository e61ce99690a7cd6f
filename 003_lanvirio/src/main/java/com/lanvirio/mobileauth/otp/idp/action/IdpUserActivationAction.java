/*
 * Handles the activation link a user opens by decrypting the query string into a client id,
 * username and key, then loading that end user and checking the onboarding key. On success it
 * stores the user and password policy in the registration session token and switches the
 * authentication flow to inline user registration. It also works out whether the alternate login
 * method and 2FA configuration steps are skipped. prepare() loads the branding and password policy
 * that checkUser() relies on, and any failure in checkUser() returns "input" with the exception
 * message as an action error.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.mobileauth.otp.authn.data.UserDetailsSessionToken;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserOnboardingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserStrongAuthMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ActionContext;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.util.ValueStack;
import org.json.JSONObject;

/**
 * Action to activate the user.
 * Shows the user with the required details while activation like email,
 * firstname, lastname etc.
 * Handles all the actions done by the user while activation.
 *
 */
public class IdpUserActivationAction extends BaseAction implements ModelDriven<EndUserCredentials>, Preparable {

	private static final Logger LOGGER = LogManager.getLogger(IdpUserActivationAction.class.getName());
	/**
	 * Stays null until checkUser() creates it, so getModel() has no model before that call
	 * succeeds.
	 */
	private EndUserCredentials endUserCredentials;
	private String phone;
	private String applicationType;
	private String username;
	private String key;
	private String confirmPassword;


	/**
	 * Read from the properties registry once, when the action instance is constructed.
	 */
	private final String mobileRegistrationPollingUrl = PropertiesRegistry.getProperty(
			"mobile.auth.registration.polling.url");
	private IdpUserOnboardingHandler idpUserOnboardingHandler;
	private EndUserHandler userHandler;
	private CustomerHandler customerHandler;

	private String testType;
	/**
	 * Starts as false, and within this class only its setter changes it.
	 */
	private Boolean isFraudPreventionEnabled = Boolean.FALSE;
	private CustomerPagesRebrandingPreferences customerRebranding;
	private PasswordPolicy passwordPolicy;
	
	private PasswordPolicyHandler passwordPolicyHandler;
	private Boolean skipAlternateLoginMethod;
	private Boolean skip2faConfiguration ;
	private JSONObject defaultUserSignupFields ;
	/**
	 * Set by checkUser() from the user handler, based on the identity broker session context and
	 * the customer id.
	 */
	@Getter
	private Boolean showPasswordField;

	

	
	/**
	 * Returns the same instance that checkUser() pushes onto the value stack, or null if
	 * checkUser() has not run or failed before assigning it.
	 */
	@Override
	public EndUserCredentials getModel() {
		return endUserCredentials;
	}
	
	/**
	 * Returns SUCCESS after every step below completes, and "input" if any of them throws.
	 */
	public String checkUser()
	{
		try {
			// A request without a query string gives null here, so the decode call throws and the
			// request ends in the catch block with "input".
			String queryString = getHttpServletRequest().getQueryString();
			String urlDecoded = URLDecoder.decode(queryString, "UTF-8");
			String decryptedString = EncryptionUtils.decrypt(urlDecoded, "<AES_ENCRYPTION_KEY>");
			
			// customerRebranding comes from prepare(), so if prepare() failed it is null and this
			// line throws.
			HashMap<String, String> currentOptions = getCurrentCustomerOptions(customerRebranding.getCustomerId());
			
			// If the option is absent, the "{}" default becomes an empty JSON object rather than
			// null.
			this.setDefaultUserSignupFields(new JSONObject(CustomerOptionUtils.getOptionWithDefault(CustomerOptionType.DEFAULT_USER_SIGNUP_FIELDS, currentOptions,"{}")));
			IdentityBrokerSessionContext context = getIdentityBrokerSessionRequestFromSession(getHttpServletRequest());
			this.showPasswordField = userHandler.showPasswordOnUserRegistration(context, customerRebranding.getCustomerId());

			// get client id and username
			long clientId;
			// The decrypted text is parsed by fixed offsets: the client id starts at index 4 and
			// runs up to "&username". For example, "abc=42&username=alice&key=k9" gives client id
			// 42, username "alice" and key "k9". If either marker is missing, indexOf returns -1
			// and substring throws; a non-numeric id makes Long.valueOf throw.
			clientId = Long.valueOf(
					decryptedString.substring(
							4,
							decryptedString.indexOf("&username")));
			// The offset of 10 skips the whole "&username=" marker, and the offset of 5 on the key
			// skips "&key=".
			username = decryptedString.substring(
					decryptedString.indexOf("&username")
							+ 10,
					decryptedString.indexOf("&key"));
			key = decryptedString
					.substring(decryptedString.indexOf("&key")
							+ 5);

			LOGGER.debug("Username: " + username);
			
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(clientId, username, true);
			// If no user matches, endUser is null and this dereference throws, which leads to
			// "input".
			phone=endUser.getPrimaryPhone();
			endUserCredentials = new EndUserCredentials();
			 
            endUserCredentials.setEndUser(endUser);
			
			// Pushing the credentials onto the value stack lets the result page resolve their
			// properties directly.
			final ValueStack stack = ActionContext.getContext().getValueStack();
			stack.push(endUserCredentials);
		
			
			// Verification runs before anything is written to the session, so a rejected key
			// leaves the registration token and the authentication flow unchanged.
			idpUserOnboardingHandler.verifyUserOnboarding(clientId, username, key);
			// Either reuses the token already in the session or creates one and stores it there.
			UserDetailsSessionToken sessionToken = getUserDetailsSessionToken();
            sessionToken.setEndUser(this.endUserCredentials.getEndUser());
            sessionToken.setPasswordPolicy(passwordPolicy);
            // Stores the token under the same key that getUserDetailsSessionToken() reads, whether
            // the token was new or reused.
            getHttpServletRequest().getSession().setAttribute("user_registration_details",sessionToken);
    		super.setCurrentAuthnFlow(NextAuthnFlowMapper.INLINE_USER_REGISTRATION_FLOW.getFlowType());
    		//Getting the parameter from options page for SKIP_ALTERNATE_LOGIN_METHOD_DURING_INLINE_REGISTRATION
    		String value = customerOptionsHandler.getCustomerOptionValue(clientId, 
    				CustomerOptionType.SKIP_ALTERNATE_LOGIN_METHOD_DURING_INLINE_REGISTRATION.toString());
    		// A blank or missing option means false; Boolean.valueOf gives true only for "true" in
    		// any letter case.
    		skipAlternateLoginMethod = StringUtils.isNotBlank(value)?Boolean.valueOf(value):Boolean.FALSE;
    		LOGGER.debug("Skip Alternate Login Auth Method: " + skipAlternateLoginMethod);
    		EndUserStrongAuthMethods endUserStrongAuthMethods = customerOptionsHandler.createObjectFromCustomerOptions(clientId);
    		HashMap<String, Boolean> authMethodsMap = endUserStrongAuthMethods.toMap(Boolean.TRUE);
    		LOGGER.debug("AuthMethodsMap" + authMethodsMap);
    		// 2FA configuration is skipped only when no strong auth method is enabled
    		skip2faConfiguration = Boolean.TRUE;
    		// Any entry with a true value sets skip2faConfiguration to false and ends the loop.
    		// For example, {a=false, b=true} gives false, and an empty map leaves it true. A null
    		// value would throw on booleanValue() and end in "input".
    		for(Map.Entry<String, Boolean> entry: authMethodsMap.entrySet())
    		{
    			LOGGER.debug("Key = " + entry.getKey() + ", Value = " + entry.getValue());
    			if(entry.getValue().booleanValue())
    			{
    				skip2faConfiguration = Boolean.FALSE;
    				break;
    			}
    		}
    		LOGGER.debug("Skip 2FA Configurations: " + skip2faConfiguration);
			return SUCCESS;
			
		}
		catch(Throwable e)
		{
			LOGGER.error("Error while onboarding the user. ", e);
			addActionError(e.getMessage());
			return "input";
		}
	}

	/**
	 * Struts calls this before the action method when the prepare interceptor is in the stack. If
	 * it fails, customerRebranding or passwordPolicy stays null and checkUser() fails later.
	 */
	@Override
	public void prepare() {
		LOGGER.debug("IdPUserActivationAction prepare");
		try {

			customerRebranding = getBrandingFromSession();
			LOGGER.debug("Got customerRebrandingPreferences : " + customerRebranding);
			passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerRebranding.getCustomerId());
			// Records in the session that this registration started from an activation link.
			getHttpServletRequest().getSession().setAttribute("registrationType","user_activation_with_link");

		} catch (Throwable t) {
			LOGGER.error("An error occurred while onboarding the user " + username, t);
			addActionError(getText("error.enduser.onboard"));
		}
	}
	
	/**
	 * Returns the session's registration token, creating one with a fresh transactional UUID and
	 * storing it right away if none exists. An attribute of any other type under this key makes
	 * the cast below throw.
	 */
	private UserDetailsSessionToken getUserDetailsSessionToken() {
        UserDetailsSessionToken userDetailsSessionToken;
        final Object userDetailsTokenObj = super.getHttpServletRequest().getSession()
                .getAttribute("user_registration_details");
        LOGGER.debug("\n\n\n\n\n getUserDetailsSessionToken masked session id: {}",Util.maskSessionId(
        		getHttpServletRequest().getSession().getId()));
        if (userDetailsTokenObj == null) {
            userDetailsSessionToken = new UserDetailsSessionToken(TransactionalUUID.getUUIDAsString());
            super.getHttpServletRequest().getSession()
                .setAttribute("user_registration_details", userDetailsSessionToken);
            LOGGER.debug("\n\n\n\n\n getUserDetailsSessionToken token was null so created a new token - masked session id: {}, token: {}",Util.maskSessionId(
            		getHttpServletRequest().getSession().getId()),userDetailsSessionToken);
        } else {
            userDetailsSessionToken = (UserDetailsSessionToken) userDetailsTokenObj;
            LOGGER.debug("\n\n\n\n\n getUserDetailsSessionToken token was not null so reuse the existing token - masked session id: {}, token: {}",Util.maskSessionId(
            		getHttpServletRequest().getSession().getId()),userDetailsSessionToken);
        }
        return userDetailsSessionToken;
    }

	

	public void setDefaultUserSignupFields(JSONObject defaultUserSignupFields) {
		this.defaultUserSignupFields = defaultUserSignupFields;
	}

	/**
	 * Null until checkUser() reaches the point where it reads the signup-fields option.
	 */
	public JSONObject getDefaultUserSignupFields() {
		return defaultUserSignupFields;
	}

	public EndUserCredentials getEndUserCredentials() {
		return endUserCredentials;
	}

	public void setEndUserCredentials(EndUserCredentials endUserCredentials) {
		this.endUserCredentials = endUserCredentials;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setIdpUserOnboardingHandler(IdpUserOnboardingHandler idpUserOnboardingHandler) {
		this.idpUserOnboardingHandler = idpUserOnboardingHandler;
	}

	public String getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	/**
	 * Set only at construction from the registry property.
	 */
	public String getMobileRegistrationPollingUrl() {
		return mobileRegistrationPollingUrl;
	}

	public String getTestType() {
		return testType;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	public Boolean getIsFraudPreventionEnabled() {
		return isFraudPreventionEnabled;
	}

	public void setIsFraudPreventionEnabled(Boolean isFraudPreventionEnabled) {
		this.isFraudPreventionEnabled = isFraudPreventionEnabled;
	}

	public CustomerPagesRebrandingPreferences getCustomerRebranding() {
		return customerRebranding;
	}

	public void setCustomerRebranding(CustomerPagesRebrandingPreferences customerRebranding) {
		this.customerRebranding = customerRebranding;
	}

	public PasswordPolicy getPasswordPolicy() {
		return passwordPolicy;
	}

	public void setPasswordPolicy(PasswordPolicy passwordPolicy) {
		this.passwordPolicy = passwordPolicy;
	}

	public void setPasswordPolicyHandler(PasswordPolicyHandler passwordPolicyHandler) {
		this.passwordPolicyHandler = passwordPolicyHandler;
	}

	public Boolean getSkipAlternateLoginMethod() {
		return skipAlternateLoginMethod;
	}

	public void setSkipAlternateLoginMethod(Boolean skipAlternateLoginMethod) {
		this.skipAlternateLoginMethod = skipAlternateLoginMethod;
		
	}

	public Boolean getSkip2faConfiguration() {
		return skip2faConfiguration;
	}

	public void setSkip2faConfiguration(Boolean skip2faConfiguration) {
		this.skip2faConfiguration = skip2faConfiguration;
	}
	
		

}
