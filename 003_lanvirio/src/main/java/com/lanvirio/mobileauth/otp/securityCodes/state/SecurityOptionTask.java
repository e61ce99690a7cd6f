/*
 * Runs the security-codes second factor as steps on a shared SecurityCodesContext: initialize asks
 * the authentication API to challenge the user and keeps the returned response, the customer id
 * and a status code; waitForUserInput marks the context as waiting; authenticate validates the
 * submitted codes against the transaction id kept by initialize. Results come back only as status
 * codes written into the context, so callers read the context after each step instead of a return
 * value. initialize must have stored a response before authenticate runs, because authenticate
 * reads its transaction id.
 */
package com.lanvirio.mobileauth.otp.securityCodes.state;

import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.securityCodes.ISecurityCodesTask;
import com.lanvirio.mobileauth.otp.securityCodes.data.SecurityCodesToken;
import com.lanvirio.mobileauth.otp.securityCodes.session.SecurityCodesContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SecurityOptionTask implements ISecurityCodesTask {

    private static final Logger LOGGER = LogManager.getLogger(SecurityOptionTask.class.getName());

    /**
     * Looked up from the static application context each time an instance is built; the setter
     * lets a caller replace it afterwards.
     */
    private AuthenticationAPIHandler authenticationAPIHandler = (AuthenticationAPIHandler) StaticContextHolder
            .getBean("authenticationAPIHandler");

    public SecurityOptionTask() {

    }

    /*
     * This method is used for doing initializations like generation of OTP token,
     * if any. It may also be used to trigger the OTP through email or SMS.
     */
    @Override
    public void initialize(SecurityCodesContext securityCodesContext, SecurityCodesToken securityCodesToken)
            throws SystemException, BusinessException {
        LOGGER.debug("Initializing SecurityCodesTask");
        try {
            SecurityCodesToken securityCode = (SecurityCodesToken) securityCodesToken;
            Long customerId = securityCode.getCustomerId();
            String username = securityCode.getSubject();

            // toString is called on the boxed customer id, so a token without one throws a
            // NullPointerException here; that is not one of the caught types, so the context is
            // left unchanged.
            GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(customerId.toString(),
                    new RequestUser(username, null, null));
            // The request is tagged as a security-codes challenge for the LOGIN transaction before
            // it is wrapped into the challenge request.
            generateOtpRequest.setSecondFactorAuthType(AuthenticationType.SECURITY_CODES.toString());

            generateOtpRequest.setTransactionName("LOGIN");

            AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
            AuthnResponse response = authenticationAPIHandler.challengeUser(challengeRequest,
                    new ActorDetails("Security Codes Flow"));
            // Kept on the context because authenticate later takes the transaction id from this
            // response.
            securityCodesContext.setAuthnResponse(response);

            // set customer Id in session context
            securityCodesContext.setCustomerId(customerId);
            // setting success status code for component flows
            securityCodesContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            LOGGER.debug("Completed Initializing SecurityCodesTask, status: {}",
                    securityCodesContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            // Any error other than second factor not configured is recorded as an ERROR status
            // carrying the original error code and then rethrown. The not-configured case is
            // swallowed, so initialize returns normally with SECURITY_CODES_NOT_CONFIGURED and
            // without a stored response or customer id.
            if (((IErrorCode) e).getErrorCode() != BusinessErrorCode.SECOND_FACTOR_NOT_CONFIGURED) {
                securityCodesContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR,
                        ((IErrorCode) e).getErrorCode()));
                throw e;
            }
            securityCodesContext.setAuthnStatusCode(AuthnStatusCode.SECURITY_CODES_NOT_CONFIGURED);
            LOGGER.error("Error while validating security codes");
        }

    }

    /*
     * This method is used to indicate to the caller that the task requires user
     * input.
     */
    @Override
    public void waitForUserInput(SecurityCodesContext securityCodesContext, SecurityCodesToken securityCodesToken)
            throws SystemException, BusinessException {
        // Only sets the flag; no challenge or validation happens here.
        securityCodesContext.setWaitForUserInput(true);
    }

    /*
     * This method contains the logic for handling the user input. It is usually
     * called after receiving the user input. Authentication may also be done on
     * actual user data like Username / answers to questions / mobile number etc
     */
    @Override
    public void authenticate(SecurityCodesContext securityCodesContext, SecurityCodesToken securityCodesToken) {
        LOGGER.debug("Authenticate Security Codes SecurityCodesTask");
        LOGGER.debug(securityCodesContext);
        LOGGER.debug(securityCodesToken);
        EndUser enduser = securityCodesContext.getEndUser();
        // Combines the transaction id stored by initialize, the submitted token and the end user
        // already on the context; the end user's GUID goes into the username slot.
        AuthnValidateRequest validateRequest = getAuthnValidateRequest(securityCodesContext.getAuthnResponse().getTxId(),
                securityCodesToken.getSecurityToken(),
                String.valueOf(enduser.getCustomerId()), String.valueOf(enduser.getGuid()));
        AuthnResponse response = authenticationAPIHandler.validateSecurityCodes(validateRequest);
        // A SUCCESS from the API gives SECURITY_CODES_SUCCESS; otherwise the attempt count
        // decides, e.g. 2 or more attempts give SECURITY_CODES_INVALID, while 1 or fewer give the
        // generic ERROR. Nothing here changes the count.
        if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
            securityCodesContext.setAuthnStatusCode(AuthnStatusCode.SECURITY_CODES_SUCCESS);
        } else if (securityCodesContext.getNoOfAttempts() > 1) {
            securityCodesContext.setAuthnStatusCode(AuthnStatusCode.SECURITY_CODES_INVALID);
        } else {
            securityCodesContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
        }

    }

    /**
     * Plain copy of the four values with no checks, so nulls pass straight into the request.
     */
    public AuthnValidateRequest getAuthnValidateRequest(String txID, String securityCodes, String customerID,
            String userName) {
        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setTxId(txID);
        authnValidateRequest.setCustomerKey(customerID);
        authnValidateRequest.setUsername(userName);
        authnValidateRequest.setSecurityCodes(securityCodes);
        return authnValidateRequest;
    }

    public AuthenticationAPIHandler getAuthenticationAPIHandler() {
        return authenticationAPIHandler;
    }

    public void setAuthenticationAPIHandler(AuthenticationAPIHandler authenticationAPIHandler) {
        this.authenticationAPIHandler = authenticationAPIHandler;
    }
}
