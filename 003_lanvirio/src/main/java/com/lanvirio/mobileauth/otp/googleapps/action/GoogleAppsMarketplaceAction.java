/*
 * Connects an administrator's Google Apps domain to this identity provider and manages that
 * domain's SSO and IP restriction settings through web actions. googleAppsCustomerLogin redirects
 * to an authorize URL. googleAppsMarketplaceLoginCallback exchanges the returned code, stores the
 * access token and hosted domain in the HTTP session, and signs the user in as customer super
 * admin. execute and ipRestriction then act on the session's domain and token, so the callback
 * must have run in the same session first. The session attributes "gappsDomain",
 * "googleAppsAccessToken" and "googleAppsSettings" carry the state shared between these requests.
 */
package com.lanvirio.mobileauth.otp.googleapps.action;

import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsSettings;
import com.lanvirio.mobileauth.otp.googleapps.handler.GoogleAppsMarketplaceHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.lanvirio.saml.CertificateUtility;

import java.util.HashMap;

import lombok.Getter;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.json.JSONObject;

public class GoogleAppsMarketplaceAction extends BaseAction {
	
	private static final Logger LOGGER = LogManager.getLogger(GoogleAppsMarketplaceAction.class.getName());
	/**
	 * Injected through its setter; every Google API call, application record and policy change in
	 * this action goes through it.
	 */
	GoogleAppsMarketplaceHandler googleAppsMarketplaceHandler;
	private CustomerHandler customerHandler;

	@Getter
	private EndUserHandler userHandler;
	private AuthenticationHandler authenticationHandler;
	@Getter
	IdpCustomerApplications idpCustomerApplication;
	@Getter
	GoogleAppsSettings googleAppsSettings;

	/**
	 * Request parameter that picks the branch in execute or ipRestriction; any other value,
	 * including null, only loads and shows the current state.
	 */
	private String action;

	@Getter
	private String googleApiResponseStatusCode;

	@Getter
	private String ssoWhitelist;

	@Getter
	private Boolean ipRestrictionStatus;

