/*
 * Signs a user who already has a portal session into customer applications by JWT, OpenID, SAML,
 * browser-extension or stored-credential form post. Each entry method resolves the requested
 * application from request parameters and session state, and may switch to a shared identity the
 * signed-in user is allowed to use. It then runs IP, risk-based or MFA checks and builds the
 * hand-off: a JSON response template, signed SAML request attributes, a JWT redirect or
 * session-held credentials. Successful logins are recorded in the authentication session context
 * and the "loggedInApps" session list, and every path writes an SSO success or failure audit
 * through AuditManager. Several flows span two requests: loginToCustomApp leaves credentials in
 * session attributes param1 to param3 for redirectToApp, handleImpersonation builds URLs that
 * loginToApp and jwtAppRedirect consume, and jwtGetRedirectUrl lists the return URLs that
 * jwtAppRedirect later checks against.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.handlers.ActiveUsageAuthTypeRegistry;
import com.lanvirio.mobileauth.otp.api.handlers.approval.ApprovalRequestHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserSharedIdentityHandler;
import com.lanvirio.mobileauth.otp.business.IPHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.action.FraudPreventionAction;
import com.lanvirio.mobileauth.otp.business.action.login.BaseLoginAction;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.ApprovalRequestDao;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcEndUserGroupDetailsDao;
import com.lanvirio.mobileauth.otp.fp.dto.FPUserSessionAttributes;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.handler.FPCalculateRiskHandler;
import com.lanvirio.mobileauth.otp.fp.handler.FPEvaluateRiskAttributesHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionContextRegistry;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.fp.session.RbaState;
import com.lanvirio.mobileauth.otp.idp.handler.AdaptiveIdpInitiatedHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpInitiatedLoginHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpInitiatedMfaHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLLogoutHandler;
import com.lanvirio.mobileauth.otp.idp.handler.MfaCheckResult;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.jwt.JWTApps;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInAppRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInApps;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.dto.User2FAMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLResponse;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.MessageUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.URLEncoderUtil;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;
import com.lanvirio.mobileauth.otp.office365integration.Office365Handler;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationToken;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Handler collaborators arrive through the constructor, and optional ones are field-injected. The
 * output fields (externalUrl, redirectUrl, redirectUrlList, jsonResponseTemplate, the 2FA method
 * lists) carry results to whatever renders the returned result name. handleImpersonation reads
 * endUserEmail, applicationName and redirectUrl without assigning them first, so their setters
 * must run before it.
 */
@SuppressWarnings("java:S6813")
public class IdpInitiatedLoginAction extends BaseLoginAction {

    private static final Logger LOGGER = LogManager.getLogger(IdpInitiatedLoginAction.class.getName());

    /**
     * These handler references are set once in the constructor. Being transient, they are left out
     * of Java serialization of the action, so a deserialized copy would hold null here.
     */
    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    private final transient IdpInitiatedLoginHandler idpInitiatedLoginHandler;

    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    private final transient IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    private final transient IdpApplicationsHandler idpApplicationsHandler;

    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    private final transient AppCredentialsHandler appCredentialsHandler;

    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    private final transient IdpSAMLLogoutHandler idpSAMLLogoutHandler;

    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    private final transient CustomerApiConfigHandler customerApiConfigHandler;

    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    private final transient IdpSAMLHandler idpSamlHandler;

    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    private final transient IPHandler ipHandler;

    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    private final transient IdpPolicyHandler idpPolicyHandler;
    
    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    private final transient EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    
    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    private final transient EndUserSharedIdentityHandler endUserSharedIdentityHandler;
    
    /**
     * Used only by handleImpersonation's OpenID branch to load the client's registered redirect
     * URIs.
     */
    @Autowired
    @Getter
    @Setter
    private OidcAuthenticationHandler oidcAuthenticationHandler;

    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    @Autowired
    private final transient RegistryHandler registryHandler;

    @Getter
    @Setter
    private List<IdpCustomerApplications> userApplications = new ArrayList<>();

    /**
     * Used by login and loginToApp: checkAdaptiveAuthentication gives the risk verdict,
     * getDenyMessage gives the text shown on a deny, and getRequestUrl becomes the RBA context's
     * redirect URL on a challenge.
     */
    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    @Autowired
    @Setter
    private AdaptiveIdpInitiatedHandler adaptiveIdpInitiatedHandler;
    
    /**
     * Filled by redirectToConsumerApp and loginToCustomApp from either shared or per-user
     * credential lookups. Those methods read only the first entry, or the entry matching
     * selectedUser.
     */
    @Getter
    @Setter
    private List<AppCredentials> appCredentialsList;

    @Getter
    @Setter
    private String impersonationUrl;

    /**
     * Starts as an empty instance rather than null, and most entry points overwrite it.
     * setFailureLoginAudit and the success audits read whatever value it holds at the time. When a
     * lookup returns null, an audit call made afterwards fails inside its own catch.
     */
    @Getter
    @Setter
    private IdpCustomerApplications idpCustomerApplication = new IdpCustomerApplications();

    /**
     * Destination for the "redirect" result. It is set from the handler's response data, an
     * application's ACS URL, or a "formpostapps?url=..." path built by loginToCustomApp.
     */
    @Getter
    @Setter
    private String externalUrl;

    /**
     * Used both as input and output. handleImpersonation reads a caller-chosen return URL from it
     * and replaces it with an internal redirect path. checkMfaForJwtApp stores the MFA return URL
     * here, and loginToApp stores the Office 365 hand-off URL.
     */
    @Getter
    @Setter
    private String redirectUrl;

    /**
     * Set by login, loginToApp and redirectToStaticLink. redirectToCustomApp and
     * handleImpersonation read this field directly rather than a local, so they use whatever value
     * it holds when they run. Other methods declare a local of the same name that hides it.
     */
    @Getter
    @Setter
    private Long customerId;

    /**
     * Read by saveLoggedInAppsInSession as the entry to add to the "loggedInApps" list, and by
     * handleImpersonation as the custom application name to resolve and put into redirect paths.
     */
    @Getter
    @Setter
    private String applicationName;

    /**
     * The identity handleImpersonation passes on as impersonatedUser. A case-insensitive mismatch
     * with the signed-in user turns on the impersonation dashboard session flag.
     */
    @Getter
    @Setter
    private String endUserEmail;

    /**
     * Only ever appended to and never cleared here, so several fills on one action instance
     * accumulate entries. jwtAppRedirect accepts selectedRedirectUrl only when it exactly equals
     * one of the trimmed entries.
     */
    @Getter
    @Setter
    private List<String> redirectUrlList = new ArrayList<>();
    
    @Getter
    @Setter
    String requestUrl;

    /**
     * Supplies the correlation id used for active-usage records, SSO audit entries and the
     * transaction-type registry.
     */
    private final CorrelationIdHandler correlationIdHandler;

    @Getter
    @Setter
    private ApprovalRequestDao approvalRequestDao;

    @Getter
    @Setter
    private JdbcEndUserGroupDetailsDao jdbcEndUserGroupDetailsDao;

    /**
     * After each successful hand-off, removeGroupOnOneTimeAccess is called with the user and the
     * application uuid.
     */
    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    private final ApprovalRequestHandler approvalRequestHandler;

    /**
     * checkExpiry is called before any SSO work in login and loginToApp. It throws
     * LicenseException, which both methods turn into an error result.
     */
    @Autowired
    @Setter
    LicensingUtility licensingUtility;

    /**
     * Output of login. Every path through login leaves it non-null before returning ERROR, because
     * each catch creates a fresh template. checkAdaptiveAuthenticationPolicy and checkMfaForJwtApp
     * may also replace it.
     */
    @SuppressWarnings("squid:S1948") //  warning - non-serializable field
    @Getter
    @Setter
    private transient ResponseTemplate jsonResponseTemplate;

    @Autowired
    @Setter
    private FraudPreventionAction fpSessionContextHandler;

    @Autowired
    @Setter
    private FPEvaluateRiskAttributesHandler evaluateRiskAttributesHandler;

    @Autowired
    @Setter
    private FPCalculateRiskHandler fpCalculateRiskHandler;

    /**
     * Holds the per-session "IDP-initiated SSO succeeded" flag. loginToCustomApp and
     * jwtAppRedirect set it, and loginToApp and checkMfaForJwtApp read it to skip their MFA
     * prompts. It also runs the MFA decision.
     */
    @Autowired
    @Setter
    private IdpInitiatedMfaHandler idpInitiatedMfaHandler;

    /**
     * Copied from the MfaCheckResult only when MFA is required, so any result page rendered
     * afterwards can list the user's configured and enabled methods.
     */
    @Getter
    @Setter
    private List<User2FAMethods> configured2FAMethods;

    @Getter
    @Setter
    private List<User2FAMethods> enabled2FAMethods;

    /**
     * All collaborators are stored as given, with no null checks. A missing one shows up as a
     * NullPointerException in the entry method that uses it, and that method's catch blocks handle
     * it.
     */
    public IdpInitiatedLoginAction(IdpInitiatedLoginHandler idpInitiatedLoginHandler,
                                   IdpCustomerApplicationsHandler idpCustomerApplicationsHandler,
                                   IdpApplicationsHandler idpApplicationsHandler,
                                   AppCredentialsHandler appCredentialsHandler,
                                   IdpSAMLLogoutHandler idpSAMLLogoutHandler,
                                   CustomerApiConfigHandler customerApiConfigHandler,
                                   IdpSAMLHandler idpSamlHandler,
                                   IPHandler ipHandler,
                                   IdpPolicyHandler idpPolicyHandler,
                                   EndUserGroupDetailsHandler endUserGroupDetailsHandler,
                                   EndUserSharedIdentityHandler endUserSharedIdentityHandler,
                                   RegistryHandler registryHandler, CorrelationIdHandler correlationIdHandler,
                                   ApprovalRequestHandler approvalRequestHandler) {
        super();
        this.idpInitiatedLoginHandler = idpInitiatedLoginHandler;
        this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
        this.idpApplicationsHandler = idpApplicationsHandler;
        this.appCredentialsHandler = appCredentialsHandler;
        this.idpSAMLLogoutHandler = idpSAMLLogoutHandler;
        this.customerApiConfigHandler = customerApiConfigHandler;
        this.idpSamlHandler = idpSamlHandler;
        this.ipHandler = ipHandler;
        this.idpPolicyHandler = idpPolicyHandler;
        this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
        this.endUserSharedIdentityHandler = endUserSharedIdentityHandler;
        this.registryHandler = registryHandler;
        this.correlationIdHandler = correlationIdHandler;
        this.approvalRequestHandler = approvalRequestHandler;
    }

    @Override
    public AuthenticationToken getToken() {
        // No method here builds an AuthenticationToken; every entry point works from the user
        // already present in the session.
        return null;
    }

    @Override
    public TransientUserLogin getTransientUserLogin() {
        // Returns null for the same reason: the SSO flows here never create a transient login
        // record.
        return null;
    }

