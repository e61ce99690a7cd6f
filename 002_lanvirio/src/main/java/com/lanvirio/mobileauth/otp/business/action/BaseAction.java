/*
 * Serves as the common base for Struts actions, giving them the servlet request, response and
 * session, plus helpers built on Shiro's current subject and the HTTP session. Struts hands over
 * the request and response through the with... callbacks, and most helpers read them afterwards,
 * so those callbacks must run first. Per-user list settings live in UserSessionDataRegistry under
 * the HTTP session id plus a suffix. Derived values such as branding preferences, license messages
 * and the authn session token are cached as session attributes so later calls reuse them.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.AuditResponse;
import com.lanvirio.mobileauth.otp.api.handlers.LicenseStatusUtility;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.CaptchaFlowMapper;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.business.RequestRegistry;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.business.action.adminMenu.IMenuDisplay;
import com.lanvirio.mobileauth.otp.business.action.adminMenu.OperatorFactory;
import com.lanvirio.mobileauth.otp.business.handler.CaptchaLoginSettingsHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.business.handler.UserCapabilitiesHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.CustomerLicenseHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AuditListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AuditListSearch;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GroupListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationRegistry;
import com.lanvirio.mobileauth.otp.passkey.PasskeyLoginActionUtils;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.LoginUtility;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.struts2.ActionSupport;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.action.ServletRequestAware;
import org.apache.struts2.action.ServletResponseAware;
import org.apache.struts2.action.SessionAware;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Lombok generates a public getter and setter for each instance field, except where an
 * AccessLevel.NONE annotation suppresses one, so accessors such as getUser and setUser exist
 * without being written here.
 */
@Setter
@Getter
public class BaseAction extends ActionSupport implements ServletRequestAware, ServletResponseAware, SessionAware, UserAware {
    private static final Logger LOGGER = LogManager.getLogger(BaseAction.class.getName());
    /**
     * Looked up by bean name from StaticContextHolder while the instance initialises; no getter is
     * generated, so it is not exposed as an action property.
     */
    @Getter(AccessLevel.NONE)
    protected CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler = (CustomerRebrandingPreferencesHandler) StaticContextHolder
            .getBean("customerRebrandingPreferencesHandler");
    @Getter(AccessLevel.NONE)
    protected UserCapabilitiesHandler userCapabilitiesHandler = (UserCapabilitiesHandler) StaticContextHolder
            .getBean("userCapabilitiesHandler");

    /**
     * Gets the StaticContextHolder bean at initialisation; if Spring field injection runs on this
     * object, the injected bean replaces that value.
     */
    @Autowired
    @Getter(AccessLevel.NONE)
    protected CustomerOptionsHandler customerOptionsHandler = (CustomerOptionsHandler) StaticContextHolder
            .getBean("customerOptionsHandler");

    @Autowired
    protected EndUserHandler endUserHandler;
    @Autowired
    protected AuthenticationHandler authenticationHandler;
    @Autowired
    protected PasskeyLoginActionUtils passkeyLoginActionUtils;

    /**
     * Used only by the cloud license check, to turn a license BusinessException into a message for
     * the page.
     */
    @Autowired
    private LicenseStatusUtility licenseStatusUtility = (LicenseStatusUtility) StaticContextHolder
            .getBean("licenseStatusUtility");

    /**
     * Set by withServletRequest; getHttpServletRequest returns it, and it stays null until Struts
     * makes that call.
     */
    private HttpServletRequest servletRequest;
    private HttpServletResponse servletResponse;
    /**
     * Struts session map supplied through withSession; the helpers below use the HttpSession from
     * the request instead.
     */
    private Map<String, Object> session;
    private UserLogin user;
    /**
     * Per-instance cache filled lazily by getCurrentUserCapabilities; no setter is generated, so
     * only that method assigns it.
     */
    @Setter(AccessLevel.NONE)
    private HashMap<String, UserCapabilities> loggedInUserCapabilitiesMap;

