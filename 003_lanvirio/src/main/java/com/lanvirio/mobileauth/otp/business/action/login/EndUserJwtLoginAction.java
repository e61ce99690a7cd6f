/*
 * Handles end-user single sign-on into JWT applications. show stores the incoming redirect_uri,
 * response_type and client_id in the session and sends authenticated users on, either to a custom
 * app login or to device collection. loginUserToJwt takes the staged JWT request from the IdP
 * session context, enforces the captcha setting, resolves the client's API configuration and logs
 * the end user in through Shiro. It then builds the signed redirect URL in
 * createJwtTokenAndRedirect and redirects to it. Steps share Shiro and servlet session attributes,
 * and every outcome ends in either setSSOAudit or setFailureAudit.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.handler.CaptchaLoginSettingsHandler;
import com.lanvirio.mobileauth.otp.dao.JwtAppResponseAttributesDao;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextRegistry;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.jwt.JWTApps;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.exceptions.BigCommerceApiException;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.exceptions.BigCommerceCustomerCreationException;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.exceptions.MissingBigCommerceAttributesException;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInAppRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInApps;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.jwt.JwtRequest;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomAttributesUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.URLEncoderUtil;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.ServletActionContext;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Struts action bound to a TransientUserLogin model. Because it is Preparable, Struts calls
 * prepare before the action method, so branding is loaded before show or loginUserToJwt run.
 */
public class EndUserJwtLoginAction extends BaseAction implements ModelDriven<TransientUserLogin>, Preparable {

    /**
     * Declared static, so every action instance shares this one logger.
     */
    private static final Logger LOGGER = LogManager.getLogger(EndUserJwtLoginAction.class.getName());

    /**
     * Struts copies request parameters onto this object, since getModel returns it.
     */
    @Getter
    private TransientUserLogin transientUserLogin = new TransientUserLogin();
    /**
     * Handlers, DAOs and this branding holder are filled in through the generated setters; the
     * action only reads them.
     */
    @Getter
    @Setter
    private EndUserHandler endUserHandler;
    @Getter
    @Setter
    private CustomerHandler customerHandler;
    @Getter
    @Setter
    private AuthenticationHandler authenticationHandler;
    @Getter
    @Setter
    private UserRolesHandler userRolesHandler;
    @Getter
    @Setter
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    @Getter
    @Setter
    private CustomerApiConfigHandler customerApiConfigHandler;
    @Getter
    @Setter
    private CustomerPagesRebrandingPreferences customerRebranding;
    @Getter
    @Setter
    private AuditOperationsHandler auditOperationsHandler;
    @Getter
    @Setter
    private JwtAppResponseAttributesDao jwtAppResponseAttributesDao;
    @Getter
    @Setter
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    @Getter
    @Setter
    private CaptchaLoginSettingsHandler captchaLoginSettingsHandler;

    /**
     * Supplies the request's correlation id for both the audit records and the active-usage
     * entries.
     */
    @Getter
    @Setter
    private CorrelationIdHandler correlationIdHandler;

    /**
     * Set only by redirectToAppAfterLogin, from the application name found in the relay URL's
     * query.
     */
    @Getter
    @Setter
    private Long appId;

    /**
     * Read from the properties registry once, when the class loads, and used as the base of
     * collectionServiceUrl.
     */
    private static final String deviceUrl = PropertiesRegistry.getProperty("rba.collection.service.url");
    @Getter
    @Setter
    private String collect;
    /**
     * Built by setDeviceCollectionAttributes as the base URL, a slash, then the user name.
     */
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
    /**
     * Filled by Spring field autowiring, unlike the setter-injected handlers above, and used to
     * record an SSO usage entry after each token URL is built.
     */
    @Getter
    @Setter
    @Autowired
    ActiveUsageHandler activeUsageHandler;

