/*
 * Runs the knowledge-based-question step of the forgot-phone flow, sharing its state with the
 * other steps through ForgotPhoneContext. initialize asks the authentication handler to pick KBA
 * questions for the user, keeps the challenge response, and loads the allowed attempt count from
 * the customer's password policy. waitForUserInput only flags that answers are needed.
 * authenticate sends the submitted answers with the stored transaction id, counts failures down,
 * and disables the user once no attempts remain. Outcomes are reported through the context's
 * status code; failures other than a missing KBA setup are also rethrown.
 */
package com.lanvirio.mobileauth.otp.forgotphone.state;

import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.KBAToken;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneContext;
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
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class KBATask extends ForgotPhoneStateTask {
    private static final Logger LOGGER = LogManager.getLogger (ForgotPhoneStateTask.class.getName());

    public KBATask() {
    }

    /**
     * Must run before authenticate, because authenticate reads the challenge response and the
     * attempt count stored here.
     */
    @Override
    public void initialize(ForgotPhoneContext forgotPhoneContext, ForgotPhoneToken forgotPhoneToken)
            throws SystemException, BusinessException {
        try {
            LOGGER.debug("Initializing ForgotPhone KBATask");
            // The caller must pass a KBAToken; any other ForgotPhoneToken fails the cast.
            KBAToken kbaToken = (KBAToken) forgotPhoneToken;
            Long customerId = kbaToken.getCustomerId();
            String username = kbaToken.getUsername();
            GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(customerId.toString(), new RequestUser(username, null, null));
            // The request is flagged as KBA under the LOGIN transaction, so the challenge returns
            // questions rather than sending a code.
            generateOtpRequest.setSecondFactorAuthType(AuthenticationType.KBA.toString());
            generateOtpRequest.setTransactionName("LOGIN");
            AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
            AuthnResponse response = getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails("Forgot Phone KBA flow"));
            LOGGER.debug("AuthnKbaTask - Selected questions: {}", response.getQuestions());
            // Saved so authenticate can send this challenge's transaction id with the answers.
            forgotPhoneContext.setAuthnResponse(response);
            forgotPhoneContext.setCustomerId(customerId);
            PasswordPolicy passwordPolicy = getPasswordPolicyHandler().getPasswordPolicyForCustomer(customerId);
            Integer attempts = passwordPolicy.getNoOfAttempts();
            // A policy without an attempt limit falls back to 3 tries.
            if(attempts == null) attempts = 3;
            forgotPhoneContext.setNoOfAttempts(attempts);
            forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.SUCCESS);
            LOGGER.debug("Completed Initializing ForgotPhone KBATask, status: {}", forgotPhoneContext.getAuthnStatusCode());
        } catch (BusinessException | SystemException e) {
            // A user with no KBA questions is not treated as a failure: the exception is swallowed
            // and only KBA_NOT_CONFIGURED is recorded, so the caller has to check the status code.
            if (((IErrorCode) e).getErrorCode() == BusinessErrorCode.SECOND_FACTOR_NOT_CONFIGURED) {
                forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.KBA_NOT_CONFIGURED);
                LOGGER.error("KBA questions not configured");
            } else {
                // Every other error is recorded with its code and then rethrown.
                forgotPhoneContext.setAuthnStatusCode(
                        new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode) e).getErrorCode()));
                throw e;
            }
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
            LOGGER.debug("Authenticate ForgotPhone KBATask");
            KBAToken kbaToken = (KBAToken) forgotPhoneToken;
            // The end user is read from the context, where VerifyPhoneTask.initialize stores it;
            // initialize in this class does not set it.
            EndUser endUser = forgotPhoneContext.getEndUser();
            AuthnValidateRequest validateRequest = getAuthnValidateRequest(forgotPhoneContext.getAuthnResponse().getTxId()
                    , ((KBAToken) forgotPhoneToken).getQuestionList());
            // The handler decides whether the answers are correct; this class only looks at the
            // returned status.
            AuthnResponse response = getAuthenticationAPIHandler().validateChallenge(validateRequest,null);

            if(response.getStatus() == AuthnTransactionStatus.SUCCESS){

                // A correct set of answers clears the remaining attempt count.
                forgotPhoneContext.setNoOfAttempts(0);
                forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.KBA_ANSWERS_VALIDATE_SUCCESS);
            }else{
                int noOfAttemptsRem = forgotPhoneContext.getNoOfAttempts();
                // The count goes down by one and never below zero. With the default of 3, wrong
                // answers leave 2 and then 1, both reported as KBA_ANSWERS_INVALID, and the third
                // leaves 0.
                noOfAttemptsRem = noOfAttemptsRem>=1?noOfAttemptsRem-1:0;
                forgotPhoneContext.setNoOfAttempts(noOfAttemptsRem);
                if (noOfAttemptsRem >=1) {
                    forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.KBA_ANSWERS_INVALID);
                }else{
                    // When no attempts remain, the account is disabled through the IdP, using the
                    // primary email as the username, and the status becomes ERROR.
                    IdpUserCredentials userCredentials = new IdpUserCredentials();
                    userCredentials.setCustomerId(endUser.getCustomerId());
                    userCredentials.setUsername(endUser.getPrimaryEmail());
                    getIdpAuthenticationHandler().disableIdpUser(userCredentials,
                            getPasswordPolicyHandler().getPasswordPolicyForCustomer(endUser.getCustomerId()),endUser);
                    forgotPhoneContext.setAuthnStatusCode(AuthnStatusCode.ERROR);
                }
            }
            LOGGER.debug("Completed Authenticating ForgotPhone KBATask, status: {}", forgotPhoneContext.getAuthnStatusCode());

        } catch (BusinessException | SystemException e) {
            // Handler failures are recorded with their error code and then rethrown to the caller.
            forgotPhoneContext.setAuthnStatusCode(
                    new DynamicStatusCode(AuthnStatus.ERROR, ((IErrorCode) e).getErrorCode()));
            throw e;
        }

    }


    /**
     * Pairs the challenge transaction id with the user's answers so the handler can check them
     * against the questions it issued.
     */
    public AuthnValidateRequest getAuthnValidateRequest(String txId, List<KbaQuestionAnswer> answers){

        AuthnValidateRequest authnValidateRequest = new AuthnValidateRequest();
        authnValidateRequest.setTxId(txId);
        authnValidateRequest.setAnswers(answers);
        LOGGER.debug("getAuthnValidateRequest "+authnValidateRequest);
        return authnValidateRequest;
    }


}
