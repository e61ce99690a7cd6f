/*
 * Runs the knowledge-based-answer (KBA) second factor as a challenge/response across three calls
 * on the same session context. initialize asks the authentication API to challenge the token's
 * user for a LOGIN transaction and stores the challenge response, whose transaction id
 * authenticate needs later. waitForUserInput only flags the session to pause for answers.
 * authenticate sends the submitted answers with that transaction id. On success it zeroes the
 * attempts and records the login time; on failure it takes the remaining attempts from
 * MfaContextRegistry and, at zero, may send an account-lock notification.
 */
package com.lanvirio.mobileauth.otp.authn.state;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.data.AuthnKbaToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.MfaContextRegistry;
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
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthnKbaTask extends AuthnSessionStateTask {
    private static final Logger LOGGER = LogManager.getLogger(AuthnSessionStateTask.class.getName());
    /**
     * The registry is looked up once, when the task instance is created.
     */
    private MfaContextRegistry mfaContextRegistry = ComponentAccessor.getComponent(MfaContextRegistry.class);

    @Override
    public void initialize(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        try {
            LOGGER.debug("Initializing AuthnKbaTask");
            AuthnKbaToken kbaAuthToken = (AuthnKbaToken) authnToken;
            Long customerId = kbaAuthToken.getCustomerId();
            String username = kbaAuthToken.getUsername();
            // A null customer id would throw NullPointerException here, which the Throwable branch
            // records and rethrows.
            GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(customerId.toString(), new RequestUser(username, null, null));
            generateOtpRequest.setSecondFactorAuthType(AuthenticationType.KBA.toString());
            generateOtpRequest.setTransactionName("LOGIN");
            AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
            AuthnResponse response = getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(authnSessionContext.getIdpPolicy()));
            LOGGER.debug("AuthnKbaTask - Selected questions: {}", response.getQuestions());
            authnSessionContext.setChallengeAuthnResponse(response);
            authnSessionContext.setCustomerId(customerId);
            // A non-success challenge status becomes an error status whose code is that status's
            // enum name.
            if (response.getStatus() != AuthnTransactionStatus.SUCCESS) {
                authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, response.getStatus().name()));
            } else {
                PasswordPolicy passwordPolicy = getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId);
                // The policy's attempt count seeds the session counter once the challenge has been
                // issued.
                int noOfAttempts = passwordPolicy.getNoOfAttempts();
                authnSessionContext.setNoOfAttempts(noOfAttempts);
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            }
            LOGGER.debug("Completed Initializing AuthnKbaTask, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode) e).getErrorCode()));
            throw e;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, t.getMessage()));
            throw t;
        }
    }

    @Override
    public void waitForUserInput(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        // Only sets the flag; the challenge already stored by initialize is left unchanged.
        authnSessionContext.setWaitForUserInput(true);
    }

    @Override
    public void authenticate(AuthnSessionContext authnSessionContext, AuthnToken authnToken) throws SystemException, BusinessException {
        try {
            LOGGER.debug("Authenticate AuthnKbaTask");
            AuthnKbaToken kbaAuthToken = (AuthnKbaToken) authnToken;
            EndUser endUser = authnSessionContext.getEndUser();
            // The transaction id comes from the challenge stored by initialize, which therefore
            // must run first for this session.
            AuthnValidateRequest validateRequest = getAuthnValidateRequest(authnSessionContext.getChallengeAuthnResponse().getTxId(), kbaAuthToken.getQuestionList());
            AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest, authnSessionContext.getIdpPolicy());
            if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                // On success the session counter is set to 0, and the login time is recorded under
                // the user's primary email.
                authnSessionContext.setNoOfAttempts(0);
                getIdpAuthenticationHandler().updateSuccessfulLoginTime(endUser.getCustomerId(), endUser.getPrimaryEmail());
                authnSessionContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            } else {
                // Remaining attempts come from the MFA registry for this customer and user, not
                // from the session counter.
                int noOfAttemptsRem = mfaContextRegistry.remainingAttempts(endUser.getCustomerId(), endUser.getUserId());
                authnSessionContext.setNoOfAttempts(noOfAttemptsRem);
                if (noOfAttemptsRem >= 1) {
                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.KBA_ANSWERS_INVALID);
                } else {
                    // At zero attempts, the lock notification is sent only when the customer's
                    // password policy asks for notification after blocking.
                    if (getPasswordPolicyHandler().getPasswordPolicyForCustomer(authnSessionContext.getCustomerId()).getNotifyAfterBlock()) {
                        getEndUserHandler().sendNotificationMailAfterUserAccountLock(authnSessionContext.getCustomerId(), authnSessionContext.getEndUser());
                    }
                    authnSessionContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
                }
            }
            // The validation response is stored whatever the outcome, so callers can inspect it on
            // failure too.
            authnSessionContext.setValidateAuthnResponse(response);
            LOGGER.debug("Completed Authenticating AuthnKbaTask, status: {}", authnSessionContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            authnSessionContext.setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode) e).getErrorCode()));
            throw e;
        }
    }

    /**
     * Builds the validation request from the challenge transaction id and the user's
     * question/answer list; the list is passed on as is.
     */
    private AuthnValidateRequest getAuthnValidateRequest(String txId, List<KbaQuestionAnswer> answers) {
        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setTxId(txId);
        authnValidateRequest.setAnswers(answers);
        LOGGER.debug("getAuthnValidateRequest txId: {}", txId);
        return authnValidateRequest;
    }
}