    /**
     * Entry point of the JWT login page. Returns INPUT when nobody is logged in or on any error,
     * "customapplogin" when the request names an app, and SUCCESS otherwise.
     */
    public String show() {
        try {
            // The three OAuth-style parameters go into the Shiro session under _jwt names.
            // client_id is also copied into the servlet session, so code reading either store
            // finds it.
            Session session = SecurityUtils.getSubject().getSession();
            String redirectUri = getHttpServletRequest().getParameter("redirect_uri");
            String responseCode = getHttpServletRequest().getParameter("response_type");
            String clientID = getHttpServletRequest().getParameter("client_id");

            session.setAttribute("redirect_uri_jwt", redirectUri);
            session.setAttribute("response_type_jwt", responseCode);
            session.setAttribute("client_id_jwt", clientID);
            getHttpServletRequest().getSession().setAttribute("client_id", clientID);

            Subject currentSubject = SecurityUtils.getSubject();
            LOGGER.trace("Current user: {}", currentSubject.getPrincipal());

            // An unauthenticated subject gets the login form; the parameters are already saved for
            // the later login.
            if (!currentSubject.isAuthenticated()) {
                return INPUT;
            }
            // The full URL is rebuilt only when there is a query string. For example, path
            // /jwt/login with query client_id=x&app=Shop gives /jwt/login?client_id=x&app=Shop,
            // which is then checked for an app parameter.
            final StringBuffer requestURL = getHttpServletRequest().getRequestURL();
            final String queryString = getHttpServletRequest().getQueryString();
            if (queryString != null) {
                final String fullRequestUrl = requestURL.append('?').append(queryString).toString();
                final Boolean required = isLoginToCustomAppRequired(fullRequestUrl);
                if (required) {
                    return redirectToAppAfterLogin(SUCCESS, fullRequestUrl);
                }
            }
            // An authenticated user with no app to open continues to device collection for the
            // current user name.
            setDeviceCollectionAttributes(getCurrentUsername());
            return SUCCESS;
        } catch (Throwable t) {
            setActionErrorMessage(t, "error.mobile");
        }
        return INPUT;
    }

    /**
     * Runs before each action method so the views and the fallback customer lookups have the
     * customer's branding at hand.
     */
    public void prepare() {
        LOGGER.trace("End User Login prepare");
        customerRebranding = this.getBrandingFromSession();
    }

