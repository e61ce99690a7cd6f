/*
 * Base Struts action that gives subclasses the servlet request, response and session, plus shared
 * helpers for the signed-in user. These helpers read identity from the Shiro subject and HTTP
 * session, keep per-session capabilities and list-page settings in UserSessionDataRegistry,
 * resolve branding, check captcha and licenses, classify user agents and cancel OTP logins. Struts
 * hands over the request, response and session through the with* callbacks. Nearly every helper
 * reads getHttpServletRequest(), so those callbacks must run before any action method.
 * Capabilities are cached in a field after the first lookup, and showAdminMenu reads that cache
 * directly.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.AuditResponse;
import com.lanvirio.mobileauth.otp.api.handlers.LicenseStatusUtility;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.business.CaptchaFlowMapper;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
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
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationRegistry;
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

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.struts2.ActionSupport;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.action.ServletRequestAware;
import org.apache.struts2.action.ServletResponseAware;
import org.apache.struts2.action.SessionAware;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Each instance holds its own request, response, session map and capability cache, so the cache
 * lives only as long as this action object.
 */
public class BaseAction extends ActionSupport implements ServletRequestAware, ServletResponseAware, SessionAware, UserAware {

    private static final Logger LOGGER = LogManager.getLogger(BaseAction.class.getName());

    /**
     * The handler is looked up by bean name from StaticContextHolder when the action is
     * constructed; the setter lets it be replaced afterwards.
     */
    @Setter
    protected CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler =
            (CustomerRebrandingPreferencesHandler) StaticContextHolder.getBean("customerRebrandingPreferencesHandler");

    @Setter
    protected UserCapabilitiesHandler userCapabilitiesHandler =
            (UserCapabilitiesHandler) StaticContextHolder.getBean("userCapabilitiesHandler");

    /**
     * The initializer runs at construction. If Spring injects this field, the injected bean
     * replaces the one looked up by name.
     */
    @Setter
    @Autowired
    protected CustomerOptionsHandler customerOptionsHandler =
            (CustomerOptionsHandler) StaticContextHolder.getBean("customerOptionsHandler");

    /**
     * Used only by moCloudLicenseExpiryCheck, to turn a license BusinessException into a message
     * for the admin.
     */
    @Getter
    @Setter
    @Autowired
    private LicenseStatusUtility licenseStatusUtility = 
            (LicenseStatusUtility) StaticContextHolder.getBean("licenseStatusUtility");

    @Getter
    @Setter
    private HttpServletRequest servletRequest;

    @Getter
    @Setter
    private HttpServletResponse servletResponse;

    /**
     * Struts session map stored by withSession. The helpers in this class read the HttpSession
     * from servletRequest instead, and none of them read this map.
     */
    @Getter
    @Setter
    private Map<String, Object> session;

    @Getter
    @Setter
    private UserLogin user;

    /**
     * Filled lazily by getCurrentUserCapabilities and read directly by showAdminMenu. It has no
     * setter, so once non-null it is never refreshed for this action instance.
     */
    @Getter
    private HashMap<String, UserCapabilities> loggedInUserCapabilitiesMap;

    /**
     * check if request is from mobile
     * @return boolean
     */
    protected Boolean isRequestFromMobile() {
        // Plain substring match on the raw header. StringUtils.contains returns false for a null
        // header, so a request without a User-Agent counts as not mobile.
        String userAgent = getHttpServletRequest().getHeader("User-Agent");
        return StringUtils.contains(userAgent, "Mobi");
    }

    public String getCurrentUsername() {
        Subject currentSubject = SecurityUtils.getSubject();
        // The primary principal is cast to String, so a principal of any other type fails with
        // ClassCastException.
        return currentSubject != null ? (String) currentSubject.getPrincipal() : null;
    }

    public Long getCurrentCustomerId() {
        // Reads "user" from the Shiro session, not the HTTP session. If that attribute was never
        // stored, userLogin is null and the next line throws NullPointerException.
        UserLogin userLogin = (UserLogin) SecurityUtils.getSubject().getSession().getAttribute("user");
        return userLogin.getCustomerId();
    }

