/*
 * Runs one security-codes login step against the authentication API. `initialize` issues a LOGIN
 * challenge for the token's customer and subject, using the second-factor type configured for that
 * customer. `waitForUserInput` only flags the shared context, and `authenticate` checks the
 * entered codes against the challenge's transaction id. All state moves through the
 * `SecurityCodesContext`: `initialize` stores the challenge response, and `authenticate` reads it
 * back, so `authenticate` must follow a successful `initialize`. Outcomes are recorded as status
 * codes on the context, not returned.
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
import com.lanvirio.mobileauth.otp.securityCodes.handler.SecurityCodesHandler;
import com.lanvirio.mobileauth.otp.securityCodes.session.SecurityCodesContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SecurityOptionTask implements ISecurityCodesTask {

    private static final Logger LOGGER = LogManager.getLogger(SecurityOptionTask.class.getName());
    private AuthenticationAPIHandler authenticationAPIHandler;
    private SecurityCodesHandler securityCodesHandler;

    /**
     * Both handlers are looked up by bean name instead of being injected; either cast throws
     * `ClassCastException` if a bean of another type is registered under that name.
     */
    public SecurityOptionTask() {
        authenticationAPIHandler = (AuthenticationAPIHandler) StaticContextHolder.getBean("authenticationAPIHandler");
        securityCodesHandler = (SecurityCodesHandler) StaticContextHolder.getBean("securityCodesHandler");
    }

    @Override
    public void initialize(
            SecurityCodesContext securityCodesContext,
            SecurityCodesToken securityCodesToken
    ) throws SystemException, BusinessException {
        LOGGER.debug("Initializing SecurityCodesTask");
        try {
            SecurityCodesToken securityCode = securityCodesToken;
            Long customerId = securityCode.getCustomerId();
            String username = securityCode.getSubject();
            // A null customer id throws `NullPointerException` here, which is neither caught
            // exception type and so escapes the catch below.
            GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(customerId.toString(), new RequestUser(username, null, null));
            AuthenticationType configuredType = securityCodesHandler.getConfiguredSecurityCodeAuthType(customerId);
            generateOtpRequest.setSecondFactorAuthType(configuredType.toString());
            generateOtpRequest.setTransactionName("LOGIN");
            AuthnChallengeRequest challengeRequest =
                    new AuthnChallengeRequest(generateOtpRequest);
            AuthnResponse response =
                    authenticationAPIHandler.challengeUser(
                            challengeRequest, new ActorDetails("Security Codes Flow"));
            // The stored response carries the transaction id that `authenticate` later puts into
            // the validate request.
            securityCodesContext.setAuthnResponse(response);
            securityCodesContext.setCustomerId(customerId);
            // `SUCCESS` is set only after `challengeUser` returns; any exception skips it.
            securityCodesContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            LOGGER.debug("Completed Initializing SecurityCodesTask, status: {}", securityCodesContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            // Both caught exception types are cast to `IErrorCode`. A missing second factor is
            // absorbed: the status becomes `SECURITY_CODES_NOT_CONFIGURED` and the method returns
            // normally, so callers must check the status rather than rely on an exception.
            if(((IErrorCode)e).getErrorCode() == BusinessErrorCode.SECOND_FACTOR_NOT_CONFIGURED) {
                securityCodesContext.setAuthnStatusCode(AuthnStatusCode.SECURITY_CODES_NOT_CONFIGURED);
                LOGGER.error("Error while validating security codes");
            } else {
                // Every other failure is recorded on the context as an `ERROR` status carrying the
                // original error code, then rethrown.
                securityCodesContext.setAuthnStatusCode(
                        new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode)e).getErrorCode()));
                throw e;
            }
        }

    }

    @Override
    public void waitForUserInput(SecurityCodesContext securityCodesContext, SecurityCodesToken securityCodesToken) throws SystemException, BusinessException {
        // Only sets the flag; no request is sent and nothing else in the context changes.
        securityCodesContext.setWaitForUserInput(true);
    }

    @Override
    public void authenticate(SecurityCodesContext securityCodesContext, SecurityCodesToken securityCodesToken) {
        LOGGER.debug("Authenticate Security Codes SecurityCodesTask");
        LOGGER.debug(securityCodesContext);
        LOGGER.debug(securityCodesToken);
        EndUser enduser = securityCodesContext.getEndUser();
        // Reads the transaction id stored by `initialize` and the context's end user, which must
        // be set by then. The end user's guid, not a name, is passed in the `userName` position.
        AuthnValidateRequest validateRequest =
                getAuthnValidateRequest(
                        securityCodesContext.getAuthnResponse().getTxId(),
                        securityCodesToken.getSecurityToken(),
                        String.valueOf(enduser.getCustomerId()),
                        String.valueOf(enduser.getGuid()));
        AuthnResponse response = authenticationAPIHandler.validateSecurityCodes(validateRequest);
        if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
            securityCodesContext.setAuthnStatusCode(AuthnStatusCode.SECURITY_CODES_SUCCESS);
        } else {
            // The attempt count is read but never changed here. With 2 or more attempts a failure
            // yields `SECURITY_CODES_INVALID`; with 1 or 0 it yields the generic `ERROR`.
            if(securityCodesContext.getNoOfAttempts() > 1) {
                securityCodesContext.setAuthnStatusCode(AuthnStatusCode.SECURITY_CODES_INVALID);
            }else{
                securityCodesContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
            }
        }
    }

    /**
     * Utility method to construct Auth validate request
     *
     * @return AuthnValidateRequest
     */
    public AuthnValidateRequest getAuthnValidateRequest(
            String txID, String securityCodes, String customerID, String userName) {
        // Copies the four values unchecked; null or empty arguments pass straight into the
        // request.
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

    /**
     * Replaces the handler found by bean lookup in the constructor, so later calls to `initialize`
     * and `authenticate` use the new one.
     */
    public void setAuthenticationAPIHandler(AuthenticationAPIHandler authenticationAPIHandler) {
        this.authenticationAPIHandler = authenticationAPIHandler;
    }
}
