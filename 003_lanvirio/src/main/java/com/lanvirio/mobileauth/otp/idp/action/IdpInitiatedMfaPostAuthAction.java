package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.mfa.MfaContextCaptureHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpInitiatedMfaHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Action class for handling post-MFA authentication redirect for IDP-initiated MFA flows.
 * This action processes the redirect after successful MFA authentication when the flow
 * was initiated from the IDP (Identity Provider).
 */
@Getter
@Setter
public class IdpInitiatedMfaPostAuthAction extends BaseAction {

    private final static Logger LOGGER = LogManager.getLogger(IdpInitiatedMfaPostAuthAction.class.getName());

    @Autowired
    private ActiveUsageHandler activeUsageHandler;

    @Autowired
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    @Autowired
    private CorrelationIdHandler correlationIdHandler;

    @Autowired
    private IdpInitiatedMfaHandler idpInitiatedMfaHandler;

    @Autowired
    private MfaContextCaptureHandler mfaContextCaptureHandler;

    /**
     * Handles the post-MFA redirect for IDP-initiated MFA flows.
     *
     * This method performs the following operations:
     * 1. Validates the authentication session token
     * 2. Checks if this is an IDP-initiated MFA flow
     * 3. Retrieves the target redirect URL
     * 4. Records active usage
     * 5. Stores MFA context information
     * 6. Redirects to the target URL
     * 7. Cleans up IDP-initiated MFA data
     *
     * @return ERROR on failure, "success" if not an IDP-initiated MFA flow, or null after redirecting
     */
    public String handlePostMfaRedirect() {
        LOGGER.debug(" Processing post-MFA redirect for IDP-initiated flow");

        AuthnSessionToken authnSessionToken = null;
        AuthnSessionContext sessionContext = null;
        
        try {
            authnSessionToken = getAuthnSessionToken();
            if (authnSessionToken == null) {
                LOGGER.error(" AuthnSessionToken is null");
                return ERROR;
            }
            // The registry is keyed by the session token, so a missing token stops the flow before
            // this lookup.
            sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(authnSessionToken);
            if (sessionContext == null) {
                LOGGER.error(" AuthnSessionContext is null");
                return ERROR;
            }

            // A null flag counts as false, so a context that never set it takes the non-IDP path.
            if (!BooleanUtils.isTrue(sessionContext.getIsIdpInitiatedMfaFlow())) {
                LOGGER.debug("Not an IDP-initiated MFA flow, returning SUCCESS");
                // This literal result name is returned for flows that were not started from the
                // IDP.
                return "success";
            }
            return handleIdpInitiatedMfaFlow(authnSessionToken, sessionContext);

        } catch (Exception e) {
            LOGGER.error("Error during post-MFA redirect", e);
            return ERROR;
        } finally {
            // Runs on every exit, including the early ERROR and "success" returns and after the
            // redirect, so cleanup never depends on which branch was taken.
            cleanupIdpInitiatedMfaData(authnSessionToken, sessionContext);
        }
    }

    /**
     * Handles the specific logic for IDP-initiated MFA flows.
     * 
     * This method performs the following operations:
     * 1. Retrieves the target redirect URL from session context
     * 2. Records active usage
     * 3. Stores MFA context information
     * 4. Performs the redirect
     * 
     * @param authnSessionToken the authentication session token
     * @param sessionContext the authentication session context
     * @return null after successful redirect, ERROR if the redirect URL is blank
     * @throws Exception if redirect fails
     */
    private String handleIdpInitiatedMfaFlow(AuthnSessionToken authnSessionToken, AuthnSessionContext sessionContext) throws Exception {
        String targetURL = sessionContext.getIdpInitiatedRedirectUrl();
        LOGGER.info(" IDP-initiated MFA flow detected, target URL from session: {}", targetURL);

        // A null, empty or whitespace-only URL is rejected before any usage is recorded or context
        // stored.
        if (StringUtils.isBlank(targetURL)) {
            LOGGER.error("IDP-initiated MFA flow but redirect URL is blank! Session context: {}", sessionContext);
            addActionError("MFA completed but redirect URL not found.");
            return ERROR;
        }

        LOGGER.info(" Redirecting to target URL: {}", targetURL);

        // Both steps run before the redirect. An exception from usage recording aborts the
        // redirect and ends in ERROR through the outer catch. MFA context storage swallows its own
        // exceptions.
        recordActiveUsageIfNeeded(sessionContext);
        storeMfaContextSafely(sessionContext);
        LOGGER.info(" Successfully completed IDP-initiated MFA, redirecting to target URL");
        getHttpServletResponse().sendRedirect(targetURL);
        // The redirect has already written the response, so null means no further result is
        // rendered.
        return null;
    }