    /**
     * Resolves passkeyLoginActionUtils by bean name in the constructor, so the passkey helpers
     * have a delegate whether or not field injection happens.
     */
    public BaseAction() {
        super();
        this.passkeyLoginActionUtils = (PasskeyLoginActionUtils) StaticContextHolder
                .getBean("passkeyLoginActionUtils");
    }

    /**
     * Substring test on the User-Agent header, e.g. "Mozilla/5.0 ... Mobile Safari" matches;
     * StringUtils.contains returns false for a missing (null) header instead of throwing.
     */
    protected Boolean isRequestFromMobile() {
        String userAgent = this.getHttpServletRequest().getHeader("User-Agent");
        return StringUtils.contains(userAgent, "Mobi");
    }

    /**
     * Returns Shiro's primary principal cast to String, which getPrincipalsMap treats as the
     * username.
     */
    public String getCurrentUsername() {
        Subject currentSubject = SecurityUtils.getSubject();

        if (currentSubject != null) {
            return (String) currentSubject.getPrincipal();
        } else {
            return null;
        }
    }

    /**
     * Reads the UserLogin stored under "user" in the Shiro session, unlike
     * getCurrentCustomerIdFromSession, which reads "customerId" from the HTTP session.
     */
    public Long getCurrentCustomerId() {
        Session currentSession = SecurityUtils.getSubject().getSession();
        UserLogin currentUser = (UserLogin) currentSession.getAttribute("user");
        return currentUser.getCustomerId();
    }

    public Long getCurrentCustomerIdFromSession() {
        HttpServletRequest request = this.getHttpServletRequest();
        return (Long) request.getSession().getAttribute("customerId");
    }

    /**
     * Depends on a fixed principal order: 0 username, 1 role, 2 customer id as text, 3 user id
     * with an "enduser" marker, and in the impersonation flow 4 to 6 for admin, admin role and
     * session id.
     */
    public HashMap<String, Object> getPrincipalsMap() {
        Subject currentUser = SecurityUtils.getSubject();
        List<?> principalsList = currentUser.getPrincipals().asList();
        HashMap<String, Object> principalsMap = new HashMap<>();
        String userName = (String) principalsList.get(0);
        String role = (String) principalsList.get(1);
        Long customerId = Long.valueOf((String) principalsList.get(2));
        // Strips every "enduser" occurrence before parsing, e.g. "enduser42" becomes 42; a value
        // still holding non-digits would make Long.valueOf throw NumberFormatException.
        Long userId = Long.valueOf(((String) principalsList.get(3)).replaceAll("enduser", ""));
        principalsMap.put("username", userName);
        principalsMap.put("role", role);
        principalsMap.put("customer_id", customerId);
        principalsMap.put("user_id", userId);

        // The extra keys are added only in the impersonation dashboard flow, and blank values are
        // left out of the map rather than stored as empty strings.
        if (SecurityHelper.isImpersonationDashboardFlow()) {
            String associatedAdmin = (String) principalsList.get(4);
            String roleOfAssociatedAdmin = (String) principalsList.get(5);
            String sessionId = (String) principalsList.get(6);

            if (StringUtils.isNotBlank(associatedAdmin)) {
                principalsMap.put("associated_admin", associatedAdmin);
            }
            if (StringUtils.isNotBlank(sessionId)) {
                principalsMap.put("session_id", sessionId);
            }
            if (StringUtils.isNotBlank(roleOfAssociatedAdmin)) {
                principalsMap.put("role_of_associated_admin", roleOfAssociatedAdmin);
            }
        }

        return principalsMap;
    }

    public String getCurrentUserRole() {
        HttpServletRequest request = this.getHttpServletRequest();
        return (String) request.getSession().getAttribute("session_role");
    }

    public Long getCurrentEndUserIdFromSession() {
        HttpServletRequest request = this.getHttpServletRequest();
        return (Long) request.getSession().getAttribute("endUserId");
    }

    /**
     * Method to set user data in session
     */
    public void setUserDataInSession(Long customerId, String userName) {
        try {
            LoginUtility.setUserDataInSession(userName, customerId, this.getHttpServletRequest().getSession());
        } catch (IOException e) {
            LOGGER.error("Error when setting User Data in session", e);
        }
    }

