/*
 * Decides whether a user who is already signed in must pass a second-factor prompt on the welcome
 * page before the flow continues. showWelcome runs its checks in order: the customer option for
 * MFA on existing sessions, a non-blank user and customer, an end-user record with a primary
 * email, a non-admin role, and then the IdP policy for the user's groups together with whether it
 * demands a second factor for this session. A failed check or an exception returns "success", so
 * the flow goes on without MFA. When MFA applies, the shared authentication session context is
 * filled in, stored back in the registry and flagged in the HTTP session, and the result is "list"
 * (the user picks a method) or "challenge" (a method is already set).
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.api.handlers.EndUserMfaHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.User2FADetailsHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.User2FAMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;
import java.util.Map;

import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;

/**
 * Lombok generates a setter for each field, and no handler field is assigned in this class. They
 * must be set before showWelcome runs; otherwise the resulting NullPointerException is caught and
 * the flow ends in "success".
 */
@Setter
public class EndUserWelcomeAction extends BaseAction {

    private static final Logger LOGGER = LogManager.getLogger(EndUserWelcomeAction.class.getName());

    private IdpPolicyHandler idpPolicyHandler;
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    private User2FADetailsHandler user2FADetailsHandler;
    private EndUserMfaHandler endUserMfaHandler;
    private EndUserHandler userHandler;
    private UserRolesHandler userRolesHandler;

    /**
     * Returns "success" to skip MFA, or the result of performEndUserMfaEnforcement, which is
     * "list", "challenge", "error" or "success".
     */
    public String showWelcome() {
        try {
            String currentUsername = (String) SecurityUtils.getSubject().getPrincipal();
            Long customerId = getCurrentCustomerIdFromSession();

            // The customer option is the first gate, so with MFA off no user, role or policy
            // lookup happens at all.
            boolean isMfaEnforcedForExistingSession = customerOptionsHandler.isMfaEnforcedForExistingSession(customerId);
            if (BooleanUtils.isNotTrue(isMfaEnforcedForExistingSession)) {
                return "success";
            }

            if (!validateUserAndCustomer(currentUsername, customerId)) {
                return "success";
            }

            // A null here covers both a missing record and a record with a blank primary email.
            EndUser endUser = getAndValidateEndUser(customerId, currentUsername);
            if (endUser == null || StringUtils.isBlank(endUser.getPrimaryEmail()))
                return "success";

            // From here on the primary email, not the login principal, is the key for the role and
            // group lookups.
            if (!validateUserRoleIsEndUser(customerId, endUser.getPrimaryEmail()))
                return "success";

            List<Long> groupIds = getUserGroupIds(customerId, endUser.getPrimaryEmail());
            // The policy is looked up for the fixed application name "Self Service Console",
            // narrowed by the user's group IDs.
            IdpPolicy idpPolicy = getIdpPolicyForUser(customerId, groupIds);

            if (!isMfaRequired(idpPolicy, endUser.getPrimaryEmail())) {
                LOGGER.info("MFA not required or already satisfied");
                return "success";
            }

            LOGGER.info("User is END_USER - proceeding with MFA enforcement");

            AuthnSessionToken sessionToken = getAuthnSessionToken();
            return performEndUserMfaEnforcement(sessionToken, customerId, endUser, idpPolicy);

        } catch (Exception e) {
            LOGGER.warn("Exception during MFA check but continuing the sso flow without MFA", e);
            return "success";
        }
    }

    private boolean validateUserAndCustomer(String username, Long customerId) {
        LOGGER.info("Current user: {}, Customer ID: {}", username, customerId);

        if (customerId == null || StringUtils.isBlank(username)) {
            LOGGER.error("CustomerId or username is null/empty");
            return false;
        }

        return true;
    }

    private List<Long> getUserGroupIds(Long customerId, String username) {
        // Gets the user's group memberships, and the MFA handler reduces them to the list of group
        // IDs the policy lookup needs.
        List<EndUserGroupDetails> endUserGroupDetails = endUserGroupDetailsHandler.getGroupsDetailsForUser(customerId, username);
        return endUserMfaHandler.extractGroupIdsFromMembership(endUserGroupDetails);
    }

    private IdpPolicy getIdpPolicyForUser(Long customerId, List<Long> groupIds) {
        IdpPolicy idpPolicy = idpPolicyHandler.getIdpPolicyListForApplication(customerId, "Self Service Console", groupIds);
        // Dereferences the policy, so a null policy throws here and showWelcome's catch turns that
        // into "success".
        LOGGER.info("IdpPolicy found - MFA Enabled: {}", idpPolicy.getIsSecondFactorMandatory());
        return idpPolicy;
    }