    /**
     * Main JWT SSO step. Results are "error" when there is no IdP session token, "captcha_error",
     * ERROR for an unknown client or a blank callback, INPUT on failure, or null after a redirect
     * has been sent.
     */
    @Auditing(auditType = AuditType.SSO, event = "jwt.login.attempt")
    public String loginUserToJwt() throws Exception {
        IdpSessionContext sessionContext = null;
        try {
            // jwt_session_id is the key to the token registry that maps to the user name; idp.uuid
            // locates the staged JwtRequest in the IdP registry.
            String tokenKey = (String) getHttpServletRequest().getSession().getAttribute("jwt_session_id");
            IdpSessionToken idpSessionToken = (IdpSessionToken) super.getHttpServletRequest().getSession()
                    .getAttribute("idp.uuid");
            // Without an IdP token there is no JWT request to answer, so the flow stops before any
            // lookup and writes no failure audit.
            if (idpSessionToken == null) {
                addActionError("Invalid JWT request. Please try again.");
                return "error";
            }

            sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(idpSessionToken);

            JwtRequest jwtRequest = sessionContext.getJwtRequest();
            String username = customerApiConfigHandler.getUsernameFromTokenKeyRegistry(tokenKey);
            Session session = SecurityUtils.getSubject().getSession();
            // If username is empty then get from current session
            if (StringUtils.isBlank(username)) {
                username = (String) session.getAttribute("sessionUsername");
            }
            LOGGER.trace("Username is : {}", username);
            // The resolved name is also kept in the servlet session, but only when it is
            // non-blank.
            if (StringUtils.isNotBlank(username))
                getHttpServletRequest().getSession().setAttribute("username", username);
            // The request's redirect URI is used as the audience of the token and checked further
            // down.
            String audience = jwtRequest.getRedirectUri();
            String client_id = jwtRequest.getClientId();
            Long customerId = jwtRequest.getCustomerId();
            // A request with no customer id falls back to the customer of the branding held in the
            // session.
            if (customerId == null) {
                customerId = getBrandingFromSession().getCustomerId();
            }
            String flowType = "login_flow";
            // The captcha rule is looked up per customer for the fixed flow name login_flow, so
            // the session marker checked below is Verified_login_flow.
            boolean isCaptchaEnabledForFlow = captchaLoginSettingsHandler.isCaptchaEnabledForFlow(customerId, flowType);
            if (isCaptchaEnabledForFlow) {
                String sessionKey = "Verified_" + flowType;
                // Desktop and embedded browsers skip captcha, and the marker is set so that later
                // checks in the same session pass too.
                if (Utility.isDesktopOrEmbeddedBrowser(getHttpServletRequest())) {
                    LOGGER.debug("Bypassing captcha for desktop/embedded browser for customer: {}, flow: {}", customerId,
                            flowType);
                    getHttpServletRequest().getSession(true).setAttribute(sessionKey, true);
                } else {
                    // Other browsers must already carry the marker from an earlier captcha check;
                    // if it is missing, login stops with captcha_error.
                    if (getHttpServletRequest().getSession().getAttribute(sessionKey) == null) {
                        LOGGER.debug("Captcha not validated in session for customer: {}, flow: {}", customerId,
                                flowType);
                        addActionError(Messages.getMessage("error.captcha"));
                        return "captcha_error";
                    } else {
                        LOGGER.debug("Captcha validated in session for customer: {}, flow: {}", customerId, flowType);
                    }
                }
            }

            // The client id must match an API configuration of this customer; if it does not, the
            // request is rejected and audited as a failure under the client id.
            CustomerApiConfig customerApiConfig = customerApiConfigHandler.getCustomerApiConfigByClientId(customerId,
                    client_id);
            if (customerApiConfig == null) {
                addActionError("No application found for requested client.");
                setFailureAudit(username, customerId, client_id, "No application found for requested client.",
                        getHttpServletRequest(), sessionContext, client_id);
                return ERROR;
            }
            LOGGER.trace("EnduserJwtLoginAction: Client/AppName: {}", customerApiConfig.getAppName());

            EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
            String relayState = sessionContext.getJwtRequest().getRelayState();
            // jwt_username keeps the name as the user entered it, before it is replaced with the
            // app's subject value.
            getHttpServletRequest().getSession().setAttribute("jwt_username", username);

            // From here on, username holds the value the app's configuration chooses as the JWT
            // subject, computed from the user's attribute map. It is used in the token and in the
            // login status entries.
            username = customerApiConfigHandler.getSubjectAttributeValue(customerApiConfig.getSubject(),
                    enduserCustomAttributesMappingHandler.getEndUserAttributesMap(endUser),
                    customerApiConfig.getSubjectAttributeValue(), endUser);
            session.setAttribute("clientName", customerApiConfig.getAppName());
            // A blank callback URL fails before the user is logged in, and it is recorded both in
            // the application login status and in the audit.
            if (StringUtils.isBlank(audience)) {
                addActionError(Messages.getMessage("invalid.openid.callback.url"));
                authenticationHandler.logApplicationLoginStatus(customerApiConfig.getCustomerId(),
                        getHttpServletRequest().getSession().getId(), customerApiConfig.getAppName(), username,
                        "FAILURE", "JWT");
                setFailureAudit(username, customerId, client_id, "Invalid Callback URL found in request.",
                        getHttpServletRequest(), sessionContext, customerApiConfig.getAppName());
                return ERROR;
            }

            // Logs the end user in through Shiro and fills the session. The session is then
            // fetched again, so the name attributes go onto the session the subject holds after
            // login.
            this.login(endUser);
            session = SecurityUtils.getSubject().getSession();
            session.setAttribute(
                    "sessionFirstname", endUser.getFname());
            session.setAttribute(
                    "sessionLastname", endUser.getLname());
            String url = createJwtTokenAndRedirect(customerApiConfig, endUser, audience, relayState, username);
            // A blank URL means createJwtTokenAndRedirect failed and has already added an action
            // error. A null return after sendRedirect tells Struts not to render a result.
            if (StringUtils.isNotBlank(url)) {
                getHttpServletResponse().sendRedirect(url);
                return null;
            } else {
                return INPUT;
            }

        } catch (Throwable e) {
            addActionError(Messages.getMessage("error.jwt.create.token"));
            setFailureAudit(null, null, null, Messages.getMessage("error.jwt.create.token"), getHttpServletRequest(),
                    sessionContext, null);
            LOGGER.error(e.getMessage(), e);
            return INPUT;
        }
    }

    /**
     * Only renders the JWT login view; all the work happens in loginUserToJwt.
     */
    public String showJwtLogin() {
        LOGGER.trace("showJwtLogin");
        return SUCCESS;
    }