    /**
     * Method to get branding preferences from session
     */
    public CustomerPagesRebrandingPreferences getBrandingFromSession() {
        // When nothing is stored, an empty preferences object is returned but not saved, so the
        // next call builds a new one again.
        Object prefs = this.getHttpServletRequest().getSession().getAttribute("brandingPreferences");
        return prefs != null ? (CustomerPagesRebrandingPreferences) prefs : new CustomerPagesRebrandingPreferences();
    }

    /**
     * Method to resolve branding preferences from session or customer and store them in session
     */
    public CustomerPagesRebrandingPreferences resolveAndSetBrandingPreferences() {
        // Takes the request from ServletActionContext rather than the injected field, so it reads
        // the request bound to the current thread.
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session = request.getSession();
        LOGGER.info("Attempting to retrieve branding preferences from the session.");
        CustomerPagesRebrandingPreferences brandingPreferences = (CustomerPagesRebrandingPreferences) session
                .getAttribute("brandingPreferences");
        // The customer id comes from the "customerId" session attribute and is passed as-is, even
        // when that attribute is absent.
        brandingPreferences = (brandingPreferences != null) ? brandingPreferences
                : getBrandingForCustomer((Long) session.getAttribute("customerId"));
        brandingPreferences = brandingPreferences != null ? brandingPreferences
                : new CustomerPagesRebrandingPreferences();
        LOGGER.info("Branding preferences {} ", brandingPreferences);
        session.setAttribute("brandingPreferences", brandingPreferences);
        return brandingPreferences;
    }

    public CustomerPagesRebrandingPreferences getBrandingForCustomer(Long customerId) {
        return customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
    }

    /**
     * Get the map of user capabilities for current user
     */
    public HashMap<String, UserCapabilities> getCurrentUserCapabilities() {

        if (loggedInUserCapabilitiesMap != null) {
            return loggedInUserCapabilitiesMap;
        }
        loggedInUserCapabilitiesMap = UserSessionDataRegistry
                .getUserCapabilities(this.getHttpServletRequest().getSession().getId());
        if (loggedInUserCapabilitiesMap == null) {
            /* Set user data in session */
            setUserDataInSession(getCurrentCustomerIdFromSession(), getCurrentUsername());
            loggedInUserCapabilitiesMap = UserSessionDataRegistry
                    .getUserCapabilities(this.getHttpServletRequest().getSession().getId());
        }
        return loggedInUserCapabilitiesMap;
    }

    /**
     * Check if user has capability
     */
    public Boolean userHasCapability(String capability) {
        LOGGER.debug("Check if user has capability : {}", capability);
        HashMap<String, UserCapabilities> userCapabilities = UserSessionDataRegistry
                .getUserCapabilities(this.getHttpServletRequest().getSession().getId());
        return userCapabilities.containsKey(capability);
    }

    /**
     * An option unknown to OperatorFactory throws IllegalArgumentException. Otherwise the
     * capability cache is filled first, so isVisible receives the same map
     * getCurrentUserCapabilities returns.
     */
    public Boolean showAdminMenu(String option) {
        IMenuDisplay menuDisplay = OperatorFactory.getMenuMap(option)
                .orElseThrow(() -> new IllegalArgumentException("Invalid Menu"));

        if (loggedInUserCapabilitiesMap == null) {
            getCurrentUserCapabilities();
        }

        return menuDisplay.isVisible(loggedInUserCapabilitiesMap);
    }

    public Boolean getIsOnPremiseBuild() {
        return ComponentAccessor.getSystemInfo().isOnPremiseBuild();
    }

    public String getDatabaseType() {
        return PropertiesRegistry.getProperty("database.type");
    }

    /**
     * Get Google reCAPTCHA site key for frontend
     * @return Google reCAPTCHA site key
     */
    public String getReCaptchaSiteKey() {
        return PropertiesRegistry.getProperty("google.captcha.site.key");
    }