    public Long getCurrentCustomerIdFromSession() {
        // Returns null when customerId was never stored in the HTTP session; a value of another
        // type fails the Long cast.
        return (Long)getHttpServletRequest().getSession().getAttribute("customerId");
    }

    /**
     * This method is used to get a map of principals values
     * for a current user
     * @return {@link HashMap<String, Object>}
     */
    public HashMap<String, Object> getPrincipalsMap() {
        // Principals are read by position: 0 username, 1 role, 2 customer id as text, 3 user id as
        // text. A list shorter than four throws IndexOutOfBoundsException, and non-numeric ids
        // throw NumberFormatException.
        List principalsList = SecurityUtils.getSubject().getPrincipals().asList();
        HashMap<String, Object> principalsMap = new HashMap<>();
        String userName = (String) principalsList.get(0);
        String role = (String) principalsList.get(1);
        Long customerId = Long.valueOf((String) principalsList.get(2));
        // Every "enduser" substring is removed before parsing, so "enduser42" becomes 42L and "42"
        // stays 42L.
        Long userId = Long.valueOf(((String) principalsList.get(3)).replaceAll("enduser", ""));
        principalsMap.put("username", userName);
        principalsMap.put("role", role);
        principalsMap.put("customer_id", customerId);
        principalsMap.put("user_id" , userId);
        // In the impersonation flow, positions 4 to 6 must also exist. They hold the associated
        // admin, that admin's role and a session id. Blank values are left out of the map, so
        // callers must handle missing keys.
        if (SecurityHelper.isImpersonationDashboardFlow()) {
            String associatedAdmin = (String) principalsList.get(4);
            String roleOfAssociatedAdmin = (String) principalsList.get(5);
            String sessionId = (String) principalsList.get(6);
            if (StringUtils.isNotBlank(associatedAdmin)) principalsMap.put("associated_admin", associatedAdmin);
            if (StringUtils.isNotBlank(sessionId))  principalsMap.put("session_id" , sessionId);
            if (StringUtils.isNotBlank(roleOfAssociatedAdmin)) principalsMap.put("role_of_associated_admin", roleOfAssociatedAdmin);
        }
        return principalsMap;
    }

    public String getCurrentUserRole() {
        // Returns null when no session_role attribute is set.
        return (String) getHttpServletRequest().getSession().getAttribute("session_role");
    }

    /**
     * This method returns current logged-in Enduser ID.
     * @return {@link Long}
     */
    public Long getCurrentEndUserIdFromSession() {
        return (Long) getHttpServletRequest().getSession().getAttribute("endUserId");
    }

    public void setUserDataInSession(Long customerId,String userName) {
        try {
            // An IOException is only logged, so the caller goes on even though nothing may have
            // been stored. getCurrentUserCapabilities can then still see null.
            LoginUtility.setUserDataInSession(userName,customerId,getHttpServletRequest().getSession());
        } catch (IOException e) {
            LOGGER.error("Error when setting User Data in session",e);
        }
    }

    public CustomerPagesRebrandingPreferences getBrandingFromSession() {
        Object prefs = getHttpServletRequest().getSession().getAttribute("brandingPreferences");
        // The empty default is not written back to the session, so each call made while nothing is
        // stored returns a new empty object.
        return prefs != null ? (CustomerPagesRebrandingPreferences) prefs : new CustomerPagesRebrandingPreferences();
    }

