/*
 * Drives an end user's OpenID Connect login as a Struts action backed by Shiro sessions. show
 * stores the incoming authorization request parameters in the session, then either returns INPUT
 * for an unauthenticated subject or, for an authenticated one, routes to a custom application when
 * the query names one, or else prepares device collection. loginUserToOidc resolves the username
 * and client session from the "token_key_openid" session key, checks the license, client, captcha,
 * IdP policy and redirect URI in that order, then logs the user in or reuses the existing login,
 * recording audits and active usage. authorizeUserToOidc records consent for the same token key
 * and never fails the request.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.handler.CaptchaLoginSettingsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Acts as a ModelDriven action whose model is the transientUserLogin field, and as Preparable, so
 * prepare loads branding before the action method runs.
 */
public class EndUserOpenIdLoginAction extends BaseAction implements ModelDriven<TransientUserLogin>, Preparable {

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LogManager.getLogger(EndUserOpenIdLoginAction.class.getName());
    @Getter
    @Setter
    private TransientUserLogin transientUserLogin = new TransientUserLogin();
    /**
     * Read once when the class loads and shared by every instance; it is the base that
     * setDeviceCollectionAttributes appends the username to.
     */
    private static final String deviceUrl = PropertiesRegistry.getProperty(
            "rba.collection.service.url");
    @Getter
    @Setter
    private String collectionServiceUrl;
    @Getter
    @Setter
    private String customerId;
    @Getter
    @Setter
    private String testType;
    @Getter
    @Setter
    private String userConsentText;
    @Getter
    @Setter
    private Long appId;
    @Getter
    @Setter
    private String collect;
    @Getter
    @Setter
    private CustomerPagesRebrandingPreferences customerRebranding;

    /**
     * Collaborators are supplied through the Lombok setters, except the two autowired handlers
     * below, and are used only inside the action methods.
     */
    @Setter
    private EndUserHandler endUserHandler;
    @Setter
    private CustomerHandler customerHandler;
    @Setter
    private AuthenticationHandler authenticationHandler;
    @Setter
    private UserRolesHandler userRolesHandler;
    @Setter
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    @Setter
    private OidcAuthenticationHandler oidcAuthenticationHandler;
    @Setter
    private AuditOperationsHandler auditOperationsHandler;
    @Setter
    private CaptchaLoginSettingsHandler captchaLoginSettingsHandler;
    @Getter
    @Setter
    private CorrelationIdHandler correlationIdHandler;
    @Getter
    @Setter
    private IdpPolicyHandler idpPolicyHandler;
    @Getter
    @Setter
    @Autowired
    ActiveUsageHandler activeUsageHandler;
    @Getter
    @Setter
    @Autowired
    LicensingUtility licensingUtility;

    /**
     * Returns INPUT for an unauthenticated subject or on any exception, "customapplogin" when an
     * app is named in the query and its id resolves, and SUCCESS otherwise.
     */
    public String show() {
        try {
            final Session session = SecurityUtils.getSubject().getSession();
            final String redirectUri = getHttpServletRequest().getParameter("redirect_uri");
            final String responseCode = getHttpServletRequest().getParameter("response_type");
            final String clientID = getHttpServletRequest().getParameter("client_id");
            final String state = getHttpServletRequest().getParameter("state");
            final String scope = getHttpServletRequest().getParameter("scope");
            final String nonce = getHttpServletRequest().getParameter("nonce");

            // The parameters go into the Shiro session under "_openid" keys, so they stay
            // available after this request even though the subject may not be logged in yet.
            session.setAttribute("redirect_uri_openid", redirectUri);
            session.setAttribute("response_type_openid", responseCode);
            session.setAttribute("client_id_openid", clientID);
            session.setAttribute("state_openid", state);
            session.setAttribute("scope_openid", scope);
            session.setAttribute("nonce_openid", nonce);

            // client_id is also written to the servlet HttpSession, which is a separate store from
            // the Shiro session used above.
            getHttpServletRequest().getSession().setAttribute("client_id", clientID);
            final Subject currentSubject = SecurityUtils.getSubject();
            LOGGER.debug("Current user: {}", currentSubject.getPrincipal());
            if (!currentSubject.isAuthenticated()) {
                return INPUT;
            } else {
                // check if apps have been selected
                final StringBuffer requestURL = getHttpServletRequest().getRequestURL();
                final String queryString = getHttpServletRequest().getQueryString();
                if (queryString != null) {
                    // For example, a query "x=1&app=Mail%20App" makes isLoginToCustomAppRequired
                    // return TRUE, and redirectToAppAfterLogin then resolves the app named "Mail
                    // App".
                    final String fullRequestUrl = requestURL.append('?').append(queryString).toString();
                    final Boolean required = isLoginToCustomAppRequired(fullRequestUrl);
                    if (required) {
                        return redirectToAppAfterLogin(SUCCESS, fullRequestUrl);
                    }
                }
                // Reached only when no custom app redirect was taken, so collectionServiceUrl and
                // testType are set just for the plain SUCCESS result.
                setDeviceCollectionAttributes(getCurrentUsername());

                return SUCCESS;
            }
        } catch (final BusinessException | SystemException e) {
            setActionErrorMessage(e, "error.mobile");
            return INPUT;
        } catch (final Exception e) {
            LOGGER.error("Error occurred during authentication: {}", e.getMessage(), e);
            setActionErrorMessage(e, "error.mobile");
            return INPUT;
        }
    }

