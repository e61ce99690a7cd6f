/*
 * Runs the interactive login flow: it prepares the login page, picks an authentication token,
 * passes it through first- and second-factor checks, and finally opens a Shiro session and writes
 * audits. execute gathers locale, branding, external IdP and social-login data, then chooses a
 * token from the subclass, the servlet remote user under SPNEGO, or a passkey user, and hands it
 * to handleAuthenticationAndTwoFactor. verifyLoginState maps the resulting LoginDetails state to a
 * result name, and only the ACCEPT path reaches login and creationUserSession. Later requests
 * (validateChallenge, resendAdminOtp, verifyAdminMfa, forgot-phone, security-code and WebAuthn
 * actions) continue the same login through state kept in the HTTP session, chiefly the
 * LoginSessionToken, LOGIN_STATE, authnTxId and lastOtpResendTimestamp attributes, and through
 * registries keyed by that token or by a transaction id.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.dto.Audit;
import com.lanvirio.audit.dto.AuditEntity;
import com.lanvirio.audit.dto.SSOAudit;
import com.lanvirio.audit.utility.MessageResolver;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.handlers.AuthnTransactionRegistry;
import com.lanvirio.mobileauth.otp.apiauth.APIAuthenticationHandler;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.data.LoginSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserWebauthnHandler;
import com.lanvirio.mobileauth.otp.business.SecondFactorAuthHandler;
import com.lanvirio.mobileauth.otp.business.User2FADetailsHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.handler.CustomSocialLoginIconsHandler;
import com.lanvirio.mobileauth.otp.business.handler.SupportedLocaleHandler;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneType;
import com.lanvirio.mobileauth.otp.forgotphone.handler.ForgotPhoneContextRegistry;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneContext;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState;
import com.lanvirio.mobileauth.otp.idp.handler.AuthenticationSourceTemplatesHandler;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.ldap.handler.LdapAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.CustomerLicenseHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.DatabaseAuthenticationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.DiscoveryHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.LoginDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.LoginParams;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.dto.User2FAMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LoginState;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthenticationSourceTemplates;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomSocialLoginIcons;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.InputValidationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.InputValidationException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.MessageUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.securityCodes.handler.SecurityCodesRegistry;
import com.lanvirio.mobileauth.otp.securityCodes.session.SecurityCodesContext;
import com.lanvirio.mobileauth.otp.securityCodes.session.SecurityCodesState;
import com.lanvirio.mobileauth.otp.supportedlocale.SupportedLocaleRegistry;

import java.io.IOException;
import java.sql.Timestamp;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.struts2.ActionContext;

/**
 * Subclasses supply the first-factor token and the submitted credentials. The methods here return
 * result names such as SUCCESS, INPUT, ERROR, "challenge", "list", "consent", "expired",
 * "redirect", "passkeylogin" and "configuresecondfactor", and the action mapping must route every
 * one of them.
 */
public abstract class BaseLoginAction extends BaseAction {

    private static final Logger LOGGER = LogManager.getLogger(BaseLoginAction.class.getName());
    /**
     * Does most of the login work: first-factor authentication, challenge validation, OTP resend,
     * forgot-phone and security-code tokens, and end-user lookup.
     */
    @Getter
    protected final SecondFactorAuthHandler secondFactorAuthHandler;
    @Getter
    protected final LdapAuthenticationHandler ldapAuthenticationHandler;
    @Getter
    protected final APIAuthenticationHandler apiAuthenticationHandler;
    @Getter
    protected final UserRolesHandler userRolesHandler;
    @Getter
    protected final CustomerHandler customerHandler;
    @Getter
    protected final AuditOperationsHandler auditOperationsHandler;
    /**
     * Looked up in the constructor, but it has a setter, so it can be replaced before an action
     * method runs.
     */
    @Getter
    @Setter
    protected EndUserHandler userHandler;
    /**
     * Distinct from the local variable of the same name in execute. handleUsernameAndBlankPwd sets
     * it in lower case, and isExternalUserAnEndUser replaces it with the passkey user's name. The
     * LDAP and API handlers read it, so it has to be set before checkAndCreateUserIfNotExist runs.
     */
    @Getter
    @Setter
    protected String username;
    /**
     * showOfflineToken sets this to "offline". validateChallenge does not read this field; it
     * reads the "mode" request parameter instead.
     */
    @Getter
    @Setter
    protected String mode;
    /**
     * Set only when isExternalUserAnEndUser finds that the user's role alias is an end-user role.
     * Otherwise it keeps whatever value it had.
     */
    @Getter
    @Setter
    protected String customerIdStr;
    /**
     * Filled on the CHALLENGE path of verifyLoginState from the customer's settings, so the
     * challenge page can offer the forgot-phone option.
     */
    @Getter
    @Setter
    protected boolean forgotPhoneEnabled;
    @Getter
    @Setter
    protected boolean securityCodesEnabled;
    /**
     * Wraps the AuthnResponse that the current challenge page shows. validateChallenge,
     * validateKBADetails and failedOrCancelledOobResponse read its auth type, questions and OOB
     * flag, so it must be populated before validateChallenge is called.
     */
    @Getter
    @Setter
    protected AuthenticationWrapper authenticationWrapper;
    /**
     * Reloaded from the supported-locale registry on every execute call, whether or not the
     * request is branded.
     */
    @Getter
    @Setter
    protected Map<String, String> dropdownLocales;
    /**
     * Stays FALSE unless the branding carries a customer id; setLanguageDropDownOptions then takes
     * its value from the customer's settings.
     */
    @Getter
    @Setter
    protected Boolean enableI18NDropdown = Boolean.FALSE;
    /**
     * Loaded only when branding has a customer id, so unbranded login pages get no external IdP
     * buttons.
     */
    @Getter
    @Setter
    protected List<ExternalIdpConfiguration> externalIdpConfigurationList;
    @Getter
    @Setter
    protected AuthenticationSourceTemplatesHandler authenticationSourceTemplatesHandler;
    @Getter
    @Setter
    protected List<AuthenticationSourceTemplates> authenticationSourceTemplatesList;
    /**
     * When empty, gotoNextAuthenticationPage either lists the 2FA methods or shows the consent
     * page. When set, it becomes the user's second-factor type for perform2Factor.
     */
    @Getter
    @Setter
    private String selected2FAMethod;
    /**
     * Both lists are filled only on the "list" branch of gotoNextAuthenticationPage, which is used
     * to render the method picker.
     */
    @Getter
    @Setter
    private List<User2FAMethods> configured2FAMethods;
    @Getter
    @Setter
    private List<User2FAMethods> enabled2FAMethods;
    @Getter
    @Setter
    private User2FADetailsHandler user2FADetailsHandler;
    /**
     * Set by handlePasswordExpiredForUser from customerActionTypesHandler.insertToken, for the
     * "expired" result to use.
     */
    @Getter
    @Setter
    private String passwordExpiryToken;
    @Getter
    @Setter
    private CustomerActionTypesHandler customerActionTypesHandler;
    /**
     * Holds the WebAuthn request that endUserWebauthnHandler or passkeyLoginActionUtils creates,
     * for the page to hand to the browser.
     */
    @Getter
    @Setter
    private String strWebauthnResult;
    /**
     * Unlike the other handlers, the constructor does not look this one up. It is assigned only
     * through setEndUserWebauthnHandler, and every WebAuthn method here dereferences it.
     */
    @Getter
    private EndUserWebauthnHandler endUserWebauthnHandler;

    /**
     * True only when the customer has at least one user-enabled social connection. It also guards
     * building the icon map and the custom CSS.
     */
    @Getter
    @Setter
    protected Boolean enableSocialConnections = Boolean.FALSE;
    @Getter
    @Setter
    protected List<ExternalIdpConfiguration> socialConnections;
    @Getter
    @Setter
    protected CustomSocialLoginIconsHandler customSocialLoginIconsHandler;

    /**
     * May be null. In that case socialLoginCssContent keeps the default stylesheet loaded at
     * construction.
     */
    @Getter
    @Setter
    protected CustomSocialLoginIcons customSocialLoginIconsSettings;

    /**
     * Maps each social connection's display name to "<context path>/<template logo>". It is
     * rebuilt on every execute call that has social connections.
     */
    @Getter
    @Setter
    protected Map<String, String> iconsPathMap;

    /**
     * Loaded from the template each time an instance is created. execute replaces it with the
     * customer's minified CSS only when the customer has configured non-blank CSS.
     */
    @Getter
    @Setter
    protected String socialLoginCssContent =
            Utility.loadCssFromTemplate("social-login-buttons.css", PropertiesRegistry.getProperty("default.social.login.buttons.css"));

    /**
     * Minimum number of seconds between two OTP resends, read when the instance is created.
     * Integer.parseInt throws NumberFormatException if the property is missing or not numeric, and
     * construction then fails.
     */
    @Getter
    @Setter
    private int otpResendTime = Integer.parseInt(PropertiesRegistry.getProperty("otp.resend.limit.seconds"));
    @Getter
    @Setter
    private ActiveUsageHandler activeUsageHandler;
    @Getter
    @Setter
    private CorrelationIdHandler correlationIdHandler;