    private boolean isMfaRequired(IdpPolicy idpPolicy, String username) {
        // The current session ID is passed to the policy handler, so the same policy can give
        // different answers for different sessions.
        String sessionId = Utility.resolveSessionIdsSafely(getHttpServletRequest());
        Boolean isMfaRequired = idpPolicyHandler.isSecondFactorRequired(idpPolicy, sessionId, username);
        LOGGER.info("Is MFA required: {}", isMfaRequired);
        // A null answer from the handler counts as not required.
        return BooleanUtils.isTrue(isMfaRequired);
    }

    private EndUser getAndValidateEndUser(Long customerId, String username) {
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
        if (endUser == null || StringUtils.isBlank((endUser.getPrimaryEmail()))) {
            LOGGER.info("EndUser is NULL or has blank email");
            return null;
        }
        LOGGER.info("EndUser found - ID: {}, Email: {}, Configured 2FA: {}",
                endUser.getUserId(), endUser.getPrimaryEmail(), endUser.getSecondFactorAuthType());
        return endUser;
    }



    private boolean validateUserRoleIsEndUser(Long customerId, String username) {
        UserRoles userRole = userRolesHandler.getUserRole(customerId, username);
        if (userRole == null) {
            LOGGER.info("UserRole is NULL");
            return false;
        }

        String role = userRole.getRole();
        LOGGER.info("User role: {}", role);

        // Any role that Role.isAdmin accepts bypasses enforcement. A missing role record also
        // bypasses it, through the null check above.
        if (Role.isAdmin(role)) {
            LOGGER.info("User has role '{}' - IS ADMIN, skipping MFA", role);
            return false;
        }

        return true;
    }

