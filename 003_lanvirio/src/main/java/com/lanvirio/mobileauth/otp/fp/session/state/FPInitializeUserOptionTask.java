/*
 * Sends a login OTP over the channel the user picked and records the result in the RBA session.
 * The option type on the session's FP OTP token selects primary email, alternate email or SMS.
 * Each branch builds a generate-OTP request for the end user's customer, challenges the user
 * through the authentication API handler, and stores the obligation and authn response on the
 * decision result already in the context. A successful response moves the session to
 * WAIT_FOR_INPUT, anything else to ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.fp.data.FPOtpToken;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;

import org.apache.commons.lang3.StringUtils;

public class FPInitializeUserOptionTask extends RbaSessionStateTasks {

    @Override
    public void perform(RbaSessionContext sessionContext)
            throws SystemException, BusinessException {
    	LOGGER.debug("FPInitializeUserOptionTask enter");
        // The context's fraud-prevention token must be an FPOtpToken, otherwise this cast throws
        // ClassCastException; the decision result must already be in the context because every
        // branch writes to it.
        FPOtpToken fPOtpToken = (FPOtpToken) sessionContext.getFraudPreventionToken();
        RbaDecisionResult rbaDecisionResult = sessionContext.getDecisionResult();
        EndUser endUser = sessionContext.getEndUser();
        AuthnChallengeRequest challengeRequest;
        AuthnResponse response;
        // Option types are compared case-insensitively; the alternate-email value uses spaces
        // while the other two use underscores, so the exact spelling matters.
        if(StringUtils.equalsIgnoreCase(fPOtpToken.getUserOptionType(), "OTP_OVER_PRIMARY_EMAIL"))
        {
            LOGGER.debug("Send OTP over primary email");
            // The customer id is sent as a string; this branch fills the first two user slots with
            // the primary email, followed by the primary phone and the user id.
            GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(String.valueOf(endUser.getCustomerId()),
                    new RequestUser(endUser.getPrimaryEmail(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone()
                            ,endUser.getUserId()));
            generateOtpRequest.setTransactionName("LOGIN");
            generateOtpRequest.setSecondFactorAuthType(AuthenticationType.EMAIL.getType());
            challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
            sessionContext.getFpAudit().setChallengeType(AuthenticationType.EMAIL.getType());
            response = getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(sessionContext.getIdpPolicy()));
            // The audit challenge type is the EMAIL type while the obligation is
            // "OTP_OVER_PRIMARY_EMAIL", so each holds a different value for the same choice.
            rbaDecisionResult.setObligation("OTP_OVER_PRIMARY_EMAIL");
            rbaDecisionResult.setAuthnResponse(response);
        }else if(StringUtils.equalsIgnoreCase(fPOtpToken.getUserOptionType(), "OTP OVER ALTERNATE EMAIL"))
        {
            LOGGER.debug("Send OTP over alternate email");
            // Only the alternate email, in the second slot, and the user id are passed; the other
            // user slots are null.
            GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(String.valueOf(endUser.getCustomerId()),
                    new RequestUser(null, endUser.getAlternateEmail(), null,endUser.getUserId()));
            generateOtpRequest.setTransactionName("LOGIN");
            generateOtpRequest.setSecondFactorAuthType(AuthenticationType.EMAIL.getType());
            challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
            sessionContext.getFpAudit().setChallengeType("ALTERNATE EMAIL");
            response = getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(sessionContext.getIdpPolicy()));
            rbaDecisionResult.setObligation("OTP OVER ALTERNATE EMAIL");
            rbaDecisionResult.setAuthnResponse(response);
        }
        else if (StringUtils.equalsIgnoreCase(fPOtpToken.getUserOptionType(), "OTP_OVER_SMS"))
        {
            LOGGER.debug("Send OTP over phone");
            // The SMS request leaves the second user slot null and carries the primary email, the
            // primary phone and the user id.
            GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(String.valueOf(endUser.getCustomerId()),
                    new RequestUser(endUser.getPrimaryEmail(), null, endUser.getPrimaryPhone(),endUser.getUserId()));
            generateOtpRequest.setTransactionName("LOGIN");
            generateOtpRequest.setSecondFactorAuthType(AuthenticationType.SMS.getType());
            challengeRequest = new AuthnChallengeRequest(generateOtpRequest);
            sessionContext.getFpAudit().setChallengeType(AuthenticationType.SMS.getType());
            response = getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(sessionContext.getIdpPolicy()));
            // The obligation recorded here is the SMS type string, not the option value
            // "OTP_OVER_SMS".
            rbaDecisionResult.setObligation(AuthenticationType.SMS.getType());
            rbaDecisionResult.setAuthnResponse(response);
        }
        // When the option type matches none of the three branches no OTP is sent, and this check
        // reads whatever authn response the decision result already held.
        if(rbaDecisionResult.getAuthnResponse().getStatus() == AuthnTransactionStatus.SUCCESS) {
            sessionContext.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
            rbaDecisionResult.setRbaStatusCode(RbaStatusCode.WAIT_FOR_INPUT);
        }
        else {
            // On failure only the context gets ERROR; the decision result keeps its earlier status
            // code, unlike the success path, which updates both.
            sessionContext.setRbaStatusCode(RbaStatusCode.ERROR);
        }
    }
}
