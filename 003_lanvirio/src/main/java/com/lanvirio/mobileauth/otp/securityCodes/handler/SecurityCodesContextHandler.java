/*
 * Coordinates security-code authentication for one authentication session by loading its
 * SecurityCodesContext from SecurityCodesRegistry, changing it, and writing it back. Every public
 * method except checkIfUserIsConsumer follows the same read-modify-write cycle: getSessionContext,
 * then a change to the context, then updateSessionContextUser. That write-back matters because the
 * registry records the state machine's current state and puts the context into its cache; a change
 * that is not written back may not be seen by later calls. setScPreferencesInContext and
 * setEndUserInContext load the preferences and end user, authenticate drives the token through the
 * context's steps, and resetSecurityCodesContext clears it.
 */
package com.lanvirio.mobileauth.otp.securityCodes.handler;

import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.securityCodes.data.SecurityCodesPreferences;
import com.lanvirio.mobileauth.otp.securityCodes.data.SecurityCodesToken;
import com.lanvirio.mobileauth.otp.securityCodes.session.SecurityCodesContext;
import com.lanvirio.mobileauth.otp.securityCodes.session.SecurityCodesInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SecurityCodesContextHandler {
    private static final Logger LOGGER = LogManager.getLogger(SecurityCodesContextHandler.class.getName());

    /**
     * Injected through setEndUserHandler; authenticate dereferences it, so it must be set before
     * authenticate is called.
     */
    private EndUserHandler endUserHandler;

    /**
     * Injected through setCustomerHandler; setScPreferencesInContext and checkIfUserIsConsumer
     * dereference it, so it must be set before either is called.
     */
    private CustomerHandler customerHandler;

    /**
     * The main authentication method. This method fetches the session context from the SecurityCodesRegistry.
     * Then it interacts with SecurityCodesContext to update the state machine
     * or perform any operation that relies on the same. The method then updates session after all operations are complete.
     *
     * @param securityCodesToken - Security Codes Token
     * @return securityCodesInfo - Security Codes Info of the session
     */

    public SecurityCodesInfo authenticate(SecurityCodesToken securityCodesToken) {
        LOGGER.debug("Authenticate Security Code Token Token: {}", securityCodesToken);

        SecurityCodesInfo securityCodesInfo = new SecurityCodesInfo();
        AuthnSessionToken sessionToken = securityCodesToken.getAuthnSessionToken();

        String username = securityCodesToken.getSubject();
        // This check sits outside the try block, so any exception it throws leaves the method
        // before the registry is read and no SecurityCodesInfo is returned.
        endUserHandler.verifyEndUserForCustomerByUsernameOrEmail(
                securityCodesToken.getCustomerId(), username);

        LOGGER.debug("Authenticate security codes token for username: {} - " +
                "the end user is valid - CONTINUE", username);

        // On a cache miss the registry builds and stores a fresh context for this token, so the
        // result is never null while the registry holds a cache.
        SecurityCodesContext securityCodesContext = SecurityCodesRegistry.getInstance().getSessionContext(sessionToken);

        SecurityCodesPreferences scPreferences = securityCodesContext.getScPreferences();

        try {
            securityCodesContext.setScPreferences(scPreferences);
            // The order is fixed: load the new token into the context, initialize it, authenticate
            // it, then evaluate the resulting status. Each step works on what the step before it
            // left in the context.
            securityCodesContext.updateCurrentContext(securityCodesToken);
            securityCodesContext.initializeCurrentToken();
            securityCodesContext.authenticateCurrentToken();
            securityCodesContext.checkStatusAndUpdateContext();
            // This write saves the authenticated state only when every step succeeds. On failure
            // this line is skipped and only the later write at the end of the method runs.
            SecurityCodesRegistry.getInstance().updateSessionContextUser(sessionToken, securityCodesContext);
            LOGGER.debug("Completed Security Codes Authenticate token: {}", securityCodesToken);
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception occurred trying to authenticate a user for Security Codes"), e);

        }

        // Reads the session result and resets the context in a single call, on both the success
        // path and the failure path.
        securityCodesInfo = securityCodesContext.getSecurityCodesInfoAndResetContext();

        // Saves the reset context so that the next call on this session starts from the reset
        // state instead of the state left by this attempt.
        SecurityCodesRegistry.getInstance().updateSessionContextUser(sessionToken, securityCodesContext);

        return securityCodesInfo;
    }


    /**
     * The isCustomer flag is passed through unchanged to the customer handler, which chooses the
     * preferences stored for the token's customer.
     */
    public void setScPreferencesInContext(SecurityCodesToken securityCodesToken, boolean isCustomer) {
        LOGGER.debug("SecurityContextHandler setScPreferencesInContext");
        SecurityCodesPreferences spPreferences =
                customerHandler.getSecurityCodePreferences(securityCodesToken.getCustomerId(), isCustomer);

        SecurityCodesContext securityCodesContext
                = SecurityCodesRegistry.getInstance().getSessionContext(securityCodesToken.getAuthnSessionToken());

        securityCodesContext.setScPreferences(spPreferences);

        SecurityCodesRegistry.getInstance().updateSessionContextUser(securityCodesToken.getAuthnSessionToken(), securityCodesContext);
        LOGGER.debug("SecurityCodesTokenPreferences set successfully in Context");

    }

    /**
     * Attaches the given end user to the session's context and saves it so that later calls on the
     * same session token see it.
     */
    public void setEndUserInContext(AuthnSessionToken sessionToken, EndUser endUser) {
        LOGGER.debug("SecurityCodesContextHandler setEndUserInContext");
        SecurityCodesContext securityCodesContext
                = SecurityCodesRegistry.getInstance().getSessionContext(sessionToken);
        securityCodesContext.setEndUser(endUser);
        SecurityCodesRegistry.getInstance().updateSessionContextUser(sessionToken, securityCodesContext);
        LOGGER.debug("EndUser set successfully in Context");
    }

    /**
     * Clears the session's context through the context's own reset and saves it. If no context was
     * cached, a new one is created and then reset.
     */
    public void resetSecurityCodesContext(AuthnSessionToken sessionToken) {

        LOGGER.debug("resetSecurityCodesContext for token: {}", sessionToken);
        SecurityCodesContext securityCodesContext
                = SecurityCodesRegistry.getInstance().getSessionContext(sessionToken);
        LOGGER.debug("resetSecurityCodesContext for token: {}, context: {}", sessionToken, securityCodesContext);

        securityCodesContext.resetSecurityCodesContext();

        SecurityCodesRegistry.getInstance().updateSessionContextUser(sessionToken, securityCodesContext);
    }

    /**
     * Pure delegation to the customer handler; it does not read or change any session context.
     */
    public boolean checkIfUserIsConsumer(Long customerId) {
        LOGGER.debug("SecurityCodesContextHandler checkIfUserIsConsumer");
        return customerHandler.checkIfUserIsConsumer(customerId);
    }

    public void setEndUserHandler(EndUserHandler endUserHandler) {
        this.endUserHandler = endUserHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }
}