    private String performEndUserMfaEnforcement(AuthnSessionToken authnSessionToken, Long customerId, EndUser endUser, IdpPolicy idpPolicy) {
        // This method has its own catch, so a failure while the context is being prepared gives
        // "success" rather than an error page.
        try {
            LOGGER.info("Starting MFA enforcement for user: {}", endUser.getPrimaryEmail());
            AuthnSessionContext authnSessionContext = getAndValidateSessionContext(authnSessionToken);
            if (authnSessionContext == null) {
                // A missing context in the registry is the only case that yields "error", and it
                // happens before any context or session state is changed.
                return "error";
            }


            setupSessionContextForEndUserMfa(authnSessionContext, endUser, idpPolicy, customerId);
            // Device details come from the current request and are stored on the context next to
            // the user and policy data.
            endUserMfaHandler.setupDeviceDetails(authnSessionContext, Utility.getDeviceDetails(getHttpServletRequest()));


            Map<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerId);
            Boolean isUserSelect2FA = CustomerOptionUtils.isOptionSet(CustomerOptionType.USER_SELECT_2FA, customerOptions);
            authnSessionContext.setUserSelect2FA(isUserSelect2FA);
            LOGGER.info("User can select 2FA: {}", isUserSelect2FA);

            // All context changes in this block are made before the registry update below, so the
            // stored context already carries them.
            authnSessionContext.setMfaPromptForExistingSession(Boolean.TRUE);
            AuthnSessionContextRegistry.getInstance().updateSessionContextUser(authnSessionToken, authnSessionContext);

            // Sets a flag in the HTTP session saying this prompt was enforced. It is set before
            // the branch, so both "list" and "challenge" leave it in place.
            getHttpServletRequest().getSession().setAttribute("externalIdpEnforcedMfa", true);

            // For example, with USER_SELECT_2FA set and no "selected2FAMethod" in the session the
            // result is "list"; with the option set and a method already chosen, or with the
            // option off, the method is configured and the result is "challenge".
            if (isUserSelect2FA  && StringUtils.isBlank(getSelected2FAMethod())) {
                return handleUserSelect2FAFlowForEndUserPortal(customerId, endUser, authnSessionToken, authnSessionContext);
            } else {
                configure2FAMethodForEndUserPortal(idpPolicy, customerId, endUser, authnSessionToken, authnSessionContext);
                // The flow marker is written only after configuration succeeds. If
                // configure2FAMethodForEndUserPortal throws, the marker stays unset and the catch
                // returns "success".
                getHttpServletRequest().getSession().setAttribute("current_authn_flow", "ENDUSER_WELCOME_MFA_FLOW");
                return "challenge";
            }

        } catch (Exception e) {
            LOGGER.info("Exception occurred during MFA enforcement, skipping MFA and continuing SSO", e);
            return "success";
        }
    }

    private AuthnSessionContext getAndValidateSessionContext(AuthnSessionToken authnSessionToken) {
        AuthnSessionContextRegistry registry = AuthnSessionContextRegistry.getInstance();
        // The registry returns the context bound to the token, or null, which the caller maps to
        // "error".
        AuthnSessionContext authnSessionContext = registry.getSessionContext(authnSessionToken);

        if (authnSessionContext == null) {
            LOGGER.info("AuthnSessionContext is NULL");
            return null;
        }

        return authnSessionContext;
    }

    private void setupSessionContextForEndUserMfa(AuthnSessionContext authnSessionContext, EndUser endUser, IdpPolicy idpPolicy, Long customerId) {
        endUserMfaHandler.setupBasicSessionContextInfo(authnSessionContext, endUser, idpPolicy, customerId);
        endUserMfaHandler.setupForgotPhoneAndSecurityCodes(authnSessionContext, customerId);
        // Besides the handler's basic setup, the context is marked to force MFA on the user
        // dashboard.
        authnSessionContext.setForceMfaOnUserDashboard(Boolean.TRUE);
    }

    private String handleUserSelect2FAFlowForEndUserPortal(Long customerId, EndUser endUser, AuthnSessionToken authnSessionToken, AuthnSessionContext authnSessionContext) {
        // The method list is used here only for the count in the log line below, with null counted
        // as zero.
        List<User2FAMethods> configuredMethods = user2FADetailsHandler.getAllowed2FAMethodsForUser(customerId, endUser);
        // Marks the session as being on the method-selection list, as opposed to
        // "ENDUSER_WELCOME_MFA_FLOW" for a direct challenge.
        getHttpServletRequest().getSession().setAttribute("current_authn_flow", "ENDUSER_WELCOME_2FA_LIST");

        boolean isNumberMatchingEnabled = endUserMfaHandler.isNumberMatchingEnabled(customerId);
        getHttpServletRequest().getSession().setAttribute("number_matching_enabled", isNumberMatchingEnabled);

        if (endUserMfaHandler.shouldShowMicrosoftPush(customerId, endUser)) {
            // This attribute is only ever set to true here, never cleared, so a value left by an
            // earlier request stays in the session.
            getHttpServletRequest().getSession().setAttribute("showMicrosoftPush", true);
        }

        LOGGER.info("Returning LIST - user has {} configured methods",
                configuredMethods != null ? configuredMethods.size() : 0);
        return "list";
    }



    private void configure2FAMethodForEndUserPortal(IdpPolicy idpPolicy, Long customerId, EndUser endUser, AuthnSessionToken authnSessionToken, AuthnSessionContext authnSessionContext) {
        String secondFactorAuthType = idpPolicy.getSecondFactorAuthType();
        LOGGER.debug("IdpPolicy secondFactorAuthType: {}", secondFactorAuthType);

        // The policy's method is applied only when the MFA handler accepts it for this customer
        // and user.
        if (endUserMfaHandler.isValidPolicyAuthType(secondFactorAuthType, customerId, endUser)) {
            LOGGER.debug("Setting app-configured 2FA method: {}", secondFactorAuthType);

            endUserMfaHandler.configure2FAMethodInSession(endUser, authnSessionContext, secondFactorAuthType, authnSessionToken);

            LOGGER.info("AuthnSessionContext configured for app-policy MFA method: {} for user: {}, customerId: {}",
                    secondFactorAuthType, endUser.getUsername(), customerId);
        } else {
            LOGGER.debug("No specific 2FA method configured in app policy or user doesn't have it configured. Using user's default 2FA method: {}", endUser.getSecondFactorAuthType());

            // No method is chosen in this branch; the context is simply saved to the registry
            // again, and the log reports the user's own configured method type.
            AuthnSessionContextRegistry.getInstance().updateSessionContextUser(authnSessionToken, authnSessionContext);
            LOGGER.info("AuthnSessionContext initialized for MFA flow with default method - user: {}, customerId: {}",
                    endUser.getUsername(), customerId);
        }
    }
    private String getSelected2FAMethod() {
        // Reads a method chosen earlier in the same HTTP session. A missing attribute gives null,
        // which the caller's isBlank check treats as no selection.
        return (String) getHttpServletRequest().getSession().getAttribute("selected2FAMethod");
    }
}