    @Override
    public void prepare() {
        LOGGER.debug("End User Login prepare");
        // Runs before each action method, so customerRebranding is already filled when show or the
        // OIDC methods execute.
        customerRebranding = getBrandingFromSession();
    }

    /**
     * Returns SUCCESS, ERROR, INPUT or "captcha_error"; a LicenseException, or any failure while
     * fetching the session context before the try block, is thrown to the caller instead of being
     * mapped.
     */
    public String loginUserToOidc() throws Exception {

        // The context is used later only for its end user, in the SSO audit and active usage
        // calls.
        final AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken());
        try {
            final String tokenKey = (String) getHttpServletRequest().getSession().getAttribute("token_key_openid");
            LOGGER.debug("Token Key is " + tokenKey);

            // check if licence is active
            licensingUtility.checkExpiry(getBrandingFromSession().getCustomerId(), "NONE");
            final String username = oidcAuthenticationHandler.getUsernameFromTokenKeyRegistry(tokenKey);
            LOGGER.debug("Username is : " + username);
            // A blank username is not stored, but the lookups below still run with it.
            if (StringUtils.isNotBlank(username)) {
                getHttpServletRequest().getSession().setAttribute("username", username);
            }
            // The attribute may be null; BooleanUtils.isTrue treats null as false, so an absent
            // flag means "do not re-record the login".
            final Boolean oidcForceAuthn = (Boolean) getHttpServletRequest().getSession().getAttribute("oidc_force_authn");
            final OidcClientSessionToken oidcClientSessionToken = oidcAuthenticationHandler
                    .getOidcClientSessionTokenByTokenKey(tokenKey);
            final String redirect_uri = oidcClientSessionToken.getRedirectUri();
            final String client_id = oidcClientSessionToken.getClientId();

            // The user is searched within the customer taken from the session branding, by
            // username, email or phone.
            final EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(getBrandingFromSession().getCustomerId(),
                    username, true);

            final OidcClientDetails oidcClientDetails = oidcAuthenticationHandler.getOidcClientDetailsByClientId(
                    endUser.getCustomerId(), client_id);
            // The client is looked up under the end user's customer, so a client_id belonging to
            // another customer is not found and yields ERROR.
            if (oidcClientDetails == null) {
                addActionError("No application found for requested client.");
                return ERROR;
            }
            final String flowType = "login_flow";
            final boolean isCaptchaEnabledForFlow = captchaLoginSettingsHandler.isCaptchaEnabledForFlow(endUser.getCustomerId(),
                    flowType);
            // When captcha is on for "login_flow", desktop or embedded browsers are marked
            // verified automatically, and other browsers must already carry "Verified_login_flow"
            // in the session or get "captcha_error".
            if (isCaptchaEnabledForFlow) {
                final String sessionKey = "Verified_" + flowType;
                
                if (Utility.isDesktopOrEmbeddedBrowser(getHttpServletRequest())) {
                    LOGGER.debug("Bypassing captcha for desktop/embedded browser for customer: {}, flow: {}", 
                            endUser.getCustomerId(), flowType);
                    // getSession(true) creates the session if needed, so the verified flag is
                    // recorded even on a first request.
                    getHttpServletRequest().getSession(true).setAttribute(sessionKey, true);
                } else if (getHttpServletRequest().getSession().getAttribute(sessionKey) == null) {
                    LOGGER.debug("Captcha not validated in session for customer: {}, flow: {}",
                            endUser.getCustomerId(), flowType);
                    addActionError(Messages.getMessage("error.captcha"));
                    return "captcha_error";
                } else {
                    LOGGER.debug("Captcha validated in session for customer: {}, flow: {}", endUser.getCustomerId(),
                            flowType);
                }
            }

            final IdpPolicy idpPolicy = idpPolicyHandler.getIdpPolicyForOpenIdByClientId(endUser.getCustomerId(),
                    endUser.getUsername(), client_id);
            // A missing policy becomes a BusinessException that the catch below turns into ERROR
            // with the code's description.
            if(Optional.ofNullable(idpPolicy).isEmpty()) {
                LOGGER.error("IDP Policy not found for customerId: {}, username: {}", endUser.getCustomerId(),
                        endUser.getUsername());
                throw new BusinessException(BusinessErrorCode.IDP_POLICY_NOT_FOUND);
            }
            
            // This Shiro session is replaced at the login branch below, because logging in can
            // hand back a different session.
            Session session = SecurityUtils.getSubject().getSession();
            getHttpServletRequest().getSession().setAttribute("oidc_username", username);
            LOGGER.debug("Client Name inside EndUserOpenIdLoginAction: {}", oidcClientDetails.getClientName());
            session.setAttribute("clientName", oidcClientDetails.getClientName());
            // Checked after oidc_username and clientName are already written, so those attributes
            // stay set when the callback URL is blank; the failure is also audited.
            if (StringUtils.isBlank(redirect_uri)) {
                addActionError(Messages.getMessage("invalid.openid.callback.url"));
                auditOperationsHandler.addSSOLoginAudit(sessionContext, getText("error.callback.url.not.found"));
                return ERROR;
            }
            
            // Both values are captured before login runs, so the success audit records the
            // principal and servlet session id as they were at this point.
            String principal = (String) SecurityUtils.getSubject().getPrincipal();
            String sessionId = getHttpServletRequest().getSession().getId();
            if (!SecurityUtils.getSubject().isAuthenticated()) {
                // The string that login returns is ignored; its failures reach the catch blocks
                // below as exceptions.
                login(username, endUser, oidcClientDetails);
                session = SecurityUtils.getSubject().getSession();
                session.setAttribute("sessionFirstname", endUser.getFname());
                session.setAttribute("sessionLastname", endUser.getLname());
                logOAuthAppLoginStatus(oidcClientDetails.getCustomerId(), sessionId, principal, oidcClientDetails.getClientName(), "SUCCESS");
                // Active usage is recorded under type "SSO" for the session context's end user,
                // not the endUser looked up above.
                activeUsageHandler.addActiveUsage(oidcClientDetails.getCustomerId(), 
                        sessionContext.getEndUser().getUserId(), 
                        sessionContext.getEndUser().getPrimaryEmail(), 
                        correlationIdHandler.getCorrelationId(), "SSO");
                return SUCCESS;
            } else {
                // An already authenticated subject gets SUCCESS either way, but the audit and
                // active usage are recorded only when a forced authentication was flagged.
                if (BooleanUtils.isTrue(oidcForceAuthn)) {
                    session.setAttribute("sessionFirstname", endUser.getFname());
                    session.setAttribute("sessionLastname", endUser.getLname());
                    logOAuthAppLoginStatus(oidcClientDetails.getCustomerId(), sessionId, principal, oidcClientDetails.getClientName(), "SUCCESS");
                    activeUsageHandler.addActiveUsage(oidcClientDetails.getCustomerId(), 
                            sessionContext.getEndUser().getUserId(), 
                            sessionContext.getEndUser().getPrimaryEmail(), 
                            correlationIdHandler.getCorrelationId(), "SSO");
                }
                return SUCCESS;
            }
        } catch (final LicenseException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (final BusinessException e) {
            LOGGER.error("Error occurred during login: {}", e.getMessage(), e);
            setActionErrorMessage(e, e.getErrorCode().getDescription());
            return ERROR;
        } catch (final Exception e) {
            LOGGER.error("Error occurred during login: {}", e.getMessage(), e);
            setActionErrorMessage(e, "error.openid.create.response");
            return INPUT;
        }
    }
    
