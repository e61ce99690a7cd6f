/*
 * Struts action that runs an end user's sign-in for the identity provider. It checks the first
 * factor (a password, or a passkey already used), then issues and verifies a second-factor
 * challenge. It returns result names that route to a 2FA list, a challenge page, risk-based checks
 * or success. The action methods share one AuthnSessionContext, fetched from
 * AuthnSessionContextRegistry by the request's session token and written back with
 * updateSessionContextUser after changes, so later requests see what earlier ones stored.
 * validatePassword normally runs first. validateNextFactor, resendIdpOtp and
 * gotoNextAuthenticationPage choose the second factor, and getNextAuthnToken turns its type into
 * the token AuthnContextHandler authenticates. validateChallenge, validateToken, validateKBA or
 * validateMobileAuth then check the user's reply.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnAuthenticatorToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnBiometricToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnDisplayToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnGridPatternToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnHardwareToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnKbaToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnMobileToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnOOBOtpToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnOtpToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnRsaToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSoftOtpToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnWebAuthnToken;
import com.lanvirio.mobileauth.otp.authn.data.IdpUsernamePasswordToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnContextHandler;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnInfo;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.business.RequestRegistry;
import com.lanvirio.mobileauth.otp.business.User2FADetailsHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.mfa.MfaContextCaptureHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRegisteredUserProfileHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.ldap.handler.LdapAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.DiscoveryHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.dto.User2FAMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.MessageUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationRegistry;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.sql.Timestamp;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * ModelDriven makes endUserCredentials the Struts model, so submitted form fields such as the OTP
 * bind onto it. Preparable makes Struts call prepare before the action method, which fills
 * useragent and the forgot-phone and security-code flags that the views read.
 */
public class IdpUserAuthenticationAction extends BaseAction implements ModelDriven<EndUserCredentials>, Preparable
{
	private static final Logger LOGGER = LogManager.getLogger(IdpUserAuthenticationAction.class.getName());
	/**
	 * Filled by validatePassword with the customer's user-enabled external identity providers for
	 * the returned view; it stays null when the branding in the session has no customer id.
	 */
	@Getter private List<ExternalIdpConfiguration> externalIdpConfigurationList;

	/**
	 * Performs every factor check through authenticate and its offline, forgot-phone and
	 * inline-registration variants; injected through setAuthnCtxHandler like the other handlers
	 * here.
	 */
	@Getter private AuthnContextHandler authnCtxHandler;
	@Getter private IdpPolicyHandler idpPolicyHandler;
	@Getter private IdpSessionContextHandler idpSessionCtxHandler;
	@Getter private CustomerHandler customerHandler;
	@Getter private EndUserHandler userHandler;
	@Getter private MobileAuthenticationHandler mobileAuthenticationHandler;
	@Getter private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;
   @Getter private User2FADetailsHandler user2FADetailsHandler;

    /**
     * Used only after a successful second factor, to store the MFA context; it receives customer
     * options loaded best-effort by getCurrentCustomerOptionsSafely and the session ids resolved
     * from the request.
     */
    @Autowired @Getter
    private MfaContextCaptureHandler mfaContextCaptureHandler;

	/**
	 * Set to offline by showOfflineToken so the view can post mode=offline back;
	 * validateChallenge, validateToken and validateKBA read mode from the request parameter, not
	 * from this field.
	 */
	@Getter private String mode;
	/**
	 * Struts model object: validateToken reads the submitted OTP from it, while validatePassword,
	 * gotoNextAuthenticationPage and validateToken write the first- or second-factor type into it
	 * for the next view.
	 */
	@Getter private EndUserCredentials endUserCredentials=new EndUserCredentials();
	/* Kba Question List */
	private ArrayList<KbaQuestionAnswer> question;

	/**
	 * Copied from the session context in prepare so the views can offer the forgot-phone and
	 * security-code options.
	 */
	@Getter private boolean forgotPhoneEnabled;
	@Getter private boolean securityCodesEnabled;
	@Getter private String phoneNumber;

	/**
	 * When true, or when the Shiro subject is already authenticated, validateNextFactor has
	 * authnCtxHandler set the state for the second factor directly before authenticating, provided
	 * the policy makes a second factor mandatory.
	 */
	@Getter private Boolean isInlineRegLogin = false;

	@Getter @Setter private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

	/*FP-credentials*/
	private String username;

	/**
	 * View-facing copy of the context's superadmin fraud-prevention flag, set by validatePassword;
	 * every routing decision reads the session context instead.
	 */
	@Getter private Boolean isFraudPreventionEnabled = Boolean.FALSE;

	/*User agent of the client*/
	@Getter private String useragent;

	/*Service Provider urls*/
	@Getter private String acsUrl;

	@Getter private boolean registerProfile;
	@Getter private String registeredProfileName;

	/**
	 * Second-factor type the user picked from the list page. When non-empty, validatePassword
	 * reuses the stored first-factor result, validateNextFactor writes it into the context, and
	 * gotoNextAuthenticationPage returns consent instead of challenge.
	 */
	@Getter
    private String selected2FAMethod;
	/**
	 * Exposed after a successful first factor, copied from the session context's password policy.
	 */
	@Getter private PasswordPolicy passwordPolicy;

	@Getter private PasswordPolicyHandler passwordPolicyHandler;
	/**
	 * Carries the challenge response to the view and the user's reply back:
	 * gotoNextAuthenticationPage and showOfflineToken rebuild it from the context's challenge
	 * response, validateChallenge reads its OTP, KBA questions and out-of-band flag, and
	 * cancelChallenge reads its transaction id.
	 */
	@Getter private AuthenticationWrapper authenticationWrapper = new AuthenticationWrapper();
	/**
	 * Filled only when the user may choose a second factor but has not yet, so the list view can
	 * show allowed and enabled methods.
	 */
	@Getter private List<User2FAMethods> configured2FAMethods;
	@Getter private List<User2FAMethods> enabled2FAMethods;

	/**
	 * checkExpiry is called with the branding customer id before any first-factor work; a
	 * LicenseException it raises is audited and rethrown by validatePassword instead of returning
	 * a result.
	 */
	@Getter @Autowired
    LicensingUtility licensingUtility;

	@Getter @Setter private AuditOperationsHandler auditOperationsHandler;

	/**
	 * Supplies the correlation id that setFailureLoginAudit attaches to the failed SSO audit
	 * record.
	 */
	@Getter @Setter private CorrelationIdHandler correlationIdHandler;

	//otp resend time in seconds
	@Getter @Setter private int otpResendTime = Integer.parseInt(PropertiesRegistry.getProperty("otp.resend.limit.seconds"));

	/**
	 * Used only in the passkey path of validatePassword, to look the user up in the customer's
	 * default directory and to ask whether that account is disabled there.
	 */
	@Getter private LdapAuthenticationHandler ldapAuthenticationHandler;

	@Getter private RbaConfigurationHandler rbaConfigurationHandler;

	/**
	 * Validating the password
	 * @return next action
	 */

	@Auditing(auditType = AuditType.SSO, event = "validate.password", isFailure=true)
	public String validatePassword()
	{
		LOGGER.info("validatePassword");
		// Declared outside the try so every catch block can hand it to the SSO audit; it is still
		// null when the failure happens before the context is loaded.
		AuthnSessionContext sessionContext = null;
		try
		{
			// The session token identifies the login in progress; the context it maps to must
			// already hold the end user and IdP policy, since this method reads the user from it
			// and never looks the user up.
			AuthnSessionToken sessionToken = this.getAuthnSessionToken();
			sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);

			Long customerId = this.getBrandingFromSession().getCustomerId();
			// The license is checked before anything else, so an expired license stops the login
			// before any password or passkey work; the LicenseException catch below rethrows it.
			licensingUtility.checkExpiry(customerId, "NONE");

			// A passkey login checks no password, so when the customer's default IdP is LDAP the
			// user is still checked against the default directory, unless the default LDAP
			// configuration allows IdP authentication after LDAP.
			if(this.isLoggedInWithPasskey()) {
				ExternalIdpConfiguration externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
				CustomerLdapConfiguration customerLdapConfiguration = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(customerId);
				if(StringUtils.equalsIgnoreCase(externalIdpConfiguration.getIdpType(), "LDAP"))
				{
					EndUser u = getPasskeyUser();
					boolean isUserPresentInAD = this.ldapAuthenticationHandler.checkUserInDefaultADByUsernameOrEmail(u);
					// User absent from the directory and no fallback allowed: the passkey session
					// is cleared and the form is shown again with a user-not-found error.
					if(!isUserPresentInAD && !customerLdapConfiguration.getAllowIdpAuthenticationAfterLdap()) {
						LOGGER.debug("Passkey user not found in default AD for customer {}", customerId);
						clearPasskeySession();
						this.addActionError(this.getText("msg.user.not.found"));
						return INPUT;
					}
					if(isUserPresentInAD && !customerLdapConfiguration.getAllowIdpAuthenticationAfterLdap()) {
						// The directory is searched by username, or by primary email when the
						// username is blank.
						String lookupUser = StringUtils.defaultIfBlank(u.getUsername(), u.getPrimaryEmail());
						Boolean disabledInAd = ldapAuthenticationHandler.isUserAccountDisabledInAD(customerId, IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(customerId), lookupUser);
						// Boolean.TRUE.equals treats a null answer from the directory check as not
						// disabled, so only a definite true blocks the passkey login.
						if(Boolean.TRUE.equals(disabledInAd)) {
							LOGGER.debug("Passkey user disabled in default AD for customer {}", customerId);
							clearPasskeySession();
							this.addActionError(this.getText("error.enduser.disabled.by.admin"));
							return INPUT;
						}
					}
				}
			}
			if (customerId != null)
			{
				// Feeds externalIdpConfigurationList for the returned view; skipped when the
				// branding has no customer id.
				this.setExternalIdpConfigurationList(DiscoveryHandlerProvider.getAllUserEnabledIdpConfigurationsForCustomer(customerId));
			}

			// Mobile detection is a plain substring test: a user agent containing "Mobile Safari"
			// matches, a desktop one without "Mobi" does not, and a null user agent gives false.
			// The flag drives the factor substitutions in gotoNextAuthenticationPage.
			boolean isRequestFromMobile = StringUtils.contains(useragent, "Mobi");
			sessionContext.setIsRequestFromMobileDevice(isRequestFromMobile);
			LOGGER.debug("Is request coming from a mobile device: {}", isRequestFromMobile);
			// Written back at once, so the registry keeps the mobile flag even if a later step
			// returns early or throws.
			AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);