	public String execute() throws Exception {
		try {

			String result = "success";
			LOGGER.debug("execute action: " + action);
			// Must run before the branches, because each branch needs googleAppsSettings and
			// reports a connection error when it is still null after loading.
			loadGoogleAppsSettings();
			if (StringUtils.equals(action, "ENABLE_GOOGLE_APPS_SSO")) {
				// The application record is created before Google is updated, because its id feeds
				// the SSO URL and its public key becomes the certificate sent with the settings.
				idpCustomerApplication = googleAppsMarketplaceHandler.addGoogleAppsApplication(getCurrentCustomerId(),(String) getHttpServletRequest().getSession().getAttribute("gappsDomain"));

				LOGGER.debug("ssoWhitelist: "+ssoWhitelist);
			
				if (googleAppsSettings != null) {
					googleAppsSettings.setEnableSSO(Boolean.TRUE);
					googleAppsSettings.setSsoWhitelist(ssoWhitelist);

					// The URL is the rebranded base URL plus "/idp/samlsso/" plus the SAML app
					// UUID, for example base + "/idp/samlsso/" + uuid.
					String ssoUrl = getSSOUrl(getCurrentCustomerId(), idpCustomerApplication.getId());
					googleAppsSettings.setSamlSignonUri(ssoUrl);
					googleAppsSettings.setCompanyName(getBrandingFromSession().getCompanyName());
					// The handler's return value replaces the field, so the whitelist read at the
					// end reflects what the update returned.
					googleAppsSettings = googleAppsMarketplaceHandler.updateDomainSettings(googleAppsSettings,
							(String) getHttpServletRequest().getSession().getAttribute("gappsDomain"),
							(String) getHttpServletRequest().getSession().getAttribute("googleAppsAccessToken"),
							CertificateUtility.formatCertificate(idpCustomerApplication.getPublicKey()));

					LOGGER.debug("Updated googleAppsSettings: "+googleAppsSettings);
					addActionMessage(getText("google.marketplace.sso.enabled"));
				} else {
					addActionError(getText("google.marketplace.connection.error"));
				}
			}else if(StringUtils.equals(action, "DISABLE_GOOGLE_APPS_SSO")){
				if (googleAppsSettings != null) {
	
					googleAppsSettings.setEnableSSO(Boolean.FALSE);
					googleAppsSettings.setCompanyName(getBrandingFromSession().getCompanyName());
					
					// No certificate is passed here, unlike the enable branch; only the enabled
					// flag and company name change.
					googleAppsSettings = googleAppsMarketplaceHandler.updateDomainSettings(googleAppsSettings, (String) getHttpServletRequest().getSession().getAttribute("gappsDomain"), 
							(String) getHttpServletRequest().getSession().getAttribute("googleAppsAccessToken"),null);

					LOGGER.debug("Updated googleAppsSettings: "+googleAppsSettings);
					addActionMessage(getText("google.marketplace.sso.disabled"));
				} else {
					addActionError(getText("google.marketplace.connection.error"));
				}
				
			}else if(StringUtils.equals(action, "UPDATE_NETWORK_MASK")){
				if (googleAppsSettings != null) {
					googleAppsSettings.setSsoWhitelist(ssoWhitelist);
					googleAppsSettings.setCompanyName(getBrandingFromSession().getCompanyName());
					
					
					// Sends the whole settings object with the new whitelist; the SSO enabled flag
					// is left as loaded.
					googleAppsSettings = googleAppsMarketplaceHandler.updateDomainSettings(googleAppsSettings, (String) getHttpServletRequest().getSession().getAttribute("gappsDomain"), 
							(String) getHttpServletRequest().getSession().getAttribute("googleAppsAccessToken"),null);

					LOGGER.debug("Updated googleAppsSettings network mask: "+googleAppsSettings);
					addActionMessage(getText("google.marketplace.network.mask.updated"));
				} else {
					addActionError(getText("google.marketplace.connection.error"));
				}
				
			}
			
			// Runs for every action, so even an unknown action shows the stored whitelist.
			if (googleAppsSettings != null) {
				ssoWhitelist = googleAppsSettings.getSsoWhitelist();
			}
			return result;
		} catch (Exception e) {
			String errorMessage = e.getMessage();
			LOGGER.error(e.getMessage(), e);

			// Errors are told apart only by substring: any message containing "401" counts as an
			// invalid token, even if the digits appear for another reason. The "403" test runs
			// only when "401" is absent.
			if(StringUtils.contains(errorMessage, "401")){
				addActionError(getText("google.marketplace.invalid.token"));
				googleApiResponseStatusCode = "401";
				
			}else if(StringUtils.contains(errorMessage, "403")){
				addActionError(getText("google.marketplace.connection.error"));
				googleApiResponseStatusCode = "403";
				
			}else{
				addActionError(getText("error.process.request"));
			}
			
			// Returns "success" even on failure, so the same page renders with the action error.
			return "success";
		}
	}

	/**
	 * Changes the customer's default policy, then always reloads it so the view shows current
	 * values. Exceptions are only logged: no action error is added and "success" is still
	 * returned.
	 */
	public String ipRestriction() throws Exception {
		try{
			LOGGER.debug("Save ipRestriction configuration");
			if (StringUtils.equals(action, "ENABLE_IP_RESTRICTION")) {
				LOGGER.debug("ENABLE_IP_RESTRICTION for IP's "+ ssoWhitelist);
				googleAppsMarketplaceHandler.updateIdpPolicy(getCurrentCustomerId(), true);
				addActionMessage(getText("google.marketplace.ip.restriction.configuration.enabled"));
			}
			else if(StringUtils.equals(action, "DISABLE_IP_RESTRICTION")) {
				LOGGER.debug("DISABLE_IP_RESTRICTION");
				googleAppsMarketplaceHandler.updateIdpPolicy(getCurrentCustomerId(), false);
				addActionMessage(getText("google.marketplace.ip.restriction.configuration.disabled"));
			}
			else if(StringUtils.equals(action, "UPDATE_IP_WHITELIST")) {
				LOGGER.debug("Updating allowed IP list");
				// Only this branch uses the submitted whitelist; the enable branch logs it but
				// toggles the policy flag alone.
				googleAppsMarketplaceHandler.updateAllowedIPListForDefaultPolicy(getCurrentCustomerId(),ssoWhitelist);
				addActionMessage(getText("google.marketplace.ip.restriction.configuration.updated"));
			}
			IdpPolicy defaultIdPPolicy = googleAppsMarketplaceHandler.getDefaultRBAPolicy(getCurrentCustomerId());
			if(defaultIdPPolicy!=null){
				ipRestrictionStatus = defaultIdPPolicy.getEnableRbaDevice();
				// The IP list is read through the policy's RBA configuration id, not from the
				// Google settings used by execute.
				ssoWhitelist = googleAppsMarketplaceHandler.getConfiguredIPList(getCurrentCustomerId(), defaultIdPPolicy.getCustomerRbaConfigurationId());
				LOGGER.debug("ipRestrictionStatus: "+ipRestrictionStatus +" ssoWhitelist:"+ssoWhitelist);
			}

		}catch(Exception e){
			LOGGER.error(e.getMessage(),e);
		}

		return "success";
	}
	