    /**
     * Handles one request for an extension, JWT or OpenID app. The app id comes from "appId" or
     * "applicationId". The method checks the session and license, resolves the app, may apply JWT
     * MFA or a shared identity, and delegates to the matching idpInitiatedLoginHandler call. It
     * then reads the response message as a risk verdict, which maps to results such as
     * "challenge", "deny", "redirect" or "customScheme". If nothing returns early, it records the
     * logged-in session, active usage and a success audit, and returns SUCCESS. Any exception ends
     * in jsonResponseTemplate with ERROR status.
     */
    @Auditing(auditType = AuditType.SSO, event = "idp.initiated.login")
    public String login() {
        EndUser endUser = null;
        try {
            LOGGER.debug("login");
            // Drops any transaction type registered under this request's correlation id before the
            // SSO work starts. loginToApp does the same, except while a fraud-prevention challenge
            // flow is active.
            ActiveUsageAuthTypeRegistry.removeTransactionType(correlationIdHandler.getCorrelationIdFromContext());
            // appId is preferred over applicationId. If both are missing, firstNonNull yields
            // null, and parseUnsignedLong throws NumberFormatException for null, for a sign such
            // as "-5" and for non-digits. The NumberFormatException catch maps that to
            // APPLICATION_NOT_CONFIGURED. Example: appId "42" gives 42.
            long applicationId = Long.parseUnsignedLong((String) ObjectUtils
                    .firstNonNull(getHttpServletRequest().getParameter("appId"), getHttpServletRequest().getParameter("applicationId")));
            // check session is still valid or not
            String currentUsername = super.getCurrentUsername();
            // Writes the body "SESSION_EXPIRED" with status 401 straight to the response and
            // returns NONE, so the calling popup can detect the lost session. No audit is written
            // on this path.
            if (StringUtils.isBlank(currentUsername)) {
                LOGGER.warn("Session expired \u2013 Returning 401 for modal popup (OAuth/JWT)");
                getHttpServletResponse().setStatus(401);
                getHttpServletResponse().getWriter().write("SESSION_EXPIRED");
                return NONE;
            }
            // This field value is reused later by checkMfaForJwtApp when it loads customer
            // options.
            customerId = getCurrentCustomerIdFromSession();
            // Runs before any user or app lookup, so an expired license stops the flow early
            // through the LicenseException catch.
            licensingUtility.checkExpiry(customerId, "NONE");
            LOGGER.debug("loginToCustomApp for customer Id {} and application id {}", customerId, applicationId);
            // The signed-in user. It stays the actor unless the shared-identity branch below
            // replaces it.
            endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, getCurrentUsername(), true);
            long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
            // The app is looked up under the customer's super admin id, the customer and the
            // user's primary email, so it must be visible to this user.
            idpCustomerApplication = idpCustomerApplicationsHandler.getIdpCustomerAppForUser(superAdminId, customerId, applicationId,
                    endUser.getPrimaryEmail());

            // Check MFA for JWT apps only when enforce mfa for external idp post login does not covers existing session
            HttpServletRequest request = getHttpServletRequest();
            // May be null because no session is created here. The later custom-scheme test checks
            // for null before reading attributes.
            HttpSession session = request.getSession(false);
            String loginWithUsername = StringUtils.trim(request.getParameter("loginWithUsername"));
            String selectedUrl = StringUtils.trim(request.getParameter("url"));

            // The MFA gate applies only to JWT apps and only when the customer option is on. A
            // non-blank result stops login here and is returned as the action result.
            boolean isMfaEnforcedForExistingSession = customerOptionsHandler.isMfaEnforcedForExistingSession(customerId);
            if (BooleanUtils.isTrue(isMfaEnforcedForExistingSession) && ApplicationType.JWT.getAppType().equals(idpCustomerApplication.getAppType())) {
                String result = checkMfaForJwtApp(idpCustomerApplication, selectedUrl, session, request, loginWithUsername, endUser);
                if (StringUtils.isNotBlank(result)) {
                    // The flag marks the session as being inside a JWT MFA round trip. When the
                    // user returns, the "redirect" case reads it to decide on a custom-scheme
                    // hand-off and then removes it.
                    session.setAttribute("externalIdpEnforcedMfa", true);
                    return result;
                }
            }

            // A null shared-account flag counts as not shared.
            Boolean isSharedApp = idpCustomerApplication != null && BooleanUtils.isTrue(idpCustomerApplication.getIsSharedAccount());
            EndUser originalUser = endUser;
            
            // Only override username for JWT and OpenID apps when logged-in username differs from loginWithUsername
            // SAML handles this internally, so we skip it for SAML to avoid overwriting the selected user
            Boolean isJwtOrOidc = ApplicationType.JWT.getAppType().equals(idpCustomerApplication.getAppType()) ||
                                  ApplicationType.OpenID.getAppType().equals(idpCustomerApplication.getAppType());
            // Only JWT and OpenID apps switch identity here, and only when loginWithUsername names
            // a shared identity registered for the original user's primary email. Otherwise a
            // warning is logged and the original user is kept.
            if (isSharedApp && StringUtils.isNotBlank(loginWithUsername) && 
                  isJwtOrOidc) {
                if (endUserSharedIdentityHandler.checkSharedIdentityExists(customerId, loginWithUsername, originalUser.getPrimaryEmail())) {
                    // update endUser to the selected shared identity
                    endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, loginWithUsername, true);
                    // Store the selected user for OAuth apps
                    if (ApplicationType.OpenID.getAppType().equals(idpCustomerApplication.getAppType())) {
                        // getSession() creates a session if needed. The OpenID flow can then read
                        // the chosen shared user under ASSOCIATED_OIDC_USER.
                        getHttpServletRequest().getSession().setAttribute("ASSOCIATED_OIDC_USER", endUser.getPrimaryEmail());
                        LOGGER.debug("OAuth: Stored selected user in session: {}", endUser.getPrimaryEmail());
                    }
                    LOGGER.debug("App - Using shared identity login for user: {}, selected by: {}", loginWithUsername, originalUser.getPrimaryEmail());
                } else {
                    LOGGER.warn("App - Invalid shared identity access attempt: {} by user: {}", loginWithUsername, originalUser.getPrimaryEmail());
                }
            }
            IdpApplications idpApp = idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplication.getAppId());
            // The inherited username field becomes the primary email of whichever user was chosen,
            // shared identity or not.
            username = endUser.getPrimaryEmail();

            // Extension app types are checked first, then JWT, then OpenID. Any other type gets a
            // failure audit and a BusinessException, which the catch below turns into an ERROR
            // template.
            if (ApplicationType.EXT_APP_TYPES.contains(idpCustomerApplication.getAppType())) {
                jsonResponseTemplate = idpInitiatedLoginHandler.loginToBrowExtApp(superAdminId, endUser, idpCustomerApplication,
                        idpApp, getHttpServletRequest(), getHttpServletResponse());
            } else if (ApplicationType.JWT.getAppType().equals(idpCustomerApplication.getAppType())) {
                jsonResponseTemplate = idpInitiatedLoginHandler.loginToJWTApp(customerId, endUser, idpCustomerApplication,
                        getHttpServletRequest(), getHttpServletResponse());
            } else if (ApplicationType.OpenID.getAppType().equals(idpCustomerApplication.getAppType())) {
                jsonResponseTemplate = idpInitiatedLoginHandler.loginToOpenIDApp(customerId, endUser, idpCustomerApplication,
                        getHttpServletRequest(), getHttpServletResponse());
            } else {
                // The audit is written before throwing, because the BusinessException catch writes
                // a second entry with the exception message.
                setFailureLoginAudit(endUser, getText(BusinessErrorCode.INVALID_APP_TYPE.getDescription()), idpCustomerApplication);
                throw new BusinessException(getText(BusinessErrorCode.INVALID_APP_TYPE.getDescription()), BusinessErrorCode.INVALID_APP_TYPE);
            }

            // Only string response data is kept. The app's response is stored in the
            // authentication session context under the app uuid, and the context is written back
            // to the registry under the same token.
            if (jsonResponseTemplate.getData() instanceof String) {
                insertAuditReport(idpApp, idpCustomerApplication);
                AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance()
                        .getSessionContext(getAuthnSessionToken());
                LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
                loggedInAppRequest.setResponse(jsonResponseTemplate.getData().toString());
                sessionContext.getLoggedInApps().put(idpCustomerApplication.getUuid(), new LoggedInApps(idpCustomerApplication.getUuid(),
                        loggedInAppRequest, idpCustomerApplication.getAppType()));
                AuthnSessionContextRegistry.getInstance().updateSessionContextUser(getAuthnSessionToken(), sessionContext);
            }
            // The handler returns the risk verdict in the message text. Unmatched messages fall
            // out of the switch to the normal success path below.
            if (jsonResponseTemplate != null && jsonResponseTemplate.getMessage() != null) {
                String sessionUuid = Util.getSessionUuidFromCookie(getHttpServletRequest(), getHttpServletResponse(),
                        Constants.RbaConstants.RBA_COOKIE_NAME, true);
                String rbaResult = jsonResponseTemplate.getMessage();
                // Example: "deny" loads the RBA context under (customerId, user email, RBA cookie
                // uuid), HTML-escapes the policy's deny text, or falls back to "error.rba.deny"
                // when it is blank, writes a failure audit and returns "deny".
                switch (rbaResult) {
                    case "rbaInput":
                        addActionError(getText("error.2fa.not.configured"));
                        setFailureLoginAudit(endUser, getText("error.2fa.not.configured"), idpCustomerApplication);
                        return "rbaInput";
                    case "rbaError":
                        addActionError(getText("error.process.request"));
                        setFailureLoginAudit(endUser, getText("error.process.request"), idpCustomerApplication);
                        return "rbaError";
                    case "challenge":
                        // The token must match the one the risk check stored the context under:
                        // customer id, the chosen user's primary email and the uuid from the RBA
                        // cookie.
                        RbaSessionToken rbaSessionToken = new RbaSessionToken(customerId, endUser.getPrimaryEmail(), sessionUuid);
                        RbaSessionContext rbaSessionContext = RbaSessionContextRegistry.getInstance().getSessionContext(rbaSessionToken);
                        super.setCurrentAuthnFlow(NextAuthnFlowMapper.FRAUD_PREVENTION_CHALLENGE_FLOW.getFlowType());
                        authenticationWrapper = new AuthenticationWrapper(rbaSessionContext.getDecisionResult().getAuthnResponse());
                        // The context gets the challenge state and the return URL, and is then
                        // written back. A later lookup under the same token then sees
                        // VALIDATE_CHALLENGE and knows where to resume.
                        rbaSessionContext.setIdpInitiatedState(RbaState.VALIDATE_CHALLENGE);
                        rbaSessionContext.setRedirectUrl(adaptiveIdpInitiatedHandler.getRequestUrl());
                        RbaSessionContextRegistry.getInstance().updateSessionContextUser(rbaSessionToken, rbaSessionContext);
                        addActionMessage(MessageUtility.getLocalizedMessage(rbaSessionContext.getDecisionResult().getAuthnResponse(), LocaleUtils.getRequestLocale(getHttpServletRequest())));
                        return "challenge";
                    case "deny":
                        // Reuses the variables declared in the "challenge" case, since all switch
                        // cases share one scope.
                        rbaSessionToken = new RbaSessionToken(customerId, endUser.getPrimaryEmail(), sessionUuid);
                        rbaSessionContext = RbaSessionContextRegistry.getInstance().getSessionContext(rbaSessionToken);
                        String denyMessage = adaptiveIdpInitiatedHandler.getDenyMessage(rbaSessionContext.getIdpPolicy());
                        // The deny text is HTML-escaped before it becomes an action error. The
                        // failure audit below records the unescaped text, which may be blank.
                        addActionError(StringUtils.isNotBlank(denyMessage) ?
                                StringEscapeUtils.escapeHtml4(denyMessage) : getText("error.rba.deny"));
                        setFailureLoginAudit(endUser, denyMessage, idpCustomerApplication);
                        return "deny";
                    case "redirect":
                        // Active usage is recorded here because this case returns before the
                        // general active-usage step further down.
                        externalUrl = jsonResponseTemplate.getData().toString();
                        getActiveUsageHandler().addActiveUsage(customerId, endUser.getUserId(), endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationId(getHttpServletRequest()), "SSO");

                        // Handle JWT MFA scenario where the external URL uses a custom (non-http) scheme:
                        // after MFA, redirect straight to the custom scheme
                        boolean isJwtMfaScenario = ApplicationType.JWT.getAppType().equals(idpCustomerApplication.getAppType()) &&
                                session != null && BooleanUtils.isTrue((Boolean) session.getAttribute("externalIdpEnforcedMfa"));
                        if (isJwtMfaScenario && externalUrl.contains("://") && !externalUrl.toLowerCase().startsWith("http")) {
                            session.removeAttribute("externalIdpEnforcedMfa");
                            getHttpServletRequest().setAttribute("redirectUrl", externalUrl);
                            return "customScheme";
                        }
                        return "redirect";
                    case "idp_initiate_collect_attribute":
                        return "idp_initiate_collect_attribute";
                    // Any other message, including a null-free but unknown value, continues to the
                    // success bookkeeping.
                    default:
                        break;
                }
            }
            // A null SLO flag is passed as false.
            idpSamlHandler.updateLoggedInSession(getHttpServletRequest(), customerId,
                    idpCustomerApplication.getUuid().toString(), idpCustomerApplication.getAppType(),
                    BooleanUtils.isTrue(idpCustomerApplication.getSloEnabled()));
            // Extension apps get no active-usage record here. Other apps get one unless the
            // response data contains evaluate=true, the parameter checkMfaForJwtApp adds to its
            // MFA return URL.
            if (!ApplicationType.EXT_APP_TYPES.contains(idpCustomerApplication.getAppType()) &&
                    !jsonResponseTemplate.getData().toString().contains("evaluate=true")) {
                getActiveUsageHandler().addActiveUsage(customerId, endUser.getUserId(), endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationId(getHttpServletRequest()), "SSO");
            }
            // With no primary email, the pending audit is cancelled and no success entry is
            // written, but SUCCESS is still returned.
            if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                AuditManager.getStore().setActor(endUser.getPrimaryEmail(), endUser.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
                AuditManager.getStore()
                        .setTarget(idpCustomerApplication.getUuid().toString(), idpCustomerApplication.getAppType(),
                                idpCustomerApplication.getCustomApplicationName());
                setSuccessfulSSOAudit(endUser, idpCustomerApplication, jsonResponseTemplate.getData() != null ?
                        jsonResponseTemplate.getData().toString() : null, null);
                approvalRequestHandler.removeGroupOnOneTimeAccess(endUser.getPrimaryEmail(),
                        idpCustomerApplication.getUuid().toString());
            } else {
                // Only reached when the resolved user has a blank primary email.
                AuditManager.getStore().cancelAudit();
            }
            return SUCCESS;
        } catch (URISyntaxException e) {
            // No failure audit is written on this path, only the INVALID_REDIRECT_URL message.
            jsonResponseTemplate = new ResponseTemplate();
            jsonResponseTemplate.setMessage(getText(BusinessErrorCode.INVALID_REDIRECT_URL.getDescription()));
        } catch (NumberFormatException e) {
            // Reached for a missing or malformed app id. The message and the audit text come from
            // different error codes.
            jsonResponseTemplate = new ResponseTemplate();
            jsonResponseTemplate.setMessage(getText(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()));
            setFailureLoginAudit(endUser, getText(BusinessErrorCode.INVALID_APP_TYPE.getDescription()), idpCustomerApplication);
        } catch (BusinessException | SystemException e) {
            // The exception's own message goes both to the client and to the failure audit.
            jsonResponseTemplate = new ResponseTemplate();
            jsonResponseTemplate.setMessage(e.getMessage());
            LOGGER.error(e.getMessage(), e);
            setFailureLoginAudit(endUser, e.getMessage(), idpCustomerApplication);
        } catch (LicenseException e) {
            // The localized "error.license.fail" text is a format string, and the license error
            // code fills its placeholder.
            jsonResponseTemplate = new ResponseTemplate();
            jsonResponseTemplate.setMessage(String.format(getText("error.license.fail"),
                    e.getErrorCode()));
            LOGGER.error(e.getMessage(), e);
            setFailureLoginAudit(endUser, e.getMessage(), idpCustomerApplication);
        } catch (Exception e) {
            // Catch-all for anything else, including NullPointerException from a missing user,
            // application or session context.
            jsonResponseTemplate = new ResponseTemplate();
            jsonResponseTemplate.setMessage(getText("error.login.custom.app"));
            LOGGER.error(e.getMessage(), e);
            setFailureLoginAudit(endUser, getText("error.login.custom.app"), idpCustomerApplication);
        }
        // Every catch falls through to here, so each failure leaves a fresh template with ERROR
        // status and returns ERROR.
        jsonResponseTemplate.setStatus(StatusCode.ERROR);
        return ERROR;
    }

    /**
     * SAML entry point. It resolves the app by the "cname" parameter, works out which identity to
     * assert, runs the adaptive risk check and then the MFA check. It then either builds an Office
     * 365 redirect or places a signed SAML response, ACS URL and relay state on the request for
     * the result view. License failures and every other Throwable end in a failure audit and
     * ERROR.
     */
    @Auditing(auditType = AuditType.SSO, event = "saml.idp.initiated.login")
    public String loginToApp() {
        EndUser endUser = null;
        try {
            // cname is the customer's custom application name, RelayState an optional fallback
            // relay state, and impersonatedUser a target identity from handleImpersonation.
            String customAppName = getHttpServletRequest().getParameter("cname");
            String relayStateUrl = getHttpServletRequest().getParameter("RelayState");
            String impersonatedUser = getHttpServletRequest().getParameter("impersonatedUser");
            // Assigned to the field, so later helpers such as checkAdaptiveAuthenticationPolicy
            // callers and audits see this customer.
            customerId = super.getCurrentCustomerIdFromSession();
            // Here the license check runs before the session check, the reverse of login.
            licensingUtility.checkExpiry(customerId, "NONE");
            // check session is still valid or not
            String currentUsername = super.getCurrentUsername();
            // Same 401 "SESSION_EXPIRED" contract as login, for the SAML popup.
            if (StringUtils.isBlank(currentUsername)) {
                LOGGER.warn("Session expired \u2013 Returning 401 for modal popup(saml)");
                getHttpServletResponse().setStatus(401);
                getHttpServletResponse().getWriter().write("SESSION_EXPIRED");
                return NONE;
            }
            LOGGER.debug("Custom Application Name: {}, customerId: {}, relayState: {} ", customAppName, customerId,
                    relayStateUrl);
            // While returning from a fraud-prevention challenge, the registered transaction type
            // is kept. Otherwise it is cleared as in login.
            if (!NextAuthnFlowMapper.FRAUD_PREVENTION_CHALLENGE_FLOW.getFlowType().equals(super.getCurrentAuthnFlow())) {
                ActiveUsageAuthTypeRegistry.removeTransactionType(correlationIdHandler.getCorrelationIdFromContext());
            }
            // The first lookup uses the customer's own apps.
            idpCustomerApplication = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(customerId, customAppName);
            if (Optional.ofNullable(idpCustomerApplication).isEmpty()) {
                // get customer application from super admin id
                Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
                // Falls back to an app of the same custom name owned by the super admin. If both
                // lookups return null, the next line throws and the Throwable catch reports
                // "error.login.app".
                idpCustomerApplication = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(superAdminId, customAppName);
            }
            // Resolved from the application name, the optional "samlapplication" parameter and the
            // app id together.
            IdpApplications idpApplication = idpApplicationsHandler.getIdpInitApp(idpCustomerApplication.getApplicationName(), 
                    getHttpServletRequest().getParameter("samlapplication"),
                    idpCustomerApplication.getAppId());
            
            String loginWithUsername = StringUtils.trim(getHttpServletRequest().getParameter("loginWithUsername"));
            // impersonatedUser overrides loginWithUsername but still has to pass the
            // shared-identity check below. Example: signed in as "owner@x" with loginWithUsername
            // "Team@X" registered as shared, the result is "team@x". Unregistered, it falls back
            // to "owner@x".
            if (StringUtils.isNotBlank(impersonatedUser)) {
                loginWithUsername = impersonatedUser;
            }
            // Validate shared identity access control
            if (StringUtils.isBlank(loginWithUsername) || 
                    !endUserSharedIdentityHandler.checkSharedIdentityExists(customerId, loginWithUsername, super.getCurrentUsername())) {
                // A blank or unauthorized choice silently becomes the signed-in user.
                loginWithUsername = super.getCurrentUsername();
            }
            // Lower-casing happens after the check, so the SAML subject, logout registry and
            // one-time-access removal all use the lower-case form.
            loginWithUsername = loginWithUsername.toLowerCase();
            LOGGER.debug("loginWithUsername: {}", loginWithUsername);
            // The SSO status report is inserted before the risk and MFA checks, so it is recorded
            // even when the flow is later challenged, denied or sent to MFA.
            insertAuditReport(idpApplication, idpCustomerApplication);
            // endUser is the signed-in account, not the asserted identity. It is reloaded by the
            // asserted username just before the SAML response is built.
            endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, getCurrentUsername(), true);
            // The inherited username field holds the asserted identity from here on.
            username = loginWithUsername;
            // Check adaptive authentication before processing SAML response
            String primaryEmailForAdaptive = endUser.getPrimaryEmail();
            // The risk check uses the shared identity's email when loginWithUsername matches
            // neither the signed-in email nor username. If that lookup yields a blank email, the
            // signed-in email is kept.
            if (!primaryEmailForAdaptive.equalsIgnoreCase(loginWithUsername) && !endUser.getUsername().equalsIgnoreCase(loginWithUsername)) {
                EndUser endUserSharedIdentity = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, loginWithUsername, false);
                if(StringUtils.isNotBlank(endUserSharedIdentity.getPrimaryEmail())) {
                    primaryEmailForAdaptive = endUserSharedIdentity.getPrimaryEmail();
                }
            }
            // A null verdict means no risk action is needed. Any non-null value is returned as a
            // result name, and unlike login, these branches write no failure audit.
            String rbaDecisionResult = adaptiveIdpInitiatedHandler.checkAdaptiveAuthentication(customerId, primaryEmailForAdaptive,
                    idpCustomerApplication, getHttpServletRequest(), getHttpServletResponse());
            if (rbaDecisionResult != null) {
                String sessionUuid = Util.getSessionUuidFromCookie(getHttpServletRequest(), getHttpServletResponse(),
                        Constants.RbaConstants.RBA_COOKIE_NAME, true);
                // Keyed by the same email that was passed to checkAdaptiveAuthentication, plus the
                // RBA cookie uuid.
                RbaSessionToken rbaSessionToken = new RbaSessionToken(customerId, primaryEmailForAdaptive, sessionUuid);
                RbaSessionContext rbaSessionContext = RbaSessionContextRegistry.getInstance().getSessionContext(rbaSessionToken);
                // The "challenge" steps mirror login: switch to the fraud-prevention flow, wrap
                // the authn response, set VALIDATE_CHALLENGE and the return URL, write back, and
                // show the localized message.
                switch (rbaDecisionResult) {
                    case "challenge":
                        super.setCurrentAuthnFlow(NextAuthnFlowMapper.FRAUD_PREVENTION_CHALLENGE_FLOW.getFlowType());
                        authenticationWrapper = new AuthenticationWrapper(rbaSessionContext.getDecisionResult().getAuthnResponse());
                        rbaSessionContext.setIdpInitiatedState(RbaState.VALIDATE_CHALLENGE);
                        rbaSessionContext.setRedirectUrl(adaptiveIdpInitiatedHandler.getRequestUrl());
                        RbaSessionContextRegistry.getInstance().updateSessionContextUser(rbaSessionToken, rbaSessionContext);
                        addActionMessage(MessageUtility.getLocalizedMessage(rbaSessionContext.getDecisionResult().getAuthnResponse(), LocaleUtils.getRequestLocale(getHttpServletRequest())));
                        return "challenge";
                    case "input":
                        addActionError(getText("error.2fa.not.configured"));
                        return "input";
                    case "error":
                        addActionError(getText("error.process.request"));
                        return "error";
                    case "deny":
                        String denyMessage = adaptiveIdpInitiatedHandler.getDenyMessage(rbaSessionContext.getIdpPolicy());
                        addActionError(StringUtils.isNotBlank(denyMessage) ?
                                StringEscapeUtils.escapeHtml4(denyMessage) : getText("error.rba.deny"));
                        return "deny";
                    // Verdicts not listed above pass through unchanged as the result name.
                    default:
                        return rbaDecisionResult;
                }
            }

            // Check MFA for SAML apps (only if MFA is enforced for external IDPs)
            HttpSession session = getHttpServletRequest().getSession(false);
            // The MFA check runs only when the customer enforces MFA for existing sessions and no
            // IDP-initiated SSO has yet succeeded in this session. loginToCustomApp and
            // jwtAppRedirect set that success flag.
            boolean isMfaEnforcedForExistingSession = customerOptionsHandler.isMfaEnforcedForExistingSession(customerId);
            if (BooleanUtils.isTrue(isMfaEnforcedForExistingSession) && !idpInitiatedMfaHandler.isIdpInitiatedSsoSuccess(session)) {
                // The current request URL is the MFA return target, so after MFA the browser comes
                // back to this same SAML login.
                String mfaRedirectUrl = Utility.generateRequestUrl(getHttpServletRequest());
                LOGGER.debug("loginToApp: Generated MFA redirect URL: {}", mfaRedirectUrl);

                // Session id, device details, IP (without honouring IP headers) and locale are
                // gathered for the MFA handler's context.
                String sessionId = Utility.resolveSessionIdsSafely(getHttpServletRequest());
                String deviceDetails = Utility.getDeviceDetails(getHttpServletRequest());
                String ipAddress = Utility.getIpAddress(getHttpServletRequest(), Boolean.FALSE);
                HttpSession httpSession = getHttpServletRequest().getSession();
                Locale locale = LocaleUtils.getRequestLocale(getHttpServletRequest());

                // MFA is evaluated for the asserted identity, loginWithUsername, with the
                // signed-in endUser as the account record.
                MfaCheckResult mfaResult = idpInitiatedMfaHandler.checkMfaForIdpInitiated(
                        loginWithUsername, endUser, idpCustomerApplication, ApplicationType.SAML.getAppType(),
                        mfaRedirectUrl, sessionId, deviceDetails, ipAddress, httpSession, locale,
                        getAuthnSessionToken(), getCurrentCustomerOptions(customerId));

                // Switching to the IDP-initiated MFA flow makes the next authentication step the
                // MFA one. The 2FA lists and any wrapper or message are copied onto the action for
                // the MFA page.
                if (mfaResult.requiresMfaAction()) {
                    LOGGER.debug("loginToApp: MFA required, returning {}", mfaResult.getActionResult());
                    super.setCurrentAuthnFlow(NextAuthnFlowMapper.IDP_INITIATED_MFA_FLOW.getFlowType());

                    // Set 2FA methods on action so they're available to any subsequent result page
                    this.configured2FAMethods = mfaResult.getConfigured2FAMethods();
                    this.enabled2FAMethods = mfaResult.getEnabled2FAMethods();
                    if (mfaResult.getAuthenticationWrapper() != null) {
                        this.authenticationWrapper = mfaResult.getAuthenticationWrapper();
                    }
                    if (StringUtils.isNotBlank(mfaResult.getMessage())) {
                        addActionMessage(mfaResult.getMessage());
                    }

                    // Mark the session as an external IdP login that requires MFA
                    session.setAttribute("externalIdpEnforcedMfa", true);
                    // The session flag marks this as an external-IdP login under enforced MFA. The
                    // handler's action result then selects the MFA page.
                    return mfaResult.getActionResult();
                }
            }

            // The logged-in session is registered before the response is built, so the Office 365
            // branch also records it.
            idpSamlHandler.updateLoggedInSession(getHttpServletRequest(), customerId,
                    idpCustomerApplication.getUuid().toString(), idpCustomerApplication.getAppType(),
                    BooleanUtils.isTrue(idpCustomerApplication.getSloEnabled()));
            // Read now and saved only on the SAML branch below.
            List<String> loggedInAppsList = getLoggedInAPPsFromSession();
            String sessionId = getHttpServletRequest().getSession().getId();
            Map<String, String[]> responseAttributes;
            try {
                // Attributes come from the authentication session context found through the
                // "AuthnSessionToken" session entry.
                String sessionToken = ((AuthnSessionToken) getSession().get("AuthnSessionToken")).getSessionUuid();
                AuthnSessionContext sessionContext =
                        AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
                responseAttributes = sessionContext.getAttributes();
            } catch (Exception e) {
                // Any failure to reach the context, such as a missing token or context, falls back
                // to an empty map so a SAML response can still be issued.
                responseAttributes = new HashMap<String, String[]>();
            }
            LOGGER.debug("responseAttributes Map : {}", responseAttributes);

            // Office 365 apps with a linked app id different from their own and a non-blank ACS
            // URL skip SAML here. They get a redirect URL from Office365Handler instead and do not
            // update loggedInApps, the logout registry or the success audit.
            if (idpApplication.getLinkedAppId() != null &&
                    idpCustomerApplication.getApplicationName().equals("Office 365") && StringUtils.isNotBlank(idpApplication.getAcsUrl()) && !idpApplication.getLinkedAppId().equals(idpApplication.getApplicationId())) {
                // Fetched from the component container on demand rather than injected.
                Office365Handler office365Handler = (Office365Handler) ComponentAccessor.getComponent(Office365Handler.class);
                if(responseAttributes == null)
                    responseAttributes = new HashMap<String, String[]>();
                // SAML attributes for the asserted identity are merged over the session
                // attributes, and the new values win on equal keys.
                responseAttributes.putAll(idpInitiatedLoginHandler.getSamlResponseAttributes(loginWithUsername, idpCustomerApplication));
                String officeUserEmail = loginWithUsername;
                if (responseAttributes.containsKey("m365_email")) {
                    String[] emailArray = responseAttributes.get("m365_email");
                    if (emailArray.length > 0 && Utility.isValidEmailAddress(emailArray[0])) {
                        officeUserEmail = emailArray[0];
                    }
                }
                // Stored in redirectUrl, not externalUrl, for the "redirect" result.
                redirectUrl = office365Handler.formIdpInitiatedRedirectUrl(idpApplication.getAcsUrl(),
                        officeUserEmail, customerId);
                return "redirect";
            } else {
                // Reloads the user by the asserted identity, so active usage and the audit actor
                // describe the account actually signed in.
                endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
                // The app's default relay state goes to the handler. The session id ties the
                // response to this HTTP session for single logout.
                IdpSAMLResponse response = idpInitiatedLoginHandler.getIdpInitiatedSAMLResponse(customerId,
                        loginWithUsername, idpApplication.getDefaultRelayState(), customAppName, responseAttributes, sessionId);

                // Precedence: the response's relay state, then the RelayState request parameter,
                // then "".
                relayStateUrl = getIdpInitiatedRelayStateFromResponse(response.getRelayState(), relayStateUrl);
                // These request attributes are what the result view receives: the signed response,
                // the asserted username, the ACS URL to post to and the relay state.
                getHttpServletRequest().setAttribute("samlResponse", response.getSignedSAMLResponse());
                getHttpServletRequest().setAttribute("username", loginWithUsername);
                getHttpServletRequest().setAttribute("acsURL", response.getPostUrl());
                getHttpServletRequest().setAttribute("relayStateURL", relayStateUrl);
                // Adds the applicationName field, not cname, to the session list.
                saveLoggedInAppsInSession(loggedInAppsList);
                // Registers this app and its response under the session id so single logout can
                // find it.
                idpSAMLLogoutHandler.addAppToSessionRegistry(sessionId, customerId, customAppName, response);
                getActiveUsageHandler().addActiveUsage(endUser.getCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationId(getHttpServletRequest()), "SSO");
                // As in login, the response and attributes are stored under the app uuid and the
                // context is written back.
                AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance()
                        .getSessionContext(getAuthnSessionToken());
                LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
                loggedInAppRequest.setAttributes(responseAttributes);
                loggedInAppRequest.setResponse(response.toString());
                sessionContext.getLoggedInApps().put(idpCustomerApplication.getUuid(), new LoggedInApps(idpCustomerApplication.getUuid(),
                        loggedInAppRequest, idpCustomerApplication.getAppType()));
                AuthnSessionContextRegistry.getInstance().updateSessionContextUser(getAuthnSessionToken(), sessionContext);
                if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                    AuditManager.getStore().setActor(endUser.getPrimaryEmail(), endUser.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
                } else {
                    AuditManager.getStore().setEmptyActor();
                }
                AuditManager.getStore().setTarget(idpCustomerApplication.getUuid().toString(), idpCustomerApplication.getAppType(),
                        idpCustomerApplication.getCustomApplicationName());
                // Attributes are audited as a JSON string, and the response's string form goes in
                // as the response text.
                setSuccessfulSSOAudit(endUser, idpCustomerApplication, Utility.convertMapToJSONString(responseAttributes),
                        response != null ? response.toString() : null);
                // Uses the lower-cased asserted identity.
                approvalRequestHandler.removeGroupOnOneTimeAccess(loginWithUsername, idpCustomerApplication.getUuid().toString());
                return SUCCESS;
            }
        } catch (LicenseException e) {
            // The localized license template is formatted with the error code and then looked up
            // again as a text key before being shown.
            LOGGER.error("Error while validating license", e);
            addActionError(getText(String.format(getText("error.license.fail"), e.getErrorCode())));
            setFailureLoginAudit(endUser, Messages.getMessage("error.login.app"), idpCustomerApplication);
        } catch (Throwable e) {
            // Catches Throwable, so errors as well as exceptions produce an action error rather
            // than propagating.
            setActionErrorMessage(e, "error.login.app");
            setFailureLoginAudit(endUser, Messages.getMessage("error.login.app"), idpCustomerApplication);
        }
        // Reached only from the two catches.
        return ERROR;

    }

    /**
     * Retrieves the list of group IDs associated with the user based on their group membership.
     * This method extracts the group IDs from the provided list of `EndUserGroupDetails` objects
     *
     * @param endUserGroupDetailsList List of user-group membership details containing group IDs
     * @return List of group IDs associated with the user
     */
    private List<Long> getUserGroupIdsFromMembership(List<EndUserGroupDetails> endUserGroupDetailsList) {
        LOGGER.info("RadiusAuthenticationHandler getUserGroupIdsFromMembership");
        // Keeps the order and duplicates of the input. An empty list gives an empty list, and a
        // null list throws.
        List<Long> groupIds = new ArrayList<>();
        for (EndUserGroupDetails details : endUserGroupDetailsList) {
            groupIds.add(details.getGroupId());
        }
        return groupIds;
    }

    /**
     * Example: ("rs1", "rs2") gives "rs1"; (" ", "rs2") gives "rs2"; (null, null) gives "". The
     * result is never null.
     */
    public String getIdpInitiatedRelayStateFromResponse(String relayStateFromResponse, String relayStateUrl){
        if(StringUtils.isNotBlank(relayStateFromResponse)){
            return relayStateFromResponse;
        }
        return StringUtils.isBlank(relayStateUrl) ? "" : relayStateUrl;
    }

    /**
     * The stored list is returned as is, so changes to it are made on the session's own list.
     */
    public List<String> getLoggedInAPPsFromSession() {
        // Unchecked cast: the attribute must hold a List of String, as saveLoggedInAppsInSession
        // stores.
        List<String> loggedInAppsList = (List<String>) getHttpServletRequest().getSession().getAttribute("loggedInApps");
        return loggedInAppsList == null ? new ArrayList<>() : loggedInAppsList;
    }

    /**
     * Adds applicationName only when absent, so repeated logins do not duplicate it. A null name
     * is added once like any other value.
     */
    public void saveLoggedInAppsInSession(List<String> loggedInAppsList) {
        if (!loggedInAppsList.contains(applicationName)) {
            loggedInAppsList.add(applicationName);
        }
        LOGGER.debug("Adding {} to list of apps", applicationName);
        // The list is always set back, so a newly created list ends up in the session.
        getHttpServletRequest().getSession().setAttribute("loggedInApps", loggedInAppsList);
    }

    /**
     * Redirects to an application the user added personally: it looks up that app by appId for the
     * current user, audits success, and returns "redirect" with the app's ACS URL. Only
     * SystemException and BusinessException become ERROR. Others, such as NumberFormatException
     * from a missing or bad appId, leave the method.
     */
    @Auditing(auditType = AuditType.SSO, event = "idp.initiated.login")
    public String redirectToUserApp() {
        try {
            // These locals hide the customerId and username fields for this method.
            Long applicationId = Long.parseLong(getHttpServletRequest().getParameter("appId"));
            Long customerId = getCurrentCustomerIdFromSession();
            String username = getCurrentUsername();
            IdpUserAddedApplications idpUserAddedApplications = idpApplicationsHandler.getUserAddedApplicationForEndUser(
                    customerId, username, applicationId);
            IdpApplications idpApplications = idpApplicationsHandler.getIdpApplicationByAppId(
                    idpUserAddedApplications.getAppId());
            // The success audit is written before the URL is known to be present.
            setSuccessfulSSOAudit(userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false), idpApplications);
            // idpCustomerApplication is not set by this method, so this runs only when the field
            // already holds an app with a uuid.
            if (idpCustomerApplication != null && idpCustomerApplication.getUuid() != null) {
                approvalRequestHandler.removeGroupOnOneTimeAccess(username, idpCustomerApplication.getUuid().toString());
            }
            insertAuditReport(idpApplications, null);
            LOGGER.debug("Redirect to user app for end user {} and application id {}", username, applicationId);
            // The ACS URL is used as is, with no templating or session parameters.
            externalUrl = idpApplications.getAcsUrl();
            return "redirect";
        } catch (SystemException | BusinessException e) {
            // The error code's description is localized for the user.
            LOGGER.error(new LogMessage("Exception occurred trying to redirectToUserApp "), e);
            addActionError(getText(e.getErrorCode().getDescription()));
        }
        return ERROR;
    }

    /**
     * Redirects to a static link app. It looks up the app by appId, uses its ACS URL, rewrites the
     * URL for the user when it contains "{{", and audits success. System and business errors
     * produce a failure audit and ERROR.
     */
    @Auditing(auditType = AuditType.SSO, event = "idp.initiated.login")
    public String redirectToStaticLink() {
        LOGGER.debug("IdpInitiatedLoginAction redirectToStaticLink");
        EndUser endUser = null;
        IdpApplications idpApplications = null;
        try {
            customerId = super.getCurrentCustomerIdFromSession();
            String username = getCurrentUsername();
            endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
            // The user is resolved before parsing appId. A bad appId throws NumberFormatException,
            // which the catch below does not handle.
            Long applicationId = Long.parseLong(getHttpServletRequest().getParameter("appId"));
            idpApplications = idpApplicationsHandler.getIdpApplicationByAppId(applicationId);
            LOGGER.debug("Redirect to user app for end user and application {}", idpApplications);
            externalUrl = idpApplications.getAcsUrl();
            // Only URLs containing "{{" are rewritten. In that case the user is reloaded with the
            // true flag and passed to generateCustomizedLoginUrl together with the URL.
            if (StringUtils.isNotBlank(externalUrl) && externalUrl.contains("{{")) {
                customerId = getCurrentCustomerIdFromSession();
                endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, getCurrentUsername(), true);
                externalUrl = idpInitiatedLoginHandler.generateCustomizedLoginUrl(endUser, externalUrl);
            }
            // idpApplications is non-null on this path. On failure the failure audit receives
            // whatever was loaded, possibly null, and that audit helper catches its own errors.
            setSuccessfulSSOAudit(endUser, idpApplications);
            LOGGER.debug("External URL: {}", externalUrl);
            return "redirect";
        } catch (SystemException | BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            // Failure audit first, then the localized error for the user.
            setFailureSSOAudit(endUser, idpApplications);
            addActionError(getText(e.getErrorCode().getDescription()));
        }
        return ERROR;
    }

    /**
     * Redirects to a consumer app using stored credentials. Shared apps take credentials by app id
     * and group, individual apps by the current user as well. The first credential's id goes into
     * the ACS URL built by setCustomExternalUrlForApplication. Every Throwable and a null
     * credential list end in a failure audit and ERROR.
     */
    @Auditing(auditType = AuditType.SSO, event = "idp.initiated.login")
    public String redirectToConsumerApp() {
        LOGGER.debug("Redirect to consumer app directly from url");
        IdpApplications idpApplication = null;
        try {
            Long applicationId = Long.valueOf(getHttpServletRequest().getParameter("appId"));
            Long customerId = getCurrentCustomerIdFromSession();
            idpCustomerApplication = idpCustomerApplicationsHandler.getIdpApplicationForEndUser(customerId,
                    applicationId, getCurrentUsername());
            idpApplication = idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplication.getAppId());
            // A null shared-account flag throws on unboxing, which the Throwable catch handles.
            if (idpCustomerApplication.getIsSharedAccount()) {
                LOGGER.debug("Login to shared app");
                appCredentialsList = appCredentialsHandler.getAppCredentialsByAppIdForCustomer(customerId,
                        idpCustomerApplication.getAppId(), idpCustomerApplication.getGroupName());
            } else {
                LOGGER.debug("Login to individual app");
                appCredentialsList = appCredentialsHandler.getAppCredentialsListForEndUser(customerId,
                        idpCustomerApplication.getAppId(), idpCustomerApplication.getGroupName(), getCurrentUsername());
            }
            // A non-null but empty list throws IndexOutOfBoundsException on get(0), which is
            // caught and leads to the failure audit.
            if (appCredentialsList != null) {
                // Only the first credential is used. Example: credentials with ids [12, 15] give
                // "...appId=12...".
                externalUrl = setCustomExternalUrlForApplication(idpApplication, appCredentialsList.get(0).getId());
                setSuccessfulSSOAudit(userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false), idpApplication);
                return "redirect";
            }
        } catch (Throwable e) {
            // Error text falls back to "error.login.custom.app" through setActionErrorMessage.
            setActionErrorMessage(e, "error.login.custom.app");
        }
        // Runs for both the null-list case and any caught Throwable. idpApplication may still be
        // null, which the audit helper absorbs.
        setFailureSSOAudit(userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false), idpApplication);
        return ERROR;
    }

    /**
     * Prepares a form-post login with stored credentials. It picks the app, applies the IP policy,
     * loads shared or individual credentials, chooses one (from selectedUser, the only one, or by
     * returning SUCCESS to choose) and builds externalUrl as a "formpostapps" path or, for EXT_SSO
     * apps, a session-tagged ACS URL. It marks IDP-initiated SSO as successful and audits. Any
     * Throwable gives ERROR.
     */
    @Auditing(auditType = AuditType.SSO, event = "idp.initiated.login")
    public String loginToCustomApp() {
        try {
            Long applicationId;
            // appId wins. Otherwise applicationId, which the logs tie to the Office365 online
            // case, is used. A missing or non-numeric value throws and ends in ERROR.
            if (!ObjectUtils.equals(getHttpServletRequest().getParameter("appId"), null)) {
                LOGGER.debug("Some other app");
                applicationId = Long.valueOf(getHttpServletRequest().getParameter("appId"));
            } else {
                LOGGER.debug("OFFICE365 ONLINE");
                applicationId = Long.valueOf(getHttpServletRequest().getParameter("applicationId"));
            }
            LOGGER.debug("appId: {}", applicationId);
            Long customerId = getCurrentCustomerIdFromSession();
            LOGGER.debug("Login to custom app for customer Id {} and application id {}", customerId, applicationId);
            // This must run before checkAdaptiveAuthenticationPolicy, which reads the
            // idpCustomerApplication field.
            idpCustomerApplication = idpCustomerApplicationsHandler.getIdpApplicationForEndUser(customerId,
                    applicationId, getCurrentUsername());
            LOGGER.debug("Login to custom app for application: {}", idpCustomerApplication);

            // A non-null result ("input") means the IP is blocked and is returned as is, before
            // any credential is loaded.
            String input = checkAdaptiveAuthenticationPolicy(customerId, getCurrentUsername());
            if (input != null) return input;

            // Shared credentials are matched by app id, custom application name and user.
            // Individual ones are matched by user and application name.
            if (idpCustomerApplication.getIsSharedAccount()) {
                LOGGER.debug("Login to shared app");
                appCredentialsList = appCredentialsHandler.getAppCredentialsByAppIdandGroup(customerId,
                        idpCustomerApplication.getAppId(), idpCustomerApplication.getCustomApplicationName(), getCurrentUsername());
            } else {
                LOGGER.debug("Login to individual app");
                appCredentialsList = appCredentialsHandler.getAppCredentialsListForEndUserByAppName(customerId,
                        getCurrentUsername(), idpCustomerApplication.getApplicationName());
            }

            // With selectedUser, the matching credential is chosen case-insensitively. If several
            // match, the last one's password and id win. If none match, only the username
            // attribute is set. No session param1 to param3 are written on this path.
            if (getHttpServletRequest().getParameter("selectedUser") != null) {
                String selectedUser = getHttpServletRequest().getParameter("selectedUser");
                LOGGER.debug("Login to custom app selected user is: {}", selectedUser);
                getHttpServletRequest().setAttribute("username", selectedUser);
                for (AppCredentials appCredentials : appCredentialsList) {
                    if (appCredentials.getUserName().equalsIgnoreCase(selectedUser)) {
                        getHttpServletRequest().setAttribute("password", appCredentials.getPassword());
                        getHttpServletRequest().setAttribute("appCredentialId", appCredentials.getId());
                    }
                }

            } else {
                // An empty list ends in an error and a failure audit.
                if (appCredentialsList.isEmpty()) {
                    LOGGER.debug("Login to custom app - Credentials not configured");
                    addActionError(Messages.getMessage("error.ind.app.credentials.invalid"));
                    setFailureLoginAudit(userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false), Messages.getMessage("error.ind.app.credentials.invalid"), idpCustomerApplication);
                    return ERROR;
                } else if (appCredentialsList.size() > 1) {
                    // With more than one credential and no selection, the method audits success
                    // and returns SUCCESS before externalUrl is built, the case logged as
                    // prompting for a credential.
                    LOGGER.debug("Login to custom app - prompt user to select login credentials");
                    setSuccessfulSSOAudit(userHandler.getEndUserByUsernameEmailPhone(super.getCurrentCustomerIdFromSession(), super.getCurrentUsername(), super.getCurrentUsername(), null),
                            idpCustomerApplication, null, null);
                    return SUCCESS;
                } else {
                    // With exactly one credential, it goes into request attributes for this
                    // response and into session param1 to param3, which redirectToApp reads and
                    // then removes.
                    LOGGER.debug("Login to custom app - single credential to login");
                    getHttpServletRequest().setAttribute("username",
                            appCredentialsList.get(0).getUserName());
                    getHttpServletRequest().setAttribute("password",
                            appCredentialsList.get(0).getPassword());
                    getHttpServletRequest().setAttribute("appCredentialId",
                            appCredentialsList.get(0).getId());
                    getHttpServletRequest().setAttribute("domainname", appCredentialsList.get(0).getDomainName());
                    // param3 may be null when no domain name is stored; redirectToApp maps that to
                    // "".
                    getHttpServletRequest().getSession().setAttribute("param1", appCredentialsList.get(0).getUserName());
                    getHttpServletRequest().getSession().setAttribute("param2", appCredentialsList.get(0).getPassword());
                    getHttpServletRequest().getSession().setAttribute("param3", appCredentialsList.get(0).getDomainName());
                }
            }

            IdpApplications idpApplication = idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplication.getAppId());
            EndUser user = userHandler.getEndUserByUsernameEmailPhone(super.getCurrentCustomerIdFromSession(), super.getCurrentUsername(), super.getCurrentUsername(), null);

            // customLoginPageUrl must be "type;value". Example: "T;V" gives type "T" and value
            // "V". A value without ";" throws ArrayIndexOutOfBoundsException and ends in ERROR.
            if (StringUtils.isNotBlank(idpCustomerApplication.getCustomLoginPageUrl())) {
                LOGGER.debug("LoginToFormPostApp: {}", idpCustomerApplication.getCustomLoginPageUrl());
                String[] customLoginPageURL =
                        idpCustomerApplication.getCustomLoginPageUrl().split(";");
                // The two parts are handed to getRelayStateUrlValue with the current user to
                // produce a user-specific URL.
                String relayStateAttributeType = customLoginPageURL[0];
                String relayStateAttributeValue = customLoginPageURL[1];

                LOGGER.debug("current logged in user is: {}", user);
                // Set relay state url
                String redirectUrl = idpSamlHandler.getRelayStateUrlValue(relayStateAttributeType,
                        user, relayStateAttributeValue, StringUtils.EMPTY);
                LOGGER.debug("LoginToFormPostApp user specific redirect url: {}", redirectUrl);
                // Only customRedirectUrl is URL-encoded (UTF-8). The ACS URL is concatenated raw.
                // redirectToApp decodes customRedirectUrl again.
                externalUrl = "formpostapps?url=" + idpApplication.getAcsUrl()
                        + "&customRedirectUrl=" + URLEncoder.encode(redirectUrl, StandardCharsets.UTF_8);
            } else {
                externalUrl = "formpostapps?url=" + idpApplication.getAcsUrl();
            }
            // The SSO status report comes before the success flag and audit, and runs even if
            // later steps fail.
            insertAuditReport(idpApplication, idpCustomerApplication);
            // Mark IDP-initiated SSO login as successful for MFA prompt suppression
            idpInitiatedMfaHandler.setIdpInitiatedSsoSuccess(getHttpServletRequest(), true);
            setSuccessfulSSOAudit(user, idpCustomerApplication, null, null);
            // EXT_SSO apps replace the formpostapps path with the ACS URL plus session id,
            // credential id and environment, using the appCredentialId request attribute set
            // above. When it was never set, for example because selectedUser matched nothing, it
            // is null.
            if (StringUtils.equals(idpApplication.getAppType(), "EXT_SSO")) {
                LOGGER.debug("Login to custom app - create redirect to app url");
                // Cast back from the request attribute, which holds the credential id stored
                // earlier in this same request.
                Long appId = (Long) getHttpServletRequest().getAttribute("appCredentialId");
                LOGGER.debug("Login to custom app - app credential id is: {}", appId);
                externalUrl = setCustomExternalUrlForApplication(idpApplication, appId);
                if (idpApplication.getApplicationName().equals("Gmail Personal")) {
                    LOGGER.debug("Login to custom app - gmail personal");
                    String configuresf = getHttpServletRequest().getParameter("configuresf");
                    // Gmail Personal with configuresf=true returns "redirect" early, so the
                    // one-time-access removal below is skipped on that path.
                    if (StringUtils.equals(configuresf, "true")) {
                        LOGGER.debug("Login to custom app - redirect gmail personal for auto enable second factor");
                        return "redirect";
                    }
                }
            }
            // Runs for every other successful path, just before SUCCESS.
            approvalRequestHandler.removeGroupOnOneTimeAccess(getCurrentUsername(), idpCustomerApplication.getUuid().toString());
            LOGGER.debug("Updated SSO parameters and return to action - {} for login", externalUrl);
            return SUCCESS;
        } catch (Throwable e) {
            setActionErrorMessage(e, "error.login.custom.app");
        }
        return ERROR;
    }

    /**
     * Returns "input" when the app's IDP policy enables IP checks and the IP handler denies the
     * client's IP. It also sets an action error and a DENIED jsonResponseTemplate. Otherwise it
     * returns null. It reads the idpCustomerApplication field, so callers must set it first.
     */
    private String checkAdaptiveAuthenticationPolicy(Long customerId, String username) {
        EndUser user = new EndUser();
        user.setUsername(username);

        // Fetch the customer options
        HashMap<String, String> customerOptions = getCurrentCustomerOptions(customerId);
        
        // Get user's group memberships for IDP policy matching
        List<EndUserGroupDetails> endUserGroupDetails = endUserGroupDetailsHandler.getGroupsDetailsForUser(customerId, username);
        List<Long> groupIds = getUserGroupIdsFromMembership(endUserGroupDetails);
        
        IdpPolicy idpPolicy = idpPolicyHandler.getIdpPolicyListForApplication(idpCustomerApplication.getCustomerId(),
                idpCustomerApplication.getCustomApplicationName(), groupIds);

        // When the DISABLE_IP_HEADERS option is absent, Boolean.valueOf(null) gives false.
        String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());
        // The policy is matched on the app's customer id, its custom name and the user's group
        // ids. No policy, or a null or false IP flag, means no IP check.
        if (idpPolicy != null && BooleanUtils.isTrue(idpPolicy.getEnableRbaIp())) {
            FPUserSessionAttributes fpUserSessionAttributes = new FPUserSessionAttributes(idpPolicy.getCustomerId(),
                    getCurrentUsername(), null, null, null, null, null, idpPolicy.getGroupId(),
                    Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)), null, null, null);
            fpUserSessionAttributes.setRbaConfigurationId(idpPolicy.getCustomerRbaConfigurationId());
            
            // The fraud-prevention attributes carry the policy's customer and group, the current
            // signed-in username rather than the username argument, the client IP and the policy's
            // RBA configuration id.
            RbaPolicyDecision ipDecision = ipHandler.checkIPAllowedorDenied(fpUserSessionAttributes);
            LOGGER.debug("IP Decision: {}", ipDecision);
            // A null decision allows the login. Only an action equal to DECISION_DENY's action
            // blocks it.
            if (ipDecision != null && ipDecision.getAction().equals(RbaPolicyDecision.DECISION_DENY.getAction())) {
                LOGGER.debug("This IP is not allowed to login");
                addActionError(getText("error.blocked.ip"));
                jsonResponseTemplate = new ResponseTemplate();
                jsonResponseTemplate.setMessage(getText("error.blocked.ip"));
                jsonResponseTemplate.setStatus(StatusCode.DENIED);
                return "input";
            }
        }
        // Null tells callers to continue with the login.
        return null;
    }

    /**
     * Second step of the form-post flow: it moves session param1 to param3 into request attributes
     * and adds customRedirectUrl when given. It clears the session copies and returns the "url"
     * request parameter itself as the result name.
     */
    public String redirectToApp() {
        LOGGER.debug("Redirect to form post apps");
        try {
            // If loginToCustomApp has not stored param1 and param2, toString on null throws and
            // the flow ends in ERROR without touching the session.
            String username = getHttpServletRequest().getSession().getAttribute("param1").toString();
            String password = getHttpServletRequest().getSession().getAttribute("param2").toString();
            // A missing domain name becomes "".
            String domainname = getHttpServletRequest().getSession().getAttribute("param3") != null ?
                    getHttpServletRequest().getSession().getAttribute("param3").toString() : "";
            // The url parameter is what loginToCustomApp put after "formpostapps?url=". It is
            // returned unchanged as the result name.
            String url = getHttpServletRequest().getParameter("url");
            String customRedirectUrl = getHttpServletRequest().getParameter("customRedirectUrl") != null ?
                    getHttpServletRequest().getParameter("customRedirectUrl") : "";
            LOGGER.debug("form post app redirect url is:" + url + "username is: " + username);

            getHttpServletRequest().setAttribute("username", username);
            getHttpServletRequest().setAttribute("password", password);
            getHttpServletRequest().setAttribute("domainname", domainname);

            if (StringUtils.isNotBlank(customRedirectUrl)) {
                customRedirectUrl = URLDecoder.decode(customRedirectUrl, StandardCharsets.UTF_8);
                LOGGER.debug("LoginToFormPostApp- " + customRedirectUrl);
                getHttpServletRequest().setAttribute("redirectUrl", customRedirectUrl);
            }
            addCustomAttributesForApplication();
            // The stored credentials are removed only after being copied to the request, so each
            // stored set serves one redirect.
            getHttpServletRequest().getSession().removeAttribute("param1");
            getHttpServletRequest().getSession().removeAttribute("param2");
            getHttpServletRequest().getSession().removeAttribute("param3");
            // A null url parameter returns null.
            return url;
        } catch (Throwable e) {
            setActionErrorMessage(e, "error.login.custom.app");
        }
        return ERROR;
    }

    /**
     * Fills redirectUrlList with the JWT app's configured return URLs so the user can pick one,
     * then returns SUCCESS. The list later feeds jwtAppRedirect's selectedRedirectUrl check.
     */
    public String jwtGetRedirectUrl() {
        // Collect the configured return urls of the JWT app
        LOGGER.debug("IdpInitiatedLoginAction jwtGetRedirectUrl");
        try {
            String jwtAppName = getHttpServletRequest().getParameter("cname");
            CustomerApiConfig customApp = customerApiConfigHandler.getCustomerApiConfigByCustomAppName(
                    getCurrentCustomerIdFromSession(), jwtAppName);

            // Example: " a ; ;b" gives entries "a" and "b"; blank parts are dropped and others
            // trimmed. A null return URL throws and ends in ERROR.
            for (String url : customApp.getReturnUrl().split(";")) {
                if (StringUtils.isNotBlank(url)) {
                    redirectUrlList.add(url.trim());
                }
            }
            LOGGER.debug("Redirect URL list: {}", redirectUrlList);
            return SUCCESS;
        } catch (SystemException | BusinessException e) {
            // System and business errors show their localized description. Anything else falls
            // back to "error.login.custom.app".
            addActionError(getText(e.getErrorCode().getDescription()));
        } catch (Throwable t) {
            setActionErrorMessage(t, "error.login.custom.app");
        }
        return ERROR;
    }

    /**
     * Builds and sends the JWT login redirect. It resolves the identity (optionally a shared
     * identity), loads the JWT config, checks the IP policy, builds attributes and subject, and
     * requires selectedRedirectUrl to be one of the configured return URLs. It then generates the
     * URL with the app secret, records the login in several places and sends a 302. It returns
     * null after redirecting, or ERROR or "input" otherwise.
     */
    @Auditing(auditType = AuditType.SSO, event = "idp.initiated.login")
    public String jwtAppRedirect() {
        LOGGER.debug("IdpInitiatedLoginAction jwtAppRedirect");
        try {
            String jwtAppName = getHttpServletRequest().getParameter("cname");
            String selectedRedirectUrl = getHttpServletRequest().getParameter("selectedRedirectUrl");
            String username = getCurrentUsername();
            Long customerId = getCurrentCustomerIdFromSession();
            String impersonatedUser = getHttpServletRequest().getParameter("impersonatedUser");
            // impersonatedUser is used only when it is a shared identity registered for the
            // signed-in user. Otherwise the signed-in user is asserted.
            if (StringUtils.isNotBlank(impersonatedUser)
                    && endUserSharedIdentityHandler.checkSharedIdentityExists(customerId, impersonatedUser, username)) {
                username = impersonatedUser;
            }
            CustomerApiConfig customApp = customerApiConfigHandler.getCustomerApiConfigByCustomAppName(
                    customerId, jwtAppName);
            // This value is replaced a few lines below by the lookup by custom name, which is the
            // one used from then on.
            idpCustomerApplication = idpCustomerApplicationsHandler.getIdpCustomerApp(customerId, customApp.getCustomerAppId());

            for (String url : customApp.getReturnUrl().split(";")) {
                if (StringUtils.isNotBlank(url)) {
                    redirectUrlList.add(url.trim());
                }
            }
            // The user record of the asserted identity.
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);

            // Check Adaptive Authentication before processing JWT
            idpCustomerApplication = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(customerId, jwtAppName);
            // The field must be set before the IP policy check, which reads it. Here the asserted
            // identity's primary email is passed in.
            String input = checkAdaptiveAuthenticationPolicy(customerId, endUser.getPrimaryEmail());
            if (input != null) return input;

            Map<String, String[]> responseAttributes = idpInitiatedLoginHandler.getJwtResponseAttributes(customApp, endUser);

            // In the impersonation dashboard flow, the signed-in principal is added as
            // ASSOCIATED_USER so the JWT carries both identities.
            if (SecurityHelper.isImpersonationDashboardFlow()) {
                String associatedPrincipal = SecurityUtils.getSubject().getPrincipal().toString();
                responseAttributes.put("ASSOCIATED_USER", new String[]{associatedPrincipal});
            }

            // The subject value comes from the config's subject setting, the user's attribute map
            // and the configured subject attribute.
            String subject = customerApiConfigHandler.getSubjectAttributeValue(customApp.getSubject(),
                    IdentityBrokerHandlerProvider.getEndUserAttributesMap(endUser),
                    customApp.getSubjectAttributeValue(), endUser);

            IdentityBrokerSessionContext context = new IdentityBrokerSessionContext();
            context.setCustomerApiConfig(customApp);
            if (!redirectUrlList.contains(selectedRedirectUrl)) {
                throw new IllegalArgumentException();
            }
            context.setReturnURL(selectedRedirectUrl);

            // The JWT app implementation is picked by application name and signs with the config's
            // app secret.
            String url = JWTApps.getJWTApp(idpCustomerApplication.getApplicationName())
                    .generateJWTUrl(context, responseAttributes, subject, customApp.getAppSecret(), context.getReturnURL());
            // Recording happens after the URL is built: the session app list, then the logout
            // registry entry with the logout and return URLs, then one-time-access removal, the
            // status report and the success audit.
            List<String> loggedInAppsList = getLoggedInAPPsFromSession();
            saveLoggedInAppsInSession(loggedInAppsList);
            String sessionId = getHttpServletRequest().getSession().getId();
            idpSAMLLogoutHandler.addAppToSessionRegistry(sessionId, customerId, username, jwtAppName,
                    ApplicationType.JWT.getAppType(), customApp.getLogoutUrl(), customApp.getReturnUrl());
            approvalRequestHandler.removeGroupOnOneTimeAccess(username, idpCustomerApplication.getUuid().toString());
            IdpApplications idpApplication = idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplication.getAppId());
            insertAuditReport(idpApplication, idpCustomerApplication);
            setSuccessfulSSOAudit(endUser, idpCustomerApplication, null, null);
            // Mark IDP-initiated SSO login as successful for MFA prompt suppression
            idpInitiatedMfaHandler.setIdpInitiatedSsoSuccess(getHttpServletRequest(), true);
            // Sets the success flag first so later MFA checks in this session are skipped, then
            // sends the redirect.
            getHttpServletResponse().sendRedirect(url);
        } catch (SystemException | BusinessException e) {
            addActionError(getText(e.getErrorCode().getDescription()));
            return ERROR;
        } catch (Throwable t) {
            setActionErrorMessage(t, "error.login.custom.app");
            return ERROR;
        }
        // Null result because the redirect already produced the response.
        return null;
    }

    /**
     * Records an SSO status entry for the current customer, user and session id. In the
     * impersonation dashboard flow it also passes the principal at index 4 of the subject's
     * principal list. Business and system errors are only logged, so a failed report never blocks
     * a login. Other exceptions propagate.
     */
    public void insertAuditReport(IdpApplications idpApplication, IdpCustomerApplications idpCustomerApplication) {
        try {
            if (SecurityHelper.isImpersonationDashboardFlow()) {
                // asList follows the principal collection's order, and index 4 must exist or the
                // call throws outside this catch.
                List<Object> principalsList = SecurityUtils.getSubject().getPrincipals().asList();
                idpCustomerApplicationsHandler.addSSOStatusForApps(idpApplication, idpCustomerApplication, getCurrentCustomerIdFromSession(),
                        getCurrentUsername(), getHttpServletRequest().getSession().getId(), (String) principalsList.get(4));
            } else {
                idpCustomerApplicationsHandler.addSSOStatusForApps(idpApplication, idpCustomerApplication, getCurrentCustomerIdFromSession(),
                        getCurrentUsername(), getHttpServletRequest().getSession().getId());
                LOGGER.debug("LoginInto{}App: Single Sign On Audit for {} Apps successful", idpApplication.getAppType(),
                        idpApplication.getAppType());
            }
        } catch (BusinessException | SystemException e) {
            // The swallowed error is logged at debug level only.
            LOGGER.debug("Error in inserting Audit log in IdpApplicationsAudit table");
        }
    }

    /**
     * Sends the current username as NameID to a custom API app. The value is encrypted with the
     * customer's TOKEN key, a plain STATUS=SUCCESS is added, and the app's return URL and the
     * encrypted map go to the view as request attributes. The IP policy check can return "input"
     * first.
     */
    public String redirectToCustomApp() {
        LOGGER.debug("IdpInitiatedLoginAction redirectToCustomApp");
        try {
            String customAppName = getHttpServletRequest().getParameter("cname");
            HashMap<String, String[]> responseAttributes = new HashMap<>();
            // NameID is the only attribute sent.
            String[] nameIdValueArr = {super.getCurrentUsername()};
            responseAttributes.put("NameID", nameIdValueArr);

            // The config is looked up with the session's customer id, while the app lookup below
            // uses the customerId field.
            CustomerApiConfig customApp = customerApiConfigHandler.getCustomerApiConfigByCustomAppName(
                    super.getCurrentCustomerIdFromSession(), customAppName);
            idpCustomerApplication = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(customerId, customAppName);
            String input = checkAdaptiveAuthenticationPolicy(customerId, getCurrentUsername());
            if (input != null) return input;

            // The per-customer "TOKEN" key from CustomerKeysRegistry is the encryption key.
            String customerTokenKey = CustomerKeysRegistry.getKey(super.getCurrentCustomerIdFromSession(),
                    "TOKEN");
            // Each value is encrypted separately, see encryptAttributes.
            Map<String, String> encryptedAttrs = encryptAttributes(responseAttributes, customerTokenKey);
            // Added after encryption, so STATUS is sent in the clear.
            encryptedAttrs.put("STATUS", "SUCCESS");

            getHttpServletRequest().setAttribute("returnurl", customApp.getReturnUrl());
            getHttpServletRequest().setAttribute("attributes", encryptedAttrs);
            LOGGER.debug("IdpInitiatedLoginAction redirectToCustomApp complete.");
            return SUCCESS;
        } catch (SystemException | BusinessException e) {
            addActionError(getText(e.getErrorCode().getDescription()));
        } catch (Throwable t) {
            setActionErrorMessage(t, "error.login.custom.app");
        }
        return ERROR;
    }

    /**
     * Turns an impersonation request (endUserEmail, applicationName, optionally redirectUrl) into
     * an internal redirect path for the app's type. SAML goes to idpinitiatedlogin, JWT to
     * jwtappredirect and OpenID to oauthappredirect, each with impersonatedUser. When a JWT or
     * OpenID app has several return URLs and none was given, it fills redirectUrlList and returns
     * INPUT. Unknown types and exceptions give a failure audit and INPUT.
     */
    @Auditing(auditType = AuditType.SSO, event = "idp.initiated.login")
    public String handleImpersonation() {
        LOGGER.debug("IdpInitiatedLoginAction handleImpersonation");
        EndUser endUser = null;
        String errorMessage = null;
        try {
            LOGGER.debug("IdpInitiatedLoginAction handleImpersonation recieved userIdentifier : {}", this.endUserEmail);
            // Any case-insensitive difference, including a null endUserEmail, marks the session as
            // an impersonation dashboard flow, which SecurityHelper.isImpersonationDashboardFlow
            // is checked against elsewhere in this class.
            if (!getCurrentUsername().equalsIgnoreCase(endUserEmail)) {
                getHttpServletRequest().getSession().setAttribute("IMPERSONATION_DASHBOARD_FLOW", "true");
            }

            // The app is resolved by applicationName under the session's customer id.
            idpCustomerApplication = idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(getCurrentCustomerIdFromSession(), applicationName);

            // The audit actor is the signed-in user, looked up with the customerId field.
            endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, getCurrentUsername(), false);

            // SAML needs no return URL choice, so it goes straight to loginToApp with the
            // impersonated user.
            if (idpCustomerApplication.getAppType().equals(ApplicationType.SAML.getAppType())) {
                redirectUrl = "/idpinitiatedlogin?cname=" + applicationName + "&impersonatedUser=" + endUserEmail;
                setSuccessfulSSOAudit(endUser, idpCustomerApplication, null, null);
                return "redirect";
            } else if (idpCustomerApplication.getAppType().equals(ApplicationType.JWT.getAppType())) {
                // A caller-supplied redirectUrl skips the lookup and goes into
                // selectedRedirectUrl, which jwtAppRedirect still checks against the configured
                // list.
                if (StringUtils.isNotBlank(redirectUrl) && StringUtils.isNotBlank(applicationName)) {
                    redirectUrl = "/jwtappredirect?cname=" + applicationName + "&selectedRedirectUrl=" + redirectUrl + "&impersonatedUser=" + endUserEmail;
                    setSuccessfulSSOAudit(endUser, idpCustomerApplication, null, null);
                    return "redirect";
                }
                CustomerApiConfig customApp = customerApiConfigHandler.getCustomerApiConfigByCustomAppName(getCurrentCustomerIdFromSession(), applicationName);
                if (customApp.getReturnUrl().split(";").length > 1) {
                    for (String url : customApp.getReturnUrl().split(";")) {
                        if (StringUtils.isNotBlank(url)) {
                            redirectUrlList.add(url.trim());
                        }
                    }
                    setSuccessfulSSOAudit(endUser, idpCustomerApplication, null, null);
                    return INPUT;
                }
                // With one configured URL, the whole return URL string becomes
                // selectedRedirectUrl.
                redirectUrl = "/jwtappredirect?cname=" + applicationName + "&selectedRedirectUrl=" + customApp.getReturnUrl() + "&impersonatedUser=" + endUserEmail;
                setSuccessfulSSOAudit(userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, getCurrentUsername(), false), idpCustomerApplication, null, null);
                return "redirect";

            } else if (idpCustomerApplication.getAppType().equals(ApplicationType.OpenID.getAppType())) {
                // The OpenID branch mirrors JWT, passing the chosen URL as redirectUrl.
                if (StringUtils.isNotBlank(redirectUrl) && StringUtils.isNotBlank(applicationName)) {
                    redirectUrl = "/oauthappredirect?cname=" + applicationName + "&redirectUrl=" + redirectUrl + "&impersonatedUser=" + endUserEmail;
                    setSuccessfulSSOAudit(endUser, idpCustomerApplication, null, null);
                    return "redirect";
                }
                // Looked up by the customer application's id and its own customer id.
                OidcClientDetails oidcClientDetails = oidcAuthenticationHandler.getOidcClientDetailsByAppId(idpCustomerApplication.getId(), idpCustomerApplication.getCustomerId());
                if (oidcClientDetails.getRedirectUri().split(";").length > 1) {
                    for (String url : oidcClientDetails.getRedirectUri().split(";")) {
                        if (StringUtils.isNotBlank(url)) {
                            redirectUrlList.add(url.trim());
                        }
                    }
                    setSuccessfulSSOAudit(endUser, idpCustomerApplication, null, null);
                    return INPUT;
                }
                // With a single redirect URI, none is passed and the OpenID flow uses its own.
                redirectUrl = "/oauthappredirect?cname=" + applicationName + "&impersonatedUser=" + endUserEmail;
                setSuccessfulSSOAudit(endUser, idpCustomerApplication, null, null);
                return "redirect";
            }

        } catch (Exception e) {
            LOGGER.error(e);
            addActionError(e.getMessage());
            errorMessage = e.getMessage();
        }
        // Reached on exceptions and on app types matched by none of the branches, in which case
        // errorMessage stays null.
        setFailureLoginAudit(endUser, errorMessage, idpCustomerApplication);
        return INPUT;
    }

    /**
     * Sets the fixed request attribute customAttribute1 for the form-post view. It is called only
     * from redirectToApp.
     */
    private void addCustomAttributesForApplication() {
        getHttpServletRequest().setAttribute("customAttribute1", "CUSTOM_ATTRIBUTE_KEY_PLACEHOLDER");
    }

    /**
     * Flattens a multi-valued map to one encrypted string per key with the customer key. When a
     * key has several values, each is encrypted but the last overwrites the others. A key with an
     * empty array is left out. Example: {"NameID": ["u"]} becomes {"NameID": encrypt("u")}.
     */
    private Map<String, String> encryptAttributes(Map<String, String[]> formAttrs, String encryptionKey) {
        LOGGER.debug("encrypt attributes.");
        Iterator<String> keys = formAttrs.keySet().iterator();
        Map<String, String> encryptedFormAttrs = new HashMap<>();
        while (keys.hasNext()) {
            String key = keys.next();
            // A null value array for a key would throw here.
            for (String value : formAttrs.get(key)) {
                encryptedFormAttrs.put(key, EncryptionUtils.encryptUsingShiro(value, encryptionKey));
            }
        }
        return encryptedFormAttrs;
    }

    private String setCustomExternalUrlForApplication(IdpApplications idpApplication, Long appId) {
        LOGGER.debug("setCustomExternalUrlForApplication - for application: {}, and Id: {}",
                idpApplication, appId);
        String sessionId = getHttpServletRequest().getSession().getId();
        // A null ACS URL makes the StringBuilder constructor throw.
        StringBuilder externalUrl = new StringBuilder(idpApplication.getAcsUrl());
        if(StringUtils.equals(idpApplication.getApplicationName(), "Office365 Online")) {
            externalUrl.append("ssc=").append(sessionId).append("&applicationId=").
                    append(appId).append("&env=").append(Constants.ENVIRONMENT_TYPE);
        } else {
            externalUrl.append("ssc=").append(sessionId).append("&appId=").
                    append(appId).append("&env=").append(Constants.ENVIRONMENT_TYPE);
        }
        // Gmail Personal with configuresf=true also gets "&configuresf=true", which
        // loginToCustomApp then returns as "redirect".
        String configuresf = getHttpServletRequest().getParameter("configuresf");
        if (idpApplication.getApplicationName().equals("Gmail Personal") && StringUtils.equals(configuresf, "true")) {
            externalUrl.append("&configuresf=true");
        }
        LOGGER.debug("setCustomExternalUrlForApplication - fwding to url: {} application: {}, and Id: {}",
                externalUrl, idpApplication, appId);
        return externalUrl.toString();
    }

    /**
     * Success audit for customer applications. The actor is the user's email, or an empty actor.
     * The target is the app uuid, type and custom name, and the entry also carries the response
     * text, correlation id, the app's customer id and optional attributes. Any failure, such as a
     * null user or app, is only logged, so auditing never breaks a login.
     */
    private void setSuccessfulSSOAudit(EndUser endUser, IdpCustomerApplications idpCustomerApplication, String attributes, String response) {
        try {
            if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                AuditManager.getStore().setActor(endUser.getPrimaryEmail(), endUser.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            } else {
                AuditManager.getStore().setEmptyActor();
            }
            AuditManager.getStore().setTarget(idpCustomerApplication.getUuid().toString(), idpCustomerApplication.getAppType(), idpCustomerApplication.getCustomApplicationName());
            AuditManager.getStore().setSSOAudit(idpCustomerApplication.getAppType(), Boolean.FALSE, AuditStatus.SUCCESS, "Successfully logged into application: %s".formatted(idpCustomerApplication.getCustomApplicationName()), null, response,
                    correlationIdHandler.getCorrelationId(getHttpServletRequest())).setCustomerId(idpCustomerApplication.getCustomerId()).setAttributes(attributes);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Success audit for catalog applications, sharing actor and target setup with
     * setFailureSSOAudit through setAuditEntity. No attributes or response are recorded, and
     * errors are only logged.
     */
    private void setSuccessfulSSOAudit(EndUser endUser, IdpApplications idpApplications) {
        try {
            setAuditEntity(endUser, idpApplications);
            AuditManager.getStore().setSSOAudit(idpApplications.getAppType(), Boolean.FALSE, AuditStatus.SUCCESS, "Successfully logged into application: %s".formatted(idpApplications.getApplicationName()), null, null,
                    correlationIdHandler.getCorrelationId(getHttpServletRequest())).setCustomerId(idpApplications.getCustomerId());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Failure counterpart of the catalog audit. A null user or application ends in the catch and
     * is only logged.
     */
    private void setFailureSSOAudit(EndUser endUser, IdpApplications idpApplications) {
        try {
            setAuditEntity(endUser, idpApplications);
            AuditManager.getStore().setSSOAudit(idpApplications.getAppType(), Boolean.FALSE, AuditStatus.FAILED, "Failed to log into application: %s".formatted(idpApplications.getApplicationName()), null, null,
                    correlationIdHandler.getCorrelationId(getHttpServletRequest())).setCustomerId(idpApplications.getCustomerId());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Both catalog audits use this. A blank email gives an empty actor, and the target uses the
     * catalog application's uuid, type and name.
     */
    private void setAuditEntity(EndUser endUser, IdpApplications idpApplications) {
        if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
            AuditManager.getStore().setActor(endUser.getPrimaryEmail(), endUser.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        } else {
            AuditManager.getStore().setEmptyActor();
        }
        AuditManager.getStore().setTarget(idpApplications.getUuid().toString(), idpApplications.getAppType(), idpApplications.getApplicationName());
    }

    /**
     * Checks if MFA is required for JWT app and performs MFA check.
     * Only checks MFA if user is actually trying to log in (url is present), not when fetching URL list.
     * Returns null if MFA check passed or MFA is not required, returns an action result string if MFA is needed.
     *
     * @param idpCustomerApplication the customer application
     * @param selectedUrl            the URL parameter (null/empty when fetching list, present when actually logging in)
     * @param session                the HTTP session
     * @param request                the HTTP request
     * @return null if can proceed, or an action result string ("success" for modal popup, or MFA selection page result)
     */
    private String checkMfaForJwtApp(IdpCustomerApplications idpCustomerApplication, String selectedUrl,
                                    HttpSession session, HttpServletRequest request, String loginWithUsername, EndUser endUser) {
        try {
            // No MFA while the user is only choosing among several return URLs, or once an
            // IDP-initiated SSO has already succeeded in this session.
            boolean isFetchingUrlList = isFetchingJwtUrlList(idpCustomerApplication, selectedUrl);
            if (isFetchingUrlList || idpInitiatedMfaHandler.isIdpInitiatedSsoSuccess(session)) {
                return null;
            }

            String mfaRedirectUrl = Utility.generateRequestUrl(request);
            // The return target is the current URL plus evaluate=true. login checks for that
            // marker before recording active usage. It is also stored in the redirectUrl field.
            redirectUrl = URLEncoderUtil.addParameter(mfaRedirectUrl, "evaluate", "true");
            // Preserve loginWithUsername parameter for shared identity selection during MFA flow
            if (StringUtils.isNotBlank(loginWithUsername)) {
                // loginWithUsername and the chosen return URL are carried along so the request
                // after MFA keeps the shared identity and destination.
                redirectUrl = URLEncoderUtil.addParameter(redirectUrl, "loginWithUsername", loginWithUsername);
                LOGGER.debug("login: Preserving loginWithUsername parameter for shared identity: {}", loginWithUsername);
            }
            // Preserve selected JWT return URL so the flow redirects to the chosen destination
            if (StringUtils.isNotBlank(selectedUrl)) {
                redirectUrl = URLEncoderUtil.addParameter(redirectUrl, "url", selectedUrl);
            }
            LOGGER.debug("login: Generated MFA redirect URL for JWT app: {}", redirectUrl);
            // Same context gathering as loginToApp, with IP headers not honoured.
            String sessionId = Utility.resolveSessionIdsSafely(request);
            String deviceDetails = Utility.getDeviceDetails(request);
            String ipAddress = Utility.getIpAddress(request, Boolean.FALSE);
            HttpSession httpSession = request.getSession();
            Locale locale = LocaleUtils.getRequestLocale(request);
            // MFA is checked for the resolved user's primary email, which may be a shared identity
            // from the caller.
            MfaCheckResult mfaResult = idpInitiatedMfaHandler.checkMfaForIdpInitiated(
                    endUser.getPrimaryEmail(), endUser, idpCustomerApplication,
                    idpCustomerApplication.getAppType(), redirectUrl, sessionId,
                    deviceDetails, ipAddress, httpSession, locale,
                    getAuthnSessionToken(), getCurrentCustomerOptions(customerId));
            // Null lets login continue normally when MFA is not needed.
            if (!mfaResult.requiresMfaAction()) {
                return null;
            }
            //Check if promptMfa parameter is not present, then redirect to modal popup
            boolean promptMfa = Boolean.parseBoolean(request.getParameter("promptmfa"));
            if (!promptMfa) {
                String returnUrl = Utility.generateRequestUrl(request);
                returnUrl = URLEncoderUtil.addParameter(returnUrl, "promptmfa", "true");
                jsonResponseTemplate = new ResponseTemplate(returnUrl);
                return SUCCESS;
            }

            LOGGER.debug("login: MFA required for JWT app, returning {}", mfaResult.getActionResult());
            // From here on the setup matches loginToApp: the MFA flow type, the 2FA lists, an
            // optional wrapper and the message, then the handler's action result.
            super.setCurrentAuthnFlow(NextAuthnFlowMapper.IDP_INITIATED_MFA_FLOW.getFlowType());
            this.configured2FAMethods = mfaResult.getConfigured2FAMethods();
            this.enabled2FAMethods = mfaResult.getEnabled2FAMethods();
            if (mfaResult.getAuthenticationWrapper() != null) {
                this.authenticationWrapper = mfaResult.getAuthenticationWrapper();
            }
            if (mfaResult.getMessage() != null) {
                addActionMessage(mfaResult.getMessage());
            }

            return mfaResult.getActionResult();
        } catch (Exception e) {
            // Any error is logged and treated as MFA not required, so login carries on.
            LOGGER.error("Error checking MFA for JWT app: {}", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Checks if JWT app is only being used to fetch URL list (not actually logging in).
     * Returns true if:
     * - url parameter is not present (user hasn't selected a URL yet)
     * - JWT app has multiple return URLs configured (user is choosing which one)
     * Returns false if user is actually logging in (url is present or only one URL configured)
     */
    private boolean isFetchingJwtUrlList(IdpCustomerApplications idpCustomerApplication, String selectedUrl) {
        // True only when no url was chosen and the app has more than one non-blank return URL. A
        // blank config, a missing config or any error gives false, so the MFA check runs.
        try {
            // If url parameter is present, user is actually logging in, not fetching list
            if (StringUtils.isNotBlank(selectedUrl)) {
                // A chosen url means an actual login, so MFA applies.
                return false;
            }

            // Check if JWT app has multiple return URLs
            com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig jwtApp =
                    customerApiConfigHandler.getApiConfigForCustomerApp(idpCustomerApplication.getId());

            // A missing config counts as a single-URL app.
            if (jwtApp == null || StringUtils.isBlank(jwtApp.getReturnUrl())) {
                LOGGER.debug("JWT app has no return URLs configured");
                return false;
            }

            // Count URLs (semicolon separated)
            long urlCount = Arrays.stream(jwtApp.getReturnUrl().split(";"))
                    .map(String::trim)
                    .filter(StringUtils::isNotBlank)
                    .count();

            boolean isFetchingList = urlCount > 1;
            if (isFetchingList) {
                LOGGER.debug("JWT app has {} URLs configured, fetching list (skipping MFA)", urlCount);
            } else {
                LOGGER.debug("JWT app has single URL, proceeding with login (checking MFA)");
            }
            return isFetchingList;
        } catch (Exception e) {
            // Defaults to false so an error leads to the MFA check rather than skipping it.
            LOGGER.error("Error checking if fetching JWT URL list, defaulting to MFA check: {}", e.getMessage());
            return false;
        }
    }

    /**
     * Writes a FAILED SSO audit for a customer application with the given error text, the app's
     * customer id and the correlation id. Every error is caught and only logged. A null user or
     * application ends in the catch, so nothing after that point is recorded.
     */
    public void setFailureLoginAudit(EndUser endUser, String errorMessage, IdpCustomerApplications idpCustomerApplications) {
        try {
            // With a non-blank email, the user becomes the actor.
            if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                AuditManager.getStore().setActor(endUser.getPrimaryEmail(), endUser.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            } else {
                // A blank email cancels the pending audit, yet the target and failure entry below
                // are still written to the store.
                AuditManager.getStore().cancelAudit();
            }
            // Requires an application with a uuid. The default empty instance has none and ends in
            // the catch.
            AuditManager.getStore().setTarget(idpCustomerApplications.getUuid().toString(), idpCustomerApplications.getAppType(), idpCustomerApplications.getCustomApplicationName());
            AuditManager.getStore().setSSOAudit(idpCustomerApplications.getAppType(), Boolean.FALSE, AuditStatus.FAILED, errorMessage, null, null,
                    correlationIdHandler.getCorrelationId(getHttpServletRequest())).setCustomerId(idpCustomerApplications.getCustomerId());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }
}