			LOGGER.debug("authenticating Idp username and password for user: {}", sessionContext);
			EndUser endUser = sessionContext.getEndUser();
			// A blank preferred locale falls back to Locale.ENGLISH's language code, "en".
			sessionContext.setLocale(StringUtils.isBlank(endUser.getPreferredLocale()) ? Locale.ENGLISH.getLanguage() : endUser.getPreferredLocale());
			// The HTTP session keeps the username, and the primary email under REQUESTED_USER, for
			// later requests and views.
			this.getHttpServletRequest().getSession().setAttribute("username",
					endUser.getUsername());
			this.getHttpServletRequest().getSession()
					.setAttribute("REQUESTED_USER", endUser.getPrimaryEmail());
			String deviceDetails = Utility.getDeviceDetails(this.getHttpServletRequest());
			// A fresh context may have no attribute map; it is created before deviceDetails is
			// stored as a one-element array.
			if(sessionContext.getAttributes() == null)
			{
				sessionContext.setAttributes(new HashMap<>());
			}
			sessionContext.getAttributes().put("deviceDetails", new String[] { deviceDetails });

			isFraudPreventionEnabled = sessionContext.getFraudPreventionEnabledBySuperAdmin();
			// The USER_SELECT_2FA customer option decides whether the user is offered a list of
			// second factors instead of the single type set for them.
			HashMap<String, String> map = this.getCurrentCustomerOptions(endUser.getCustomerId());
			Boolean isUserSelect2FA = CustomerOptionUtils
					.isOptionSet(CustomerOptionType.USER_SELECT_2FA,map);
			LOGGER.debug("Is EndUser Allowed to select the 2FA method : {}",isUserSelect2FA);
			sessionContext.setUserSelect2FA(isUserSelect2FA);
			// The audit identity follows what the user typed: if the submitted username equals the
			// stored username ignoring case, the stored one is used (typed "JDoe", stored "jdoe"
			// gives "jdoe"); an email, other text or no parameter gives the primary email.
			String usernameOrEmailForAudit = this.getHttpServletRequest().getParameter("username");
			if (StringUtils.equalsIgnoreCase(usernameOrEmailForAudit, endUser.getUsername())) {
				usernameOrEmailForAudit = endUser.getUsername();
			} else {
				usernameOrEmailForAudit = endUser.getPrimaryEmail();
			}
			sessionContext.setUsernameOrEmail(usernameOrEmailForAudit);
			AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);

			// Capabilities of the END_USER role for this customer, keyed by capability name.
			HashMap<String,UserCapabilities>  userCapabilitiesMap = userCapabilitiesHandler.getCapabilities(Role.END_USER.getRole(),
					new ArrayList<>(Collections.singletonList(Role.END_USER.getRole())),endUser.getCustomerId());

			UserCapabilities userMfaCapability = userCapabilitiesMap.get(DefaultUserCapabilities.ENABLE_ENDUSER_MFA.getCapability());
			// When the end-user MFA capability is allowed and the policy enables an end-user
			// second factor, the context policy's mandatory flag is overwritten with the user's
			// own admin-login second-factor setting, so that setting can turn MFA on or off for
			// this login.
			if(userMfaCapability.getIsAllowed() && Boolean.TRUE.equals(sessionContext.getIdpPolicy().getIsEndUserSecondFactorEnabled())) {
				sessionContext.getIdpPolicy().setIsSecondFactorMandatory(sessionContext.getEndUser().getAdminLoginSecondFactorEnabled());
			}
			AuthnInfo authInfo;
			// Three ways to get the first-factor result: a user back from the 2FA list with a
			// choice while a second factor is mandatory reuses the result already stored; a
			// passkey login checks no password; anything else authenticates the submitted
			// password.
			if(isUserSelect2FA && StringUtils.isNotEmpty(getSelected2FAMethod()) &&
							sessionContext.getIdpPolicy().getIsSecondFactorMandatory()){
				LOGGER.debug("Selected 2FA Method : {}",getSelected2FAMethod());
				authInfo = sessionContext.getAuthnInfo();
			} else if(this.isLoggedInWithPasskey()) {
				// don't do any authentication for user
				LOGGER.debug("Passkey User : {}", endUser.getUsername());
				sessionContext.updateFirstFactorContextForPasskey();
				IdpPolicy idpPolicy = sessionContext.getIdpPolicy();
				// The policy's second-factor type is adopted for the user only if it is set, is
				// not NONE, and the user has that method configured; otherwise the user's stored
				// type stays.
				if (idpPolicy != null && idpPolicy.getSecondFactorAuthType() != null 
						&& !StringUtils.equalsIgnoreCase(idpPolicy.getSecondFactorAuthType(), AuthenticationType.NONE.getType())) {
					if (getEndUserHandler().is2FAMethodConfigured(endUser.getCustomerId(), endUser, idpPolicy.getSecondFactorAuthType())) {
						endUser.setSecondFactorAuthType(idpPolicy.getSecondFactorAuthType());
					}
				}
				sessionContext.setEndUser(endUser);
				// The context updates its state before it is saved and the result is read back
				// from it.
				sessionContext.checkStatusAndUpdateContext();

				AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);

				authInfo = sessionContext.getAuthnInfo();
			} else {
				// Normal flow - authenticate with username and password
				String password = this.getHttpServletRequest().getParameter("password");
				// The password is read from the request parameter, not the model; the token
				// identifies the user by customer id and primary email and also carries the mobile
				// flag.
				AuthnToken idpToken = new IdpUsernamePasswordToken(sessionToken, endUser.getCustomerId(), endUser.getPrimaryEmail(), password, sessionContext.getIsRequestFromMobileDevice());
				authInfo = authnCtxHandler.authenticate(idpToken, sessionContext.getIdpPolicy());
			}
			LOGGER.debug("Returned Authentication Info Status : {}", authInfo);
			// With no application name yet, it and the app type are taken from the identity-broker
			// request kept in the HTTP session, when that request has an API configuration;
			// setFailureLoginAudit uses them as the audit target.
			if (sessionContext.getApplicationName() == null) {
				IdentityBrokerSessionContext brokerSessionContext = this
						.getIdentityBrokerSessionRequestFromSession(this.getHttpServletRequest());
				if (brokerSessionContext != null && brokerSessionContext.getCustomerApiConfig() != null) {
					sessionContext.setApplicationName(brokerSessionContext.getCustomerApiConfig().getAppName());
					sessionContext.setAppType(brokerSessionContext.getCustomerApiConfig().getAppType());
				}
			}
			// The status code ERROR itself is handled as exceeding the maximum attempts: audited,
			// shown as a generic denial, captcha removed, form shown again.
			if (authInfo.getAuthnStatusCode() == AuthnStatusCode.ERROR) {
				LOGGER.debug("Maximum password tries exceeded");
				auditOperationsHandler.addSSOLoginAudit(sessionContext, this.getText("error.max.attempts.exceed"));
				this.addActionError(this.getText("msg.user.second.factor.denied"));
				this.setFailureLoginAudit(sessionContext, this.getText("error.max.attempts.exceed"));
				authenticationHandler.removeCaptchaFromSession();
				return INPUT;
			}
			// Any status other than SUCCESS or ERROR shows the status code's own description as
			// the error.
			if (authInfo.getAuthnStatusCode().getStatus() != AuthnStatus.SUCCESS
					&& authInfo.getAuthnStatusCode().getStatus() != AuthnStatus.ERROR) 
			{
				LOGGER.debug("An error occurred during authentication: {}", authInfo.getAuthnStatusCode());
				this.addActionError(authInfo.getAuthnStatusCode().getDescription());
				auditOperationsHandler.addSSOLoginAudit(sessionContext, this.getText("error.during.authentication"));
				this.setFailureLoginAudit(sessionContext, this.getText("error.during.authentication"));
				authenticationHandler.removeCaptchaFromSession();
				return INPUT;
			} else if (authInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR) 
			{
				LOGGER.debug("An error occurred during authentication: {}", authInfo.getAuthnStatusCode());
				// An ERROR status with another code means the password failed or the challenge for
				// the next factor could not be sent; the first-factor type is put on the model so
				// the form can redraw.
				this.endUserCredentials.setFirstFactorType(sessionContext.getIdpPolicy().getFirstFactorAuthType());
				AuthnResponse userResponse = authInfo.getChallengeAuthnResponse();
				// With a challenge response: an SMS or email next factor whose delivery record is
				// missing or FAILED gets a send error; a message equal to the localized
				// transaction-limit text gets the 2FA-not-configured error; any other message adds
				// no specific error, yet the login still stops at INPUT.
				if(userResponse != null) {
					if(AuthenticationType.SMS.getType().equals(authInfo.getNextAuthenticationType().getType()) && (userResponse.getPhoneDelivery() == null || userResponse.getPhoneDelivery().getSendStatus() == StatusCode.FAILED)) {
						this.addActionError(this.getText("error.sms.send"));
						this.setFailureLoginAudit(sessionContext, this.getText("error.sms.send"));
					} else if (AuthenticationType.EMAIL.getType().equals(authInfo.getNextAuthenticationType().getType()) && (userResponse.getEmailDelivery() == null || userResponse.getEmailDelivery().getSendStatus() == StatusCode.FAILED)) {
						this.addActionError(this.getText("error.email.send"));
						this.setFailureLoginAudit(sessionContext, this.getText("error.email.send"));
					}
					else if(StringUtils.equals(userResponse.getMessage(),getText(BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED.getDescription()))) {
						this.addActionError(this.getText("error.2fa.not.configured"));
						this.setFailureLoginAudit(sessionContext, this.getText("error.2fa.not.configured"));
					}
					auditOperationsHandler.addSSOLoginAudit(sessionContext, this.getText("error.during.authentication"));
					authenticationHandler.removeCaptchaFromSession();
					return INPUT;
				}
				// Without a challenge response the password was rejected; the localized template
				// is formatted with the remaining attempt count as its only argument.
				this.addActionError(this.getText("error.login.attempts.left").formatted(authInfo.getNoOfAttemptsRemaining()));
				auditOperationsHandler.addSSOLoginAudit(sessionContext, this.getText("error.ldap.authentication"));
				this.setFailureLoginAudit(sessionContext, this.getText("error.ldap.authentication"));
				authenticationHandler.removeCaptchaFromSession();
				return INPUT;
			}
			else
			{
				// A user who must first set up a second factor under the customer options goes to
				// configuration before any MFA or risk check.
				if (Utility.promptUserToSetup2FA(endUser, map))
				{
					return "configuresecondfactor";
				}
				LOGGER.debug("Is Rba Flow Enabled by SuperAdmin:{} ", sessionContext.getFraudPreventionEnabledBySuperAdmin());
				LOGGER.debug("Request is coming from mobile device : {}", sessionContext.getIsRequestFromMobileDevice());
				LOGGER.debug("Is second factor configured  : : {}", authInfo.getIdpPolicy().getIsSecondFactorMandatory());
				// Without superadmin fraud prevention, a mandatory second factor moves on to its
				// challenge page; when it is not mandatory control falls through to SUCCESS.
				if(!sessionContext.getFraudPreventionEnabledBySuperAdmin()){
					LOGGER.debug("Request is NOT coming from a mobile device or RBA is not enabled by Superadmin");
					if (sessionContext.getIdpPolicy().getIsSecondFactorMandatory()) {
						AuthenticationType nextAuthnType = authInfo.getNextAuthenticationType();
						// Skip FIDO2 second factor for passkey users and mark it as verified.
						boolean skipFIDO2 = this.isLoggedInWithPasskey()
								&& !Boolean.TRUE.equals(sessionContext.getUserSelect2FA())
								&& AuthenticationType.FIDO2.equals(nextAuthnType);
						// All three conditions are needed to skip; a passkey user in the
						// select-2FA flow still gets the FIDO2 challenge.
						if (skipFIDO2) {
							LOGGER.debug("validatePassword: skipping FIDO2 for passkey");
							// A successful FIDO2 AUTH_INFO response with a new transaction id is
							// stored as the challenge response, the second factor is recorded for
							// the passkey, the context is saved, and control then reaches SUCCESS.
							AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(),
									AuthenticationType.FIDO2.getType(), ResponseType.AUTH_INFO, null, null,
									AuthnTransactionStatus.SUCCESS, "", null, null, null, null);
							sessionContext.setChallengeAuthnResponse(authnResponse);
							sessionContext.updateSecondFactorContextForPasskey();
							AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
						} else {
							return this.gotoNextAuthenticationPage(authInfo);
						}
					}
				}
				else{
					LOGGER.debug("SessionContext IsRequestFromMobileDevice validatePassword :{} ", sessionContext.getIsRequestFromMobileDevice());
					// With fraud prevention on, isRbaEnabled decides whether to go to the
					// risk-based step; passkey logins use their own result name, otherwise the
					// flow falls through to SUCCESS.
					if (this.isRbaEnabled(authInfo, sessionContext)){
						return this.isLoggedInWithPasskey() ? "passkeyrba" : "rbaenabled";
					}
				}
			}
			LOGGER.debug("Completed the authentication successfully");
			// Success exposes the session's password policy to the next view.
			this.passwordPolicy = sessionContext.getPasswordPolicy();
			LOGGER.debug("Password Policy:{} ",passwordPolicy);
			return SUCCESS;
		}
		catch (BusinessException | SystemException e)
		{
			// Business and system failures are audited with the exception message and return the
			// form; as on every failed return, the captcha is dropped from the session.
			LOGGER.error(new LogMessage("Exception occurred trying to validate user password"), e);
			auditOperationsHandler.addSSOLoginAudit(sessionContext, e.getMessage());
			authenticationHandler.removeCaptchaFromSession();
			return INPUT;
		}
		catch (LicenseException e)
		{
			// The license failure is audited, then rethrown so it is not turned into an INPUT
			// result.
			LOGGER.error(new LogMessage("Exception occurred trying to validate License"), e);
			auditOperationsHandler.addSSOLoginAudit(sessionContext, e.getMessage());
			throw e;
		}
		catch (Throwable e)
		{
			// Any other Throwable, such as a NullPointerException from missing context data, is
			// audited with a generic message and returns the form.
			LOGGER.error(new LogMessage("Exception occurred trying to validate user password"), e);
			auditOperationsHandler.addSSOLoginAudit(sessionContext, this.getText("error.validate.user.password"));
			authenticationHandler.removeCaptchaFromSession();
			return INPUT;
		}
	}


	/**
	 * Chooses the view for the next factor and readies the context. In the select-2FA flow with no
	 * choice yet it fills the method lists and returns list; with a choice under a password first
	 * factor it rewrites the context for that method. Then, on mobile, it swaps factors, rebuilds
	 * authenticationWrapper from the context's challenge response and returns consent when a
	 * method was selected, else challenge.
	 */
	private String gotoNextAuthenticationPage(AuthnInfo authInfo)
	{
		AuthnSessionToken sessionToken = this.getAuthnSessionToken();
		// The context is reloaded from the registry, so callers must save their changes before
		// calling here.
		AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);

		if (sessionContext.getUserSelect2FA()) {
			if (StringUtils.isEmpty(this.getSelected2FAMethod())) {
				this.configured2FAMethods = this.user2FADetailsHandler.getAllowed2FAMethodsForUser(
						sessionContext.getCustomerId(), sessionContext.getEndUser());

				this.enabled2FAMethods = this.user2FADetailsHandler.getEnabled2FAMethodsForUser(
						sessionContext.getCustomerId(), sessionContext.getEndUser());

				// current_authn_flow marks the session as showing the 2FA list; other steps set it
				// to APPS_SSO_LOGIN_VALIDATION_FLOW or remove it.
				this.getHttpServletRequest().getSession()
				.setAttribute("current_authn_flow",
						"SHOW_2FA_LIST");
				// The number-matching setting is passed to the list view through the HTTP session.
				Boolean isNumberMatchingEnabled = customerOptionsHandler.isNumberMatchingEnabled(sessionContext.getCustomerId());
				this.getHttpServletRequest().getSession().setAttribute("number_matching_enabled",isNumberMatchingEnabled);
				String endUserSecondFactorAuthType = sessionContext.getEndUser().getSecondFactorAuthType();
				String default2FA = this.customerOptionsHandler.getCustomerOptionValue(sessionContext.getCustomerId(), CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD.toString());
				// A session flag lets the list show one particular push option when the user's own
				// second-factor type or the customer's default 2FA option names it, compared
				// ignoring case.
				if(AuthenticationType.MICROSOFT_PUSH.getType().equalsIgnoreCase(endUserSecondFactorAuthType) || 
						AuthenticationType.MICROSOFT_PUSH.getType().equalsIgnoreCase(default2FA)) {
					this.getHttpServletRequest().getSession().setAttribute("showMicrosoftPush", true);
				}
				return "list";
			} else {
				// The context switches to the chosen method only when the first factor is a
				// password and the prompt-for-existing-session flag is not true; null counts as
				// not true.
				if(sessionContext.getIdpPolicy().getFirstFactorAuthType().equals(AuthenticationType.PASSWORD.getType()) &&
						BooleanUtils.isNotTrue(sessionContext.getMfaPromptForExistingSession())){
					this.getHttpServletRequest().getSession()
							.setAttribute("current_authn_flow", "APPS_SSO_LOGIN_VALIDATION_FLOW");
					sessionContext.setSelected2FAMethod(this.getSelected2FAMethod());
					sessionContext.getEndUser().setSecondFactorAuthType(this.getSelected2FAMethod());
					// The OTP state is reset and the second-factor context updated for the
					// selection before the next type and the challenge auth type are overwritten;
					// checkStatusAndUpdateContext runs after all of them are set, then the context
					// is saved.
					sessionContext.resetAuthenticationContextForOtp();
					sessionContext.updateSecondFactorContextSelectedMethod();

					sessionContext.getAuthnInfo().setNextAuthenticationType(AuthenticationType.getAuthenticationType(this.getSelected2FAMethod()));
					sessionContext.getChallengeAuthnResponse().setAuthType(this.getSelected2FAMethod());
					sessionContext.checkStatusAndUpdateContext();
					AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
				}
			}
		}

		LOGGER.debug("Proceed to next authentication: " + authInfo.getNextAuthenticationType());
		LOGGER.debug("Proceed to next authentication value in sessioncontext: " + sessionContext.getChallengeAuthnResponse().getAuthType());
		
		// On a mobile request a mobile-authentication challenge becomes a soft-token challenge and
		// a hardware-token user is moved to KBA, in both the challenge response and the user's
		// second-factor type; validateNextFactor and resendIdpOtp apply the same mapping to the
		// token they build.
		if (sessionContext.getIsRequestFromMobileDevice())
		{
			if(sessionContext.getChallengeAuthnResponse().getAuthType().equalsIgnoreCase(AuthenticationType.MOBILE_AUTHENTICATION.getType())){
	            sessionContext.getChallengeAuthnResponse().setAuthType(AuthenticationType.SOFT_TOKEN.getType());
	            sessionContext.getEndUser().setSecondFactorAuthType(AuthenticationType.SOFT_TOKEN.getType());
	            AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
			}
			if (sessionContext.getEndUser().getSecondFactorAuthType().equalsIgnoreCase(AuthenticationType.HARDWARE_TOKEN.getType()))
			{
                LOGGER.debug("Proceed to next authentication: old enduser object. ");
				sessionContext.getChallengeAuthnResponse().setAuthType(AuthenticationType.KBA.getType());
                sessionContext.getEndUser().setSecondFactorAuthType(AuthenticationType.KBA.getType());
                AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
			}
		}
		// The wrapper copies the context's challenge response for the view; submitting the page
		// brings it back to validateChallenge.
		this.authenticationWrapper = new AuthenticationWrapper(sessionContext.getChallengeAuthnResponse());
		// The model gets the next type from authInfo, which can differ from the mobile-substituted
		// type now in the context.
		this.endUserCredentials.setSecondFactorType(authInfo.getNextAuthenticationType().getType());
		LOGGER.debug("AuthInfo NextAuthenticationType : " + authInfo.getNextAuthenticationType());
		// Example: resendIdpOtp in the select flow first sets selected2FAMethod from the context,
		// so it lands on consent; a user with no selection lands on challenge.
		String nextAuthnPage =  !StringUtils.isEmpty(selected2FAMethod) ? "consent" : "challenge";
		LOGGER.debug("AuthInfo NextAuthenticationType : " + sessionContext);
		// The challenge response becomes a user message in the request's locale.
		this.addActionMessage(MessageUtility.getLocalizedMessage(sessionContext.getChallengeAuthnResponse(), LocaleUtils.getRequestLocale(this.getHttpServletRequest())));
		return nextAuthnPage;
	}

	/**
	 * Starts the second factor: it works out which factor to use, authenticates a fresh token for
	 * it and, from the result, routes to device registration, the 2FA list, the form or the next
	 * challenge page.
	 */
	public String validateNextFactor()
	{
		LOGGER.debug("Validate next factor");
		try
		{
			AuthnSessionToken sessionToken = this.getAuthnSessionToken();
			AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);

			// Unlike validatePassword, the mobile flag is recomputed from the current user agent
			// on every call and saved.
			if (StringUtils.contains(useragent, "Mobi")){
				LOGGER.debug("IdpUserAuthenticationAction Request is coming from a mobile device");
				sessionContext.setIsRequestFromMobileDevice(true);
			}
			else {
				LOGGER.debug("IdpUserAuthenticationAction Request is NOT coming from a mobile device");
				sessionContext.setIsRequestFromMobileDevice(false);
			}
			AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);

			// Without a policy this step cannot continue; "input" is the value of INPUT.
			if(sessionContext.getIdpPolicy() == null){
				this.addActionError(this.getText("error.policy.app"));
				return "input";
			}

			Boolean isRequestFromMobile = sessionContext.getIsRequestFromMobileDevice();
			LOGGER.debug("validateNextFactor SessionContext IsRequestFromMobileDevice : " + isRequestFromMobile);
			// The default next factor is the user's stored second-factor type.
			AuthenticationType nextAuthnType = AuthenticationType.getAuthenticationType(sessionContext.getEndUser()
					.getSecondFactorAuthType());

			// If the customer lets users choose and the current flow is not password reset via
			// 2FA, the select flag is forced on; with no choice yet the user goes to the list,
			// otherwise the choice replaces the stored type and the first-factor OTP state is
			// reset before the challenge is issued.
			if(CustomerOptionUtils.isOptionSet(CustomerOptionType.USER_SELECT_2FA, this.customerOptionsHandler.getAllCustomerOptions(sessionContext.getCustomerId())) && !this.getCurrentAuthnFlow().equals(NextAuthnFlowMapper.RESET_PASSWORD_VIA_2FA.getFlowType())){
				sessionContext.setUserSelect2FA(Boolean.TRUE);
				AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
				if (StringUtils.isEmpty(this.getSelected2FAMethod())) {

					return this.gotoNextAuthenticationPage(sessionContext.getAuthnInfo());
				} else {
					sessionContext.setSelected2FAMethod(this.getSelected2FAMethod());
					sessionContext.getEndUser().setSecondFactorAuthType(this.getSelected2FAMethod());
					nextAuthnType = AuthenticationType.getAuthenticationType(this.getSelected2FAMethod());
					sessionContext.resetAuthenticationContextForFirstFactorOtp();
					AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
					this.getHttpServletRequest().getSession()
					.setAttribute("current_authn_flow", "APPS_SSO_LOGIN_VALIDATION_FLOW");
				}
			}

			// Same mobile mapping as gotoNextAuthenticationPage: mobile authentication becomes
			// soft token and hardware token becomes KBA.
			if (isRequestFromMobile)
			{
				if(nextAuthnType == AuthenticationType.MOBILE_AUTHENTICATION){
					nextAuthnType = AuthenticationType.SOFT_TOKEN;
				}
				else if (nextAuthnType == AuthenticationType.HARDWARE_TOKEN) {
					nextAuthnType = AuthenticationType.KBA;
				}
			}
			LOGGER.debug("---validateNextFactor - next factor is:" + nextAuthnType);

			// getNextAuthnToken returns null for types it has no case for, such as NONE, and when
			// building the token fails.
			AuthnToken idpToken = this.getNextAuthnToken(nextAuthnType);
			LOGGER.debug("\n\nIsInlineRegistration Login :" + getIsInlineRegLogin() + "\n\n");
            // Inline-registration logins and already authenticated Shiro subjects with a mandatory
            // second factor have the second-factor state set directly before authenticating.
            if(getIsInlineRegLogin() || SecurityUtils.getSubject().isAuthenticated()){
                if (sessionContext.getIdpPolicy().getIsSecondFactorMandatory()){
                    LOGGER.debug("Set State for second factor directly");
                    authnCtxHandler.setStateForInlineReg(idpToken);
                }
            }
			// The token was built without a code, and the result of authenticating it decides the
			// next view.
			AuthnInfo authInfo =  authnCtxHandler.authenticate(idpToken, sessionContext.getIdpPolicy());
			LOGGER.debug("validateNextFactor Method - Returned Authentication Info Status : {}", authInfo.toString());

			// In the password-reset-via-2FA flow the result is not checked; the next page is shown
			// directly.
			if(StringUtils.equals(super.getCurrentAuthnFlow(), NextAuthnFlowMapper.RESET_PASSWORD_VIA_2FA.getFlowType())){
				return this.gotoNextAuthenticationPage(authInfo);
			}
			// A mobile-authentication user with no registered device is redirected to
			// registration, with the submitted username kept in the HTTP session.
			if (authInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR
					&& authInfo.getAuthnStatusCode() == AuthnStatusCode.USER_NOT_REGISTERED
					&& authInfo.getNextAuthenticationType() == AuthenticationType.MOBILE_AUTHENTICATION)
			{
				LOGGER.debug("Redirecting the user to register device");
				this.getHttpServletRequest().getSession().setAttribute("username", this.getHttpServletRequest().getParameter("username"));
				return "redirect";
			}
			else if (authInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
					authInfo.getChallengeAuthnResponse().getMessage().contains(getText("error.transaction.limit.exceeded"))) {
				this.addActionError(this.getText("error.transaction.limit.exceeded"));
				return "list";
			}
			else if (authInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR)
			{
				LOGGER.debug("StatusCode: Failure");
				this.addActionError(this.getText("msg.user.second.factor.denied"));
				return "input";
			}
			LOGGER.debug("Go to next authentication page");
			return this.gotoNextAuthenticationPage(authInfo);
		}
		catch (Throwable t)
		{
			LOGGER.error(new LogMessage("Exception occurred trying to validate a next factor"), t);
			this.addActionError(this.getText("msg.user.second.factor.denied"));
			return INPUT;
		}

	}


	/**
	 * Reissues the second-factor challenge, limited to one resend per otpResendTime seconds per
	 * HTTP session, then routes like validateNextFactor.
	 */
	public String resendIdpOtp() {
		HttpSession session = this.getHttpServletRequest().getSession();
		Timestamp lastResendTimestamp = (Timestamp) session.getAttribute("lastOtpResendTimestamp");
		Timestamp currentTime = Utility.getCurrentTimestampInUTC();
		
		// The first resend in a session is not limited. Duration.getSeconds truncates: with a
		// 30-second limit a resend 29.9 seconds after the last gives 29 and is refused, while one
		// at 30 seconds goes through.
		if (lastResendTimestamp != null) {
			Duration duration = Duration.between(lastResendTimestamp.toInstant(), currentTime.toInstant());
			if (duration.getSeconds() < otpResendTime) {
				addActionError(getText("error.otp.resend.timed").formatted(otpResendTime));
				return INPUT;
			}
		}
		
		// Update the timestamp for the current resend attempt
		session.setAttribute("lastOtpResendTimestamp", currentTime);
		LOGGER.debug("getting session attribute {} ", session.getAttribute("lastOtpResendTimestamp"));
		
		AuthnSessionToken sessionToken = this.getAuthnSessionToken();
		AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);

		AuthnInfo authInfo = null;
		// With a password first factor, the select flow replays the stored result and the
		// context's selected method to gotoNextAuthenticationPage without calling authenticate;
		// otherwise the OTP state is reset and the result is read from the context.
		if(AuthenticationType.getAuthenticationType(sessionContext.getIdpPolicy().getFirstFactorAuthType()) == AuthenticationType.PASSWORD) {
			if(sessionContext.getUserSelect2FA()){
				authInfo = sessionContext.getAuthnInfo();
				this.setSelected2FAMethod(sessionContext.getSelected2FAMethod());
				return this.gotoNextAuthenticationPage(authInfo);
			}
			else {
				// The context is saved after the reset and again after the result is read, so the
				// registry holds each stage.
				sessionContext.resetAuthenticationContextForOtp();
				AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
				sessionContext.checkStatusAndUpdateContext();
				authInfo = sessionContext.getAuthInfoAndResetSessionContext();
				AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
			}
		} else {

			// Other first factors re-authenticate the second factor from scratch, with the stored
			// selection restored for the consent page and the same mobile mapping as
			// validateNextFactor.
			if(sessionContext.getUserSelect2FA())
				this.setSelected2FAMethod(sessionContext.getSelected2FAMethod());

			sessionContext.resetAuthenticationContextForFirstFactorOtp();
			AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);

			AuthenticationType nextAuthnType = AuthenticationType.getAuthenticationType(sessionContext.getEndUser()
					.getSecondFactorAuthType());
			Boolean isRequestFromMobile = sessionContext.getIsRequestFromMobileDevice();
			if (isRequestFromMobile)
			{
				if(nextAuthnType == AuthenticationType.MOBILE_AUTHENTICATION){
					nextAuthnType = AuthenticationType.SOFT_TOKEN;
				}
				else if (nextAuthnType == AuthenticationType.HARDWARE_TOKEN)
				{
					nextAuthnType = AuthenticationType.KBA;
				}
			}
			AuthnToken idpToken = this.getNextAuthnToken(nextAuthnType);
			authInfo = authnCtxHandler.authenticate(idpToken, sessionContext.getIdpPolicy());
		}
		// FIDO2 and biometric second factors redirect whatever authInfo's status is; the error
		// checks below apply only to the other types.
		if (sessionContext.getEndUser().getSecondFactorAuthType().equalsIgnoreCase(AuthenticationType.FIDO2.getType()))
		{
			LOGGER.debug("Authentication method: Web Authentication");
			return "redirect";
		}
		else if (sessionContext.getEndUser().getSecondFactorAuthType().equalsIgnoreCase(AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION.getType()))
		{
			LOGGER.debug("Authentication method: Biometric Authentication");
			return "redirect";
		}

		else if (authInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR
				&& authInfo.getAuthnStatusCode() == AuthnStatusCode.USER_NOT_REGISTERED
				&& authInfo.getNextAuthenticationType() == AuthenticationType.MOBILE_AUTHENTICATION)
		{
			LOGGER.debug("Redirecting the user to register device");
			return "redirect";
		}
		else if (authInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR)
		{
			LOGGER.debug("StatusCode: Failure");
			this.addActionError(this.getText("msg.user.second.factor.denied"));
			return INPUT;
		}
		LOGGER.debug("Go to next authentication page");
		return this.gotoNextAuthenticationPage(authInfo);
	}

	/**
	 * Maps a factor type to the token class that authenticate expects, built from the context
	 * user's customer id and primary email and the session token. Several types share a class: the
	 * message-delivered OTP types use AuthnOtpToken, the out-of-band and push types use
	 * AuthnOOBOtpToken, and the authenticator-app types use AuthnAuthenticatorToken. Types without
	 * a case give null; a null type makes the enum switch throw NullPointerException, which the
	 * catch records as an action error and also turns into null.
	 */
	private AuthnToken getNextAuthnToken(AuthenticationType authType)
	{
		LOGGER.debug("Initialize next token" + authType);
		AuthnToken authnToken = null;
		try
		{
			AuthnSessionToken sessionToken = this.getAuthnSessionToken();
			AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
			EndUser endUser = sessionContext.getEndUser();
			switch (authType)
			{
			case SMS:
				LOGGER.debug("next token is sms ");
				authnToken = new AuthnOtpToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case EMAIL:
				authnToken = new AuthnOtpToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case PHONE_VERIFICATION:
				authnToken = new AuthnOtpToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case ALTERNATE_EMAIL:
				authnToken = new AuthnOtpToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case SMS_AND_EMAIL:
				authnToken = new AuthnOtpToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case OUT_OF_BAND_EMAIL:
				authnToken = new AuthnOOBOtpToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case PUSH_NOTIFICATIONS:
				authnToken = new AuthnOOBOtpToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case MICROSOFT_PUSH:
				authnToken = new AuthnOOBOtpToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case SOFT_TOKEN:
				authnToken = new AuthnSoftOtpToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case KBA:
				authnToken = new AuthnKbaToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case MOBILE_AUTHENTICATION:
				authnToken = new AuthnMobileToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case HARDWARE_TOKEN:
				authnToken = new AuthnHardwareToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case SEAMOON_DISPLAY_TOKEN:
				authnToken = new AuthnDisplayToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case GOOGLE_AUTHENTICATOR:
				authnToken = new AuthnAuthenticatorToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case MICROSOFT_AUTHENTICATOR:
				authnToken = new AuthnAuthenticatorToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case AUTHY_AUTHENTICATOR:
				authnToken = new AuthnAuthenticatorToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case RSA_MFA:
				authnToken = new AuthnRsaToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case FIDO2:
				authnToken = new AuthnWebAuthnToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case DUO:
				authnToken = new AuthnOOBOtpToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case VOICE_AUTHENTICATION:
				authnToken = new AuthnOOBOtpToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case GRID_PATTERN:
				authnToken = new AuthnGridPatternToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case OUT_OF_BAND_SMS:
				authnToken = new AuthnOOBOtpToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			case DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION:
				authnToken = new AuthnBiometricToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				break;
			default:
				break;
			}
		}
		catch (Throwable t)
		{
			LOGGER.error(new LogMessage("Exception occurred trying to validate a user token"), t);
			this.addActionError(this.getText("msg.user.second.factor.denied"));
			return null;
		}
		return authnToken;
	}

	/**
	 * Checks the user's reply to the current challenge, carried back in authenticationWrapper.
	 * Account-level errors end the flow; success may lead to 2FA setup, risk-based checks, the
	 * IdP-initiated or console MFA results, the passkey results or SUCCESS; answer-level failures
	 * return the form.
	 */
	public String validateChallenge()
	{
		LOGGER.debug("ValidateChallenge-" + authenticationWrapper.toString());

		try
		{
			// This local mode hides the field; only the request parameter counts here.
			String mode = this.getHttpServletRequest().getParameter("mode");
			AuthnSessionToken sessionToken = this.getAuthnSessionToken();
			AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
			EndUser endUser = sessionContext.getEndUser();

			// The context's attribute map is replaced by a new one holding only deviceDetails,
			// after the IP address is set, before authenticating.
			sessionContext.setIpAddress(Utility.getIpAddress(this.getHttpServletRequest(), Boolean.FALSE));
			sessionContext.setAttributes(this.getMapOfAttributes());
			AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);

			LOGGER.debug("enduser 2fa in session context-" + endUser.toString());

			// The token type follows the user's stored second-factor type, which
			// gotoNextAuthenticationPage may have changed for mobile.
			AuthnToken authnToken = this.getNextAuthnToken(AuthenticationType.getAuthenticationType(sessionContext
					.getEndUser()
					.getSecondFactorAuthType()));

			LOGGER.debug("ValidateChallenge- {}  authenticationwrapper- {}", authnToken.toString(), authenticationWrapper.toString());

			// A blank OTP is not copied; KBA questions are copied only when the wrapper has them.
			if(StringUtils.isNotBlank(authenticationWrapper.getOtpToken())){
				authnToken.setToken(authenticationWrapper.getOtpToken());
			}
			if (authenticationWrapper.getQuestions() != null)
			{
				LOGGER.debug("validate challenge kba questions list not empty");
				authnToken.setQuestions(authenticationWrapper.getQuestions());
			}

			AuthnInfo authInfo = null;
			// Offline mode drops the token built above and checks the code as a soft token without
			// passing the policy.
			if (StringUtils.equalsIgnoreCase(mode, "offline"))
			{
				LOGGER.debug("phone in offline mode:" + mode);
				authnToken = new AuthnSoftOtpToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				authnToken.setToken(authenticationWrapper.getOtpToken());
				authInfo = authnCtxHandler.authenticateInOfflineMode((AuthnSoftOtpToken) authnToken);
			}
			else
			{
				LOGGER.debug("auth type not none validate otp:" + authenticationWrapper + sessionToken.toString());
				authInfo = authnCtxHandler.authenticate(authnToken, sessionContext.getIdpPolicy());
			}
			LOGGER.debug("AuthInfo after validating the challenge: " + authInfo);
			LOGGER.debug("AuthnResponse after validating the challenge: " + authInfo.getValidateAuthnResponse());
			AuthnResponse response = authInfo.getValidateAuthnResponse();

			// An ERROR status whose code is none of the four answer-level codes (invalid
			// credentials, invalid KBA answers, invalid OTP, denied) is reported as the account
			// disabled after failed attempts; in IdP-initiated, forced-dashboard or SP-initiated
			// MFA flows the user is also logged out of all devices.
			if (authInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR
					&& authInfo.getAuthnStatusCode() != AuthnStatusCode.USER_CREDENTIALS_NOT_VALID
					&& authInfo.getAuthnStatusCode() != AuthnStatusCode.KBA_ANSWERS_INVALID
					&& authInfo.getAuthnStatusCode() != AuthnStatusCode.OTP_NOT_VALID
					&& authInfo.getAuthnStatusCode() != AuthnStatusCode.DENIED)
			{
				this.addActionError(this.getText(BusinessErrorCode.ENDUSER_DISABLED_WITH_FAILED_ATTEMPT.getDescription()));
				if(sessionContext.getIsIdpInitiatedMfaFlow() || sessionContext.getForceMfaOnUserDashboard() ||
					sessionContext.getIsSpInitiatedMfaFlow()) {
					SecurityHelper.logoutOfAllDevices(String.valueOf(endUser.getUserId()));
				}
				return ERROR;
			}
			else if (response.getResponseType() == ResponseType.AUTH_STATUS
					|| response.getResponseType() == ResponseType.VALIDATE)
			{
				if (response.getStatus() == AuthnTransactionStatus.SUCCESS)
				{
					LOGGER.debug("Is Rba Flow Enabled by SuperAdmin: " + sessionContext.getFraudPreventionEnabledBySuperAdmin());
					if (Utility.promptUserToSetup2FA(endUser, this.getCurrentCustomerOptions(endUser.getCustomerId())))
					{
						return "configuresecondfactor";
					}

					// Risk-based checks run when superadmin fraud prevention is on and the policy
					// enables at least one of the device, location, time-of-access or IP checks.
					if (sessionContext.getFraudPreventionEnabledBySuperAdmin()
							&& (sessionContext.getIdpPolicy().getEnableRbaDevice() || sessionContext.getIdpPolicy().getEnableRbaLocation() || sessionContext.getIdpPolicy().getEnableRbaTimeOfAccess() || sessionContext.getIdpPolicy().getEnableRbaIp()))
					{
						LOGGER.debug("\nFraud Prevention Enabled IdpPolicy: " + sessionContext.getIdpPolicy());
						return "rbaenabled";
					}

					// The successful MFA context is stored before the flow-specific returns below,
					// so each of them has it; the setup and risk-based returns above skip it.
					mfaContextCaptureHandler.storeSuccessfulMfaContextSafely(
							sessionContext,
							response != null ? response.getAuthType() : null,
							this.getCurrentCustomerOptionsSafely(sessionContext),
							Utility.resolveSessionIdsSafely(this.getHttpServletRequest()));

					// ==================== IDP-INITIATED MFA FLOW HANDLING ====================
					if (BooleanUtils.isTrue(sessionContext.getIsIdpInitiatedMfaFlow())) {
						LOGGER.debug("validateChallenge: IDP-initiated MFA flow detected, routing to post-MFA handler");
						return "idp_initiated_mfa_success";
					}

					// ==================== FORCED MFA ON USER DASHBOARD HANDLING ====================
					String currentFlow = (String) this.getHttpServletRequest().getSession().getAttribute("current_authn_flow");
					String applicationName = authInfo.getIdpPolicy().getApplicationName();
					// Forced dashboard MFA for the self-service console application clears
					// current_authn_flow and the force flag, saves the context and returns its own
					// result.
					if (sessionContext.getForceMfaOnUserDashboard()
							&& StringUtils.equals(applicationName, "Self Service Console")) {
						LOGGER.info("validateChallenge: MFA SUCCESS for Self-Service Console");
						this.getHttpServletRequest().getSession().removeAttribute("current_authn_flow");
						sessionContext.setForceMfaOnUserDashboard(false);
						AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
						return "ssc_mfa_success";
					}

					// Passkey logins are completed here by logging the app user in; SAML, JWT and
					// OAUTH broker requests then return SUCCESS for the protocol response, and any
					// other request type returns loggedinwithpasskey.
					if(this.isLoggedInWithPasskey()) {
						this.loginAppUserForPasskey();

						IdentityBrokerSessionContext brokerSessionContext = this.getIdentityBrokerSessionRequestFromSession(this.getHttpServletRequest());
						BrokerRequestType passkeyRequestType = this.passkeyLoginActionUtils.resolvePasskeyRequestType(brokerSessionContext, this.getHttpServletRequest(), this.getHttpServletResponse());
						if (passkeyRequestType != BrokerRequestType.SAML && passkeyRequestType != BrokerRequestType.JWT
								&& passkeyRequestType != BrokerRequestType.OAUTH)
						{
							LOGGER.debug("validateChallenge: passkey login in dashboard/non-broker flow requestType={}, returning loggedinwithpasskey",
									passkeyRequestType);
							return "loggedinwithpasskey";
						}
						LOGGER.debug("validateChallenge: passkey login in app broker flow requestType={}, returning success for protocol-aware post-auth",
								passkeyRequestType);
						return SUCCESS;
					}
					return SUCCESS;
				}
				else if (response.getStatus() == AuthnTransactionStatus.IN_PROGRESS)
				{
					this.addActionError(this.getText("msg.user.first.factor.denied"));
					return ERROR;
				}
				else if (authenticationWrapper.getIsOobRequest()
						&& (response.getStatus() == AuthnTransactionStatus.FAILED || response.getStatus() == AuthnTransactionStatus.DENIED))
				{
					this.addActionError(this.getText("error.challenge.cancelled"));
					return ERROR;
				}
				else if (response.getStatus() == AuthnTransactionStatus.ERROR)
				{
					this.addActionError(response.getMessage());
					return ERROR;
				}
				// The remaining statuses allow a retry: the response message is used as a text
				// key, the remaining attempts are appended, and the form is shown again.
				this.addActionError(this.getText(response.getMessage()) + " " + this.getText("error.attempts.left").formatted(authInfo.getNoOfAttemptsRemaining()));
				return INPUT;
			}

			this.addActionError(this.getText("msg.user.first.factor.denied"));
			return ERROR;
		}
		catch (Throwable t)
		{
			LOGGER.error("Exception occurred trying to validate a user token", t);
			this.addActionError(this.getText("msg.user.second.factor.denied"));
			return ERROR;
		}
	}

	/**
	 * Abandons the pending challenge: audits the cancel when a username was posted, removes the
	 * user's pending mobile and general requests, closes the OTP token context for the wrapper's
	 * transaction id as ERROR with "Transaction denied.", clears passkey state and returns SUCCESS
	 * carrying a cancelled error for the next view.
	 */
	public String cancelChallenge()
	{
		LOGGER.debug("\nCancel challenge called");
		AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance()
				.getSessionContext(this.getAuthnSessionToken());
		
		LOGGER.debug("\nCancel challenge called -"+sessionContext.toString());
		Long customerID = this.getBrandingFromSession().getCustomerId();
		if (StringUtils.isNotBlank(this.username) && customerID != null) {
			super.addCancelAudit(customerID, username);
		}
		if (sessionContext.getEndUser() != null) {
			// The key uses only customer id and primary email; its last two parts are null.
			EndUserKey endUserKey = new EndUserKey(sessionContext.getEndUser().getCustomerId(),
					sessionContext.getEndUser().getPrimaryEmail(), null, null);
			MobileAuthenticationRegistry.removeRequest(endUserKey);

			// Clear the Request from the RequestRegistry
			RequestRegistry.removeRequest(endUserKey);
			// The closing timestamp is the current time.
			OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(endUserKey, this.authenticationWrapper.getTxId(), AuthnTransactionStatus.ERROR, "Transaction denied.", new Timestamp(new Date().getTime()));
		}
		clearPasskeySession();
		addActionError(this.getText("error.challenge.cancelled"));
		return SUCCESS;
	}

	/**
	 * Validating the otp token
	 * @return next page
	 */
	public String validateToken()
	{
		// Checks an OTP typed into endUserCredentials against the user's stored second-factor
		// type, choosing the token class by that type, then routes to the form, ERROR, risk-based
		// checks or SUCCESS.
		LOGGER.debug("Validate otp token");
		try
		{
			AuthnSessionToken sessionToken = this.getAuthnSessionToken();
			AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);

			EndUser endUser = sessionContext.getEndUser();

			String mode = this.getHttpServletRequest().getParameter("mode");

			// A plain AuthnOtpToken with the model's OTP is the default; the chain below swaps the
			// class for the user's type, or for a soft token when mode is offline and the type is
			// not an SMS type.
			AuthnToken authnOtpToken = new AuthnOtpToken(endUser.getPrimaryEmail(), this.endUserCredentials.getOtpToken(), sessionToken);
			// The NONE value is replaced at once by the user's stored type.
			AuthenticationType authType = AuthenticationType.NONE;
			authType = AuthenticationType.getAuthenticationType(endUser.getSecondFactorAuthType());
			LOGGER.debug("Validate otp token{}:nextAuthType not null"+authType + "authenticationWrapper-"+authenticationWrapper);
			if(authType == AuthenticationType.SMS || authType == AuthenticationType.OUT_OF_BAND_SMS) {
				LOGGER.debug("auth type validateToken(): SMS");
				authnOtpToken = new AuthnOtpToken(endUser.getPrimaryEmail(), this.endUserCredentials.getOtpToken(),
						sessionToken);
			}
			else if((authType == AuthenticationType.SOFT_TOKEN) || StringUtils.equalsIgnoreCase(mode, "offline")) {
				LOGGER.debug("auth type validateToken(): SOFT TOKEN");
				authnOtpToken = new AuthnSoftOtpToken(endUser.getPrimaryEmail(), this.endUserCredentials.getOtpToken(),
						sessionToken);
			}
			else if(authType == AuthenticationType.GOOGLE_AUTHENTICATOR) {
				LOGGER.debug("auth type validateToken(): GOOGLE AUTHENTICATOR");
				authnOtpToken = new AuthnAuthenticatorToken(endUser.getPrimaryEmail(), this.endUserCredentials.getOtpToken(),
						sessionToken);
			}
			else if(authType == AuthenticationType.MICROSOFT_AUTHENTICATOR) {
				LOGGER.debug("auth type validateToken(): MICROSOFT AUTHENTICATOR");
				authnOtpToken = new AuthnAuthenticatorToken(endUser.getPrimaryEmail(), this.endUserCredentials.getOtpToken(),
						sessionToken);
			}
			else if(authType == AuthenticationType.AUTHY_AUTHENTICATOR) {
				LOGGER.debug("auth type validateToken(): AUTHY AUTHENTICATOR");
				authnOtpToken = new AuthnAuthenticatorToken(endUser.getPrimaryEmail(), this.endUserCredentials.getOtpToken(),
						sessionToken);
			}
			else if(authType == AuthenticationType.HARDWARE_TOKEN) {
				LOGGER.debug("auth type validateToken(): HARDWARE TOKEN");
				authnOtpToken = new AuthnHardwareToken(endUser.getPrimaryEmail(), this.endUserCredentials.getOtpToken(),
						sessionToken);
			}
			else if(authType == AuthenticationType.SEAMOON_DISPLAY_TOKEN) {
				LOGGER.debug("auth type validateToken(): DISPLAY TOKEN");
				authnOtpToken = new AuthnDisplayToken(endUser.getPrimaryEmail(), this.endUserCredentials.getOtpToken(),
						sessionToken);
			}

			else if(authType == AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION) {
				LOGGER.debug("auth type validateToken(): DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION");
				authnOtpToken = new AuthnBiometricToken(endUser.getPrimaryEmail(), this.endUserCredentials.getOtpToken(),
						sessionToken);
			}

			LOGGER.debug("Start Authenticating otp token: for token type: {}", authnOtpToken);
			AuthnInfo authInfo = null;
			// Offline mode casts the token to AuthnSoftOtpToken and checks it without the policy;
			// a NONE type outside offline mode skips authentication.
			if(StringUtils.equalsIgnoreCase(mode, "offline")) {
				LOGGER.debug("phone in offline mode:" + mode);
				authInfo = authnCtxHandler.authenticateInOfflineMode((AuthnSoftOtpToken) authnOtpToken);
			}
			else if(authType != AuthenticationType.NONE){
				LOGGER.debug("auth type not none validate otp:" + authType + sessionToken.toString());
				authInfo = authnCtxHandler.authenticate(authnOtpToken, sessionContext.getIdpPolicy());
			}
			LOGGER.debug("Completed Authenticating otp token: for token type: {}, authnInfo: {}", authnOtpToken, authInfo);
			// USER_CREDENTIALS_NOT_VALID keeps the user's own factor type on the model for the
			// retry form, while OTP_NOT_VALID sets it to SMS; both append the remaining attempts
			// to the invalid-OTP text.
			if (authInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR
					&& authInfo.getAuthnStatusCode() == AuthnStatusCode.USER_CREDENTIALS_NOT_VALID)
			{
				LOGGER.debug("StatusCode: OTP token invalid");
				this.endUserCredentials.setSecondFactorType(endUser.getSecondFactorAuthType());
				this.addActionError(this.getText("error.otp.invalid") + this.getText("error.attempts.left").formatted(authInfo.getNoOfAttemptsRemaining()));
				return INPUT;
			}
			else if (authInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR
					&& authInfo.getAuthnStatusCode() == AuthnStatusCode.OTP_NOT_VALID)
			{
				LOGGER.debug("StatusCode: OTP token invalid");
				this.endUserCredentials.setSecondFactorType("SMS");
				this.addActionError(this.getText("error.otp.invalid") + this.getText("error.attempts.left").formatted(authInfo.getNoOfAttemptsRemaining()));
				return INPUT;
			}
			else if (authInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR)
			{
				LOGGER.debug("StatusCode: Failure");
				this.addActionError(this.getText("msg.user.second.factor.denied"));
				return ERROR;
			}
			else
			{
                LOGGER.debug("Is Rba Flow Enabled by SuperAdmin: " + sessionContext.getFraudPreventionEnabledBySuperAdmin());
                // Same risk-based test as validateChallenge; without it the MFA context is stored
                // with the user's type string before SUCCESS.
                if (sessionContext.getFraudPreventionEnabledBySuperAdmin()
                        && (sessionContext.getIdpPolicy().getEnableRbaDevice() || sessionContext.getIdpPolicy().getEnableRbaLocation() || sessionContext.getIdpPolicy().getEnableRbaTimeOfAccess() || sessionContext.getIdpPolicy().getEnableRbaIp())) {
                    LOGGER.debug("\nFraud Prevention Enabled IdpPolicy: " + sessionContext.getIdpPolicy());
                    return "rbaenabled";
                }
                mfaContextCaptureHandler.storeSuccessfulMfaContextSafely(
                        sessionContext,
                        authType != null ? authType.getType() : null,
                        this.getCurrentCustomerOptionsSafely(sessionContext),
                        Utility.resolveSessionIdsSafely(this.getHttpServletRequest()));
                return SUCCESS;
			}
		}
		catch (Throwable t)
		{
			LOGGER.error(new LogMessage("Exception occurred trying to validate a user token"), t);
			this.addActionError(this.getText("msg.user.second.factor.denied"));
			return ERROR;
		}
	}

	/**
	 * True when the first-factor result's policy makes a second factor mandatory, or when
	 * superadmin fraud prevention is on and at least one of the device, location, time-of-access
	 * or IP checks is enabled. The mandatory flag is read from authnInfo's policy, the other flags
	 * from the session context's policy, and BooleanUtils.isTrue counts null as false.
	 */
	private boolean isRbaEnabled(AuthnInfo authnInfo, AuthnSessionContext sessionContext) {
		return BooleanUtils.isTrue(authnInfo.getIdpPolicy().getIsSecondFactorMandatory())
				|| (BooleanUtils.isTrue(sessionContext.getFraudPreventionEnabledBySuperAdmin())
				&& (BooleanUtils.isTrue(sessionContext.getIdpPolicy().getEnableRbaDevice())
				|| BooleanUtils.isTrue(sessionContext.getIdpPolicy().getEnableRbaLocation()
				|| BooleanUtils.isTrue(sessionContext.getIdpPolicy().getEnableRbaTimeOfAccess())
				|| BooleanUtils.isTrue(sessionContext.getIdpPolicy().getEnableRbaIp())))) ;
	}

	/**
	 * Completes mobile-app approval: refreshes IP and device details, authenticates an
	 * AuthnMobileToken for the user, returns ERROR on an error status and otherwise SUCCESS or
	 * rbaenabled by the same fraud-prevention test as the other validators. Unlike them it stores
	 * no MFA context.
	 */
	public String validateMobileAuth()
	{
		LOGGER.debug("Validate mobile auth");
		try
		{
			AuthnSessionToken sessionToken = this.getAuthnSessionToken();
			AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);

			sessionContext.setIpAddress(Utility.getIpAddress(this.getHttpServletRequest(), Boolean.FALSE));
			sessionContext.setAttributes(this.getMapOfAttributes());
			AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);

			AuthnToken authnMobileToken = new AuthnMobileToken(sessionContext.getEndUser().getPrimaryEmail(), sessionToken);

			LOGGER.debug("Start Mobile Authentication ");
			AuthnInfo authInfo = authnCtxHandler.authenticate(authnMobileToken, sessionContext.getIdpPolicy());

			if (authInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR)
			{
				LOGGER.debug("StatusCode: Failure");
				this.addActionError(this.getText("msg.user.first.factor.denied"));
				return ERROR;
			}
			else
			{
				LOGGER.debug("Is Rba Flow Enabled by SuperAdmin: " + sessionContext.getFraudPreventionEnabledBySuperAdmin());
				// SUCCESS unless fraud prevention is on and at least one risk-based check is
				// enabled.
				if (!sessionContext.getFraudPreventionEnabledBySuperAdmin()
						|| (!sessionContext.getIdpPolicy().getEnableRbaDevice() && !sessionContext.getIdpPolicy().getEnableRbaLocation() && !sessionContext.getIdpPolicy().getEnableRbaTimeOfAccess() && !sessionContext.getIdpPolicy().getEnableRbaIp()))
				{
					return SUCCESS;
				}
				LOGGER.debug("\nFraud Prevention Enabled IdpPolicy: " + sessionContext.getIdpPolicy());
				return "rbaenabled";
			}
		}
		catch (Throwable t)
		{
			LOGGER.error(new LogMessage("Exception occurred trying to validate a user token"), t);
			this.addActionError(this.getText("msg.user.second.factor.denied"));
			return ERROR;
		}
	}

	/**
	 * Checks answers to the KBA questions saved in the HTTP session under "questions"; mode
	 * "forgotphone", compared ignoring case, uses the forgot-phone check instead of the normal
	 * one.
	 */
	public String validateKBA()
	{
		LOGGER.debug("Validate kba");
		try
		{
			AuthnSessionToken sessionToken = this.getAuthnSessionToken();
			AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
			// Questions come from the HTTP session, not the request, so the form supplies only the
			// answers.
			this.question = (ArrayList<KbaQuestionAnswer>) this.getHttpServletRequest().getSession()
					.getAttribute("questions");
			String[] answers = this.getHttpServletRequest().getParameterValues("answer");
			String mode = this.getHttpServletRequest().getParameter("mode");
			LOGGER.debug("ValidateKBA Mode is: " + mode);
			sessionContext.setIpAddress(Utility.getIpAddress(this.getHttpServletRequest(), Boolean.FALSE));
			sessionContext.setAttributes(this.getMapOfAttributes());
			AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
			// Answers pair with questions by position: answer i goes to question i, so the form
			// must post one answer field per question, in question order.
			for (int i = 0; i < this.question.size(); i++)
			{
				this.question.get(i).setAnswer(answers[i]);
			}
			// Answers are secrets; log only how many were received
			LOGGER.debug("KBA Question Answers received: " + this.question.size());
			AuthnKbaToken authnKbaToken = new AuthnKbaToken(sessionContext.getEndUser().getPrimaryEmail(), sessionToken);
			authnKbaToken.setQuestionList(this.question);
			LOGGER.debug("Start Authenticating kba token: for token type: {}", authnKbaToken);
			// The empty AuthnInfo is replaced by the result of one of the two calls below.
			AuthnInfo authInfo = new AuthnInfo();

			if (StringUtils.equalsIgnoreCase(mode, "forgotphone"))
			{
				authInfo = authnCtxHandler.authenticateForgotPhone(authnKbaToken, sessionContext.getIdpPolicy());
			}
			else
			{
				authInfo = authnCtxHandler.authenticate(authnKbaToken, sessionContext.getIdpPolicy());
			}

			if (authInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR
					&& authInfo.getAuthnStatusCode() == AuthnStatusCode.KBA_ANSWERS_INVALID)
			{
				LOGGER.debug("KBA answers invalid");
				// The attempts text is a fixed English phrase around the count: 3 remaining
				// appends " You have 3 more attempt(s) left."
				this.addActionError(this.getText("error.kba.answers.invalid") + " You have " + authInfo.getNoOfAttemptsRemaining() + " more attempt(s) left.");
				return INPUT;
			}
			else if (authInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR)
			{
				LOGGER.debug("StatusCode: Failure");
				this.addActionError(this.getText("msg.user.second.factor.denied"));
				return ERROR;
			}
			LOGGER.debug("Start Authenticating kba token returning success");
			LOGGER.debug("Is Rba Flow Enabled by SuperAdmin: " + sessionContext.getFraudPreventionEnabledBySuperAdmin());
			// SUCCESS, with the MFA context stored as KBA, unless fraud prevention is on and at
			// least one risk-based check is enabled.
			if (!sessionContext.getFraudPreventionEnabledBySuperAdmin()
					|| (!sessionContext.getIdpPolicy().getEnableRbaDevice() && !sessionContext.getIdpPolicy().getEnableRbaLocation() && !sessionContext.getIdpPolicy().getEnableRbaTimeOfAccess() && !sessionContext.getIdpPolicy().getEnableRbaIp()))
			{
				mfaContextCaptureHandler.storeSuccessfulMfaContextSafely(
						sessionContext,
						AuthenticationType.KBA.getType(),
						this.getCurrentCustomerOptionsSafely(sessionContext),
						Utility.resolveSessionIdsSafely(this.getHttpServletRequest()));
				return SUCCESS;
			}
			LOGGER.debug("\nFraud Prevention Enabled IdpPolicy: " + sessionContext.getIdpPolicy());
			return "rbaenabled";

		}
		catch (Throwable t)
		{
			LOGGER.error(new LogMessage("Exception occurred trying to validate a user KBA token"), t);
			this.addActionError(this.getText("msg.user.second.factor.denied"));
			return ERROR;
		}
	}

	/**
	 * Switches the challenge page to offline soft-token entry: it stores a successful SOFT_TOKEN
	 * AUTH_INFO response with a new transaction id as the challenge response, rebuilds
	 * authenticationWrapper from it and sets mode to offline for the view.
	 */
	public String showOfflineToken()
	{
		LOGGER.debug("Show soft token page in offline mode");
		try
		{
			LOGGER.debug("Show soft token page in offline mode-" + this.getHttpServletRequest().getSession().getAttribute("current_authn_flow").toString());
			AuthnSessionToken sessionToken = this.getAuthnSessionToken();
			AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
			sessionContext.getEndUser();
			AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(), AuthenticationType.SOFT_TOKEN.getType(), ResponseType.AUTH_INFO, null, null, AuthnTransactionStatus.SUCCESS, "", null, null, null, null);
			sessionContext.setChallengeAuthnResponse(authnResponse);
			AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
			this.authenticationWrapper = new AuthenticationWrapper(sessionContext.getChallengeAuthnResponse());

			Object currentAuthnFlow = this.getHttpServletRequest().getSession().getAttribute("current_authn_flow");
			LOGGER.debug("Show soft token page in offline mode-" + currentAuthnFlow.toString());
			this.addActionMessage("Please enter the 6 digit code generated on your mobile app.");
			this.mode = "offline";
			return SUCCESS;
		}
		catch (Throwable t)
		{
			LOGGER.error(new LogMessage("Exception occurred trying to show soft token in offline mode"), t);
			return INPUT;
		}
	}

	/**
	 * Best-effort loader of customer options for MFA context capture: it returns an empty map when
	 * the context, its user or the customer id is missing, or when loading throws an Exception, so
	 * option loading cannot fail a successful login.
	 */
	private Map<String, String> getCurrentCustomerOptionsSafely(AuthnSessionContext sessionContext) {
		try {
			if (sessionContext == null || sessionContext.getEndUser() == null || sessionContext.getEndUser().getCustomerId() == null) {
				return Collections.emptyMap();
			}
			return this.getCurrentCustomerOptions(sessionContext.getEndUser().getCustomerId());
		} catch (Exception e) {
			LOGGER.error("Unable to load customer options for MFA context capture (best-effort)", e);
			return Collections.emptyMap();
		}
	}

	/**
	 * Before execution
	 */
	@Override
	public void prepare()throws Exception
	{
		// The useragent request parameter takes priority over the User-Agent header; any failure,
		// such as no session context yet, is only logged and leaves the flags false.
		try
		{
			LOGGER.debug("Preparing Idp Authentication Action ");
			useragent = this.getHttpServletRequest().getParameter("useragent");
			if(StringUtils.isBlank(useragent)){
				useragent = this.getHttpServletRequest().getHeader("User-Agent");
			}
			LOGGER.debug("User-Agent in prepare: " + useragent);
			AuthnSessionToken sessionToken = this.getAuthnSessionToken();
			AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
			this.forgotPhoneEnabled = sessionContext.isForgotPhoneEnabled();
			this.securityCodesEnabled = sessionContext.isSecurityCodesEnabled();
		}
		catch (Throwable e)
		{
			LOGGER.error(new LogMessage("Exception occurred preparing idp authentication action "), e);
		}
	}

	/**
	 * Resets the authn context for this session token; business and system errors become an action
	 * error and ERROR, while other runtime exceptions propagate.
	 */
	public String resetMobileAuthentication()
	{
		try
		{
			LOGGER.debug("resetMobileAuthentication");
			AuthnSessionToken sessionToken = this.getAuthnSessionToken();
			this.authnCtxHandler.resetAuthnSessionContext(sessionToken);
			LOGGER.debug("resetMobileAuthentication done");
			return SUCCESS;
		}
		catch (BusinessException | SystemException e)
		{
			this.addActionError(e.getMessage());
			return ERROR;
		}
	}

	/**
	 * Builds a new one-entry map with the current request's device details; callers set it as the
	 * context's attributes, which drops any other entries there.
	 */
	private Map<String, String[]> getMapOfAttributes()
	{
		Map<String, String[]> mapOfAttributes = new HashMap<String, String[]>();
		mapOfAttributes.put("deviceDetails", new String[] { Utility.getDeviceDetails(this.getHttpServletRequest()) });
		return mapOfAttributes;
	}

	/**
	 * Returns the field itself, so the values Struts binds from the request are the ones
	 * validateToken reads as the OTP.
	 */
	@Override
	public EndUserCredentials getModel()
	{
		return this.endUserCredentials;
	}

	public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler)
	{
		this.idpPolicyHandler = idpPolicyHandler;
	}

	/**
	 * username is used only by cancelChallenge, which audits the cancel when it is not blank.
	 */
	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getUsername()
	{
		return username;
	}

	public void setAuthnCtxHandler(AuthnContextHandler authnCtxHandler)
	{
		this.authnCtxHandler = authnCtxHandler;
	}

	public void setIdpSessionCtxHandler(IdpSessionContextHandler idpSessionCtxHandler)
	{
		this.idpSessionCtxHandler = idpSessionCtxHandler;
	}

	public void setUserHandler(EndUserHandler userHandler){ this.userHandler = userHandler;	}

	public void setCustomerHandler(CustomerHandler customerHandler){this.customerHandler = customerHandler;}

	public void setMobileAuthenticationHandler(MobileAuthenticationHandler mobileAuthenticationHandler)
	{
		this.mobileAuthenticationHandler = mobileAuthenticationHandler;
	}

	public void setEndUserCredentials(EndUserCredentials endUserCredentials)
	{
		this.endUserCredentials = endUserCredentials;
	}

	public List<KbaQuestionAnswer> getQuestion()
	{
		return question;
	}

	public void setQuestion(ArrayList<KbaQuestionAnswer> question)
	{
		this.question = question;
	}

	public void setMode(String mode)
	{
		this.mode = mode;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public void setIsInlineRegLogin(Boolean isInlineRegLogin)
	{
		this.isInlineRegLogin = isInlineRegLogin;
	}

	public void setRbaRegisteredUserProfileHandler(RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler)
	{
		this.rbaRegisteredUserProfileHandler = rbaRegisteredUserProfileHandler;
	}

	/**
	 * @param externalIdpConfigurationList the externalIdpConfigurationList to set
	 */
	public void setExternalIdpConfigurationList(List<ExternalIdpConfiguration> externalIdpConfigurationList)
	{
		this.externalIdpConfigurationList = externalIdpConfigurationList;
	}

	public void setIsFraudPreventionEnabled(Boolean isFraudPreventionEnabled)
	{
		this.isFraudPreventionEnabled = isFraudPreventionEnabled;
	}

	public void setUseragent(String useragent){
		this.useragent = useragent;
	}


	public void setRegisterProfile(boolean registerProfile) {
		this.registerProfile = registerProfile;
	}

	public void setRegisteredProfileName(String registeredProfileName) {
		this.registeredProfileName = registeredProfileName;
	}
	public void setPasswordPolicyHandler(PasswordPolicyHandler passwordPolicyHandler) {
		this.passwordPolicyHandler = passwordPolicyHandler;
	}

	public void setPasswordPolicy(PasswordPolicy passwordPolicy) {
		this.passwordPolicy = passwordPolicy;
	}

	public void setAcsUrl(String acsUrl){this.acsUrl = acsUrl;}

	/**
	 * Allows the wrapper to be set from outside, for example by parameter binding, before
	 * validateChallenge reads the user's reply from it.
	 */
	public void setAuthenticationWrapper(AuthenticationWrapper authenticationWrapper){
		this.authenticationWrapper = authenticationWrapper;
	}

	/**
	 * Besides request binding, resendIdpOtp calls this to restore the selection stored in the
	 * context.
	 */
	public void setSelected2FAMethod(String selected2FAMethod) {
		this.selected2FAMethod = selected2FAMethod;
	}

	public void setConfigured2FAMethods(List<User2FAMethods> configured2FAMethods) {
		this.configured2FAMethods = configured2FAMethods;
	}

	public void setUser2FADetailsHandler(User2FADetailsHandler user2FADetailsHandler) {
		this.user2FADetailsHandler = user2FADetailsHandler;
	}

	public void setLdapAuthenticationHandler(
			LdapAuthenticationHandler ldapAuthenticationHandler) {
		this.ldapAuthenticationHandler = ldapAuthenticationHandler;
	}

	public void setRbaConfigurationHandler(RbaConfigurationHandler rbaConfigurationHandler) {
		this.rbaConfigurationHandler = rbaConfigurationHandler;
	}

	public void setEnabled2FAMethods(List<User2FAMethods> enabled2FAMethods) {
		this.enabled2FAMethods = enabled2FAMethods;
	}

	/**
	 * Records a failed SSO login in the audit store.
	 * @param sessionContext
	 * @param errorMessage
	 */
	public void setFailureLoginAudit(AuthnSessionContext sessionContext, String errorMessage) {
		// Any exception while building the audit is logged and swallowed, so the audit never
		// changes the login result.
		try {
			// appType starts as the context's app type or a fixed default, and may be replaced by
			// a looked-up application's type.
			String appType = sessionContext.getAppType() != null ? sessionContext.getAppType()
					: "LANVIRIO";
			// The actor is the stored user found by the authn result's primary email; failing
			// that, the authn result's own user data; with no email at all the pending audit is
			// cancelled and nothing is recorded.
			EndUser endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(sessionContext.getCustomerId(),
					sessionContext.getAuthnInfo().getEndUser().getPrimaryEmail(), false);
			if (endUser != null && endUser.getUserId() != null) {
				AuditManager.getStore().setActor(endUser.getUsername(), endUser.getRole(),
						"%s %s".formatted(endUser.getFname(), endUser.getLname()));
			}
			else {
				if (StringUtils.isNotBlank(sessionContext.getAuthnInfo().getEndUser().getPrimaryEmail())) {
					AuditManager.getStore().setActor(sessionContext.getAuthnInfo().getEndUser().getPrimaryEmail(),
							sessionContext.getAuthnInfo().getEndUser().getRole(),
							"%s %s".formatted(sessionContext.getAuthnInfo().getEndUser().getFname(), sessionContext.getAuthnInfo().getEndUser().getLname()));
				}
				else {
					AuditManager.getStore().cancelAudit();
					return;
				}
			}

			// The target is chosen in order: the self-service console application gets a fixed
			// type and name; another named application uses the context's app type; otherwise the
			// policy's application is looked up by custom name and identified by its UUID when
			// present, or by its name with the default type when not found.
			if (StringUtils.equals(sessionContext.getApplicationName(), "Self Service Console")) {
				AuditManager.getStore().setTarget(sessionContext.getApplicationName(), "LANVIRIO",
						"LANVIRIO");
			}else if(sessionContext.getApplicationName() != null){
				AuditManager.getStore().setTarget(sessionContext.getApplicationName(), sessionContext.getAppType(),
						sessionContext.getApplicationName());

				}else if (sessionContext.getIdpPolicy() != null) {
					IdpCustomerApplications app = this.idpCustomerApplicationsHandler
							.getCustomerApplicationByCustomAppName(sessionContext.getCustomerId(), sessionContext.getIdpPolicy().getApplicationName());
					if (app != null) {
						appType = app.getAppType();
						appType = StringUtils.equalsIgnoreCase("OpenID", appType) ? "OAUTH"
								: appType;
						AuditManager.getStore().setTarget(app.getUuid() != null ? app.getUuid().toString()
								: app.getApplicationName(), appType, app.getCustomApplicationName());
					}
					else {
						AuditManager.getStore().setTarget(sessionContext.getIdpPolicy().getApplicationName(),
								"LANVIRIO", sessionContext.getIdpPolicy().getApplicationName());
					}
				}

				// OpenID is reported as OAUTH, compared ignoring case, so an app typed "openid" is
				// audited as OAUTH; this second check covers app types that never went through the
				// lookup.
				appType = StringUtils.equalsIgnoreCase("OpenID", appType) ? "OAUTH" : appType;

				// The record is flagged as a failure and given status FAILED, the error message,
				// the request's correlation id and the context's customer id.
				AuditManager.getStore().setIsFailure(true);
				AuditManager.getStore().setSSOAudit(appType, Boolean.FALSE, AuditStatus.FAILED, errorMessage, null,
						null, this.correlationIdHandler.getCorrelationId(this.getHttpServletRequest()))
				.setCustomerId(sessionContext.getCustomerId());
			}
			catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
			}

	}
}