    /**
     * Check if captcha is enabled for a specific flow type
     * @param customerId Customer ID
     * @param flowType Flow type to check
     * @return true if captcha is enabled for the flow, false otherwise
     */
    public boolean isCaptchaEnabledForFlow(Long customerId, String flowType) {
        if (customerId == null || StringUtils.isBlank(flowType)) {
            return false;
        }
        
        try {
            // Get the CaptchaLoginSettingsHandler from Spring context
            CaptchaLoginSettingsHandler capthcaLoginSettingsHandler = (CaptchaLoginSettingsHandler) 
                    StaticContextHolder.getBean("captchaLoginSettingsHandler");
            return capthcaLoginSettingsHandler.isCaptchaEnabledForFlow(customerId, flowType);
        } catch (Exception e) {
            LOGGER.error("Error checking if captcha is enabled for flow: {}", flowType, e);
            return false;
        }
    }

    /**
     * Gets the flow type based on the action name
     * @param actionName Name of the action
     * @return Flow type string
     */
    public String getFlowTypeFromActionName(String actionName) {
        return CaptchaFlowMapper.getFlowTypeFromActionName(actionName);
    }

    /**
     * Get User List page column selected by user admin
     */
    public UserListPageColumns getUserListPageColumns() {
        return UserSessionDataRegistry.getUserListPageColumns(this.getHttpServletRequest().getSession().getId() + "_user_list_column");
    }

    /**
     * Set User List page columns selected by user admin
     */
    public void setUserListPageColumns(UserListPageColumns pageColumns) {
        UserSessionDataRegistry.setUserListPageColumns(this.getHttpServletRequest().getSession().getId() + "_user_list_column", pageColumns);
    }

    /**
     * get Group List page columns selected by user admin
     */
    public GroupListPageColumns getGroupListPageColumns() {
        return UserSessionDataRegistry.getGroupListPageColumns(this.getHttpServletRequest().getSession().getId() + "_group_list_column");
    }

    /**
     * Set Audit List page columns selected by user admin
     */
    public void setAuditListPageColumns(AuditListPageColumns auditListPageColumns) {
        try {
            UserSessionDataRegistry.setAuditListPageColumns(this.getHttpServletRequest().getSession().getId() + "_audit_list_column", auditListPageColumns);
        } catch (Exception e) {
            LOGGER.error("Error when setting audit list page columns in session", e);
        }
    }

    /**
     * Set Audit List search params
     */
    public void setAuditListSearch(AuditListSearch auditListSearch) {
        try {
            UserSessionDataRegistry.setAuditListSearch(this.getHttpServletRequest().getSession().getId() + "_audit_list_search", auditListSearch);
        } catch (Exception e) {
            LOGGER.error("Error when setting audit list search params in session", e);
        }
    }

    /**
     * Set Group List page columns selected by user admin
     */
    public void setGroupListPageColumns(GroupListPageColumns groupListPageColumns) {
        try {
            UserSessionDataRegistry.setGroupListPageColumns(this.getHttpServletRequest().getSession().getId() + "_group_list_column", groupListPageColumns);
        } catch (Exception e) {
            LOGGER.error("Error when setting group list columns in session", e);
        }
    }

    /**
     * get Audit List page columns selected by user admin
     */
    public AuditListPageColumns getAuditListPageColumns() {
        return UserSessionDataRegistry.getAuditListPageColumns(this.getHttpServletRequest().getSession().getId() + "_audit_list_column");
    }

    /**
     * Read back from the key written by setAuditListSearch, so it returns whatever search the same
     * session saved last.
     */
    public AuditListSearch getAuditListSearch() {
        return UserSessionDataRegistry.getAuditListSearch(this.getHttpServletRequest().getSession().getId() + "_audit_list_search");
    }

    /**
     * Uses the "_audit_data_list" suffix; no method here writes that key.
     */
    public List<AuditResponse> getAuditDataList() {
        return UserSessionDataRegistry.getAuditDataList(this.getHttpServletRequest().getSession().getId() + "_audit_data_list");
    }
    /**
     * Get the current user that is logged in
     * @return Current user
     */
    public Subject getCurrentUser() {
        return SecurityUtils.getSubject();
    }

