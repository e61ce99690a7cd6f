/*
 * Base class for authentication session steps. Its constructor looks up ten collaborating handlers
 * from the Spring context through StaticContextHolder, and Lombok getters expose them so
 * subclasses such as the OTP tasks can call them. The default waitForUserInput sets the session
 * flag to false, so a step that does not override it lets the flow go on without pausing.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;

import java.io.Serializable;

import lombok.Getter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AuthnSessionStateTask implements IAuthnSessionStateTask, Serializable {
    /**
     * Protected so subclasses can log through it, though the OTP subclasses declare their own
     * private logger.
     */
    protected static final Logger LOGGER = LogManager.getLogger(AuthnSessionStateTask.class.getName());
    @Getter
    private OtpHandler otpHandler;
    @Getter
    private IdpAuthenticationHandler idpAuthenticationHandler;
    @Getter
    private EndUserHandler endUserHandler;
    @Getter
    private KbaHandler kbaHandler;
    @Getter
    private MobileAuthenticationHandler mobileAuthenticationHandler;
    @Getter
    private IdpPolicyHandler idpPolicyHandler;
    @Getter
    private AuthenticationAPIHandler authenticationAPIHandler;
    @Getter
    private UserRolesHandler userRolesHandler;
    @Getter
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    @Getter
    private PasswordPolicyHandler passwordPolicyHandler;

    /**
     * Package-private, so only classes in this package can extend it. Any Throwable during a
     * lookup, such as a missing bean, is wrapped in a SystemException with
     * SPRING_INITIALIZATION_ERROR, so constructing the task fails at once rather than leaving null
     * handlers.
     */
    AuthnSessionStateTask() throws SystemException {
        try
        {
            otpHandler = StaticContextHolder.getBean(OtpHandler.class);
            idpAuthenticationHandler = StaticContextHolder.getBean(IdpAuthenticationHandler.class);
            // Unlike the other handlers, this one is looked up by the bean name "userHandler" and
            // cast; a bean of another type under that name fails the cast, and that error is
            // wrapped the same way.
            endUserHandler = (EndUserHandler) StaticContextHolder.getBean("userHandler");
            kbaHandler = StaticContextHolder.getBean(KbaHandler.class);
            mobileAuthenticationHandler = StaticContextHolder.getBean(MobileAuthenticationHandler.class);
            idpPolicyHandler = StaticContextHolder.getBean(IdpPolicyHandler.class);
            authenticationAPIHandler = StaticContextHolder.getBean(AuthenticationAPIHandler.class);
            userRolesHandler = StaticContextHolder.getBean(UserRolesHandler.class);
            idpCustomerApplicationsHandler = StaticContextHolder.getBean(IdpCustomerApplicationsHandler.class);
            passwordPolicyHandler = StaticContextHolder.getBean(PasswordPolicyHandler.class);
        }
        catch(Throwable t)
        {
            throw new SystemException("Error Initializing Spring", t, SystemErrorCode.SPRING_INITIALIZATION_ERROR);
        }
    }

    /**
     * Default for steps that need no user input; steps that prompt the user override it to set
     * true.
     */
    @Override
    public void waitForUserInput(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        authnSessionContext.setWaitForUserInput(false);
    }
}