    /**
     * Field initializers, including the CSS load and the resend limit, run before this body. Each
     * handler is fetched by bean name and cast, so a bean registered under one of these names with
     * another type fails here with ClassCastException.
     */
    public BaseLoginAction() {
        this.secondFactorAuthHandler = (SecondFactorAuthHandler) StaticContextHolder.getBean("secondFactorAuthHandler");
        this.userRolesHandler = (UserRolesHandler) StaticContextHolder.getBean("userRolesHandler");
        this.customerHandler = (CustomerHandler) StaticContextHolder.getBean("customerHandler");
        this.userHandler = (EndUserHandler) StaticContextHolder.getBean("userHandler");
        this.ldapAuthenticationHandler = (LdapAuthenticationHandler) StaticContextHolder.getBean("ldapAuthenticationHandler");
        this.apiAuthenticationHandler = (APIAuthenticationHandler) StaticContextHolder.getBean("apiAuthenticationHandler");
        this.auditOperationsHandler = (AuditOperationsHandler) StaticContextHolder.getBean("auditOperationsHandler");
        this.user2FADetailsHandler = (User2FADetailsHandler) StaticContextHolder.getBean("user2FADetailsHandler");
        this.customerActionTypesHandler = (CustomerActionTypesHandler) StaticContextHolder.getBean("customerActionTypesHandler");
        this.customSocialLoginIconsHandler = (CustomSocialLoginIconsHandler) StaticContextHolder.getBean("customSocialLoginIconsHandler");
        this.authenticationSourceTemplatesHandler =
                (AuthenticationSourceTemplatesHandler) StaticContextHolder.getBean("authenticationSourceTemplatesHandler");
        this.activeUsageHandler = (ActiveUsageHandler) StaticContextHolder.getBean("activeUsageHandler");
        this.correlationIdHandler = (CorrelationIdHandler) StaticContextHolder.getBean("correlationIdHandler");
    }

    /**
     * Implemented by each concrete login action.
     */
    public abstract AuthenticationToken getToken();

    /**
     * Supplies the submitted username and password. Callers read it for blank checks,
     * password-expiry handling, forgot-phone and security-code logging, and the non-branded
     * customer lookup.
     */
    public abstract TransientUserLogin getTransientUserLogin();

