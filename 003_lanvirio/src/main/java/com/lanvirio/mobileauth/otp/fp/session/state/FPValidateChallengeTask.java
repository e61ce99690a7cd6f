/*
 * Validates the user's response to the current challenge through the challenge handler and copies
 * the handler's status and decision result into the session context. A success, or a
 * mobile-authentication obligation waiting to register a profile, marks the challenge as passed in
 * the audit. Any other outcome writes the audit record at once.
 */
package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;

import org.apache.commons.lang3.StringUtils;

/**
 * When a policy is applied that results in a challenge - the responsibility of the ValidateChallenge State Task is to
 * validate the user's response to the current Challenge Method
 */
public class FPValidateChallengeTask extends RbaSessionStateTasks {

    @Override
    public void perform(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        LOGGER.debug("FPValidateChallengeTask");

        RbaDecisionResult decisionResult = getFpChallengeHandler().validateChallengeMethod(sessionContext);

        LOGGER.debug("Returned from FpChallengeHandler " + decisionResult.toString());

        // A null status becomes ERROR in the context, while the stored decision result keeps its
        // null status.
        if (decisionResult.getRbaStatusCode() != null) {
            sessionContext.setRbaStatusCode(decisionResult.getRbaStatusCode());
        } else {
            sessionContext.setRbaStatusCode(RbaStatusCode.ERROR);
        }

        // These checks read the handler's result, not the context, so a null status falls through
        // to the audit update.
        if(decisionResult.getRbaStatusCode() == RbaStatusCode.SUCCESS){
            sessionContext.getFpAudit().setIsChallengePassed(Boolean.TRUE);
        } else if (StringUtils.equals(decisionResult.getObligation(), AuthenticationType.MOBILE_AUTHENTICATION.getType()) && decisionResult.getRbaStatusCode() == RbaStatusCode.WAIT_TO_REGISTER_PROFILE) {
            sessionContext.getFpAudit().setIsChallengePassed(Boolean.TRUE);
        }else {
            // Only this branch persists the audit here; the passed branches only set the flag in
            // memory.
            getFpAuditHandler().updateFpAudit(sessionContext.getFpAudit());
        }

        sessionContext.setDecisionResult(decisionResult);

        LOGGER.debug("Completed FpChallengeTask");
    }
}