    /**
     * Records active usage if this is not a SAML or Browser Extension application.
     * 
     * @param sessionContext the authentication session context
     */
    private void recordActiveUsageIfNeeded(AuthnSessionContext sessionContext) {
        EndUser endUser = sessionContext.getEndUser();
        String appUuid = sessionContext.getIdpInitiatedAppUuid();
        String appType = sessionContext.getIdpInitiatedAppType();
        // Without an end user, no usage is recorded, whatever the application type.
        if (endUser != null && !isSamlOrBrowserExtApplication(endUser.getCustomerId(), appUuid, appType)) {
            LOGGER.debug(" Recording active usage for SSO");
            activeUsageHandler.addActiveUsage(
                    endUser.getCustomerId(),
                    endUser.getUserId(),
                    endUser.getPrimaryEmail(),
                    correlationIdHandler.getCorrelationIdFromContext(),
                    "SSO"
            );
        }
    }

    /**
     * Stores MFA context information safely without impacting the main flow.
     * The context is stored only if the end user has a second factor auth type.
     * 
     * @param sessionContext the authentication session context
     */
    private void storeMfaContextSafely(AuthnSessionContext sessionContext) {
        try {
            EndUser endUser = sessionContext.getEndUser();
            // Resolved inside the try, so a failure here is also only logged and cannot stop the
            // redirect.
            String sessionId = Utility.resolveSessionIdsSafely(getHttpServletRequest());

            // Context is stored only when the user has a non-blank second factor type. The session
            // id is resolved either way, inside the same try.
            if (endUser != null && StringUtils.isNotBlank(endUser.getSecondFactorAuthType())) {
                LOGGER.debug(" Ensuring MFA context is stored for session: {}", sessionId);
                mfaContextCaptureHandler.storeSuccessfulMfaContextSafely(
                        sessionContext,
                        endUser.getSecondFactorAuthType(),
                        getCurrentCustomerOptions(endUser.getCustomerId()),
                        sessionId
                );
                LOGGER.info(" MFA context stored/updated for IDP-initiated flow");
            }
        } catch (Exception e) {
            LOGGER.error(" Failed to store MFA context", e);
        }
    }

    /**
     * Cleans up all IDP-initiated MFA related data after completion.
     * 
     * This method is called regardless of how the method exits (success or error).
     * 
     * @param authnSessionToken the authentication session token
     * @param sessionContext the authentication session context
     */
    private void cleanupIdpInitiatedMfaData(AuthnSessionToken authnSessionToken, AuthnSessionContext sessionContext) {
        // Both arguments are still null if the token or context lookup failed, and non-IDP flows
        // have nothing to clear, so cleanup is skipped in those cases.
        if (sessionContext != null && authnSessionToken != null 
            && BooleanUtils.isTrue(sessionContext.getIsIdpInitiatedMfaFlow())) {
            
            try {
                LOGGER.debug(" Cleaning up IDP-initiated MFA data");
                idpInitiatedMfaHandler.clearAllIdpInitiatedMfaData(getHttpServletRequest(), sessionContext, authnSessionToken);
            } catch (Exception cleanupException) {
                LOGGER.error(" Failed to cleanup IDP-initiated MFA data", cleanupException);
            }
        }
    }

    /**
     * Checks if the application is SAML or Browser Extension type.
     * This is used to determine if active usage should be recorded.
     * 
     * The method checks:
     * 1. Application type from session context (appType)
     * 2. If appType does not match, queries the application from database using appUuid
     * 
     * @param customerId the customer ID
     * @param appUuid the application UUID as String
     * @param appType the application type from session context
     * @return true if the application is SAML or Browser Extension type
     */
    private boolean isSamlOrBrowserExtApplication(Long customerId, String appUuid, String appType) {
        // First check appType if available
        if (StringUtils.isNotBlank(appType) && (ApplicationType.SAML.getAppType().equals(appType) ||
                   ApplicationType.EXT_APP_TYPES.contains(appType))) {
            // The session app type settles a match only when it is SAML or an extension type. A
            // non-matching value still falls through to the database lookup.
            return true;
        }
        
        // Otherwise, query from database
        if (StringUtils.isNotBlank(appUuid) && customerId != null) {
            try {
                // A malformed string throws IllegalArgumentException, which the catch below turns
                // into false.
                UUID uuid = UUID.fromString(appUuid);
                IdpCustomerApplications idpCustomerApplication = idpCustomerApplicationsHandler.getIdpApp(customerId, uuid);
                // An unknown application is treated as neither type, so active usage is still
                // recorded for it.
                if (idpCustomerApplication == null)
                    return false;
                return ApplicationType.SAML.getAppType().
                        equals(idpCustomerApplication.getAppType())
                        || ApplicationType.EXT_APP_TYPES.contains(idpCustomerApplication.getAppType());
            } catch (IllegalArgumentException e) {
                // Invalid UUID format, return false
                LOGGER.warn("isSamlOrBrowserExtApplication: Invalid UUID format: {}", appUuid);
                return false;
            }
        }
        
        // Without both an app UUID and a customer id, the type cannot be confirmed, and usage is
        // recorded.
        return false;
    }
}
