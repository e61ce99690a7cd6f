package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.api.handlers.EndUserMfaHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.User2FADetailsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.User2FAMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.MessageUtility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class IdpInitiatedMfaHandler {

    private static final Logger LOGGER = LogManager.getLogger(IdpInitiatedMfaHandler.class.getName());

    @Autowired
    @Getter @Setter
    private IdpPolicyHandler idpPolicyHandler;

    @Autowired
    @Getter @Setter
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

    @Autowired
    @Getter @Setter
    private User2FADetailsHandler user2FADetailsHandler;

    @Autowired
    @Getter @Setter
    private CustomerOptionsHandler customerOptionsHandler;

    @Autowired
    @Getter @Setter
    private EndUserHandler endUserHandler;

    @Autowired
    @Getter @Setter
    private EndUserMfaHandler endUserMfaHandler;

    /**
     * These three fields hold values from the most recent checkMfaForIdpInitiated call and are
     * also exposed through getters.
     */
    @Getter @Setter
    private List<User2FAMethods> configured2FAMethods;

    @Getter @Setter
    private List<User2FAMethods> enabled2FAMethods;

    @Getter @Setter
    private AuthenticationWrapper authenticationWrapper;

    /**
     * Checks if MFA is required for IDP-initiated flow and prepares the response accordingly.
     *
     * @param username The authenticated username
     * @param endUser The end user object
     * @param idpCustomerApplication The IDP customer application
     * @param appType The application type
     * @param redirectUrl The redirect URL after successful authentication
     * @param sessionId The session ID
     * @param deviceDetails The user agent/device details
     * @param ipAddress The IP address
     * @param session The HTTP session for storing temporary context
     * @param locale The user's locale for UI text localization
     * @param authnSessionToken The session token from the authentication response
     * @param customerOptions The customer options map
     * @return MfaCheckResult containing all necessary information for controller to render appropriate response
     */
    public MfaCheckResult checkMfaForIdpInitiated(
            String username,
            EndUser endUser,
            IdpCustomerApplications idpCustomerApplication,
            String appType,
            String redirectUrl,
            String sessionId,
            String deviceDetails,
            String ipAddress,
            HttpSession session,
            Locale locale,
            AuthnSessionToken authnSessionToken,
            HashMap<String, String> customerOptions
    ) {
        LOGGER.debug("Checking MFA requirement for user {} on app {}", username, idpCustomerApplication.getCustomApplicationName());

        Long customerId = endUser.getCustomerId();
        MfaCheckResult result = new MfaCheckResult();

        // Any exception after this point yields mfaRequired false with error true, so callers must
        // check the error flag before treating false as "no MFA needed". A null endUser or
        // idpCustomerApplication fails at 110 or 112, outside this block, and propagates instead.
        try {
            // Step 1: Get IDP policy for this specific application
            IdpPolicy idpPolicy = getIdpPolicyForApplication(customerId, username, idpCustomerApplication);

            // Step 1.5: Check if MFA is required based on policy
            if (!isMfaRequiredForPolicy(idpPolicy, sessionId, username, idpCustomerApplication.getCustomApplicationName())) {
                result.setMfaRequired(false);
                return result;
            }

            LOGGER.debug("MFA is required for application {}", idpCustomerApplication.getCustomApplicationName());
            result.setMfaRequired(true);

            // Step 2: Store IDP-initiated context in AuthnSessionContext
            storeIdpInitiatedContextForMfa(customerId, username, endUser, idpPolicy, idpCustomerApplication,
                    appType, redirectUrl, sessionId, deviceDetails, ipAddress, session, authnSessionToken);

            // Step 3: Get user's 2FA methods
            setup2FAMethodsForUser(customerId, endUser, result);

            // Step 4: Setup user selection for 2FA method
            AuthnSessionContext sessionContext = setupUserSelect2FAOptions(customerId, customerOptions, session, authnSessionToken);

            // Step 5: Determine action result
            determineActionResult(endUser, sessionContext, session, locale, authnSessionToken, customerOptions, result);

            return result;

        } catch (Exception e) {
            LOGGER.error("Error checking MFA requirement", e);
            result.setMfaRequired(false);
            result.setError(true);
            result.setErrorMessage(e.getMessage());
            return result;
        }
    }

    /**
     * Gets the IDP policy for the specific application.
     */
    private IdpPolicy getIdpPolicyForApplication(Long customerId, String username, IdpCustomerApplications idpCustomerApplication) {
        // Get user's groups
        List<EndUserGroupDetails> endUserGroupDetails =
                endUserGroupDetailsHandler.getGroupsDetailsForUser(customerId, username);
        List<Long> groupIds = endUserMfaHandler.extractGroupIdsFromMembership(endUserGroupDetails);

        // Get IDP policy for this specific application
        return idpPolicyHandler.getIdpPolicyListForApplication(
                idpCustomerApplication.getCustomerId(),
                idpCustomerApplication.getCustomApplicationName(),
                groupIds
        );
    }

    /**
     * Checks if MFA is required based on the IDP policy.
     */
    private boolean isMfaRequiredForPolicy(IdpPolicy idpPolicy, String sessionId, String username, String appName) {
        // No matching policy means the login completes without a second factor.
        if (idpPolicy == null) {
            LOGGER.debug("No policy found for application {}", appName);
            return false;
        }

        if (!idpPolicyHandler.isSecondFactorRequired(idpPolicy, sessionId, username)) {
            LOGGER.debug("MFA not required for application {}", appName);
            return false;
        }

        return true;
    }

    /**
     * Gets the user's configured and enabled 2FA methods.
     */
    private void setup2FAMethodsForUser(Long customerId, EndUser endUser, MfaCheckResult result) {
        // Both lists are stored in fields as well as on the result, and the configured list drives
        // the list/challenge choice.
        configured2FAMethods = user2FADetailsHandler.getAllowed2FAMethodsForUser(customerId, endUser);
        enabled2FAMethods = user2FADetailsHandler.getEnabled2FAMethodsForUser(customerId, endUser);

        result.setConfigured2FAMethods(configured2FAMethods);
        result.setEnabled2FAMethods(enabled2FAMethods);

        // A null list is logged as 0 methods and leads to the challenge path.
        LOGGER.debug("User has {} configured 2FA methods", configured2FAMethods != null ? configured2FAMethods.size() : 0);
    }

    /**
     * Sets up user select 2FA options and stores number matching status in session.
     */
    private AuthnSessionContext setupUserSelect2FAOptions(Long customerId, HashMap<String, String> customerOptions,
                                                          HttpSession session, AuthnSessionToken authnSessionToken) {
        // The option comes from the caller's customerOptions map. determineActionResult reads the
        // same key again, so both reads agree.
        Boolean isUserSelect2FA = CustomerOptionUtils.isOptionSet(CustomerOptionType.USER_SELECT_2FA, customerOptions);

        // Check and store number matching enabled status in session
        boolean isNumberMatchingEnabled = endUserMfaHandler.isNumberMatchingEnabled(customerId);
        // This attribute is written even when no session context exists for the token.
        session.setAttribute("number_matching_enabled", isNumberMatchingEnabled);

        // Update userSelect2FA flag in AuthnSessionContext
        AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(authnSessionToken);
        // The flag is set on the returned context object, which determineActionResult then
        // receives. It is pushed to the registry only on the list path.
        if (sessionContext != null) {
            sessionContext.setUserSelect2FA(isUserSelect2FA);
            LOGGER.debug("Set userSelect2FA flag to {} in session context", isUserSelect2FA);
        }

        // The return value may be null when the registry has no context for the token. Both result
        // builders accept null.
        return sessionContext;
    }

    /**
     * Determines the action result based on user's 2FA configuration.
     */
    private void determineActionResult(EndUser endUser, AuthnSessionContext sessionContext,
                                        HttpSession session, Locale locale, AuthnSessionToken authnSessionToken,
                                        HashMap<String, String> customerOptions, MfaCheckResult result) {
        Boolean isUserSelect2FA = CustomerOptionUtils.isOptionSet(CustomerOptionType.USER_SELECT_2FA, customerOptions);

        // Step 5 reads the configured2FAMethods field filled in step 3 rather than a parameter, so
        // setup2FAMethodsForUser must run before this call on every request.
        if (shouldShowMethodList(isUserSelect2FA, configured2FAMethods)) {
            setupMethodListResult(sessionContext, session, authnSessionToken, result);
        } else {
            setupChallengeResult(endUser, sessionContext, session, locale, result);
        }
    }

    /**
     * The list is shown only when the option is on and the user has at least two configured
     * methods. For example, option on with 2 methods gives "list", while option on with 1 method,
     * or option off with 3, gives the challenge. A null option counts as off.
     */
    private boolean shouldShowMethodList(Boolean isUserSelect2FA, List<User2FAMethods> configuredMethods) {
        return BooleanUtils.isTrue(isUserSelect2FA)
                && configuredMethods != null
                && configuredMethods.size() > 1;
    }

    private void setupMethodListResult(AuthnSessionContext sessionContext, HttpSession session,
                                        AuthnSessionToken authnSessionToken, MfaCheckResult result) {
        LOGGER.debug("Returning LIST - user needs to select 2FA method");
        // Both result paths mark the HTTP session with the same flow name, so later handlers
        // cannot tell list from challenge by this attribute.
        session.setAttribute("current_authn_flow", "IDP_INITIATED_MFA_FLOW");

        if (sessionContext != null) {
            // Clears any method chosen from the app policy in step 2, so the user's pick from the
            // list decides.
            sessionContext.setSelected2FAMethod(null);
            sessionContext.setMfaPromptForExistingSession(Boolean.TRUE);
            AuthnSessionContextRegistry.getInstance().updateSessionContextUser(authnSessionToken, sessionContext);
        }

        result.setActionResult("list");
    }

    private void setupChallengeResult(EndUser endUser, AuthnSessionContext sessionContext,
                                       HttpSession session, Locale locale, MfaCheckResult result) {
        LOGGER.debug("Returning CHALLENGE - proceeding to 2FA challenge");
        session.setAttribute("current_authn_flow", "IDP_INITIATED_MFA_FLOW");

        // Without a challenge response on the context, or when the user has no second factor type,
        // the result still carries "idp_initiated_challenge", but it has no wrapper and no
        // message.
        if (null != sessionContext && null != sessionContext.getChallengeAuthnResponse()) {

            String secondFactorAuthType = endUser.getSecondFactorAuthType();
            if (StringUtils.isNotBlank(secondFactorAuthType)) {
                this.authenticationWrapper = new AuthenticationWrapper(sessionContext.getChallengeAuthnResponse());
                result.setAuthenticationWrapper(this.authenticationWrapper);
                String message = MessageUtility.getLocalizedMessage(sessionContext.getChallengeAuthnResponse(), locale);
                result.setMessage(message);
            }
        }

        result.setActionResult("idp_initiated_challenge");
    }

    /**
     * Stores the IDP-initiated flow context in the AuthnSessionContext and also in the HttpSession.
     */
    public void storeIdpInitiatedContextForMfa(
            Long customerId,
            String username,
            EndUser endUser,
            IdpPolicy idpPolicy,
            IdpCustomerApplications idpCustomerApplication,
            String appType,
            String redirectUrl,
            String sessionId,
            String deviceDetails,
            String ipAddress,
            HttpSession session,
            AuthnSessionToken authnSessionToken
    ) {
        LOGGER.debug("Storing context for user {} on app {}", username, idpCustomerApplication.getCustomApplicationName());

        // Failures here are logged and swallowed, and a missing session context returns silently.
        // checkMfaForIdpInitiated then continues with the remaining steps either way.
        try {
            // Retrieve session context from registry
            AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(authnSessionToken);
            if (sessionContext == null) {
                LOGGER.warn(" Session context is null, cannot store IDP-initiated context");
                return;
            }

            // Config 2FA method
            configure2FAMethodFromPolicy(endUser, idpPolicy, sessionContext, username);

            // Setup basic session context info
            setupBasicSessionContextForIdpInitiated(sessionContext, endUser, idpPolicy, customerId, username, idpCustomerApplication, appType);

            // Setup device and network details
            setupDeviceAndNetworkDetails(sessionContext, deviceDetails, ipAddress, sessionId);

            // Setup IDP-initiated specific properties
            setupIdpInitiatedProperties(sessionContext, idpCustomerApplication, appType, redirectUrl);

            // Store in HTTP session
            storeInHttpSession(session, idpCustomerApplication, appType, redirectUrl);

            // Update the session context in the registry
            AuthnSessionContextRegistry.getInstance().updateSessionContextUser(authnSessionToken, sessionContext);

            LOGGER.debug("Successfully stored IDP-initiated context in AuthnSessionContext");

        } catch (Exception e) {
            LOGGER.error("Error storing IDP-initiated context", e);
        }
    }

    /**
     * Configures 2FA method from policy if available and configured for user.
     */
    private void configure2FAMethodFromPolicy(EndUser endUser, IdpPolicy idpPolicy,
                                                AuthnSessionContext sessionContext, String username) {
        // idpPolicy must be non-null. A null policy throws here, the catch in
        // storeIdpInitiatedContextForMfa absorbs it, and nothing is stored.
        String secondFactorAuthType = idpPolicy.getSecondFactorAuthType();

        // The policy's method is used only when it is non-blank, is not NONE (compared
        // case-insensitively), and is configured for this user. Otherwise the user's existing
        // default stays in place.
        if (StringUtils.isNotBlank(secondFactorAuthType)
                && !StringUtils.equalsIgnoreCase(secondFactorAuthType, AuthenticationType.NONE.getType())
                && endUserHandler.is2FAMethodConfigured(endUser.getCustomerId(), endUser, secondFactorAuthType)) {

            // Policy specifies a valid method and user has it configured
            LOGGER.debug("App policy has 2FA method configured: {}", secondFactorAuthType);
            // This overwrites the user's second factor type on the passed EndUser object.
            // setupChallengeResult reads it later, so storeIdpInitiatedContextForMfa must run
            // before determineActionResult for the policy's method to take effect.
            endUser.setSecondFactorAuthType(secondFactorAuthType);
            sessionContext.setSelected2FAMethod(secondFactorAuthType);
            sessionContext.setAppType(idpPolicy.getApplicationProviderName());
            LOGGER.info("Set 2FA method from app policy: {} for user: {}", secondFactorAuthType, username);
        } else {
            // Policy has no specific method OR user doesn't have the method configured
            LOGGER.debug("No specific 2FA method in app policy, using user default: {}", endUser.getSecondFactorAuthType());
        }
    }

    /**
     * Sets up basic session context information for IDP-initiated flow.
     */
    private void setupBasicSessionContextForIdpInitiated(AuthnSessionContext sessionContext, EndUser endUser,
                                                          IdpPolicy idpPolicy, Long customerId, String username,
                                                          IdpCustomerApplications idpCustomerApplication, String appType) {
        // This runs after configure2FAMethodFromPolicy, so it sees the EndUser with any
        // policy-chosen method already applied. The caller's appType is set after it.
        endUserMfaHandler.setupBasicSessionContextInfo(sessionContext, endUser, idpPolicy, customerId);
        sessionContext.setApplicationName(idpCustomerApplication.getCustomApplicationName());
        sessionContext.setAppType(appType);
        endUserMfaHandler.setupForgotPhoneAndSecurityCodes(sessionContext, customerId);
    }

    /**
     * Sets up device details, IP address, and session ID in the session context.
     */
    private void setupDeviceAndNetworkDetails(AuthnSessionContext sessionContext, String deviceDetails,
                                                String ipAddress, String sessionId) {
        endUserMfaHandler.setupDeviceDetails(sessionContext, deviceDetails);
        sessionContext.setIpAddress(ipAddress);
        sessionContext.setSessionId(sessionId);
        LOGGER.debug("Initialized session context with device details, IP, and session ID");
    }

    /**
     * Sets up IDP-initiated specific properties in the session context.
     */
    private void setupIdpInitiatedProperties(AuthnSessionContext sessionContext,
                                              IdpCustomerApplications idpCustomerApplication,
                                              String appType, String redirectUrl) {
        // A blank redirect URL leaves any earlier value on the context unchanged.
        if (StringUtils.isNotBlank(redirectUrl)) {
            sessionContext.setIdpInitiatedRedirectUrl(redirectUrl);
        }
        // This marker is what isIdpInitiatedMfaFlow(AuthnSessionContext) tests, and
        // clearIdpInitiatedMfaContext resets it to FALSE.
        sessionContext.setIsIdpInitiatedMfaFlow(Boolean.TRUE);
        sessionContext.setIdpInitiatedAppType(appType);
        if (null != idpCustomerApplication.getUuid()) {
            sessionContext.setIdpInitiatedAppUuid(idpCustomerApplication.getUuid().toString());
        }
    }

    /**
     * Stores IDP-initiated attributes in HTTP session.
     */
    private void storeInHttpSession(HttpSession session, IdpCustomerApplications idpCustomerApplication,
                                     String appType, String redirectUrl) {
        session.setAttribute("isIdpInitiatedMfaFlow", Boolean.TRUE);
        session.setAttribute("idpInitiatedAppType", appType);
        session.setAttribute("idpInitiatedCustomAppName", idpCustomerApplication.getCustomApplicationName());
        // A blank redirect URL or null UUID leaves whatever value the session already held for
        // that key. clearIdpInitiatedMfaSession removes these values.
        if (StringUtils.isNotBlank(redirectUrl)) {
            session.setAttribute("idpInitiatedRedirectUrl", redirectUrl);
        }
        if (null != idpCustomerApplication.getUuid()) {
            session.setAttribute("idpInitiatedAppUuid", idpCustomerApplication.getUuid().toString());
        }
    }

    /**
     * Checks if this is an IDP-initiated MFA flow.
     */
    public boolean isIdpInitiatedMfaFlow(HttpServletRequest request) {
        Object isIdpInitiatedMfa = request.getSession().getAttribute("isIdpInitiatedMfaFlow");
        // A missing attribute or one of another type counts as false.
        return Boolean.TRUE.equals(isIdpInitiatedMfa);
    }

    /**
     * Gets the IDP-initiated app type.
     */
    public String getIdpInitiatedAppType(HttpServletRequest request) {
        // The cast assumes storeInHttpSession wrote a String. Any other type under this key throws
        // ClassCastException.
        return (String) request.getSession().getAttribute("idpInitiatedAppType");
    }

    /**
     * Gets the IDP-initiated custom app name.
     */
    public String getIdpInitiatedCustomAppName(HttpServletRequest request) {
        return (String) request.getSession().getAttribute("idpInitiatedCustomAppName");
    }

    /**
     * Gets the IDP-initiated redirect URL.
     */
    public String getIdpInitiatedRedirectUrl(HttpServletRequest request) {
        return (String) request.getSession().getAttribute("idpInitiatedRedirectUrl");
    }

    /**
     * Clears IDP-initiated MFA session attributes.
     */
    public void clearIdpInitiatedMfaSession(HttpServletRequest request) {
        LOGGER.debug("Clearing IDP-initiated MFA session attributes");
        // request.getSession() creates a session if none exists. This method also removes
        // idpInitiatedAppUuid, which has no HTTP-session getter here.
        request.getSession().removeAttribute("isIdpInitiatedMfaFlow");
        request.getSession().removeAttribute("idpInitiatedAppType");
        request.getSession().removeAttribute("idpInitiatedCustomAppName");
        request.getSession().removeAttribute("idpInitiatedRedirectUrl");
        request.getSession().removeAttribute("idpInitiatedAppUuid");
    }

    /**
     * Checks if this is an IDP-initiated SSO success flow.
     * Also clears the session attribute after reading it.
     *
     * @param session The HTTP session
     * @return true if this is an IDP-initiated SSO success flow
     */
    public boolean isIdpInitiatedSsoSuccess(HttpSession session) {
        if (session == null) {
            return false;
        }
        // This flag can be read once. A true result removes the attribute, so any later call in
        // the same session returns false until it is set again.
        Object value = session.getAttribute("idpInitiatedSsoSuccess");
        if (Boolean.TRUE.equals(value)) {
            session.removeAttribute("idpInitiatedSsoSuccess");
            return true;
        }
        return false;
    }

    /**
     * Checks if this is a JWT-based MFA flow.
     * Also clears the session attribute after reading it.
     *
     * @param session The HTTP session
     * @return true if this is a JWT MFA flow
     */
    public boolean isJwtMfa(HttpSession session) {
        if (session == null) {
            return false;
        }
        // This flag can be read once in the same way: a true result removes the attribute.
        Object value = session.getAttribute("jwtMfaVerified");
        if (Boolean.TRUE.equals(value)) {
            session.removeAttribute("jwtMfaVerified");
            return true;
        }
        return false;
    }

    /**
     * Sets the IDP-initiated SSO success flag in the session.
     *
     * @param request The HTTP servlet request
     * @param success The success flag value
     */
    public void setIdpInitiatedSsoSuccess(HttpServletRequest request, boolean success) {
        // false removes the attribute rather than storing FALSE. The reader treats absent and
        // FALSE the same.
        if (success) {
            request.getSession().setAttribute("idpInitiatedSsoSuccess", Boolean.TRUE);
        } else {
            request.getSession().removeAttribute("idpInitiatedSsoSuccess");
        }
    }

    // ==================== AuthnSessionContext-based methods ====================

    /**
     * Checks if this is an IDP-initiated MFA flow using AuthnSessionContext.
     *
     * @param sessionContext The authentication session context
     * @return true if this is an IDP-initiated MFA flow
     */
    public boolean isIdpInitiatedMfaFlow(AuthnSessionContext sessionContext) {
        // A null context or a null flag both count as false.
        return sessionContext != null && BooleanUtils.isTrue(sessionContext.getIsIdpInitiatedMfaFlow());
    }

    /**
     * Gets the IDP-initiated redirect URL from AuthnSessionContext.
     *
     * @param sessionContext The authentication session context
     * @return The redirect URL or null if not set
     */
    public String getIdpInitiatedRedirectUrl(AuthnSessionContext sessionContext) {
        return sessionContext != null ? sessionContext.getIdpInitiatedRedirectUrl() : null;
    }

    /**
     * Gets the IDP-initiated app type from AuthnSessionContext.
     *
     * @param sessionContext The authentication session context
     * @return The app type or null if not set
     */
    public String getIdpInitiatedAppType(AuthnSessionContext sessionContext) {
        return sessionContext != null ? sessionContext.getIdpInitiatedAppType() : null;
    }

    /**
     * Gets the IDP-initiated app UUID from AuthnSessionContext.
     *
     * @param sessionContext The authentication session context
     * @return The app UUID or null if not set
     */
    public String getIdpInitiatedAppUuid(AuthnSessionContext sessionContext) {
        return sessionContext != null ? sessionContext.getIdpInitiatedAppUuid() : null;
    }

    /**
     * Clears IDP-initiated MFA context from AuthnSessionContext.
     *
     * @param sessionContext The authentication session context
     * @param authnSessionToken The session token key for registry update
     */
    public void clearIdpInitiatedMfaContext(AuthnSessionContext sessionContext, AuthnSessionToken authnSessionToken) {
        LOGGER.debug("Clearing IDP-initiated MFA context from AuthnSessionContext");
        if (sessionContext != null) {
            // FALSE and null both read as "not IDP-initiated" through
            // isIdpInitiatedMfaFlow(AuthnSessionContext). The registry is updated only when a
            // context is passed.
            sessionContext.setIsIdpInitiatedMfaFlow(Boolean.FALSE);
            sessionContext.setIdpInitiatedRedirectUrl(null);
            sessionContext.setIdpInitiatedAppType(null);
            sessionContext.setIdpInitiatedAppUuid(null);

            // Update the session context in the registry
            AuthnSessionContextRegistry.getInstance().updateSessionContextUser(authnSessionToken, sessionContext);
        }
    }

    /**
     * Clears all IDP-initiated MFA data and sets the SSO success flag.
     * Works with both HttpSession and AuthnSessionContext.
     *
     * @param request The HTTP servlet request
     * @param sessionContext The authentication session context (may be null)
     * @param authnSessionToken The session token key (may be null)
     */
    public void clearAllIdpInitiatedMfaData(HttpServletRequest request, AuthnSessionContext sessionContext,
                                             AuthnSessionToken authnSessionToken) {
        // Capture appType before clearing for JWT check
        String appType = (sessionContext != null) ? sessionContext.getIdpInitiatedAppType() : null;

        // Clear from HTTP session
        clearIdpInitiatedMfaSession(request);

        // Clear from AuthnSessionContext
        clearIdpInitiatedMfaContext(sessionContext, authnSessionToken);

        // Set success flag
        setIdpInitiatedSsoSuccess(request, true);

        // For JWT apps, set jwtMfaVerified flag
        if (ApplicationType.JWT.getAppType().equals(appType)) {
            request.getSession().setAttribute("jwtMfaVerified", Boolean.TRUE);
        }
    }
}