    /**
     * Builds the signed redirect URL for the app, records login status, audit and active usage,
     * and returns the URL. On any caught exception it returns null after adding an action error.
     */
    private String createJwtTokenAndRedirect(CustomerApiConfig customerApiConfig, EndUser endUser, String audience,
            String relayState, String username) {
        try {
            IdpCustomerApplications app = idpCustomerApplicationsHandler.getApplicationFromCustomApplicationName(
                    customerApiConfig.getCustomerId(), customerApiConfig.getAppName());
            LOGGER.trace("ApplicationName : {}", customerApiConfig.getAppName());
            // The attribute map is computed once and used both as the token claims and as the
            // audit attributes.
            Map<String, String[]> responseAttributes = remapUserAttributesAsPerAppAttributeMapping(customerApiConfig,
                    endUser);
            // Only the BigCommerce and BigCommerceB2B apps get a redirect_to claim, taken from the
            // jwt_relay_state session attribute when it is non-blank.
            if (StringUtils.equals("BigCommerce", app.getApplicationName()) ||
                    StringUtils.equals("BigCommerceB2B", app.getApplicationName())) {
                String jwtRelayStateClaim = getHttpServletRequest().getSession()
                        .getAttribute("jwt_relay_state").toString();
                if (StringUtils.isNotBlank(jwtRelayStateClaim))
                    responseAttributes.put("redirect_to", new String[] { jwtRelayStateClaim });
            }
            // JWTApps picks the URL generator by the app's catalogue name; the app secret signs
            // the token and the audience is the callback URL.
            String url = JWTApps.getJWTApp(app.getApplicationName()).generateJWTUrl(
                    customerApiConfig, responseAttributes,
                    username, customerApiConfig.getAppSecret(), audience, relayState);
            // The relay state is also added as a relay_state query parameter, on top of anything
            // the generator has put into the URL.
            if (StringUtils.isNotBlank(relayState)) {
                LOGGER.info("Relay State is set. Add to URL");
                url = URLEncoderUtil.addParameter(url, "relay_state", relayState);
                LOGGER.info("Updated URL with relay state");
            }
            // Parameters taken from the incoming request and kept in the session are mapped into
            // the URL following the JSON rules in the client configuration. Both must be present;
            // invalid JSON is logged and the URL is kept unchanged.
            Object jwtParamObj = getHttpServletRequest().getSession().getAttribute("JWT_EXTRACTED_PARAMETERS");
            Map<String, String> jwtParams = (Map<String, String>) jwtParamObj;
            String jwtDbParams = customerApiConfig.getJwtRequestParameters();
            if (StringUtils.isNotBlank(jwtDbParams)) {
                try {
                    JSONObject jwtParamsObject = new JSONObject(jwtDbParams);
                    if (MapUtils.isNotEmpty(jwtParams)) {
                        url = JWTUtils.mapJwtParametersToUrl(url, jwtParams, jwtParamsObject);
                    }
                } catch (JSONException e) {
                    LOGGER.error("Invalid JSON in jwtRequestParameters during URL generation: {}", jwtDbParams, e);
                }
            }

            // Success is logged under the Shiro principal, which is set by the login step that ran
            // before this method.
            authenticationHandler.logApplicationLoginStatus(customerApiConfig.getCustomerId(),
                    getHttpServletRequest().getSession().getId(), customerApiConfig.getAppName(),
                    (String) SecurityUtils.getSubject().getPrincipal(), "SUCCESS", "JWT");
            // The usage entry prefers the user's primary email and falls back to the Shiro
            // principal when the user or the email is missing.
            String userIdentifier = endUser != null && endUser.getPrimaryEmail() != null ? endUser.getPrimaryEmail()
                    : (String) SecurityUtils.getSubject().getPrincipal();
            // setSSOAudit catches its own exceptions, so a failure to audit does not stop the
            // redirect.
            setSSOAudit(customerApiConfig, responseAttributes, app, url, endUser);

            activeUsageHandler.addActiveUsage(customerApiConfig.getCustomerId(),
                    endUser != null ? endUser.getUserId() : null,
                    userIdentifier,
                    correlationIdHandler.getCorrelationId(getHttpServletRequest()),
                    "SSO");

            return url;

        } catch (BigCommerceCustomerCreationException | BigCommerceApiException e) {
            LOGGER.error("Error while creating BigCommerce customer/token: {}", e.getLocalizedMessage(), e);
            addActionError(e.getMessage());
        } catch (MissingBigCommerceAttributesException e) {
            LOGGER.error("Missing some attributes in mapping. Please ensure attributes are configured correctly: {}",
                    e.getLocalizedMessage(), e);
            // The localized message is a format string filled with the exception's message, which
            // names the missing attributes.
            addActionError(Messages.getMessage("error.jwt.b2b.attribute.mapping.missing").formatted(e.getMessage()));
        } catch (Exception e) {
            LOGGER.error("An unexpected error occurred while creating JWT token: {}", e.getLocalizedMessage(), e);
            addActionError(Messages.getMessage("error.jwt.create.token"));
            setFailureAudit(endUser.getUsername(), endUser.getCustomerId(), customerApiConfig.getClientId(),
                    Messages.getMessage("error.jwt.create.token"), getHttpServletRequest(), null,
                    customerApiConfig.getAppName());
        }
        return null;
    }