	/**
	 * Caches the settings in the session, so Google is queried at most once while a non-null value
	 * is cached. A null result is also stored, so the next call queries again.
	 */
	public void loadGoogleAppsSettings() throws Exception {
		LOGGER.debug("loadGoogleAppsSettings");
		googleAppsSettings = (GoogleAppsSettings) getHttpServletRequest().getSession().getAttribute("googleAppsSettings");
		
		if (googleAppsSettings == null) {
			googleAppsSettings = googleAppsMarketplaceHandler.getDomainSettings((String) getHttpServletRequest().getSession().getAttribute("gappsDomain"),
					(String) getHttpServletRequest().getSession().getAttribute("googleAppsAccessToken"));
			LOGGER.debug("googleAppsSettings: "+googleAppsSettings);
			getHttpServletRequest().getSession().setAttribute("googleAppsSettings", googleAppsSettings);
		}else {
			LOGGER.debug("googleAppsSettings found in SESSION: "+googleAppsSettings);
		}
	}

	/**
	 * Uses the branding of the given customer rather than the session branding. Throws if no SAML
	 * app configuration is returned, because its UUID is dereferenced.
	 */
	public String getSSOUrl(Long customerId, Long customerAppId) {
		String companyName = getBrandingForCustomer(customerId).getCompanyName();
		String rebrandedURL = RebrandingUtil.getRebrandedURL(companyName);
		SamlAppsConfiguration samlAppConfiguration = googleAppsMarketplaceHandler.getSamlAppConfiguration(customerId,
				customerAppId);
		return rebrandedURL + "/idp/samlsso/" + samlAppConfiguration.getAppUuid();
	}
	
	/**
	 * Returns null after a successful redirect so no result page is rendered, or "error" when
	 * building or sending the redirect throws.
	 */
	public String googleAppsCustomerLogin(){
		try {
			LOGGER.debug("googleAppsCustomerLogin");
			String companyName = getBrandingFromSession().getCompanyName();
			String rebrandedURL = RebrandingUtil.getRebrandedURL(companyName);

			getHttpServletResponse().sendRedirect(googleAppsMarketplaceHandler.getAuthorizeURL(rebrandedURL));

			return null;
		
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
		}
		return "error";
	}
	