    /**
     * Builds the page data first, then the token, then the session variables and language
     * settings, and only after that runs authentication. So even a failed login leaves the
     * dropdowns, IdP lists and social icons populated for the INPUT page. Every exception except
     * LicenseException becomes INPUT with an action error, or the "expired" result.
     */
    public String execute() {
        try {
            LOGGER.debug("Localei18n: {}", ActionContext.getContext().getLocale().getLanguage());
            LOGGER.debug("Requesti18n: {}", super.getHttpServletRequest().getLocale().getDisplayLanguage());
            LOGGER.debug("RequestHeadersi18n: {}", super.getHttpServletRequest().getHeaderNames());

            // This local shadows the username field. The field itself is set later, in
            // handleUsernameAndBlankPwd or isExternalUserAnEndUser.
            String username = getHttpServletRequest().getParameter("username");

            // A passkey login overrides the typed username, so the session records the passkey
            // user's name.
            if (isLoggedInWithPasskey()) {
                username = getPasskeyUser().getUsername();
            }

            // A blank value is not written, so a username stored by an earlier request stays in
            // the session.
            if (StringUtils.isNotBlank(username)) {
                getHttpServletRequest().getSession().setAttribute("username", username);
            }

            dropdownLocales = SupportedLocaleRegistry.getSupportedLocaleFromRegistry();
            CustomerPagesRebrandingPreferences branding = getBrandingFromSession();

            // A null customer id means an unbranded page. All IdP, social-connection and icon
            // lookups are skipped for it.
            Long customerId = branding.getCustomerId();
            if (customerId != null) {
                setExternalIdpConfigurationList(DiscoveryHandlerProvider.getAllUserEnabledIdpConfigurationsForCustomer(customerId));

                setSocialConnections(DiscoveryHandlerProvider.getAllUserEnabledSocialConnectionsForCustomer(customerId));

                // All social-connection templates are loaded whatever the customer. The icon map
                // below uses them to find a logo for each connection.
                setAuthenticationSourceTemplatesList(this.authenticationSourceTemplatesHandler.getAllSocialConnections());
                this.enableSocialConnections = this.socialConnections != null && !this.socialConnections.isEmpty();
                if (this.enableSocialConnections) {
                    this.customSocialLoginIconsSettings = this.customSocialLoginIconsHandler.getCustomSocialLoginIconsSettings(customerId);

                    if (customSocialLoginIconsSettings != null) {
                        String cssContent = customSocialLoginIconsSettings.getSocialLoginButtonsCss();
                        if (StringUtils.isNotBlank(cssContent)) {
                            this.socialLoginCssContent = Utility.minifyCSS(cssContent);
                        }
                    }

                    // Each connection gets the logo of the first template whose name appears,
                    // case-insensitively, inside its display name. For example, "Sign in with
                    // Google" matches a template named "google" with logo "img/g.png" and maps to
                    // contextPath + "/img/g.png". Connections or templates with blank names, and
                    // templates with blank logos, are skipped.
                    this.iconsPathMap = new HashMap<>();
                    String contextPath = PropertiesRegistry.getProperty("auth.server.context.path");
                    if (this.socialConnections != null && this.authenticationSourceTemplatesList != null) {
                        for (ExternalIdpConfiguration socialConnection : this.socialConnections) {
                            if (StringUtils.isNotBlank(socialConnection.getIdpDisplayName())) {
                                for (AuthenticationSourceTemplates template : this.authenticationSourceTemplatesList) {
                                    if (StringUtils.isNotBlank(template.getName()) && StringUtils.isNotBlank(template.getLogo())) {
                                        if (socialConnection.getIdpDisplayName().toLowerCase().contains(template.getName().toLowerCase())) {
                                            String iconPath = contextPath.concat("/").concat(template.getLogo());
                                            this.iconsPathMap.put(socialConnection.getIdpDisplayName(), iconPath);
                                            // Stops at the first match, so template order decides
                                            // the icon when several template names fit one display
                                            // name.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            AuthenticationToken token;

            // On-premise builds start from the subclass token as well, and replace it only when
            // the container supplied a remote user and the customer has SPNEGO login enabled.
            if (getIsOnPremiseBuild()) {
                LOGGER.info("On-Premise build detected");

                // getRemoteUser is the login name the servlet container authenticated, for example
                // through SPNEGO. It is null when the container did no authentication, and then
                // the subclass token is kept.
                username = getHttpServletRequest().getRemoteUser();

                token = getToken();

                if (StringUtils.isNotBlank(username)) {
                    LOGGER.info("REMOTE USER: {}", username.toLowerCase());
                    LOGGER.info("Possible SPNEGO setup in on-premise IdP");
                    LOGGER.info("Checking if SPNEGO is enabled in settings");

                    // BooleanUtils.toBoolean gives false for a null or unrecognised option value,
                    // so a missing option leaves SPNEGO off.
                    Boolean spnegoEnabled = BooleanUtils.toBoolean(
                            customerOptionsHandler.getCustomerOptionValue(customerId,
                                    CustomerOptionType.ENABLE_SPNEGO_LOGIN.name()));

                    LOGGER.info("SPNEGO ENABLED: " + spnegoEnabled);
                    if (spnegoEnabled) {
                        //SPNEGO is enabled in Admin Portal
                        token = getCustomToken(username, customerId);
                    }
                }
            } else {
                token = getToken();
            }
            LOGGER.debug("AuthenticationToken: {}", token);

            // Runs before authentication so that redirectUrl, requestOrigin and the other
            // parameters are in the session for whichever result follows.
            setSessionVariables();
            setLanguageDropDownOptions(branding);

            return handleAuthenticationAndTwoFactor(token, branding);

        } catch (LicenseException e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (BusinessException | SystemException e) {
            LOGGER.debug("There was error authenticating the user. ", e);
            if (((IErrorCode) e).getErrorCode() == BusinessErrorCode.USER_PASSWORD_EXPIRED) {
                return handlePasswordExpiredForUser(getTransientUserLogin().getUsername());
            } else if (((IErrorCode) e).getErrorCode() == BusinessErrorCode.INVALID_USERNAME_LENGTH) {
                addActionError(getText("error.login"));
            } else if (((IErrorCode) e).getErrorCode() == SystemErrorCode.SQL_EXCEPTION_ERROR) {
                addActionError(getText("error.authenticate"));
            } else if (((IErrorCode) e).getErrorCode() != BusinessErrorCode.INTERNAL_USERNAME_EXCEPTION) {
                addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            }
            return INPUT;
        } catch (Throwable e) {
            addActionError(getText("error.login"));
            LOGGER.debug("Error authenticating the user. ", e);
            return INPUT;
        }
    }

    /**
     * Builds a password-less token for a user the container authenticated. The end user's primary
     * email is the principal, the role comes from the user's role record, and the flow is
     * APPS_SSO_LOGIN_VALIDATION_FLOW.
     */
    private CustomToken getCustomToken(String username, Long customerId) {
        LOGGER.info("BaseLoginAction getCustomToken");
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
        UserRoles userRole = userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());
        CustomToken token = new CustomToken(endUser.getCustomerId(), endUser.getPrimaryEmail(),
                userRole.getRole(), NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW, endUser.getUserId());
        return token;
    }

    /**
     * Same token shape as getCustomToken, built from the passkey user stored in the session. It is
     * used only for admin passkey users, in handleTwoFactorForPasskey.
     */
    private CustomToken getPasskeyAuthToken() {
        EndUser passkeyUser = getPasskeyUser();
        UserRoles userRole = userRolesHandler.getUserRole(passkeyUser.getCustomerId(), passkeyUser.getPrimaryEmail());
        return new CustomToken(
                passkeyUser.getCustomerId(), passkeyUser.getPrimaryEmail(), userRole.getRole(),
                NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW, passkeyUser.getUserId());
    }

    /**
     * Adds the generic authenticate error and returns ERROR whatever the cause.
     */
    public String showError() {
        LOGGER.debug("Error occurred while validating for MobileAuth");
        addActionError(getText("error.authenticate"));
        return ERROR;
    }

    public String runInterceptor() {
        LOGGER.debug("running Interceptor");
        return SUCCESS;
    }

    /**
     * Builds an AUTH_INFO response with SUCCESS status for the soft-token type, stores it in the
     * LoginDetails registered under the session's LoginSessionToken, and sets mode to "offline".
     * If the registry returns null for the token, the call to setAuthnResponse throws and the
     * catch returns INPUT.
     */
    public String showOfflineToken() {
        LOGGER.debug("Show soft token page in offline mode");
        try {
            LoginDetails loginDetails = AuthenticationRegistry.getLoginDetails(getLoginSessionToken());
            mode = "offline";
            AuthnResponse authnResponse =
                    new AuthnResponse(TransactionalUUID.getUUIDAsString(), AuthenticationType.SOFT_TOKEN.getType(),
                            ResponseType.AUTH_INFO, null, null, AuthnTransactionStatus.SUCCESS, "", null, null, null, null);
            authenticationWrapper = new AuthenticationWrapper(authnResponse);
            loginDetails.setAuthnResponse(authnResponse);
            // The details are written back under the same session token, so later
            // validateChallenge calls see the offline soft-token response.
            AuthenticationRegistry.addAuthenticationRegistry(getLoginSessionToken(), loginDetails);
            addActionMessage("Please enter the 6 digit code generated on your mobile app.");
            return SUCCESS;
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Exception occurred trying to show soft token in offline mode"), t);
            return INPUT;
        }
    }

    /**
     * The forgot-phone context is read from the registry through the AuthnSessionToken session
     * attribute and attached to the login token. The user is logged in only if
     * verifyForgotPhoneAuthenticated confirms the configured recovery steps passed. When login
     * details exist, the token uses the admin validation flow.
     */
    public String loginForgotPhoneUser() {
        TransientUserLogin transientUserLogin = getTransientUserLogin();
        LOGGER.debug("Login forgot phone customer" + transientUserLogin.getUsername());
        LoginSessionToken token = getLoginSessionToken();
        LoginDetails loginDetails = AuthenticationRegistry.getLoginDetails(token);
        ForgotPhoneContext context = ForgotPhoneContextRegistry.getInstance().getSessionContext(
                (AuthnSessionToken)getHttpServletRequest().getSession().getAttribute("AuthnSessionToken"));

        if (verifyForgotPhoneAuthenticated()) {
            token.setContext(context);
            if (loginDetails != null) {
                CustomToken customToken = new CustomToken(Long.valueOf(loginDetails.getCustomerId()), loginDetails.getEmail(), loginDetails.getRole(),
                                token, NextAuthnFlowMapper.ADMIN_LOGIN_VALIDATION_FLOW, loginDetails.getEndUserId());
                return login(customToken, loginDetails);
            } else if (StringUtils.isNotBlank(transientUserLogin.getUsername())) {
                CustomToken customToken = (CustomToken) secondFactorAuthHandler.getForgotPhoneToken(token,
                        loginDetails.getCustomerId(), transientUserLogin.getUsername(), loginDetails.getEndUserId());
                return login(customToken, loginDetails);
            }
        }
        // Any path that does not log in clears the session attributes and returns to the login
        // form.
        Utility.clearSessionAttributes(getHttpServletRequest().getSession());
        return INPUT;
    }

    /**
     * Proceeds only when the security-codes context for the session's AuthnSessionToken is in
     * SECURITY_CODES_VERIFIED. Registered login details are marked ACCEPT. Without them, a new
     * END_USER LoginDetails is built from the context's end user.
     */
    public String loginSecurityCodesUser() {
        TransientUserLogin transientUserLogin = getTransientUserLogin();
        LOGGER.debug("Login security codes customer" + transientUserLogin.getUsername());
        LoginSessionToken token = getLoginSessionToken();
        SecurityCodesContext context = SecurityCodesRegistry.getInstance().getSessionContext(
                (AuthnSessionToken) getHttpServletRequest().getSession().getAttribute("AuthnSessionToken"));

        if (context.getCurrentStateSecurityCodesState() == SecurityCodesState.SECURITY_CODES_VERIFIED) {

            token.setContext(context);
            LoginDetails loginDetails = AuthenticationRegistry.getLoginDetails(token);
            if (loginDetails != null) {
                loginDetails.setLoginState(LoginState.ACCEPT);
                CustomToken customToken;
                // Customer super admins get the admin validation flow, and every other role gets
                // the apps SSO flow.
                if (loginDetails.getRole() == Role.CUSTOMER_SUPER_ADMIN.getRole()) {
                    customToken = new CustomToken(Long.valueOf(loginDetails.getCustomerId()), loginDetails.getEmail(), loginDetails.getRole(),
                            token, NextAuthnFlowMapper.ADMIN_LOGIN_VALIDATION_FLOW, loginDetails.getEndUserId());
                } else {
                    customToken = new CustomToken(Long.valueOf(loginDetails.getCustomerId()), loginDetails.getEmail(), loginDetails.getRole(),
                            token, NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW, loginDetails.getEndUserId());
                }
                return login(customToken, loginDetails);
            } else if (context.getEndUser() != null && StringUtils.isNotBlank(context.getEndUser().getUsername())) {
                CustomToken customToken = (CustomToken) secondFactorAuthHandler.getSecurityCodesToken(token, context.getCustomerId(),
                        context.getEndUser().getPrimaryEmail(), context.getEndUser().getUserId());
                EndUser endUser = context.getEndUser();
                LoginDetails details = new LoginDetails(endUser.getCustomerId(), endUser.getUsername(), endUser.getPrimaryEmail(),
                        Role.END_USER.getRole(), LoginState.ACCEPT, null, endUser.getUserId());
                return login(customToken, details);
            }
        }
        Utility.clearSessionAttributes(getHttpServletRequest().getSession());
        return INPUT;
    }

    /**
     * Finds the user in three sources, in this order: the LoginDetails registered for the login
     * session token, then the authn session context if it has a customer id, then the branding
     * customer plus the logged-in username from the identity broker request. It then builds a
     * WebAuthn challenge restricted to that user's registered credential ids. Any exception,
     * including a missing user, returns ERROR.
     */
    public String generateWebauthnRequest() {
        LOGGER.trace("Validate next factor for Webauthn");
        try {

            // Get userid from session
            LoginSessionToken sessionToken = getLoginSessionToken();
            LOGGER.info("session token: {}", sessionToken);
            LoginDetails loginDetails = AuthenticationRegistry.getLoginDetails(sessionToken);
            LOGGER.info("login details: {}", loginDetails);
            Long userId, customerId;
            if (loginDetails != null) {
                userId = loginDetails.getEndUserId();
                customerId = loginDetails.getCustomerId();
            } else {
                AuthnSessionToken sessionTokenTemp = getAuthnSessionToken();
                AuthnSessionContext sessionContext =
                        AuthnSessionContextRegistry.getInstance().getSessionContext(sessionTokenTemp);
                if (sessionContext.getCustomerId() != null) {
                    customerId = sessionContext.getCustomerId();
                    userId = sessionContext.getEndUser().getUserId();
                } else {
                    customerId = getBrandingFromSession().getCustomerId();
                    userId = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId,
                            getIdentityBrokerSessionRequestFromSession(getHttpServletRequest()).getLoggedInUsername(), false).getUserId();
                }
            }

            LOGGER.info("userId: {} & customerId: {}", userId, customerId);
            //Get Authenticator Credentials & make challenge
            List<String> webAuthnCredentialsForUser = endUserWebauthnHandler.getWebauthnCredentialIDList(customerId, userId.toString());
            strWebauthnResult =
                    endUserWebauthnHandler.createWebauthAuthenticationCredential(getHttpServletRequest(), webAuthnCredentialsForUser);
            LOGGER.trace("strWebauthnResult: {}", strWebauthnResult);
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return ERROR;
        }
    }

    /**
     * Creates the passkey challenge without a known user and opens a transaction. A fresh
     * transaction id is registered as IN_PROGRESS and kept in the session as "authnTxId", which
     * validateWebauthnChallengeForPasskey later reads. A blank challenge returns ERROR before any
     * transaction is created. customerId is used only for the log line.
     */
    public String generateWebauthnRequestForPasskey() {
        try {
            Long customerId = getBrandingFromSession().getCustomerId();
            strWebauthnResult =
                    passkeyLoginActionUtils.generateAuthnCredsForPasskey(getHttpServletRequest(), endUserWebauthnHandler);

            if (StringUtils.isBlank(strWebauthnResult)) {
                return ERROR;
            }

            // Passkey Auth Txn flow
            String txId = TransactionalUUID.getUUIDAsString();
            AuthnStatusRequest statusRequest = new AuthnStatusRequest();
            statusRequest.setTxId(txId);
            AuthnTransactionRegistry.addAuthRequest(txId,
                    new AuthnTransactionContext(txId, AuthnTransactionStatus.IN_PROGRESS, statusRequest, null, null));
            getHttpServletRequest().getSession().setAttribute("authnTxId", txId);

            LOGGER.debug("webauthnRequest successfully generated for customer: {}, passkey txId: {}", customerId, txId);
        } catch (Exception e) {
            LOGGER.error("Exception while generating webauthnRequest for passkey", e);
            return ERROR;
        }

        return SUCCESS;
    }

    /**
     * Resolves the passkey user from the "data" request parameter and stores it in the session
     * through passkeyLoginActionUtils. A blank parameter does nothing, and exceptions are only
     * logged. Either way the caller decides from getPasskeyUserId and getPasskeyCustomerId
     * afterwards.
     */
    private void setUserDataForPasskey(HttpServletRequest request) {
        try {
            Long customerId = getBrandingFromSession().getCustomerId();
            String dataParam = request.getParameter("data");
            if (StringUtils.isBlank(dataParam)) {
                return;
            }

            // Resolve the passkey user from the data parameter and store it in the session
            passkeyLoginActionUtils.resolvePasskeyUserAndSetSession(request, customerId, dataParam, endUserWebauthnHandler, userHandler);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Validates the signed challenge, resolves the passkey user only if the challenge passed, and
     * then settles the transaction opened by generateWebauthnRequestForPasskey. Success needs
     * three things together: a valid challenge, a passkey user id and a passkey customer id. A
     * valid challenge without a resolved user reports "not recognized", and an invalid challenge
     * reports "validation failed".
     */
    public String validateWebauthnChallengeForPasskey() throws ServletException, IOException {
        HttpServletRequest request = getHttpServletRequest();
        HttpSession session = request.getSession();

        try {
            boolean isChallengeValidated = endUserWebauthnHandler.validateAuthenticationChallenge(request);
            session.setAttribute("webauthnChallengeAuthenticated", isChallengeValidated);

            if (BooleanUtils.isTrue(isChallengeValidated)) {
                setUserDataForPasskey(request);
            }

            Long passkeyUserId = getPasskeyUserId();
            Long passkeyCustomerId = getPasskeyCustomerId();
            boolean passkeyFullyValid = BooleanUtils.isTrue(isChallengeValidated) && passkeyUserId != null && passkeyCustomerId != null;
            String ipAddress = Utility.getIpAddress(request, Boolean.FALSE);
            // The audit customer is the passkey customer when known, and otherwise the current
            // customer.
            Long customerId = passkeyCustomerId != null ? passkeyCustomerId : getCurrentCustomerId();

            if (BooleanUtils.isTrue(isChallengeValidated) && (passkeyUserId == null || passkeyCustomerId == null)) {
                addActionError(getText("error.passkey.not.recognized"));
            } else if (BooleanUtils.isFalse(isChallengeValidated)) {
                addActionError(getText("error.passkey.validation.failed"));
            }

            request.setAttribute("webauthnValidationResult", passkeyFullyValid);

            // Passkey Auth Txn flow
            String txId = (String) session.getAttribute("authnTxId");
            AuthnTransactionContext context = AuthnTransactionRegistry.getAuthRequest(txId);
            if (passkeyFullyValid) {

                // A locked account writes a failed passkey audit and reports the result as false,
                // but leaves the transaction context unchanged.
                if (userHandler.isUserAccountLocked(passkeyCustomerId, passkeyUserId)) {
                    addActionError(getText("error.authorization"));
                    request.setAttribute("webauthnValidationResult", Boolean.FALSE);

                    auditOperationsHandler.addPasskeyLoginAudit(customerId, getPasskeyUser(), ipAddress, false);
                    return "error";
                }

                context.setStatus(AuthnTransactionStatus.SUCCESS);
                context.setMessage("Web Authentication is validated successfully.");
                AuthnTransactionRegistry.addAuthRequest(context.getTxId(), context);

                auditOperationsHandler.addPasskeyLoginAudit(customerId, getPasskeyUser(), ipAddress, passkeyFullyValid);
                return "success";
            } else {
                // The failure path marks the transaction FAILED and writes no passkey audit.
                context.setStatus(AuthnTransactionStatus.FAILED);
                context.setMessage("There was an error while validating Web Authentication.");
                AuthnTransactionRegistry.addAuthRequest(context.getTxId(), context);
                return "error";
            }
        } catch (Exception e) {
            session.removeAttribute("authnTxId");
            LOGGER.error("Passkey WebAuthn Validation Error", e);
            return "error";
        }
    }

    /**
     * Writes the validation result as a JSON boolean straight to the response body, and only then
     * updates the transaction named by the "txId" request parameter, if one is given and
     * registered. The returned result name comes after the body is already written.
     */
    public String validateWebauthnChallenge() throws ServletException, IOException {
        HttpServletRequest request = getHttpServletRequest();
        ObjectMapper mapper = new ObjectMapper();

        HttpServletResponse response = getHttpServletResponse();
        response.setContentType("application/json");

        boolean isChallengeValidated = endUserWebauthnHandler.validateAuthenticationChallenge(request);
        request.getSession().setAttribute("webauthnChallengeAuthenticated", isChallengeValidated);

        mapper.writeValue(response.getOutputStream(), isChallengeValidated);

        String txId = getHttpServletRequest().getParameter("txId");
        AuthnTransactionContext context = null;
        if (StringUtils.isNotBlank(txId)) {
            context = AuthnTransactionRegistry.getAuthRequest(txId);
        }

        if (BooleanUtils.isTrue(isChallengeValidated)) {
            if (context != null) {
                context.setStatus(AuthnTransactionStatus.SUCCESS);
                context.setMessage("Web Authentication is validated successfully.");
                AuthnTransactionRegistry.addAuthRequest(context.getTxId(), context);
            }
            return SUCCESS;
        }

        if (context != null) {
            context.setStatus(AuthnTransactionStatus.FAILED);
            context.setMessage("There was an error while validating Web Authentication.");
            AuthnTransactionRegistry.addAuthRequest(context.getTxId(), context);
        }
        return ERROR;
    }

    /**
     * Validates the user's answer to the pending second factor. The transient username is set to
     * the registered email first, so password-expiry handling in the catch block has a username.
     * KBA answers are checked before the handler is called. Business and other errors clear the
     * session and return ERROR. Input errors keep the session and return INPUT.
     */
    public String validateChallenge() {
        LOGGER.debug("BaseLoginAction validateChallenge ");

        try {
            LoginSessionToken loginSessionToken = getLoginSessionToken();
            LoginDetails loginDetails = AuthenticationRegistry.getLoginDetails(loginSessionToken);
            String mode = getHttpServletRequest().getParameter("mode");
            getTransientUserLogin().setUsername(loginDetails.getEmail());
            validateKBADetails(loginSessionToken, loginDetails);

            // A "mode" parameter equal to "offline" in any case makes this an offline validation.
            // The client IP and device details are passed along with it.
            AuthnResponse response = secondFactorAuthHandler.validateChallenge(loginSessionToken, authenticationWrapper,
                    StringUtils.equalsIgnoreCase(mode, "offline"), Utility.getIpAddress(getHttpServletRequest(), Boolean.FALSE),
                    Utility.getDeviceDetails(getHttpServletRequest()));

            return generateChallengeResponse(response, loginSessionToken);
        } catch (InputValidationException e) {
            LOGGER.error("Error validateOtp for SecondFactorAuth", e);
            addActionError(e.getMessage());
            return INPUT;
        } catch (BusinessException e) {
            if (e.getErrorCode().equals(BusinessErrorCode.USER_PASSWORD_EXPIRED)) {
                return handlePasswordExpiredForUser(getTransientUserLogin().getUsername());
            }
            LOGGER.debug("Error validateOtp for SecondFactorAuth", e);
            Utility.clearSessionAttributes(getHttpServletRequest().getSession());
            addActionError(getText(e.getErrorCode().getDescription()));
            return ERROR;
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            Utility.clearSessionAttributes(getHttpServletRequest().getSession());
            return ERROR;
        }
    }

    /**
     * Issues a password-reset token for a user whose password has expired. The customer id is
     * resolved in this order: session branding; then setCustomerIdForNonBrandedSession, which
     * writes into the branding; then the customer owning the username. If all three fail, it shows
     * the generic error and returns INPUT without a token.
     */
    public String handlePasswordExpiredForUser(String username) {
        if (StringUtils.isBlank(username)) {
            addActionError(getText("error.authenticate"));
            return INPUT;
        }

        Long sessionCustomerId = getBrandingFromSession().getCustomerId();

        // Non-branded session: resolve the customer from the user
        if (sessionCustomerId == null) {
            // This helper reads getTransientUserLogin().getUsername(), not the username parameter.
            // validateChallenge sets both to the same email before calling here.
            setCustomerIdForNonBrandedSession();
            sessionCustomerId = getBrandingFromSession().getCustomerId();
        }

        // If still null, fall back to the customer owning this username
        if (sessionCustomerId == null) {
            Customer customer = customerHandler.getCustomerByUsername(username, false);
            if (customer == null || customer.getId() == null) {
                addActionError(getText("error.authenticate"));
                return INPUT;
            }
            sessionCustomerId = customer.getId();
        }

        // set action error message
        addActionError(getText("error.password.expired"));

        // customerId, username, type, expiryValidityTime
        passwordExpiryToken = customerActionTypesHandler.insertToken(sessionCustomerId, username,
                ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);

        return "expired";
    }

    /**
     * For a branded request, puts the customer's preferred locale into the session and reads the
     * dropdown setting. The session language is then set in every case, after the preferred
     * locale.
     */
    protected void setLanguageDropDownOptions(CustomerPagesRebrandingPreferences branding) {
        if (branding.getCustomerId() != null) {
            // apply the customer's preferred locale to the session
            LocaleUtils.setPreferredLocaleInSession(getHttpServletRequest(), customerHandler.getCustomer(branding.getCustomerId()));
            enableI18NDropdown = SupportedLocaleHandler.languageDropdownEnabled(branding.getCustomerId());
        }
        LOGGER.debug("Enable dropdown {}", enableI18NDropdown);
        LocaleUtils.setLanguageInSession(getHttpServletRequest());
    }

    /**
     * Passkey logins skip the token checks. For a username/password token, an existing Shiro login
     * with permission for the session customer returns SUCCESS at once. handleUserPwdToken then
     * returns a result for incomplete credentials, or null to continue. Other token types, such as
     * SPNEGO custom tokens, go straight to handleTwoFactor.
     */
    private String handleAuthenticationAndTwoFactor(AuthenticationToken token, CustomerPagesRebrandingPreferences branding)
            throws Exception {
        if (isLoggedInWithPasskey()) {
            return handleTwoFactorForPasskey(branding);
        }

        if (token instanceof UsernamePasswordToken) {
            if (isUserAuthenticated()) {
                return SUCCESS;
            }
            LOGGER.debug("Current user is not authenticated");

            String result = handleUserPwdToken(branding);
            if (StringUtils.isNotBlank(result)) {
                return result;
            }
        }

        return handleTwoFactor(token, branding);
    }

    /**
     * Admin passkey users still go through second-factor handling. For other users, an end user
     * gets "redirect" on the first pass and sets the session flag; the next pass sees the flag,
     * removes it and returns SUCCESS. For example, a first call returns "redirect", a second
     * returns SUCCESS, and a third returns "redirect" again.
     */
    private String handleTwoFactorForPasskey(CustomerPagesRebrandingPreferences branding) {
        try {
            if (Role.isAdmin(getPasskeyUser().getRole())) {
                CustomToken token = getPasskeyAuthToken();
                return handleTwoFactor(token, branding);
            } else {
                HttpSession session = getHttpServletRequest().getSession();
                boolean isEndUser = isExternalUserAnEndUser(branding.getCustomerId());

                if (isEndUser && !Boolean.TRUE.equals(session.getAttribute("redirect"))) {
                    session.setAttribute("redirect", Boolean.TRUE);
                    return "redirect";
                }

                session.removeAttribute("redirect");
                return SUCCESS;
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return INPUT;
        }
    }

    /**
     * Runs first-factor authentication through the handler, which decides the LoginState. It
     * stores the role alias as session_role_type and saves the LoginDetails as LOGIN_STATE. The
     * token is replaced by the handler's version, and that replacement is what verifyLoginState
     * passes on to login.
     */
    private String handleTwoFactor(AuthenticationToken token, CustomerPagesRebrandingPreferences branding) {
        LoginSessionToken sessionToken = getLoginSessionToken();
        LoginDetails loginDetails = secondFactorAuthHandler.doAuthentication(branding.getCustomerId(), token, sessionToken,
                getHttpServletRequest(), isRequestFromMobile());

        getHttpServletRequest().getSession()
                .setAttribute("session_role_type",
                        userRolesHandler.getRoleAlias(branding.getCustomerId(), loginDetails.getRole()));

        token = secondFactorAuthHandler.getAuthenticationTokenWithPlainTextPassword(loginDetails, sessionToken, token);
        super.setCurrentAuthnFlow(NextAuthnFlowMapper.ADMIN_LOGIN_VALIDATION_FLOW.getFlowType());
        getHttpServletRequest().getSession().setAttribute("LOGIN_STATE", loginDetails);
        return verifyLoginState(loginDetails, token);
    }

    /**
     * Rate-limits OTP resends per session. Example: with a 30-second limit and the last accepted
     * resend 20 seconds ago, 20 < 30, so it shows the timed error formatted with 30 and returns
     * INPUT. The timestamp is stored before the resend is attempted, so a resend that throws still
     * starts a new window. If the resend throws, the method returns null.
     */
    public String resendAdminOtp() {
        LOGGER.debug("BaseLoginAction resendOtp");
        // To-do null check for token
        UsernamePasswordToken token = null;
        LoginDetails loginDetails = null;
        String result = null;

        HttpSession session = getHttpServletRequest().getSession();
        Timestamp lastResendTimestamp = (Timestamp) session.getAttribute("lastOtpResendTimestamp");
        Timestamp currentTime = Utility.getCurrentTimestampInUTC();

        if (lastResendTimestamp != null) {
            Duration duration = Duration.between(lastResendTimestamp.toInstant(), currentTime.toInstant());
            if ((duration.getSeconds()) < otpResendTime) {
                // The localized text is used as a format string, with otpResendTime as its only
                // argument.
                addActionError(getText(("error.otp.resend.timed")).formatted(otpResendTime));
                return INPUT;
            }
        }

        session.setAttribute("lastOtpResendTimestamp", currentTime);
        LOGGER.debug("getting session attribute {} ", session.getAttribute("lastOtpResendTimestamp"));

        try {
            LoginSessionToken sessionToken = getLoginSessionToken();
            loginDetails = AuthenticationRegistry.getLoginDetails(sessionToken);
            loginDetails = secondFactorAuthHandler.resendAdminLoginOTP(loginDetails.getCustomerId(), loginDetails.getUsername(),
                    sessionToken, isRequestFromMobile(), getHttpServletRequest());

            super.setCurrentAuthnFlow(NextAuthnFlowMapper.ADMIN_LOGIN_VALIDATION_FLOW.getFlowType());
            getHttpServletRequest().getSession().setAttribute("LOGIN_STATE", loginDetails);

            result = verifyLoginState(loginDetails, token);

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return result;
    }

    /**
     * Sorts the credential cases. A username with a blank password is the username-first step. A
     * blank username returns to the form with the session cleared. Null means both values are
     * present and authentication continues.
     */
    private String handleUserPwdToken(CustomerPagesRebrandingPreferences branding) throws Exception {
        LOGGER.info("Verify the login credentials for the user");
        TransientUserLogin transientUserLogin = getTransientUserLogin();
        if (StringUtils.isBlank(transientUserLogin.getPlaintextPassword())
                && StringUtils.isNotBlank(transientUserLogin.getUsername())) {
            return handleUsernameAndBlankPwd(transientUserLogin, branding);
        } else if (StringUtils.isBlank(transientUserLogin.getUsername()) || StringUtils.isBlank(
                transientUserLogin.getPlaintextPassword())) {
            return handleBlankUsernameOrPwd();
        }
        return null;
    }

    private String handleBlankUsernameOrPwd() {
        LOGGER.info("No valid user credentials - redirecting to login");
        Utility.clearSessionAttributes(getHttpServletRequest().getSession());
        return INPUT;
    }

    /**
     * The username-first step. For a branded request, the user is checked, and synced or created
     * from the customer's default identity source. Then end users get "redirect", passkey logins
     * "passkeylogin", and everyone else INPUT, which shows the password form. An unbranded
     * username that belongs to a customer skips the end-user check.
     */
    private String handleUsernameAndBlankPwd(TransientUserLogin transientUserLogin, CustomerPagesRebrandingPreferences branding)
            throws Exception {
        username = transientUserLogin.getUsername().toLowerCase();
        Long customerId = branding.getCustomerId();
        LOGGER.debug("Customer id from branding is: " + customerId);
        if (customerId != null) {
            checkAndCreateUserIfNotExist(customerId, transientUserLogin);
        } else if (customerHandler.getCustomerByUsername(username, false).getId() != null) {
            // If Customer exists then do nothing
            LOGGER.debug("customer id was not null : {}", customerHandler.getCustomerByUsername(username, false).getId());
            return isLoggedInWithPasskey() ? "passkeylogin" : INPUT;
        }
        return isExternalUserAnEndUser(customerId) ? "redirect" : isLoggedInWithPasskey() ? "passkeylogin" : INPUT;
    }

    /**
     * Any lookup failure is logged and turned into INTERNAL_USERNAME_EXCEPTION, which execute
     * answers with INPUT and no message. The role is mapped to its alias before the end-user test.
     * On-premise builds also check the customer licence, and a LicenseException from that check
     * propagates.
     */
    private Boolean isExternalUserAnEndUser(Long customerId) throws Exception {
        EndUser endUser = null;
        try {
            if (isLoggedInWithPasskey()) {
                username = getPasskeyUser().getUsername();
            }
            endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
        } catch (Exception exception) {
            LOGGER.error(exception.getMessage(), exception);
            LOGGER.error("Exception while checking for username {}; ignoring & throwing blank exception", username);
            throw new BusinessException(BusinessErrorCode.INTERNAL_USERNAME_EXCEPTION);
        }
        LOGGER.debug("BaseLoginAction endUser: " + endUser);
        String userRole = userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail()).getRole();
        userRole = userRolesHandler.getRoleAlias(endUser.getCustomerId(), userRole);

        if (Role.isEndUser(userRole)) {
            customerIdStr = endUser.getCustomerId().toString();
            if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                CustomerLicenseHandlerProvider.checkIfLicenseNotExpired(endUser.getCustomerId());
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Acts only when the customer has a default external identity source. LDAP is used unless the
     * username is a customer or super admin. API and DATABASE each have their own handler. Any
     * other type, or no configuration at all, does nothing.
     */
    private void checkAndCreateUserIfNotExist(Long customerId, TransientUserLogin transientUserLogin) throws LicenseException {

        LOGGER.debug("---------This is where user is supposed to be checked!!!!!!!!!!----------");
        ExternalIdpConfiguration idpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
        LOGGER.debug("Default external Identity Source");
        if (idpConfiguration != null) {
            if (StringUtils.equalsIgnoreCase(idpConfiguration.getIdpType(), "LDAP") && !userHandler.checkIfCustomerOrSuperAdmin(username,
                    customerId)) {
                CustomerLdapConfiguration customerLdapConfiguration = IdpConfigurationHandlerProvider.getDefaultLdapConfiguration(customerId);
                handleLDAPUser(customerId, customerLdapConfiguration);
            } else if (idpConfiguration.getIdpType().equalsIgnoreCase("API")) {
                handleAPIUser(customerId, idpConfiguration, transientUserLogin);
            } else if (idpConfiguration.getIdpType().equalsIgnoreCase("DATABASE")) {
                // The customer id is copied onto the transient login first because
                // handleDatabaseUser reads it from there.
                transientUserLogin.setCustomerId(customerId);
                handleDatabaseUser(idpConfiguration, transientUserLogin);
            }
        }
    }

    /**
     * Syncs only when user sync is enabled for the database source. A null user id from the lookup
     * is treated as "not yet stored", which leads to creation; otherwise the existing user is
     * updated from the external database.
     */
    protected void handleDatabaseUser(ExternalIdpConfiguration idpConfiguration, TransientUserLogin transientUserLogin) throws LicenseException {
        LOGGER.debug("handleDatabaseUser called - checking if user exists in External Database");
        if (BooleanUtils.isTrue(idpConfiguration.getDatabaseSyncUsers())) {
            EndUser existingEndUser = userHandler.getEndUserByUsernameOrEmailOrPhone(transientUserLogin.getCustomerId(),
                    transientUserLogin.getUsername(), false);
            if (existingEndUser.getUserId() != null) {
                DatabaseAuthenticationHandlerProvider.updateExternalDatabaseUserInLanvirio(transientUserLogin.getCustomerId(),
                        idpConfiguration, existingEndUser);
            } else {
                DatabaseAuthenticationHandlerProvider.createExternalDatabaseUserInLanvirio(transientUserLogin.getCustomerId(),
                        idpConfiguration, transientUserLogin.getUsername());
            }
        } else {
            LOGGER.debug("Database User Sync not enabled - do nothing");
        }
    }

    /**
     * Checks existence using the lower-cased username field and creates users through the API
     * handler only when none matches.
     */
    private void handleAPIUser(Long customerId, ExternalIdpConfiguration idpConfiguration, TransientUserLogin transientUserLogin) {
        LOGGER.debug("API is the default Identity Source");
        LOGGER.debug("CustomerID " + customerId + "Username " + username);

        if (!userHandler.isExistingUserByUsernameOrEmail(customerId, username)) {
            apiAuthenticationHandler.createUsersinLanvirio(customerId, idpConfiguration, transientUserLogin);
        }
    }

    /**
     * A blank primary email on the lookup result counts as "not stored yet". All LDAP sources are
     * then searched to create the user. Otherwise the user is updated from the default LDAP
     * configuration.
     */
    private void handleLDAPUser(Long customerId, CustomerLdapConfiguration ldapConfiguration) throws LicenseException {
        LOGGER.debug("LDAP is the default Identity Source. Get Customer LDAP Configuration");

        LOGGER.debug("customerId :{} username:{}", customerId, username);
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);

        if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
            LOGGER.debug("User exists in lanviRio. Update end user using default LDAP configuration");
            ldapAuthenticationHandler.updateLdapUserInLanvirio(customerId, ldapConfiguration, username, endUser);
        } else {
            LOGGER.debug("User does not exists in lanviRio. Check all LDAP identities and create end user.");
            ldapAuthenticationHandler.checkUserInAllLdapSources(customerId, username);
        }
    }

    /**
     * Counts a Shiro subject as authenticated only if it also has permission for the session's
     * customer. The permission exception is swallowed, so a session belonging to another customer
     * goes through the login again.
     */
    private Boolean isUserAuthenticated() {
        Subject currentSubject = SecurityUtils.getSubject();
        LOGGER.debug("Current user: " + currentSubject.getPrincipal());
        if (currentSubject.isAuthenticated()) {
            try {
                SecurityHelper.checkCustomerPermission(getCurrentCustomerIdFromSession());
                return true;
            } catch (Exception e) {
                // no permission for the session customer: treat as not authenticated
            }
        }

        return false;
    }

    /**
     * Copies the parsed login parameters into the session on every execute call. A null value
     * removes the attribute, following the servlet setAttribute contract, so stale values do not
     * survive.
     */
    private void setSessionVariables() {
        LoginParams params = LoginParams.parse(getHttpServletRequest());
        LOGGER.debug("redirectUrl: {} , origin: {}", params.getRedirectUrl(), params.getRequestOrigin());
        getHttpServletRequest().getSession().setAttribute("timeZoneOffset", params.getTimeZoneOffset());
        getHttpServletRequest().getSession().setAttribute("requestOrigin", params.getRequestOrigin());
        getHttpServletRequest().getSession().setAttribute("redirectUrl", params.getRedirectUrl());
        getHttpServletRequest().getSession().setAttribute("availOffer", params.getAvailOffer());
        getHttpServletRequest().getSession().setAttribute("requestParam", params.getRequestParam());
    }

    /**
     * ACCEPT logs in immediately. CHALLENGE prepares the challenge page, including the
     * forgot-phone and security-code flags and a message localized to the request locale. CONSENT
     * moves on to method selection or consent. PROMPT_FOR_MFA_SETUP sends the user to 2FA setup.
     * Any other state returns INPUT.
     */
    private String verifyLoginState(LoginDetails loginDetails, AuthenticationToken token) {
        switch (loginDetails.getLoginState()) {
        case ACCEPT:
            return login(token, loginDetails);
        case CHALLENGE:
            authenticationWrapper = new AuthenticationWrapper(loginDetails.getAuthnResponse());
            forgotPhoneEnabled = secondFactorAuthHandler.getForgotPhoneEnabled(loginDetails.getCustomerId());
            securityCodesEnabled = userHandler.getSecurityCodesEnabled(loginDetails.getCustomerId());
            addActionMessage(MessageUtility.getLocalizedMessage(loginDetails.getAuthnResponse(),
                    LocaleUtils.getRequestLocale(getHttpServletRequest())));
            return "challenge";
        case CONSENT:
            securityCodesEnabled = userHandler.getSecurityCodesEnabled(loginDetails.getCustomerId());
            LoginSessionToken sessionToken = getLoginSessionToken();
            return gotoNextAuthenticationPage(loginDetails, token, sessionToken);
        case PROMPT_FOR_MFA_SETUP:
            return "configuresecondfactor";
        }

        return INPUT;
    }

    /**
     * Runs after the user picks a second factor. It reuses the registered login details and the
     * subclass token, with selected2FAMethod filled through its public setter.
     */
    public String verifyAdminMfa() {

        try {
            LOGGER.debug("verifyAdminMFA : {}", getSelected2FAMethod());
            LoginSessionToken sessionToken = getLoginSessionToken();
            LoginDetails loginDetails = AuthenticationRegistry.getLoginDetails(sessionToken);
            AuthenticationToken token = getToken();

            return gotoNextAuthenticationPage(loginDetails, token, sessionToken);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return INPUT;
        }
    }

    /**
     * With no selected method and no authentication type on the login details, it prepares the
     * method list and returns "list". Otherwise it sets the admin validation flow. If a method was
     * selected, it starts that factor and returns "challenge"; with no selection it returns
     * "consent". For example, selecting "EMAIL" calls perform2Factor with EMAIL as the user's type
     * and returns "challenge".
     */
    private String gotoNextAuthenticationPage(LoginDetails loginDetails, AuthenticationToken token, LoginSessionToken sessionToken) {
        Session session = SecurityUtils.getSubject().getSession();
        // Besides returning the user, this writes customerId and endUserId into the Shiro session.
        EndUser endUser = getEndUserFromLoginDetails(loginDetails, token, session);

        securityCodesEnabled = userHandler.getSecurityCodesEnabled(loginDetails.getCustomerId());

        if (StringUtils.isEmpty(selected2FAMethod) && loginDetails.getAuthenticationType() == null) {
            configured2FAMethods =
                    user2FADetailsHandler.getAllowed2FAMethodsForUser(Long.valueOf(loginDetails.getCustomerId()), endUser);
            enabled2FAMethods = user2FADetailsHandler.getEnabled2FAMethodsForUser(Long.valueOf(loginDetails.getCustomerId()), endUser);
            Boolean isMicrosoftPushInConfigured2FAMethods =
                    user2FADetailsHandler.isAuthTypeInConfigured2FAMethods(loginDetails.getCustomerId(), endUser, AuthenticationType.MICROSOFT_PUSH);
            Boolean isMicrosoftPushInEnabled2FAMethods = false;
            // The enabled list is checked only when Microsoft push is not already among the
            // configured methods, since either one sets the flag.
            if (!isMicrosoftPushInConfigured2FAMethods) {
                isMicrosoftPushInEnabled2FAMethods =
                        user2FADetailsHandler.isAuthTypeInEnabled2FAMethods(loginDetails.getCustomerId(), endUser, AuthenticationType.MICROSOFT_PUSH);
            }

            if (isMicrosoftPushInConfigured2FAMethods || isMicrosoftPushInEnabled2FAMethods) {
                // Only ever set to true here. A value set on an earlier request stays in the
                // session.
                getHttpServletRequest().getSession().setAttribute("showMicrosoftPush", true);
            }

            Boolean isNumberMatchingEnabled = customerOptionsHandler.isNumberMatchingEnabled(loginDetails.getCustomerId());
            getHttpServletRequest().getSession().setAttribute("number_matching_enabled", isNumberMatchingEnabled);

            getHttpServletRequest().getSession().setAttribute("current_authn_flow", "SHOW_2FA_LIST_ADMIN");
            return "list";
        } else {
            getHttpServletRequest().getSession().setAttribute("current_authn_flow", "ADMIN_LOGIN_VALIDATION_FLOW");
            if (StringUtils.isNotEmpty(selected2FAMethod)) {
                endUser.setSecondFactorAuthType(selected2FAMethod);
                loginDetails = secondFactorAuthHandler.perform2Factor(sessionToken, Long.valueOf(loginDetails.getCustomerId()), endUser,
                        loginDetails.getRole(), isRequestFromMobile(), null, getHttpServletRequest());
                // The login details are replaced by the result of perform2Factor, so the
                // authentication type and message recorded here come from the new response.
                loginDetails.setAuthenticationType(AuthenticationType.getAuthenticationType(selected2FAMethod));
                loginDetails.setMessage(loginDetails.getAuthnResponse().getMessage());
            }

            authenticationWrapper = new AuthenticationWrapper(loginDetails.getAuthnResponse());
            String nextAuthnPage = StringUtils.isEmpty(selected2FAMethod) ? "consent" : "challenge";
            LOGGER.debug("Inside gotoNextAuthenticationPage: {}", nextAuthnPage);
            addActionMessage(MessageUtility.getLocalizedMessage(loginDetails.getAuthnResponse(),
                    LocaleUtils.getRequestLocale(getHttpServletRequest())));

            return nextAuthnPage;
        }
    }

    /**
     * For a KBA challenge with missing or mismatched answers, the wrapper is rebuilt from the
     * stored response, so the form shows the original questions again, and the input error is
     * raised.
     */
    private void validateKBADetails(LoginSessionToken loginSessionToken, LoginDetails loginDetails) {
        if (StringUtils.equalsIgnoreCase(authenticationWrapper.getAuthType(), "KBA") && !checkIfAnswersAreNotBlank(loginSessionToken)) {
            authenticationWrapper = new AuthenticationWrapper(loginDetails.getAuthnResponse());
            throw new InputValidationException(InputValidationErrorCode.KBA_INPUT_VALIDATION);
        }
    }

    /**
     * Reads the login details again after the handler's validation. ACCEPT logs in with an
     * admin-flow token. AUTH_STATUS and VALIDATE responses go on to the status checks. Any other
     * response type is treated as a denied first factor.
     */
    private String generateChallengeResponse(AuthnResponse response, LoginSessionToken loginSessionToken) {
        LoginDetails loginDetails = AuthenticationRegistry.getLoginDetails(loginSessionToken);

        if (loginDetails.getLoginState() == LoginState.ACCEPT) {
            CustomToken customToken =
                    new CustomToken(Long.valueOf(loginDetails.getCustomerId()), loginDetails.getEmail(), loginDetails.getRole(),
                            loginSessionToken, NextAuthnFlowMapper.ADMIN_LOGIN_VALIDATION_FLOW, loginDetails.getEndUserId());
            return login(customToken, loginDetails);
        }

        if (response.getResponseType() == ResponseType.AUTH_STATUS || response.getResponseType() == ResponseType.VALIDATE) {
            return checkAuthnTransactionStatus(response, loginDetails);
        } else {
            throw new BusinessException(BusinessErrorCode.FIRST_FACTOR_DENIED);
        }
    }

    /**
     * Checked in this order: IN_PROGRESS counts as a denied first factor, a failed or denied OOB
     * request as a cancellation, and ERROR as a second-factor error carrying the response message.
     * validateChallenge turns each of these into ERROR with the session cleared. Any other status,
     * such as FAILED on a non-OOB factor, shows the response message and redisplays the challenge.
     */
    private String checkAuthnTransactionStatus(AuthnResponse response, LoginDetails loginDetails) {
        if (response.getStatus() == AuthnTransactionStatus.IN_PROGRESS) {
            throw new BusinessException(BusinessErrorCode.FIRST_FACTOR_DENIED);
        }

        if (failedOrCancelledOobResponse(response)) {
            throw new BusinessException(BusinessErrorCode.SECOND_FACTOR_CANCELLED);
        }

        if (response.getStatus() == AuthnTransactionStatus.ERROR) {
            throw new BusinessException(response.getMessage(), BusinessErrorCode.SECOND_FACTOR_ERROR);
        }

        addActionError(getText(response.getMessage()));
        authenticationWrapper = new AuthenticationWrapper(loginDetails.getAuthnResponse());
        return INPUT;
    }

    private Boolean failedOrCancelledOobResponse(AuthnResponse response) {
        return authenticationWrapper.getIsOobRequest() && (response.getStatus() == AuthnTransactionStatus.FAILED
                || response.getStatus() == AuthnTransactionStatus.DENIED);
    }

    /**
     * LOGIN_STATE and the login session token are removed before the Shiro login. A later request
     * therefore gets a new LoginSessionToken from getLoginSessionToken. Business errors become
     * ERROR with a message. Anything else logs the subject out and is rethrown to the caller.
     */
    private String login(AuthenticationToken token, LoginDetails loginDetails) {
        getHttpServletRequest().getSession().removeAttribute("LOGIN_STATE");
        getHttpServletRequest().getSession().removeAttribute("LoginSessionToken");
        try {
            return creationUserSession(token, loginDetails);

        } catch (BusinessException e) {
            addActionError(getText(e.getErrorCode().getDescription()));
            LOGGER.error(new LogMessage(getText(e.getErrorCode().getDescription())));
            return ERROR;
        } catch (Throwable e) {
            LOGGER.debug("There was error authenticating the user.", e);
            SecurityUtils.getSubject().logout();
            throw e;
        }

    }

    /**
     * Logs in through SecurityHelper and takes the audit name from the "username" parameter, or
     * from the principal when that is blank. An authenticated subject gets either a business-user
     * or an end-user session, a JWT, IdP and SSO audits, and an active-usage record. Otherwise
     * both audits are written as failures and USER_LOGIN_ERROR is thrown.
     */
    private String creationUserSession(AuthenticationToken token, LoginDetails loginDetails) {
        Session session = SecurityHelper.login(token);
        Subject currentSubject = SecurityUtils.getSubject();
        String userNameOrEmail =
                StringUtils.defaultIfBlank(getHttpServletRequest().getParameter("username"), (String) currentSubject.getPrincipal());

        if (currentSubject.isAuthenticated()) {
            EndUser endUser = getEndUserFromLoginDetails(loginDetails, token, session);

            if (!SecurityHelper.isEndUser()) {
                // Business users are looked up as UserLogin by the token principal. That record
                // supplies the customer id and role stored in the session.
                UserLogin validUserLogin = secondFactorAuthHandler.getUser(loginDetails.getCustomerId(), token.getPrincipal().toString());
                createBusinessUserSession(session, endUser, validUserLogin);
            } else {
                createEndUserSession(session, endUser);
            }

            SecurityHelper.setJWTTokenInSession(session, endUser, getHttpServletResponse(), getHttpServletRequest());

            logIdPLoginStatus(loginDetails.getCustomerId(), getHttpServletRequest().getSession().getId(), userNameOrEmail, "SUCCESS");
            setSSOAudit(loginDetails, userNameOrEmail, AuditStatus.SUCCESS);

            activeUsageHandler.addActiveUsage(loginDetails.getCustomerId(), loginDetails.getEndUserId(),
                    endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationId(getHttpServletRequest()), "SSO");

            return SUCCESS;
        } else {
            logIdPLoginStatus(loginDetails.getCustomerId(), getHttpServletRequest().getSession().getId(), userNameOrEmail, "FAILURE");
            setSSOAudit(loginDetails, userNameOrEmail, AuditStatus.FAILED);
            throw new BusinessException(BusinessErrorCode.USER_LOGIN_ERROR);
        }
    }

    /**
     * Writes one application-login row for the console. When the user cannot be found, the row has
     * a null end-user id.
     */
    private void logIdPLoginStatus(Long customerId, String sessionId, String username, String loginStatus) {
        IdpApplicationsAudit idpApplicationsAudit = new IdpApplicationsAudit();

        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);

        idpApplicationsAudit.setCustomerId(customerId);
        idpApplicationsAudit.setLoginStatus(loginStatus);
        idpApplicationsAudit.setAppLoginDttm(Utility.getCurrentTimestamp());
        idpApplicationsAudit.setApplicationName("Self Service Console");
        idpApplicationsAudit.setSessionId(sessionId);
        idpApplicationsAudit.setAppType("LANVIRIO");
        idpApplicationsAudit.setEndUserEmail(username);
        idpApplicationsAudit.setEndUserId(endUser != null ? endUser.getUserId() : null);

        auditOperationsHandler.addIdpApplicationsAudit(idpApplicationsAudit);
    }

    /**
     * The token principal is used when it is non-empty, and the username from the login details
     * otherwise. The principal must be null or a CharSequence because of the cast. Session ids are
     * set only when the user is found.
     */
    private EndUser getEndUserFromLoginDetails(LoginDetails loginDetails, AuthenticationToken token, Session session) {

        String userName =
                token != null && StringUtils.isNotEmpty((CharSequence) token.getPrincipal()) ? token.getPrincipal().toString() :
                        loginDetails.getUsername();
        EndUser endUser = secondFactorAuthHandler.getEndUser(loginDetails.getCustomerId(), userName);

        if (endUser != null) {
            session.setAttribute("customerId", endUser.getCustomerId());
            session.setAttribute("endUserId", endUser.getUserId());
        }

        return endUser;
    }

    /**
     * The "user" attribute holds the string "END_USER" here, while business users get a UserLogin
     * object, so readers of that attribute must check its type.
     */
    private void createEndUserSession(Session session, EndUser endUser) {
        session.setAttribute("user", "END_USER");

        session.setAttribute("customerId", endUser.getCustomerId());
        session.setAttribute("sessionUsername", endUser.getUsername());
        session.setAttribute("sessionPrimaryEmail", endUser.getPrimaryEmail());
        session.setAttribute("sessionFirstname", endUser.getFname());
        session.setAttribute("sessionLastname", endUser.getLname());
        session.setAttribute("session_role", Role.END_USER.getRole());
        session.setAttribute("session_role_type", Role.END_USER.getRole());

        setUserDataInSession(endUser.getCustomerId(), getCurrentUsername());
    }

    /**
     * Customer id and role come from the UserLogin record, while names and email come from the end
     * user. It also records enduser_type and the account creation time.
     */
    private void createBusinessUserSession(Session session, EndUser endUser, UserLogin validUserLogin) {
        session.setAttribute("user", validUserLogin);

        session.setAttribute("customerId", validUserLogin.getCustomerId());
        session.setAttribute("sessionUsername", endUser.getUsername());
        session.setAttribute("sessionPrimaryEmail", endUser.getPrimaryEmail());
        session.setAttribute("sessionFirstname", endUser.getFname());
        session.setAttribute("sessionLastname", endUser.getLname());
        session.setAttribute("session_role", validUserLogin.getRole());
        session.setAttribute("session_role_type", validUserLogin.getRole());
        session.setAttribute("enduser_type", "BUSINESS_USER");
        session.setAttribute("userCreationTime", endUser.getCreationDttm());

        setUserDataInSession(validUserLogin.getCustomerId(), getCurrentUsername());
    }

    /**
     * Passes only if the form returns the same number of questions as the stored response, each
     * question text equals the stored one at the same position, and every answer is non-blank.
     * Example: two stored questions, with the second answer blank, gives FALSE. A null question
     * list also gives FALSE.
     */
    private Boolean checkIfAnswersAreNotBlank(LoginSessionToken loginSessionToken) throws InputValidationException {
        LOGGER.info("checkIfAnswersAreNotBlank");
        AuthnResponse authnResponse = AuthenticationRegistry.getLoginDetails(loginSessionToken).getAuthnResponse();
        int noOfQuestions = authnResponse.getQuestions().size();

        if (authenticationWrapper.getQuestions() != null && authenticationWrapper.getQuestions().size() == noOfQuestions) {
            for (int i = 0; i < authenticationWrapper.getQuestions().size(); i++) {
                if (!StringUtils.equals(authenticationWrapper.getQuestions().get(i).getQuestion(),
                        authnResponse.getQuestions().get(i).getQuestion()) || StringUtils.isBlank(
                        authenticationWrapper.getQuestions().get(i).getAnswer())) {
                    return Boolean.FALSE;
                }
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Decides success by the customer's forgot-phone type. KBA needs the KBA-passed state. EMAIL
     * needs the email-OTP-passed state and a successful VALIDATE response. KBA_AND_EMAIL
     * additionally needs the level to have reached EMAIL. Missing preferences or any other type
     * give false.
     */
    private boolean verifyForgotPhoneAuthenticated() {
        AuthnSessionToken authnSessionToken =
                (AuthnSessionToken) getHttpServletRequest().getSession().getAttribute("AuthnSessionToken");
        ForgotPhoneContext forgotPhoneContext =
                ForgotPhoneContextRegistry.getInstance().getSessionContext(authnSessionToken);
        LOGGER.debug("ForgotPhoneContext: {}", forgotPhoneContext);

        if (forgotPhoneContext.getFpPreferences() != null) {
            if (forgotPhoneContext.getFpPreferences().getCustomerForgotPhoneType() == ForgotPhoneType.KBA) {
                return forgotPhoneContext.getCurrentStateForgotPhoneState() == ForgotPhoneState.KBA_QUES_AUTHN_PASSED;

            } else if (forgotPhoneContext.getFpPreferences().getCustomerForgotPhoneType() == ForgotPhoneType.EMAIL) {
                return forgotPhoneContext.getCurrentStateForgotPhoneState() == ForgotPhoneState.OTP_EMAIL_AUTHN_PASSED
                        && forgotPhoneContext.getAuthnResponse().getStatus() == AuthnTransactionStatus.SUCCESS
                        && forgotPhoneContext.getAuthnResponse().getResponseType() == ResponseType.VALIDATE;

            } else if (forgotPhoneContext.getFpPreferences().getCustomerForgotPhoneType() == ForgotPhoneType.KBA_AND_EMAIL) {
                return forgotPhoneContext.getCurrentStateForgotPhoneState() == ForgotPhoneState.OTP_EMAIL_AUTHN_PASSED
                        && forgotPhoneContext.getForgotPhoneLevel() == ForgotPhoneType.EMAIL
                        && forgotPhoneContext.getAuthnResponse().getStatus() == AuthnTransactionStatus.SUCCESS
                        && forgotPhoneContext.getAuthnResponse().getResponseType() == ResponseType.VALIDATE;
            }
        }
        return false;
    }

    /**
     * Creates the session's login token on first use, with a random transactional UUID, no context
     * and the admin validation flow, and stores it in the session. Later calls return the stored
     * token until login or a session clear removes it. Only a masked session id is logged.
     */
    private LoginSessionToken getLoginSessionToken() {
        Object authnSessionTokenObj = super.getHttpServletRequest().getSession().getAttribute("LoginSessionToken");
        LOGGER.debug("getLoginSessionToken masked session id: {}", Util.maskSessionId(getHttpServletRequest().getSession().getId()));
        LoginSessionToken sessionToken;
        if (authnSessionTokenObj == null) {
            sessionToken = new LoginSessionToken(TransactionalUUID.getUUIDAsString(), null, NextAuthnFlowMapper.ADMIN_LOGIN_VALIDATION_FLOW);
            super.getHttpServletRequest().getSession().setAttribute("LoginSessionToken", sessionToken);
            LOGGER.debug(
                    "getLoginSessionToken token was null so created a new token - masked session id: {}, token: {}",
                    Util.maskSessionId(getHttpServletRequest().getSession().getId()), sessionToken);
        } else {
            sessionToken = (LoginSessionToken) authnSessionTokenObj;
            LOGGER.debug(
                    "getLoginSessionToken token was not null so reuse the existing token - masked session id: {}, token: {}",
                    Util.maskSessionId(getHttpServletRequest().getSession().getId()), sessionToken);
        }
        return sessionToken;
    }

    public String getOtpToken() {
        return null;
    }

    /**
     * Sets the branding customer to the customer that owns the username, or, failing that, to the
     * customer of an end user found across all customers. handlePasswordExpiredForUser reads
     * getBrandingFromSession again right after this to pick up the value.
     */
    private void setCustomerIdForNonBrandedSession() {
        Customer customer = customerHandler.getCustomerByUsername(getTransientUserLogin().getUsername(), false);
        if (customer.getId() == null) {
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(null, getTransientUserLogin().getUsername(), false);
            if (endUser != null) {
                getBrandingFromSession().setCustomerId(endUser.getCustomerId());
            }
        } else {
            getBrandingFromSession().setCustomerId(customer.getId());
        }
    }

    /**
     * The only assignment of endUserWebauthnHandler in this class.
     */
    public void setEndUserWebauthnHandler(EndUserWebauthnHandler endUserWebauthnHandler) {
        this.endUserWebauthnHandler = endUserWebauthnHandler;
    }

    /**
     * Any status other than FAILED is recorded as a successful console login. Failures carry the
     * USER_LOGIN_ERROR description. The actor is the username with its role, and the target is the
     * console. Exceptions are only logged, so a failed audit never changes the login result.
     */
    public void setSSOAudit(LoginDetails loginDetails, String usernameOrEmail, AuditStatus auditStatus) {
        try {
            Audit audit = new Audit();
            audit.setAuditEvent(MessageResolver.resolveEventTitle("lanvirio.login"),
                    MessageResolver.resolveEventDescription("lanvirio.login"));
            AuditEntity actor = new AuditEntity(usernameOrEmail, loginDetails.getRole(), usernameOrEmail);
            AuditEntity target = new AuditEntity("Self Service Console", "LANVIRIO", "LANVIRIO");
            audit.setActor(actor);
            audit.setTarget(target);
            audit.setCustomerId(loginDetails.getCustomerId());
            audit.setClientIp(Utility.getIpAddress(getHttpServletRequest(), Boolean.FALSE));
            String message;
            if (AuditStatus.FAILED != auditStatus) {
                message = "Successfully logged into Self Service Console";
                audit.setAuditStatus(auditStatus, null);
                audit.setDisplayMessage(message);
            } else {
                message = "Failed to log into Self Service Console";
                audit.setAuditStatus(auditStatus, BusinessErrorCode.USER_LOGIN_ERROR.getDescription());
                audit.setDisplayMessage(message);
            }
            SSOAudit ssoAudit = new SSOAudit(audit, loginDetails.getCustomerId(), message, "LANVIRIO", false,
                    String.valueOf(correlationIdHandler.getCorrelationId(getHttpServletRequest())));
            AuditManager.writeAudits(ssoAudit);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }
}
