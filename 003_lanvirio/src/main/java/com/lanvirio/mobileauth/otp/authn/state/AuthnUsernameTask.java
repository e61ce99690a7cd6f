/*
 * Looks up the end user named by a username token at the start of an authentication session and
 * records in the shared session context whether that user is registered. initialize does all the
 * work. authenticate only logs. Later second-factor tasks read the end user this step stores.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.data.UsernameToken;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthnUsernameTask extends AuthnSessionStateTask {

    private static final Logger LOGGER = LogManager.getLogger(AuthnSessionStateTask.class.getName());


    @Override
    public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException,
            BusinessException {
        try {

            LOGGER.debug("Initializing AuthnUsernameTask");
            // Any other token type throws ClassCastException, which the catch below does not
            // handle.
            UsernameToken idpAuthToken = (UsernameToken) authnToken;
            Long customerId = idpAuthToken.getCustomerId();
            IdpUserLogin userLogin = new IdpUserLogin();
            userLogin.setCustomerId(customerId);
            userLogin.setUsername(idpAuthToken.getSubject());
            // The subject is matched as a username, email or phone within the token's customer.
            // The user is stored before the registration check, so the context holds it even when
            // the status becomes USER_NOT_REGISTERED.
            EndUser endUser = getEndUserHandler()
                    .getEndUserByUsernameOrEmailOrPhone(userLogin.getCustomerId(), idpAuthToken.getSubject(), true);
            authnSessionContext.setEndUser(endUser);
            boolean isUserRegistered = getIdpAuthenticationHandler()
                    .isExistingUser(endUser);
            if (!isUserRegistered) {
                // An unregistered user leaves the context's customer id unset. Only the registered
                // branch stores it.
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.USER_NOT_REGISTERED);
            } else {
                authnSessionContext.setCustomerId(customerId);
                authnSessionContext.setEndUser(endUser);
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            }
            LOGGER.debug("Completed Initializing AuthnUsernameTask, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            // Records an ERROR status that carries the exception's own error code, read through an
            // IErrorCode cast. It then rethrows, so the caller gets both the status and the
            // exception.
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
            throw e;
        }

    }


    @Override
    public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        LOGGER.debug("Authenticate AuthnUsernameTask");
    }


}
