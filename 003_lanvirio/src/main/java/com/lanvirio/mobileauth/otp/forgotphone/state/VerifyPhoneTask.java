/*
 * Runs the forgot-phone step that confirms the user knows the phone number on file. initialize
 * looks up the end user from the token's subject, checks that the user exists in the IdP, and
 * stores the customer, the end user and the allowed attempt count in ForgotPhoneContext.
 * authenticate compares a normalized phone number from the token with the user's primary phone.
 * Each mismatch uses up one attempt, and the account is disabled when none remain. Results go into
 * the context's status code; handler exceptions are also rethrown.
 */
package com.lanvirio.mobileauth.otp.forgotphone.state;

import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.VerifyPhoneToken;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneContext;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class VerifyPhoneTask extends ForgotPhoneStateTask {
    private static final Logger LOGGER = LogManager.getLogger (ForgotPhoneStateTask.class.getName());

    public VerifyPhoneTask() {
    }

    /**
     * The end user stored here is later read by KBATask.authenticate.
     */
    @Override
    public void initialize(ForgotPhoneContext forgotPhoneContext, ForgotPhoneToken forgotPhoneToken)
            throws SystemException, BusinessException {
        try {
            LOGGER.debug("Initializing VerifyPhoneTask");

            // The caller must pass a VerifyPhoneToken, or the cast fails.
            VerifyPhoneToken phoneToken = (VerifyPhoneToken) forgotPhoneToken;
            Long customerId = phoneToken.getCustomerId();
            // The subject may be a username, an email or a phone number; the lookup resolves
            // whichever it is.
            EndUser endUser = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(customerId, phoneToken.getSubject(), true);

            IdpUserLogin userLogin = new IdpUserLogin();
            userLogin.setCustomerId(customerId);
            userLogin.setUsername(phoneToken.getSubject());
            userLogin.setCleartextPassword(phoneToken.getCredentials());

            Boolean isUserRegistered = getIdpAuthenticationHandler().isExistingUser(endUser);

            // An unregistered user gets USER_NOT_REGISTERED, and the context gets no customer, end
            // user or attempt count.
            if (!isUserRegistered) {
                forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.USER_NOT_REGISTERED);
            } else {
                forgotPhoneContext.setCustomerId(customerId);
                forgotPhoneContext.setEndUser(endUser);
                PasswordPolicy passwordPolicy = getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId);
                Integer attempts = passwordPolicy.getNoOfAttempts();
                // Without a policy limit, 3 attempts are allowed.
                if(attempts == null) attempts = 3;
                forgotPhoneContext.setNoOfAttempts(attempts);
                forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            }
            LOGGER.debug("Completed Initializing VerifyPhoneTask, status: {}", forgotPhoneContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            forgotPhoneContext.setAuthnStatusCode(
                    new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode) e).getErrorCode()));
            throw e;
        }
    }

    @Override
    public void waitForUserInput(ForgotPhoneContext forgotPhoneContext, ForgotPhoneToken forgotPhoneToken)
            throws SystemException, BusinessException {
        forgotPhoneContext.setWaitForUserInput(true);
    }

    @Override
    public void authenticate(ForgotPhoneContext forgotPhoneContext, ForgotPhoneToken forgotPhoneToken)
            throws SystemException, BusinessException {
        try {
            LOGGER.debug("Authenticate VerifyPhoneTask");
            VerifyPhoneToken phoneToken = (VerifyPhoneToken) forgotPhoneToken;
            Long customerId = phoneToken.getCustomerId();
            String phoneNumber = phoneToken.getPhoneNumber();
            // The user is looked up again here rather than taken from the context.
            EndUser endUser = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(customerId, phoneToken.getSubject(), true);
            // Spaces and plus signs are removed from the entered number, but only the plus is
            // removed from the stored one. For example, an entry of "+1 555 0100" becomes
            // "15550100" and matches a stored "+15550100".
            phoneNumber = StringUtils.remove(phoneNumber, " ");
            phoneNumber = StringUtils.remove(phoneNumber, "+");
            if (StringUtils.equals(StringUtils.remove(endUser.getPrimaryPhone(), "+"), phoneNumber)) {
                forgotPhoneContext.setNoOfAttempts(0);
                forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            } else {
                int noOfAttemptsRem = forgotPhoneContext.getNoOfAttempts();
                // Each mismatch lowers the count by one, never below zero. Starting from 3, the
                // first two misses give PHONE_NUMBER_INVALID and the third leads to the account
                // being disabled.
                noOfAttemptsRem = noOfAttemptsRem>=1?noOfAttemptsRem-1:0;
                forgotPhoneContext.setNoOfAttempts(noOfAttemptsRem);
                if (noOfAttemptsRem >=1) {
                    forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.PHONE_NUMBER_INVALID);
                }else{
                    // The IdP account is disabled using the primary email and the customer's
                    // password policy, and the status becomes ERROR.
                    IdpUserCredentials userCredentials = new IdpUserCredentials();
                    userCredentials.setCustomerId(endUser.getCustomerId());
                    userCredentials.setUsername(endUser.getPrimaryEmail());
                    getIdpAuthenticationHandler().disableIdpUser(userCredentials,
                            getPasswordPolicyHandler().getPasswordPolicyForCustomer(endUser.getCustomerId()),endUser);
                    forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
                }
            }
            LOGGER.debug("Completed Authenticating VerifyPhoneTask, status: {}", forgotPhoneContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            // The failure is recorded with its error code and rethrown, so both the context and
            // the caller see it.
            forgotPhoneContext.setAuthnStatusCode(
                    new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode) e).getErrorCode()));
            throw e;
        }
    }



}
