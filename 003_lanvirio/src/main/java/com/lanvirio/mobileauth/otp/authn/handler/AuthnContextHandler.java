/*
 * Drives an authentication request through a cached per-session AuthnSessionContext and returns
 * the resulting AuthnInfo. Every public method follows the same load-modify-store pattern: it
 * fetches the context for the token's AuthnSessionToken from AuthnSessionContextRegistry, calls
 * the context's steps in a fixed order, then writes the context back with updateSessionContextUser
 * so the next request on that session sees the new state. The three authenticate variants catch
 * any exception from the context steps, log it, and still extract and store the context, so a
 * failure reaches the caller through the returned AuthnInfo rather than as a thrown exception.
 */
package com.lanvirio.mobileauth.otp.authn.handler;

import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnKbaToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSoftOtpToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.data.IdpUsernamePasswordToken;
import com.lanvirio.mobileauth.otp.authn.session.AuthnInfo;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthnContextHandler {
    private static final Logger LOGGER = LogManager.getLogger(AuthnContextHandler.class.getName());

    private IdpPolicyHandler idpPolicyHandler;
    private EndUserHandler endUserHandler;
    /**
     * Set through the Lombok-generated accessors; authenticate calls it only on its failure path,
     * to record a FAILED login status.
     */
    @Getter
    @Setter
    private AuditOperationsHandler auditOperationsHandler;

    /**
     * Full interactive authentication for any AuthnToken; the policy is stored on the context
     * before any step runs, because the later 2FA check reads it back from the context rather than
     * from the parameter.
     */
    public AuthnInfo authenticate(AuthnToken authnToken, IdpPolicy idpPolicy) {
        AuthnInfo authnInfo = new AuthnInfo();
        LOGGER.debug("Authenticate token: {}", authnToken);

        final AuthnSessionToken sessionToken = authnToken.getAuthnSessionToken();

        final String username = authnToken.getSubject();
        LOGGER.debug("Authenticate token for username: {} - the end user is valid - CONTINUE", username);

        LOGGER.debug("IdpPolicy for user is:{}", idpPolicy);

        // For a session token with no cached context the registry builds and caches a new one, so
        // the steps below always run on a non-null context.
        AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);

        try {
            // Setting: If request is coming from mobile or not
            if (authnToken instanceof IdpUsernamePasswordToken) {
                IdpUsernamePasswordToken ecToken = (IdpUsernamePasswordToken) authnToken;
                // Only username/password tokens carry the mobile flag; for any other token type
                // the context keeps whatever value it held from earlier requests on this session.
                sessionContext.setIsRequestFromMobileDevice(ecToken.getIsRequestFromMobile());
            }

            sessionContext.setIdpPolicy(idpPolicy);
            // The token is attached to the context first, then initialized, then authenticated;
            // this sequence matches the forgot-phone path below.
            sessionContext.updateCurrentContext(authnToken);
            sessionContext.initializeCurrentToken();
            sessionContext.authenticateCurrentToken();
            // When the user selects the 2FA method and the second factor is mandatory,
            // only continue once a method has been selected
            if (sessionContext.getUserSelect2FA() && sessionContext.getIdpPolicy().getIsSecondFactorMandatory()) {
                // Example: with user-selected 2FA on, a mandatory second factor and no method
                // chosen yet, checkStatusAndUpdateContext is skipped for this request but the
                // context is still stored; once a later request sets a method, the status check
                // runs.
                if (sessionContext.getSelected2FAMethod() != null) {
                    LOGGER.debug("User Select 2FA is Enabled and Method is Set");
                    sessionContext.checkStatusAndUpdateContext();
                }
            } else {
                sessionContext.checkStatusAndUpdateContext();
            }

            LOGGER.debug("Completed Authenticate token: {}", authnToken);
        } catch (Exception e) {
            // Records a FAILED SSO login with the localized error.during.authentication message,
            // taking customer, email, application name and type from the context rather than from
            // the token.
            auditOperationsHandler.logSSOAppLoginStatus(sessionContext.getAuthnInfo().getCustomerId(),
                    sessionContext.getSessionId(), sessionContext.getAuthnInfo().getEndUser().getPrimaryEmail(),
                    sessionContext.getApplicationName(), sessionContext.getAppType(), "FAILED",
                    Messages.getMessage("error.during.authentication"));
            LOGGER.error(new LogMessage("Exception occurred trying to authenticate a user"), e);
        }

        // Runs after both the success and failure paths; the context is stored only after
        // getAuthInfoAndResetSessionContext, so whatever that call changes is what the next
        // request on this session reads.
        authnInfo = sessionContext.getAuthInfoAndResetSessionContext();
        AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
        return authnInfo;
    }

    /**
     * Offline soft-OTP check: unlike authenticate it sets no policy, skips updateCurrentContext
     * and initializeCurrentToken, and a failure is logged but not sent to the audit handler.
     */
    public AuthnInfo authenticateInOfflineMode(AuthnSoftOtpToken offlineSoftToken) {
        AuthnInfo authnInfo = new AuthnInfo();
        LOGGER.debug("Authenticate token in offline mode: {}", offlineSoftToken);
        final AuthnSessionToken sessionToken = offlineSoftToken.getAuthnSessionToken();
        final String username = offlineSoftToken.getSubject();
        
        LOGGER.debug("Authenticate token offline for username: {} - the end user is valid - CONTINUE", username);

        AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
        
        try {
        	sessionContext.setOfflineSoftToken(offlineSoftToken);
            sessionContext.authenticateOfflineSoftToken();
            sessionContext.checkStatusAndUpdateContext();
            LOGGER.debug("Completed Offline Authenticate token: {}", offlineSoftToken);
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception occurred trying to authenticate a user"), e);
        }

        authnInfo = sessionContext.getAuthInfoAndResetSessionContext();
        AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
        return authnInfo;
    }
    
    /**
     * Forgot-phone path: the policy and the forgot-phone token are placed on the context before
     * updateCurrentContext and initializeCurrentToken, and authenticateForgotPhoneToken takes the
     * place of authenticateCurrentToken.
     */
    public AuthnInfo authenticateForgotPhone(AuthnKbaToken forgotPhoneToken, IdpPolicy idpPolicy) {
        AuthnInfo authnInfo = new AuthnInfo();
        LOGGER.debug("Authenticate token for Forgot Phone: {}", forgotPhoneToken);
        final AuthnSessionToken sessionToken = forgotPhoneToken.getAuthnSessionToken();
        final String username = forgotPhoneToken.getSubject();
   
        LOGGER.debug("Authenticate forgot phone token for username: {} - the end user is valid - CONTINUE", username);


        AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);

        try {
        	sessionContext.setIdpPolicy(idpPolicy);
        	sessionContext.setForgotPhoneToken(forgotPhoneToken);
        	sessionContext.updateCurrentContext(forgotPhoneToken);
            sessionContext.initializeCurrentToken();
        	sessionContext.authenticateForgotPhoneToken();
        	sessionContext.checkStatusAndUpdateContext();
            LOGGER.debug("Completed Forgot Phone Authenticate token: {}", forgotPhoneToken);
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception occurred trying to authenticate a user for Forgot Phone"), e);
        }

        authnInfo = sessionContext.getAuthInfoAndResetSessionContext();

        AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
        return authnInfo;
    }


    /**
     * For a token with no cached context, a new context is created, reset and stored.
     */
    public void resetAuthnSessionContext(AuthnSessionToken sessionToken) {
        LOGGER.debug("resetAuthnSessionContext for token: {}", sessionToken);
        AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
        LOGGER.debug("resetAuthnSessionContext for token: {}, context: {}", sessionToken, sessionContext);
        sessionContext.resetAuthnSessionContext();
        // persist the changed context so the next call sees it
        AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
    }

    /**
     * Puts the session's context into its inline-registration state for the given token, with the
     * same load-modify-store sequence as the authenticate methods.
     */
    public void setStateForInlineReg(AuthnToken authnToken) {
        LOGGER.debug("setting State For Inline Registration");
        AuthnSessionToken sessionToken = authnToken.getAuthnSessionToken();
        AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
        sessionContext.setStateForInlineRegistration(authnToken);
        AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
    }

    public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
        this.idpPolicyHandler = idpPolicyHandler;
    }

    public void setEndUserHandler(EndUserHandler endUserHandler) {
        this.endUserHandler = endUserHandler;
    }

}