	public String googleAppsMarketplaceLoginCallback() {
		try {
			LOGGER.debug("googleAppsMarketplaceLogincCallback");
			LOGGER.debug("code received: " + (getHttpServletRequest().getParameter("code") != null));
			String companyName = getBrandingFromSession().getCompanyName();
			String rebrandedURL = RebrandingUtil.getRebrandedURL(companyName);
			
			// A missing code is passed on as null; the handler call or the JSON parsing after it
			// would then throw and land in the catch block.
			String code = getHttpServletRequest().getParameter("code");
			
			String response = googleAppsMarketplaceHandler.getUserInfo(code, rebrandedURL);

			JSONObject responseObject = new JSONObject(response);

			String accessToken = responseObject.get("access_token").toString();
			// Later execute calls read this token from the session to talk to the Google API.
			getHttpServletRequest().getSession().setAttribute("googleAppsAccessToken", accessToken);

			// the claims are read from the payload part of the id token
			String idToken = responseObject.get("id_token").toString();
			// A JWT has the form header.payload.signature, so index 1 is the payload; a token
			// without a dot makes this throw.
			String[] arr = StringUtils.split(idToken, ".");
			String payload = new String(Base64.decodeBase64(arr[1]));

			JSONObject jsonObject = new JSONObject(payload);
			
			// Without the "hd" (hosted domain) claim the account is not part of a hosted domain,
			// and the login is rejected before any customer is looked up.
			if(!jsonObject.has("hd")) {
				addActionError(getText("google.marketplace.non.admin.account"));
				return "error";
			}
			
			String gappsDomain = jsonObject.get("hd").toString();
			String email = jsonObject.get("email").toString();
			getHttpServletRequest().getSession().setAttribute("gappsDomain", gappsDomain);
			
			LOGGER.debug("gappsDomain: "+gappsDomain+" email:"+email);

			HashMap<String, String> customerOptions = getCurrentCustomerOptions(getCurrentCustomerId());
			// The option may be absent; Boolean.valueOf(null) is false, so IP headers are then
			// used when resolving the client address.
			String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());
			// Looks up the customer from the email, domain and client IP; the end user is then
			// found inside that customer by email.
			Customer customer = googleAppsMarketplaceHandler.getCustomer(email,gappsDomain,Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)));
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), email, false);
			// Only a successful login leads to the dashboard redirect; null tells the framework
			// the response is already handled.
			if(login(endUser)){
				getHttpServletResponse().sendRedirect(rebrandedURL + "/admin/customer/googleappsdashboard");
				return null;
			}else{
				addActionError(getText("error.process.request"));
				return "error";
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			// Any failure in the callback is logged and returns "success" rather than "error".
			return "success";
		}
	}
	
	/**
	 * Signs the end user in through Shiro with a super-admin token tied to the apps SSO validation
	 * flow and fills the session the admin pages read. Returns false when the subject is not
	 * authenticated or anything throws; only the throwing case logs the subject out.
	 */
	private Boolean login(EndUser endUser) {

		Session session;
		Subject currentSubject;
		LOGGER.debug("----authenticate enduser login token----");
		try {
			CustomToken token = new CustomToken(endUser.getCustomerId(), endUser.getPrimaryEmail(),
					Role.CUSTOMER_SUPER_ADMIN.getRole(), NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW,
					endUser.getUserId());
			session = SecurityHelper.login(token);
			currentSubject = SecurityUtils.getSubject();
			if (currentSubject.isAuthenticated()) {
				LOGGER.debug("Setting end user in session: {} " + endUser);
				session.setAttribute("customerId", endUser.getCustomerId());
				session.setAttribute("endUserId", endUser.getUserId());
				session.setAttribute("sessionUsername", endUser.getUsername());
				session.setAttribute("sessionFirstname", endUser.getFname());
				session.setAttribute("sessionLastname", endUser.getLname());
				session.setAttribute("session_role", Role.CUSTOMER_SUPER_ADMIN.getRole());
				session.setAttribute("session_role_type", Role.CUSTOMER_SUPER_ADMIN.getRole());
				// Called after the Shiro login so that getCurrentUsername can read the newly
				// signed-in user.
				setUserDataInSession(endUser.getCustomerId(), getCurrentUsername());
				// The principal comes from the token built above, so the UserLogin matches the
				// email used to sign in.
				UserLogin validUserLogin = authenticationHandler.getUser(endUser.getCustomerId(), token.getPrincipal().toString(), Role.CUSTOMER_SUPER_ADMIN.getRole());
				session.setAttribute("user", validUserLogin);
				
				// Runs after the session attributes are set, so the JWT is issued for a fully
				// populated session.
				SecurityHelper.setJWTTokenInSession(session, endUser, getHttpServletResponse(), getHttpServletRequest());

				SecurityHelper.updateEnduserLastSuccessfulLoginTime(endUser);

				return true;
			}
		} catch (Throwable e) {
			LOGGER.debug("There was error authenticating the user.", e);
			currentSubject = SecurityUtils.getSubject();
			// Logging out clears any partly set-up session left by a failure after
			// SecurityHelper.login succeeded.
			currentSubject.logout();
		}
		return false;
	}

	public void setGoogleAppsMarketplaceHandler(GoogleAppsMarketplaceHandler googleAppsMarketplaceHandler) {
		this.googleAppsMarketplaceHandler = googleAppsMarketplaceHandler;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setSsoWhitelist(String ssoWhitelist) {
		this.ssoWhitelist = ssoWhitelist;
	}

	public void setGoogleApiResponseStatusCode(String googleApiResponseStatusCode) {
		this.googleApiResponseStatusCode = googleApiResponseStatusCode;
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setAuthenticationHandler(AuthenticationHandler authenticationHandler) {
		this.authenticationHandler = authenticationHandler;
	}

}