    /**
     * Fills the audit actor, the audit target and the SSO success record, and registers the app as
     * logged in within the authentication session context. Any exception is logged and swallowed.
     */
    private void setSSOAudit(CustomerApiConfig customerApiConfig, Map<String, String[]> responseAttributes,
            IdpCustomerApplications app, String url, EndUser endUser) throws JsonProcessingException {
        try {
            // The actor role comes from the customer's role table when the user has an id, and
            // otherwise from the user record. The display name is "first last" when a first name
            // exists, and otherwise the primary email.
            AuditManager.getStore().setActor(endUser.getPrimaryEmail(),
                    endUser.getUserId() != null
                            ? this.userRolesHandler
                                    .getUserRoleByUserId(customerApiConfig.getCustomerId(), endUser.getUserId())
                                    .getRole()
                            : endUser.getRole(),
                    endUser.getFname() != null ? "%s %s".formatted(endUser.getFname(), endUser.getLname())
                            : endUser.getPrimaryEmail());

            AuditManager.getStore().setTarget(app.getUuid().toString(), ApplicationType.JWT.getAppType(),
                    app.getCustomApplicationName());
            // The app is added to the authentication session's logged-in apps under its UUID,
            // replacing any earlier entry for that app, and the changed context is written back to
            // the registry.
            AuthnSessionToken sessionToken = (AuthnSessionToken) ServletActionContext.getRequest().getSession()
                    .getAttribute("AuthnSessionToken");
            AuthnSessionContext authnSessionContext = AuthnSessionContextRegistry.getInstance()
                    .getSessionContext(sessionToken);
            LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
            loggedInAppRequest.setAttributes(responseAttributes);
            final LoggedInApps loggedInApps = new LoggedInApps(app.getUuid(), loggedInAppRequest,
                    BrokerRequestType.JWT.toString());
            authnSessionContext.getLoggedInApps().put(app.getUuid(), loggedInApps);
            AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, authnSessionContext);

            // The audit's customer id comes from the authentication context, not from the client
            // configuration, and the claims are stored as a JSON string.
            AuditManager.getStore().setCustomerId(authnSessionContext.getCustomerId()).setSSOAudit(
                    ApplicationType.JWT.getAppType(), Boolean.FALSE, AuditStatus.SUCCESS,
                    "Successfully logged into JWT application: %s".formatted(customerApiConfig.getAppName()), null, url,
                    correlationIdHandler.getCorrelationId(getHttpServletRequest()))
                    .setAttributes(Utility.convertMapToJSONString(responseAttributes));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Creates a Shiro login for the end user with the apps-SSO validation flow, then fills the
     * session. Returns SUCCESS, or INPUT when the subject is not authenticated or a step throws.
     */
    private String login(EndUser endUser) {
        LOGGER.trace("----authenticate enduser login token----");
        try {
            // The user's role is looked up by customer and primary email and goes into both the
            // token and session_role.
            final UserRoles userRole = userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());
            LOGGER.trace("User Role is: {}", userRole.getRole());
            final CustomToken token = new CustomToken(endUser.getCustomerId(), endUser.getPrimaryEmail(),
                    userRole.getRole(),
                    NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW, endUser.getUserId());
            final Session session = SecurityHelper.login(token);
            Subject currentSubject = SecurityUtils.getSubject();
            if (!currentSubject.isAuthenticated()) {
                // If login failed, then redirect user to login page
                return INPUT;
            }
            LOGGER.trace("Setting end user in session: {} ", endUser);
            LOGGER.trace("setting jwt_username");
            // jwt_username is overwritten here with the logged-in principal's name, replacing the
            // value set earlier in loginUserToJwt.
            session.setAttribute("jwt_username", getCurrentUsername());
            session.setAttribute(
                    "customerId", endUser.getCustomerId());
            session.setAttribute(
                    "endUserId", endUser.getUserId());
            session.setAttribute(
                    "sessionUsername", endUser.getUsername());
            session.setAttribute(
                    "sessionFirstname", endUser.getFname());
            session.setAttribute(
                    "sessionLastname", endUser.getLname());
            session.setAttribute(
                    "session_role", userRole.getRole());
            setUserDataInSession(endUser.getCustomerId(), getCurrentUsername());
            // Non end-user subjects get their UserLogin record under "user"; end users get the
            // marker string END_USER.
            if (!SecurityHelper.isEndUser()) {
                UserLogin validUserLogin = authenticationHandler
                        .getUser(endUser.getCustomerId().longValue(), token.getPrincipal().toString());
                session.setAttribute("user", validUserLogin);
            } else {
                session.setAttribute("user", "END_USER");
            }
            // Stores the JWT for the user in the session with access to the response, then updates
            // the user's last successful login time.
            SecurityHelper.setJWTTokenInSession(session, endUser, getHttpServletResponse(), getHttpServletRequest());
            SecurityHelper.updateEnduserLastSuccessfulLoginTime(endUser);
        } catch (Throwable e) {
            LOGGER.error("There was error authenticating the user: {}", e.getMessage());
            SecurityUtils.getSubject().logout();
            return INPUT;
        }
        return SUCCESS;
    }