    /**
     * Chooses the message by type. A Business or System exception with an error code gives the
     * localized text of the code's description, and one without a code keeps key as passed,
     * untranslated. Any other Throwable gives its raw message, and anything else, including null,
     * gives getText(key).
     */
    public void setActionErrorMessage(Object exceptionObject, String key) {

        if(exceptionObject instanceof BusinessException){
            BusinessException exception = (BusinessException) exceptionObject;

            if(exception.getErrorCode() != null) {
                key = getText(exception.getErrorCode().getDescription());
            }
        }else if(exceptionObject instanceof SystemException){
            SystemException exception = (SystemException) exceptionObject;

            if(exception.getErrorCode() != null) {
                key = getText(exception.getErrorCode().getDescription());
            }
        }else if(exceptionObject instanceof Throwable){
            Throwable exception = (Throwable)exceptionObject;
            key =  exception.getMessage();
        }else{
            key = getText(key);
        }

        // The chosen text is both shown as an action error and logged with the original object, so
        // the log keeps the stack trace the page does not show.
        addActionError(key);

        LOGGER.error(key, exceptionObject);
    }

    /**
     * Creates the token lazily under a new transactional UUID and stores it in the session, so
     * every call in that session returns the same token until the attribute is removed.
     */
    public AuthnSessionToken getAuthnSessionToken() {
        Object authnSessionTokenObj = this.getHttpServletRequest().getSession().getAttribute("AuthnSessionToken");

        // Session ids are masked before logging, so raw ids do not appear in debug output.
        LOGGER.debug("getAuthnSessionToken masked session id: {}", Util.maskSessionId(this.getHttpServletRequest().getSession().getId()));

        final AuthnSessionToken sessionToken;
        if (authnSessionTokenObj == null) {
            sessionToken = new AuthnSessionToken(TransactionalUUID.getUUIDAsString());
            this.getHttpServletRequest().getSession().setAttribute("AuthnSessionToken", sessionToken);

            LOGGER.debug("getAuthnSessionToken token was null so created a new token - masked session id: {}, token: {}", Util.maskSessionId(this.getHttpServletRequest().getSession().getId()), sessionToken);
        } else {
            sessionToken = (AuthnSessionToken) authnSessionTokenObj;

            LOGGER.debug("getAuthnSessionToken token was not null so reuse the existing token - masked session id: {}, token: {}", Util.maskSessionId(this.getHttpServletRequest().getSession().getId()), sessionToken);
        }

        return sessionToken;
    }

    /**
     * The "IDENTITY_SERVICE_ID" session attribute holds the broker transaction id; without it the
     * method returns null and does not consult IdentityBrokerRegistry.
     */
    public IdentityBrokerSessionContext getIdentityBrokerSessionRequestFromSession(HttpServletRequest request) {
        Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
        if (txId != null) {
            return IdentityBrokerRegistry.getSessionContext(txId.toString());
        }

        return null;
    }

    /**
     * Returns TRUE without logging in when the provider type does not support user login, or when
     * the current user already matches the context's logged-in user. Example: current "alice" and
     * context "alice" skips login, while blank or "bob" triggers
     * IdentityBrokerHandlerProvider.loginUser.
     */
    public Boolean loginUserForSupportedIdpTypes(IdentityBrokerSessionContext context, String currentUsername) {
        LOGGER.debug("---------found context ---------- idp type is: {}", context.getIdentityProviderType());
        Boolean loggedIn = Boolean.TRUE;
        if (IdentityProviderType.getLoginUserSupportedTypes().contains(context.getIdentityProviderType())) {
            LOGGER.info("EndUser Login supported Identity Provider found so creating session");
            if (StringUtils.isBlank(currentUsername) || (StringUtils.isNotBlank(currentUsername) && !currentUsername.equals(context.getLoggedInUsername()))) {
                loggedIn = IdentityBrokerHandlerProvider.loginUser(context, currentUsername,
                        this.getHttpServletResponse(), this.getHttpServletRequest());
            }
        }
        return loggedIn;
    }

