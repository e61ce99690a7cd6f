/*
 * Computes the end user's risk score for the session token and stores the decision profile on the
 * context, where RbaEvaluateRiskPolicyTask reads it via getDecisionProfile. Checked failures are
 * rewrapped as RbaObligationException with EVALUATE_RISK_DECISION_ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionProfile;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationException;

/**
 * During the Risk Calculation task- the purpose is calculate the risk score for the policies/end-user attributes
 */
public class RbaCalculateRiskScoreTask extends RbaSessionStateTasks {

    @Override
    public void perform(RbaSessionContext sessionContext) throws RbaObligationException{
        try {
            LOGGER.debug("RbaCalculateRiskScoreTask Enter");
            // The score is keyed by the session token, so the token must already be set on the
            // context.
            RbaDecisionProfile rbaDecisionProfile = getRbaRiskDecisionHandler().calculateRiskScoreForEndUser(sessionContext.getSessionToken());
            sessionContext.setDecisionProfile(rbaDecisionProfile);
            LOGGER.debug("RbaCalculateRiskScoreTask: Decision Profile - {}", rbaDecisionProfile);
        } catch (SystemException | BusinessException e) {
            // This is the same error code the policy evaluation task uses; the original exception
            // is kept as the cause.
            throw new RbaObligationException(e, RbaObligationErrorCode.EVALUATE_RISK_DECISION_ERROR);
        }
    }
}