    /**
     * Returns the claims for the token. It starts from the user's full attribute map, and when the
     * client has response attributes configured, the result holds exactly those names. For
     * example, a configuration listing email and groups yields a map with just those two keys,
     * each value computed from the user's attributes.
     */
    private Map<String, String[]> remapUserAttributesAsPerAppAttributeMapping(CustomerApiConfig customerApiConfig,
            EndUser endUser) {
        List<JwtAppResponseAttributes> jwtAppResponseAttributesList = jwtAppResponseAttributesDao
                .getJwtAppResponseAttributes(customerApiConfig.getId());
        Map<String, String[]> responseAttributes = enduserCustomAttributesMappingHandler
                .getEndUserAttributesMap(endUser);
        if (!jwtAppResponseAttributesList.isEmpty() && responseAttributes != null) {
            Map<String, String[]> appSpecificAttributes = new HashMap<>();
            for (JwtAppResponseAttributes jwtAppResponseAttributes : jwtAppResponseAttributesList) {
                appSpecificAttributes.put(jwtAppResponseAttributes.getAttributeName(),
                        customerApiConfigHandler.getJwtResponseAttributes(jwtAppResponseAttributes,
                                responseAttributes,
                                endUser));
            }
            responseAttributes = appSpecificAttributes;
        }
        IdpCustomerApplications app = idpCustomerApplicationsHandler.getApplicationFromCustomApplicationName(
                customerApiConfig.getCustomerId(), customerApiConfig.getAppName());
        // Values are normalized only when the app has multivalued attributes turned on; otherwise
        // the map is returned as it was built.
        if (app != null && BooleanUtils.isTrue(app.getIsMultivaluedAttributesEnabled())) {
            return CustomAttributesUtility.normalizeAttributeValuesMap(responseAttributes);
        } else {
            return responseAttributes;
        }
    }

    /**
     * Reads the app name from the relay URL and looks up its id for the current customer and user,
     * returning customapplogin. On any error it returns the given result instead.
     */
    private String redirectToAppAfterLogin(final String result, final String relayState) {
        try {
            final URL relayUrl = new URL(relayState);
            final String queryString = relayUrl.getQuery();
            // The name is everything after the first "app=" up to the end of the query. For
            // example, with query x=1&app=My%20Shop, indexOf gives 4, plus 4 gives 8, the
            // substring is My%20Shop, and it decodes to "My Shop".
            final int indexOfApp = StringUtils.indexOf(queryString, "app=") + 4;
            String appName = StringUtils.substring(queryString, indexOfApp);
            LOGGER.trace("EndUserJwtLoginAction redirectToAppAfterLogin, trying to login to: {}", appName);
            appName = URLDecoder.decode(appName, StandardCharsets.UTF_8);
            appId = idpCustomerApplicationsHandler.getAppIdFromApplicationName(this.getCurrentCustomerIdFromSession(),
                    this.getCurrentUsername(), appName);
            return "customapplogin";
        } catch (Throwable t) {
            LOGGER.error("Error while redirecting after logging in: {}", t.getMessage());
            return result;
        }
    }