    /**
     * Payment URLs return "" at once and are not cached. Otherwise a cached session message wins,
     * cloud builds check for an active license, and a BusinessException from that check becomes
     * the message. Other exceptions leave the message empty.
     */
    public String moCloudLicenseExpiryCheck() {
        // Starts at 0L so the BusinessException branch still has a customer id if the exception
        // comes before the session lookup.
        Long customerId = 0L;
        String expiryMessage = "";
        try{
            String requestURL = this.getHttpServletRequest().getRequestURL().toString();
            if(requestURL.contains("pluginspayment") || requestURL.contains("stripepayment")) {
                return expiryMessage;
            }
            // Runs before the cache read, so a caller who is not an admin goes through its outcome
            // even when a message is already cached.
            SecurityHelper.checkRoleAdmin();
            expiryMessage = (String) this.getHttpServletRequest().getSession().getAttribute("cloudidplicensemsg");
            if (expiryMessage != null) {
                return expiryMessage;
            }

            // Reset because the cache read above leaves null when nothing is stored.
            expiryMessage = "";
            customerId = getCurrentCustomerIdFromSession();

            if(!ComponentAccessor.getSystemInfo().isOnPremiseBuild()){
                CustomerLicenseHandlerProvider.checkIfAnyActiveMoIdpLicenseExists(customerId);
            }

        } catch (BusinessException businessException) {
            expiryMessage = licenseStatusUtility.fetchExpiryMessageForCloudCustomer(customerId, businessException, this.getHttpServletRequest());
        } catch (Exception e) {
        }

        // Caches the message only for an authenticated subject; an unauthenticated request
        // recomputes it each time.
        if(this.getCurrentUser().isAuthenticated()) {
            this.getHttpServletRequest().getSession().setAttribute("cloudidplicensemsg", expiryMessage);
        }
        return expiryMessage;
    }

    /**
     * Function to get current customer options as a map.
     */
    public HashMap<String, String> getCurrentCustomerOptions(Long customerId){
        // Returns whatever map the handler builds for the given customer; no caching happens here.
        LOGGER.trace("get all customer options");
        return customerOptionsHandler.getAllCustomerOptions(customerId);
    }

    /**
     * Shares the "cloudidplicensemsg" attribute with the cloud check, so a message cached by
     * either is returned by both. A failure yields the exception's message without caching it, so
     * the next call checks again.
     */
    public String moOnPremiseLicenseExpiryCheck(){
        String expiryMessage = "";

        // Sits outside the try, so any exception from the admin check reaches the caller.
        SecurityHelper.checkRoleAdmin();
        expiryMessage = (String) this.getHttpServletRequest().getSession().getAttribute("cloudidplicensemsg");
        if(expiryMessage != null) {
            return expiryMessage;
        }
        try {
            expiryMessage = CustomerLicenseHandlerProvider.checkAllLicenseConditions(this.getCurrentCustomerIdFromSession());
            this.getHttpServletRequest().getSession().setAttribute("cloudidplicensemsg", expiryMessage);
        }
        catch(Exception e){
            expiryMessage = e.getMessage();
        }
        return expiryMessage;

    }

    /**
     * The authn flow name lives in the HTTP session, so it survives across the separate actions of
     * one login.
     */
    public String getCurrentAuthnFlow() {
        return (String) getHttpServletRequest().getSession().getAttribute("current_authn_flow");
    }

    public void setCurrentAuthnFlow(String currentAuthnFlow) {
        getHttpServletRequest().getSession().setAttribute("current_authn_flow", currentAuthnFlow);
        LOGGER.debug("perform2Factor Setting current authn flow to: {}", currentAuthnFlow);
    }

    public HttpServletResponse getHttpServletResponse() {
        return servletResponse;
    }

    public HttpServletRequest getHttpServletRequest() {
        return servletRequest;
    }

    /**
     * Records a CANCELLED MFA audit on the OTP context for this customer and username, then clears
     * session attributes. Unlike cancelLogin, it leaves the mobile, request and OTP registries
     * untouched.
     */
    protected void addCancelAudit(Long customerID, String username) {
        // The key is built from customer id and username only, with the last two parts null, so it
        // must match how the OTP context was registered.
        EndUserKey endUserKey = new EndUserKey(customerID, username, null, null);
        GenerateOtpContext generateOtpTokenContext =
                OtpTokenRegistry.getOtpTokenContext(endUserKey);

        generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.CANCELLED);

