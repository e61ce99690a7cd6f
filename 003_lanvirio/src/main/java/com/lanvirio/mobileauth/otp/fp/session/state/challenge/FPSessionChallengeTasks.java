/*
 * Abstract base for the session challenge tasks. Its constructor fetches five handler beans by
 * name from StaticContextHolder and keeps them in final fields that subclasses reach through
 * getters. Each new task instance repeats the lookup. Any failure, including a bean of the wrong
 * type, surfaces as SystemException with SPRING_INITIALIZATION_ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class FPSessionChallengeTasks implements IFPSessionChallengeTasks {
    /**
     * Protected and static, so subclasses without their own logger log under this base class's
     * name.
     */
    protected static final Logger LOGGER = LogManager.getLogger(FPSessionChallengeTasks.class.getName());

    private final AuthenticationAPIHandler authenticationAPIHandler;
    private final MobileAuthenticationHandler mobileAuthenticationHandler;
    private final EndUserHandler endUserHandler;
    private final KbaHandler kbaHandler;
    private final IdpAuthenticationHandler idpAuthenticationHandler;

    /**
     * Needs the static application context to be available; a lookup or cast failure leaves no
     * partly built task.
     */
    public FPSessionChallengeTasks() throws SystemException {
        try {
            this.authenticationAPIHandler = (AuthenticationAPIHandler) StaticContextHolder.getBean("authenticationAPIHandler");
            this.mobileAuthenticationHandler = (MobileAuthenticationHandler) StaticContextHolder.getBean("mobileAuthenticationHandler");
            // The user handler is registered under the bean name "userHandler", not
            // "endUserHandler".
            this.endUserHandler = (EndUserHandler) StaticContextHolder.getBean("userHandler");
            this.kbaHandler = (KbaHandler) StaticContextHolder.getBean("kbaHandler");
            this.idpAuthenticationHandler = (IdpAuthenticationHandler) StaticContextHolder.getBean("idpAuthenticationHandler");
        } catch (Throwable t) {
            throw new SystemException("Error Initializing Spring", t, SystemErrorCode.SPRING_INITIALIZATION_ERROR);
        }
    }

    /**
     * The subclasses shown use this handler for challengeUser and validateChallenge calls.
     */
    public AuthenticationAPIHandler getAuthenticationAPIHandler() {
        return authenticationAPIHandler;
    }

    public MobileAuthenticationHandler getMobileAuthenticationHandler() {
        return mobileAuthenticationHandler;
    }

    public EndUserHandler getEndUserHandler() {
        return endUserHandler;
    }

    public KbaHandler getKbaHandler() {
        return kbaHandler;
    }

    public IdpAuthenticationHandler getIdpAuthenticationHandler() {
        return idpAuthenticationHandler;
    }
}