    /**
     * Always returns SUCCESS; consent is added only when both the username and client id resolve,
     * and any error is logged and dropped.
     */
    public String authorizeUserToOidc() throws Exception {
        try {
            final String tokenKey = (String) getHttpServletRequest().getSession().getAttribute("token_key_openid");
            final OidcClientSessionToken oidcClientSessionToken = oidcAuthenticationHandler
                    .getOidcClientSessionTokenByTokenKey(tokenKey);
            final String clientId = oidcClientSessionToken.getClientId();
            final String username = oidcAuthenticationHandler.getUsernameFromTokenKeyRegistry(tokenKey);
            LOGGER.debug("authorizeUserToOidc  username: " + username);
            if (!StringUtils.isBlank(username) && !StringUtils.isBlank(clientId)) {
                final EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(
                        getBrandingFromSession().getCustomerId(), username, true);
                oidcAuthenticationHandler.addConsent(endUser.getUserId(), clientId);
            }
        } catch (final Exception e) {
            LOGGER.error(e.getMessage(), e);
            // Do nothing if there is error while adding consent. User will still be able to
            // log in.
        }
        return SUCCESS;
    }

    /**
     * Builds a CustomToken for the APPS_SSO_LOGIN_VALIDATION_FLOW from the user's role and logs it
     * in through SecurityHelper, then fills the returned session with the user's identity, role
     * and JWT.
     */
    private String login(final String username, final EndUser endUser, final OidcClientDetails oidcClientDetails) {
        LOGGER.debug("----authenticate enduser login token----");

        try {
            final UserRoles userRole = userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());
            LOGGER.debug("USER ROLE IS - " + userRole.getRole());
            // The token carries the primary email as the identifier, and the role comes from
            // UserRolesHandler for that email.
            final CustomToken token = new CustomToken(endUser.getCustomerId(), endUser.getPrimaryEmail(),
                    userRole.getRole(), NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW, endUser.getUserId());
            
            final Session session = SecurityHelper.login(token);
            final Subject currentSubject = SecurityUtils.getSubject();
            // If the login call returns without authenticating the subject, no session attributes
            // are written and INPUT is returned.
            if (!currentSubject.isAuthenticated()) {
                return INPUT;
            } else {
                LOGGER.debug("Setting end user in session: {} ", endUser);
                LOGGER.debug("setting oidc_username");
                session.setAttribute("oidc_username", getCurrentUsername());
                session.setAttribute("customerId", endUser.getCustomerId());
                session.setAttribute("endUserId", endUser.getUserId());
                session.setAttribute("sessionUsername", endUser.getUsername());
                session.setAttribute("sessionFirstname", endUser.getFname());
                session.setAttribute("sessionLastname", endUser.getLname());
                session.setAttribute("session_role", userRole.getRole());
                setUserDataInSession(endUser.getCustomerId(), getCurrentUsername());
                // The "user" attribute holds a UserLogin for subjects that SecurityHelper does not
                // treat as end users, and the string "END_USER" otherwise.
                if (!SecurityHelper.isEndUser()) {
                    final UserLogin validUserLogin = authenticationHandler.getUser(endUser.getCustomerId(), token.getPrincipal().toString());
                    session.setAttribute("user", validUserLogin);
                } else {
                    session.setAttribute("user", "END_USER");
                }
                // Runs after the identity attributes are set, passing both the response and the
                // request so the JWT can be attached to them.
                SecurityHelper.setJWTTokenInSession(session, endUser,this.getHttpServletResponse(),getHttpServletRequest());
                // The last successful login time is updated only after the session and JWT are in
                // place.
                SecurityHelper.updateEnduserLastSuccessfulLoginTime(endUser);
                return "success";
            }
        } catch (final Exception e) {
            // On any failure the attempt is audited as an OAUTH FAILURE, the subject is logged out
            // so no partial login remains, and the exception is rethrown.
            LOGGER.debug("There was error authenticating the user: {}", e.getMessage(), e);
            auditOperationsHandler.logSSOAppLoginStatus(endUser.getCustomerId(), getHttpServletRequest().getSession().getId(),
                    endUser.getPrimaryEmail(), oidcClientDetails.getClientName(), "OAUTH", "FAILURE", getText("error.enduser.login"));
            SecurityUtils.getSubject().logout();
            throw e;
        }
    }

    /**
     * Takes everything after the first "app=" in the query as the app name: for
     * "x=1&app=Mail%20App", "app=" sits at index 4, so the substring starts at 8, giving
     * "Mail%20App", which decodes to "Mail App".
     */
    private String redirectToAppAfterLogin(final String result, final String relayState) {
        try {
            final URL relayUrl = new URL(relayState);
            final String queryString = relayUrl.getQuery();
            final int indexOfApp = StringUtils.indexOf(queryString, "app=") + 4;
            String appName = StringUtils.substring(queryString, indexOfApp);
            LOGGER.debug("EndUserSamlLoginAction redirectToAppAfterLogin, trying to login to: {}", appName);
            appName = URLDecoder.decode(appName, StandardCharsets.UTF_8);
            // appId is stored on the action, where its getter exposes it to the "customapplogin"
            // result.
            appId = idpCustomerApplicationsHandler.getAppIdFromApplicationName(getCurrentCustomerIdFromSession(),
                    getCurrentUsername(), appName);
            return "customapplogin";
        } catch (final Exception e) {
            LOGGER.debug("Error while redirecting after logging in: {}", e.getMessage(), e);
            // Any parse, decode or lookup failure falls back to the caller's result, which show
            // passes as SUCCESS.
            return result;
        }
    }

    /**
     * Returns TRUE only when the URL parses and its query is not blank and contains "app="
     * anywhere; a malformed URL yields FALSE.
     */
    private Boolean isLoginToCustomAppRequired(final String relayState) {
        try {
            final URL relayUrl = new URL(relayState);
            final String queryString = relayUrl.getQuery();
            LOGGER.debug("EndUserSamlLoginAction redirectToAppAfterLogin, RelayState: {}", relayState);
            if (StringUtils.isNotBlank(queryString) && StringUtils.indexOf(queryString, "app=") != -1) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        } catch (final Exception e) {
            LOGGER.debug("Error while redirecting after logging in: {}", e.getMessage(), e);
            return Boolean.FALSE;
        }
    }

    /*
     * This function is used to log the audit for the user accessing any Application associated with customer using oauth2 based OIDC
     * connector
     */

    public void logOAuthAppLoginStatus(final Long customerId, final String sessionId, final String userIdentifier, final String appName,
            final String loginStatus) {
        final IdpApplicationsAudit idpApplicationsAudit = new IdpApplicationsAudit();
        // The lookup passes false where the login flow passes true; if no user is found, the audit
        // is still written with a null end user id.
        final EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userIdentifier, false);
        idpApplicationsAudit.setCustomerId(customerId);
        idpApplicationsAudit.setSessionId(sessionId);
        idpApplicationsAudit.setAppType("OAUTH");
        idpApplicationsAudit.setApplicationName(appName);
        idpApplicationsAudit.setLoginStatus(loginStatus);
        idpApplicationsAudit.setAdditionalInfo("");
        // The given identifier is stored as the end user email exactly as received.
        idpApplicationsAudit.setEndUserEmail(userIdentifier);
        idpApplicationsAudit.setEndUserId(null != endUser ? endUser.getUserId() : null);
        auditOperationsHandler.addIdpApplicationsAudit(idpApplicationsAudit);
    }

    @Override
    public TransientUserLogin getModel() {
        return transientUserLogin;
    }

    /*
     * sets collection service url and test type for device collection during login
     */
    private void setDeviceCollectionAttributes(final String userName) {
        LOGGER.debug("Device collection start for user: {}", userName);
        // A base of X and user alice yield X/alice; the username is appended without encoding.
        this.collectionServiceUrl = deviceUrl + "/" + userName;
        this.setTestType("login");
    }
}