        Utility.clearSessionAttributes(this.getHttpServletRequest().getSession());
    }

    /**
     * The order matters: the cancel audit is sent while the OTP context is still registered, then
     * the mobile and request entries go, and the OTP context is removed last. After that the
     * session and passkey state are cleared.
     */
    protected void cancelLogin(Long customerID, String username) {

        EndUserKey endUserKey = new EndUserKey(customerID, username, null, null);

        GenerateOtpContext generateOtpTokenContext =
                OtpTokenRegistry.getOtpTokenContext(endUserKey);

        generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.CANCELLED);


        MobileAuthenticationRegistry.removeRequest(endUserKey);

        RequestRegistry.removeRequest(endUserKey);

        // The request UUID is read from the context fetched earlier, so the authn transaction can
        // still be marked ERROR with "Transaction denied." and the current time as the context is
        // dropped.
        OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(endUserKey,
                generateOtpTokenContext.getGenerateOtpAudit().getRequestUuid(),
                AuthnTransactionStatus.ERROR, "Transaction denied.",
                new Timestamp(new Date().getTime()));

        Utility.clearSessionAttributes(this.getHttpServletRequest().getSession());

        clearPasskeySession();
    }

    /**
     * Struts calls this before the action method runs; it is the only place servletRequest is set.
     */
    @Override
    public void withServletRequest(HttpServletRequest httpServletRequest) {
        this.servletRequest = httpServletRequest;
    }

    @Override
    public void withServletResponse(HttpServletResponse httpServletResponse) {
        this.servletResponse = httpServletResponse;
    }

    /**
     * Fulfils SessionAware without an annotation; the stored map is the Struts session map, not
     * the HttpSession.
     */
    public void withSession(Map<String, Object> map) {
        this.session = map;
    }

    /**
     * Role checks run in priority order, product admin first. E.g. context path "/app" for a
     * customer admin gives "/app/admin/customer", and no matching role leaves just "/app".
     */
    public String createAdminUrl() {
        StringBuilder baseUrl = new StringBuilder(this.getHttpServletRequest().getContextPath());
        if (SecurityHelper.isProductAdmin()) {
            baseUrl.append("/admin/productadmin");
        } else if (SecurityHelper.isAdditionalSuperAdmin()) {
            baseUrl.append("/admin/superadmin");
        } else if (SecurityHelper.isCustomerAdmin()) {
            baseUrl.append("/admin/customer");
        }
        return baseUrl.toString();
    }

    /**
     * The passkey helpers below delegate to passkeyLoginActionUtils with the current request, so
     * they rely on both the constructor lookup and request injection.
     */
    public Long getPasskeyUserId() {
        return passkeyLoginActionUtils.getPasskeyUserId(getHttpServletRequest());
    }

    public Long getPasskeyCustomerId() {
        return passkeyLoginActionUtils.getPasskeyCustomerId(getHttpServletRequest());
    }

    public EndUser getPasskeyUser() {
        return passkeyLoginActionUtils.getPasskeyUser(getHttpServletRequest(), endUserHandler);
    }

    public boolean isLoggedInWithPasskey() {
        return passkeyLoginActionUtils.isLoggedInWithPasskey(getHttpServletRequest());
    }

    public boolean isPasskeyAuthSuccessful() {
        return passkeyLoginActionUtils.isPasskeyAuthSuccessful(getHttpServletRequest());
    }

    /**
     * Resolves the passkey user through getPasskeyUser, then logs that user in with the current
     * request and response.
     */
    public void loginAppUserForPasskey() {
        passkeyLoginActionUtils.loginAppUser(getPasskeyUser(), getHttpServletRequest(), getHttpServletResponse());
    }

    /**
     * Called at the end of cancelLogin so passkey state does not outlive a cancelled login.
     */
    public void clearPasskeySession() {
        passkeyLoginActionUtils.clearPasskeySession(getHttpServletRequest().getSession());
    }

}