    /**
     * True when the URL parses and its query contains the text app= anywhere; false for no query,
     * no match or an unparsable URL.
     */
    private Boolean isLoginToCustomAppRequired(final String relayState) {
        try {
            final URL relayUrl = new URL(relayState);
            final String queryString = relayUrl.getQuery();
            LOGGER.trace("EndUserSamlLoginAction redirectToAppAfterLogin, RelayState: {}", relayState);
            if (StringUtils.isNotBlank(queryString) && StringUtils.indexOf(queryString, "app=") != -1) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        } catch (Throwable t) {
            LOGGER.error("Error while redirecting after logging in: {}", t.getMessage());
            return Boolean.FALSE;
        }
    }

    /**
     * Struts binds request parameters to this object when ModelDriven is in use.
     */
    @Override
    public TransientUserLogin getModel() {
        return transientUserLogin;
    }

    public void setTransientUserLogin(TransientUserLogin transientUserLogin) {
        this.transientUserLogin = transientUserLogin;
    }

    /**
     * The collection URL is the configured base, a slash and the user name; the test type is
     * always "login" here.
     */
    private void setDeviceCollectionAttributes(String userName) {
        LOGGER.trace("Device collection start for user {}", userName);
        collectionServiceUrl = deviceUrl + "/" + userName;
        setTestType("login");
    }

    /**
     * Writes a failed SSO audit as the end user, filling in any missing user name, customer or
     * client from the session. It cancels the audit when the client cannot be identified.
     */
    private void setFailureAudit(String username, Long customerId, String clientId, String message,
            HttpServletRequest httpServletRequest, IdpSessionContext context, String identifier) {
        try {
            String appType = ApplicationType.JWT.getAppType();
            // A missing user name is looked up again through the jwt_session_id token registry.
            if (username == null) {
                String tokenKey = (String) httpServletRequest.getSession().getAttribute("jwt_session_id");
                username = this.customerApiConfigHandler.getUsernameFromTokenKeyRegistry(tokenKey);
            }

            // A missing customer id falls back to the branding customer, the same fallback
            // loginUserToJwt uses.
            if (customerId == null) {
                customerId = getBrandingFromSession().getCustomerId();
            }
            // Without a client id, the IdP context is needed to find one. With no context, or with
            // an identifier already given, the audit is cancelled instead of written.
            if (clientId == null) {
                if (context == null) {
                    AuditManager.getStore().cancelAudit();
                    return;
                }
                JwtRequest jwtRequest = context.getJwtRequest();
                clientId = jwtRequest.getClientId();
                if (identifier != null) {
                    AuditManager.getStore().cancelAudit();
                    return;
                }
                CustomerApiConfig customerApiConfig = customerApiConfigHandler
                        .getCustomerApiConfigByClientId(customerId, clientId);
                if (customerApiConfig != null) {
                    identifier = customerApiConfig.getAppName();
                } else {
                    identifier = clientId;
                }
            }
            // The target is named by the app name when the client is known, and otherwise by the
            // raw client id.
            if (identifier == null) {
                CustomerApiConfig customerApiConfig = customerApiConfigHandler
                        .getCustomerApiConfigByClientId(customerId, clientId);
                if (customerApiConfig != null) {
                    identifier = customerApiConfig.getAppName();
                } else {
                    identifier = clientId;
                }
            }
            // Actor and target both use one value as id and display name, and the role is always
            // END_USER.
            AuditManager.getStore().setActor(username, Role.END_USER.getRoleName(), username);
            AuditManager.getStore().setTarget(identifier, appType, identifier);
            AuditManager.getStore().setSSOAudit(appType, false, AuditStatus.FAILED, message, null, null,
                    correlationIdHandler.getCorrelationId(getHttpServletRequest()))
                    .setCustomerId(customerId);
        } catch (Error e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

}