    public CustomerPagesRebrandingPreferences resolveAndSetBrandingPreferences() {
        // Uses the thread-bound Struts request from ServletActionContext rather than the injected
        // servletRequest field.
        HttpServletRequest request = ServletActionContext.getRequest();
        HttpSession session = request.getSession();

        LOGGER.info("Attempting to retrieve branding preferences from the session.");
        CustomerPagesRebrandingPreferences brandingPreferences = (CustomerPagesRebrandingPreferences) session.getAttribute("brandingPreferences");

        // Fallback chain: session copy first, then a handler lookup for the session's customerId
        // (passed as is, even if null), then an empty object.
        brandingPreferences = brandingPreferences != null ? brandingPreferences : getBrandingForCustomer((Long) session.getAttribute("customerId"));
        brandingPreferences = brandingPreferences != null ? brandingPreferences : new CustomerPagesRebrandingPreferences();
        LOGGER.info("Branding preferences {} ", brandingPreferences);

        // Storing the result means later calls stop at the first step of the chain and skip the
        // handler lookup.
        session.setAttribute("brandingPreferences", brandingPreferences);
        return brandingPreferences;
    }

    public CustomerPagesRebrandingPreferences getBrandingForCustomer(Long customerId) {
        return customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
    }


    public HashMap<String, UserCapabilities> getCurrentUserCapabilities() {

        // Returns the copy cached on this action, so the registry is consulted at most once or
        // twice per instance.
        if (loggedInUserCapabilitiesMap != null) {
            return loggedInUserCapabilitiesMap;
        }

        // The registry is keyed by the raw HTTP session id.
        loggedInUserCapabilitiesMap = UserSessionDataRegistry.getUserCapabilities(getHttpServletRequest().getSession().getId());

        // Capabilities are not in the session yet, so load the user data into the session and read them again
        if(loggedInUserCapabilitiesMap == null) {
            // The reload uses the session's customerId and the Shiro username. If the second
            // lookup still finds nothing, null is returned and cached in the field as null.
            setUserDataInSession(getCurrentCustomerIdFromSession(),getCurrentUsername());
            loggedInUserCapabilitiesMap = UserSessionDataRegistry.getUserCapabilities(getHttpServletRequest().getSession().getId());
        }

        return loggedInUserCapabilitiesMap;
    }

    public Boolean userHasCapability(String capability) {
        LOGGER.debug("Check if user has capability : {}", capability);
        // Skips the cached field and queries the registry on each call. A session with no
        // registered capabilities yields null and a NullPointerException. Only the presence of the
        // key counts.
        HashMap<String, UserCapabilities> userCapabilities = UserSessionDataRegistry.getUserCapabilities(getHttpServletRequest().getSession().getId());
        return userCapabilities.containsKey(capability);
    }


    public Boolean showAdminMenu(String option) {
        // An unknown option throws IllegalArgumentException before any capability lookup takes
        // place.
        IMenuDisplay menuDisplay = OperatorFactory.getMenuMap(option).orElseThrow(() -> new IllegalArgumentException(
                "Invalid Menu"));
        // Fills the cached map, because isVisible receives the field and not the return value.
        if(loggedInUserCapabilitiesMap == null) {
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

    public String getReCaptchaSiteKey() {
        return PropertiesRegistry.getProperty("google.captcha.site.key");
    }

    /**
     * Check if CAPTCHA is enabled for the specified flow type
     * @param customerId The customer ID
     * @param flowType The flow type
     * @return true if CAPTCHA is enabled for the flow, false otherwise
     */
    public boolean isCaptchaEnabledForFlow(Long customerId, String flowType) {
        // A null customer or a blank flow returns false without touching the handler.
        if (customerId == null || StringUtils.isBlank(flowType)) {
            return false;
        }

        try {
            // The handler is fetched by bean name on each call, so a missing bean is also caught
            // below and reported as disabled.
            CaptchaLoginSettingsHandler captchaHandler = (CaptchaLoginSettingsHandler) StaticContextHolder.getBean("captchaLoginSettingsHandler");
            return captchaHandler.isCaptchaEnabledForFlow(customerId, flowType);
        } catch (Exception e) {
            LOGGER.error("Error checking if captcha is enabled for flow: {}", flowType, e);
            return false; // Default to disabled on error
        }
    }

    /**
     * Helper method to determine flow type from action name
     * @param actionName The action name from the request
     * @return The flow type string
     */
    public String getFlowTypeFromActionName(String actionName) {
        return CaptchaFlowMapper.getFlowTypeFromActionName(actionName);
    }

    /**
     * Static, so it can be called with any request and without an action. Matching is
     * case-insensitive because the agent string is lowercased first. The checks run in order:
     * office apps, embedded browsers, then old IE engines.
     */
    public static Boolean isDesktopOrEmbeddedBrowser(HttpServletRequest request) {
        try {
            String userAgent = request.getHeader("User-Agent");
            
            if (StringUtils.isBlank(userAgent)) {
                return Boolean.FALSE;
            }
            
            String ua = userAgent.toLowerCase();
            
            // Office desktop clients are recognised by product tokens; "excel/16.0", for example,
            // matches "excel/".
            if (ua.contains("microsoft office") || ua.contains("ms-office") || 
                ua.contains("office/") || ua.contains("excel/") || 
                ua.contains("word/") || ua.contains("powerpoint/") ||
                ua.contains("outlook/") || ua.contains("onenote/") ||
                (ua.contains("msie 7.0") && ua.contains("office"))) {
                LOGGER.debug("Detected desktop application from User-Agent: {}", userAgent);
                return Boolean.TRUE;
            }
            
            // Embedded browser indicators
            if (ua.contains("webview") || ua.contains("embedded") ||
                    (ua.contains("wv") && ua.contains("android"))) { // Android WebView
                LOGGER.debug("Detected embedded browser from User-Agent: {}", userAgent);
                return Boolean.TRUE;
            }
            
            // Check for older embedded browsers
            if (ua.contains("msie") && !ua.contains("trident")) {
                LOGGER.debug("Detected old embedded browser from User-Agent: {}", userAgent);
                return Boolean.TRUE;
            }
            
            return Boolean.FALSE;
            
        } catch (Exception e) {
            LOGGER.warn("Error checking if request is from desktop/embedded browser", e);
            return Boolean.FALSE;
        }
    }

    public UserListPageColumns getUserListPageColumns() {
        // Each list-page setting is stored under the session id plus a fixed suffix, for example
        // "ABC_user_list_column". Pages in one session do not overwrite each other, and a new
        // session id starts with none.
        return UserSessionDataRegistry.getUserListPageColumns(getHttpServletRequest().getSession().getId()+"_user_list_column");
    }

    public void setUserListPageColumns(UserListPageColumns pageColumns) {
       UserSessionDataRegistry.setUserListPageColumns(getHttpServletRequest().getSession().getId()+"_user_list_column", pageColumns);
    }


    public GroupListPageColumns getGroupListPageColumns() {
        return UserSessionDataRegistry.getGroupListPageColumns(getHttpServletRequest().getSession().getId()+"_group_list_column");
    }

    /**
     * Method to set the list of audit list page columns
     * @param auditListPageColumns
     */
    public void setAuditListPageColumns(AuditListPageColumns auditListPageColumns)  {
        // A failure is only logged; the caller is not told the columns were not stored.
        try {
            UserSessionDataRegistry.setAuditListPageColumns(getHttpServletRequest().getSession().getId() + "_audit_list_column", auditListPageColumns);
        } catch (Exception e) {
            LOGGER.error("Error when setting audit list page columns in session",e);
        }
    }

    /**
     * Method to set the audit list search params
     * @param auditListSearch
     */
    public void setAuditListSearch(AuditListSearch auditListSearch)  {
        try {
            UserSessionDataRegistry.setAuditListSearch(getHttpServletRequest().getSession().getId() + "_audit_list_search", auditListSearch);
        } catch (Exception e) {
            LOGGER.error("Error when setting audit list search params in session",e);
        }
    }

    /**
     * Method to get the audit data list stored for the current session
     */
    public List<AuditResponse> getAuditDataList() {
        // Reads the "_audit_data_list" entry; no method in this class writes that key.
        return UserSessionDataRegistry.getAuditDataList(getHttpServletRequest().getSession().getId() + "_audit_data_list");
    }
    /**
     * Method to set the list of group list page columns
     * @param groupListPageColumns
     */
    public void setGroupListPageColumns(GroupListPageColumns groupListPageColumns)  {
        try {
            UserSessionDataRegistry.setGroupListPageColumns(getHttpServletRequest().getSession().getId()+"_group_list_column", groupListPageColumns);
        } catch (Exception e) {
            LOGGER.error("Error when setting group list columns in session",e);
        }
    }

    /**
     * Method to get the list of displayed columns in audit page and their sequence
     */
    public AuditListPageColumns getAuditListPageColumns() {
        // Uses the same "_audit_list_column" suffix as setAuditListPageColumns, so it returns what
        // that setter stored for this session.
        return UserSessionDataRegistry.getAuditListPageColumns(getHttpServletRequest().getSession().getId()+"_audit_list_column");

    }
    /**
     * Method to get the list of audit search params
     */
    public AuditListSearch getAuditListSearch() {
        return UserSessionDataRegistry.getAuditListSearch(getHttpServletRequest().getSession().getId()+"_audit_list_search");

    }

    /**
     * Method to get current subject of the user for the application
     */
    public Subject getCurrentUser() {
        return SecurityUtils.getSubject();
    }

    /**
     * Adds an action error message resolved from the exception's error code or the given key
     * @param exceptionObject
     * @param key
     */
    public void setActionErrorMessage(Object exceptionObject, String key) {
        // For BusinessException or SystemException with an error code, the code's description is
        // localized through getText. With no code, the given key is added as is and not localized.
        if (exceptionObject instanceof BusinessException businessException) {
            if (businessException.getErrorCode() != null) {
                key = getText(businessException.getErrorCode().getDescription());
            }
        } else if (exceptionObject instanceof SystemException systemException) {
            if (systemException.getErrorCode() != null) {
                key = getText(systemException.getErrorCode().getDescription());
            }
        } else if (exceptionObject instanceof Throwable throwable) {
            key = throwable.getMessage();
        } else {
            key = getText(key);
        }
        addActionError(key);
        LOGGER.error(key, exceptionObject);
    }

    /**
     * Method to get the authn session token from session,
     * creating and storing a new one if none exists
     * 
     * @return The session token (existing or newly created)
     */
    public AuthnSessionToken getAuthnSessionToken() {
        
        //fetch authn token from session 
        Object authnSessionTokenObj = getHttpServletRequest().getSession().getAttribute("AuthnSessionToken");
        // The session id is masked before logging.
        LOGGER.debug("getAuthnSessionToken masked session id: {}",Util.maskSessionId(getHttpServletRequest().getSession().getId()));
        AuthnSessionToken sessionToken;
        // One token is created on the first call for an HTTP session and stored under
        // AuthnSessionToken. Every later call in that session returns the same object.
        if(authnSessionTokenObj == null) {
            sessionToken = new AuthnSessionToken(TransactionalUUID.getUUIDAsString());
            getHttpServletRequest().getSession().setAttribute("AuthnSessionToken", sessionToken);
            LOGGER.debug("getAuthnSessionToken token was null so created a new token - masked session id: {}, token: {}",Util.maskSessionId(getHttpServletRequest().getSession().getId()), sessionToken);
        } else {
            sessionToken = (AuthnSessionToken) authnSessionTokenObj;
            LOGGER.debug("getAuthnSessionToken token was not null so reuse the existing token - masked session id: {}, token: {}",Util.maskSessionId(getHttpServletRequest().getSession().getId()), sessionToken);
        }
        return sessionToken;
    }

    public IdentityBrokerSessionContext getIdentityBrokerSessionRequestFromSession(HttpServletRequest request) {
        // IDENTITY_SERVICE_ID holds a transaction id whose string form keys
        // IdentityBrokerRegistry. When the attribute is absent, null is returned without a
        // registry lookup.
        Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
        if(txId != null) {
            return IdentityBrokerRegistry.getSessionContext(txId.toString());
        }
        return null;
    }
    
    public Boolean loginUserForSupportedIdpTypes(IdentityBrokerSessionContext context,String currentUsername) {
        // The context is dereferenced at once, so it must not be null.
        LOGGER.debug("---------found context ---------- idp type is: {}",context.getIdentityProviderType());
        // Starts as true, so types outside the supported set, and a user already signed in as the
        // context's user, report success without any login call.
        Boolean loggedIn = true;
        if(IdentityProviderType.getLoginUserSupportedTypes().contains(context.getIdentityProviderType())) {
            LOGGER.info("EndUser Login supported Identity Provider found so creating session");

            // The condition amounts to "blank or different". For example, current "alice" with
            // context user "bob" triggers loginUser, while "bob" with "bob" does not.
            if(StringUtils.isBlank(currentUsername) ||
                    (StringUtils.isNotBlank(currentUsername) && !currentUsername.equals(context.getLoggedInUsername())))
                loggedIn = IdentityBrokerHandlerProvider.loginUser(context,currentUsername,getHttpServletResponse(),getHttpServletRequest());
        }
        return loggedIn;
    }

    public String moCloudLicenseExpiryCheck() {
        // Starts at 0, so an exception thrown before the session read hands 0 to
        // licenseStatusUtility.
        Long customerId = 0L;
        String expiryMessage = "";
        try {
            String requestURL = getHttpServletRequest().getRequestURL().toString();
            // Skip the license check on payment pages
            if (requestURL.contains("pluginspayment") || requestURL.contains("stripepayment")) {
                return expiryMessage;
            }
            SecurityHelper.checkRoleAdmin();
            // A cached value, even "", returns early; only null means not yet computed.
            expiryMessage = (String)getHttpServletRequest().getSession().getAttribute("cloudidplicensemsg");
            if (expiryMessage != null ) {
                return expiryMessage;
            }
            expiryMessage = "";
            customerId = getCurrentCustomerIdFromSession();
            // On-premise builds skip the cloud license check and keep "".
            if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                CustomerLicenseHandlerProvider.checkIfAnyActiveMoIdpLicenseExists(customerId);
            }
        } catch (BusinessException businessException) {
            expiryMessage =licenseStatusUtility.fetchExpiryMessageForCloudCustomer(customerId, businessException,getHttpServletRequest());     
        } catch (Exception e) {
            //ignore
        }
        // The message is cached only for authenticated subjects, so an anonymous call computes it
        // again next time.
        if (getCurrentUser().isAuthenticated()) {
            getHttpServletRequest().getSession().setAttribute("cloudidplicensemsg", expiryMessage);
        }
        return expiryMessage;
    }

    public HashMap<String, String> getCurrentCustomerOptions(Long customerId) {
        LOGGER.trace("get all customer options");
        // Delegates straight to the handler; any caching is left to it.
        return customerOptionsHandler.getAllCustomerOptions(customerId);
    }

    /**
     * Shares the cloudidplicensemsg session key with the cloud check, so whichever runs first
     * fills the cache for both.
     */
    public String  moOnPremiseLicenseExpiryCheck() {
        String expiryMessage = "";
        // Unlike the cloud variant, this runs outside the try, so its exceptions reach the caller.
        SecurityHelper.checkRoleAdmin();
        expiryMessage = (String)getHttpServletRequest().getSession().getAttribute("cloudidplicensemsg");
        if (expiryMessage != null ) {
            return expiryMessage;
        }
        try {
            expiryMessage = CustomerLicenseHandlerProvider.checkAllLicenseConditions(getCurrentCustomerIdFromSession());
            //we will set in session only if it doesn't crash for check all license conditions.

            getHttpServletRequest().getSession().setAttribute("cloudidplicensemsg", expiryMessage);
        } catch (Exception e) {
            // The exception message is returned but not stored, so the next call runs the license
            // checks again.
            expiryMessage = e.getMessage();
        }
        return expiryMessage;
    }



    /**
     * Gets the current authentication flow from request session
     * @return String representing the current authentication flow
     */
    public String getCurrentAuthnFlow() {
        // Returns null until setCurrentAuthnFlow has stored a flow in this session.
        return (String) getHttpServletRequest().getSession().getAttribute("current_authn_flow");
    }
    /**
     * Sets the current authentication flow in request session
     * @param currentAuthnFlow String representing the authentication flow
     */
    public void setCurrentAuthnFlow(String currentAuthnFlow) {
        getHttpServletRequest().getSession().setAttribute("current_authn_flow", currentAuthnFlow);
        LOGGER.debug("perform2Factor Setting current authn flow to: {}", currentAuthnFlow);
    }

    public HttpServletResponse getHttpServletResponse() {
        return servletResponse;
    }

    /**
     * Every helper uses these getters. They return null until Struts calls withServletRequest and
     * withServletResponse, and helpers called before that fail with NullPointerException.
     */
    public HttpServletRequest getHttpServletRequest() {
        return servletRequest;
    }

    protected void addCancelAudit(Long customerID, String username) {
        // The key holds only customer id and username, with the other two parts null. The context
        // found is used without a null check, so one must exist under that exact key.
        EndUserKey endUserKey = new EndUserKey(customerID, username, null, null);
        GenerateOtpContext generateOtpTokenContext = OtpTokenRegistry.getOtpTokenContext(endUserKey);
        generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.CANCELLED);
        // Clears session attributes after the CANCELLED audit. Unlike cancelLogin, it leaves the
        // mobile, request and OTP registry entries in place.
        Utility.clearSessionAttributes(getHttpServletRequest().getSession());
    }
    protected void cancelLogin(Long customerID, String username) {

        EndUserKey endUserKey = new EndUserKey(customerID, username, null, null);
        // The context is read before any removal because its audit supplies the request UUID
        // needed in the last step.
        GenerateOtpContext generateOtpTokenContext = OtpTokenRegistry.getOtpTokenContext(endUserKey);
        generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.CANCELLED);
        // Drops the pending mobile and request entries. The OTP context is then removed, and the
        // authn transaction is marked ERROR with "Transaction denied." and the current time.
        MobileAuthenticationRegistry.removeRequest(endUserKey);
        RequestRegistry.removeRequest(endUserKey);
        OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(endUserKey,
                generateOtpTokenContext.getGenerateOtpAudit().getRequestUuid(),
                AuthnTransactionStatus.ERROR,
                "Transaction denied.",
                new Timestamp(new Date().getTime()));
        Utility.clearSessionAttributes(getHttpServletRequest().getSession());
    }

    @Override
    public void withServletRequest(HttpServletRequest httpServletRequest) {
        // Struts callback; it supplies the request that every helper in this class reads.
        servletRequest = httpServletRequest;
    }

    @Override
    public void withServletResponse(HttpServletResponse httpServletResponse) {
        servletResponse = httpServletResponse;
    }

    @Override
    public void withSession(Map<String, Object> map) {
        session = map;
    }
    /**
     * Creates the admin URL path based on the current user's role.
     * @return Full admin URL path
     */
    public String createAdminUrl() {
        // Starts from the context path, and the first matching role wins. A product admin under
        // "/app" gets "/app/admin/productadmin", and a user with none of the three roles gets just
        // "/app".
        StringBuilder baseUrl = new StringBuilder(getHttpServletRequest().getContextPath());
        if(SecurityHelper.isProductAdmin()){
            baseUrl.append("/admin/productadmin");
        } else if(SecurityHelper.isAdditionalSuperAdmin()){
            baseUrl.append("/admin/superadmin");
        } else if(SecurityHelper.isCustomerAdmin()){
            baseUrl.append("/admin/customer");
        }
        return baseUrl.toString();
    }

}
