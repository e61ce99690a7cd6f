package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationException;

/**
 * Upon Completion of the Attribute data collection , and the initial contextual data setup - the final responsibility of the Rba Session Management
 * is to evaluate the End User Risk Score against the configured  risk policies and provide a risk decision/risk policy decision
 */
public class RbaEvaluateRiskPolicyTask extends RbaSessionStateTasks {

    /**
     * Needs the decision profile from RbaCalculateRiskScoreTask to be on the context already.
     * Failures become EVALUATE_RISK_DECISION_ERROR.
     */
    @Override
    public void perform(RbaSessionContext sessionContext) throws RbaObligationException {
        try {
            LOGGER.debug("RbaEvaluateRiskPolicyTask Enter");
            RbaDecisionResult rbaDecisionResult = getRbaRiskDecisionHandler().evaluatePolicyForEndUser(sessionContext.getSessionToken(), sessionContext.getDecisionProfile());
            sessionContext.setDecisionResult(rbaDecisionResult);
            LOGGER.debug("RbaEvaluateRiskPolicyTask: Decision Result - {}", rbaDecisionResult);
        } catch (SystemException | BusinessException e) {
            throw new RbaObligationException(e, RbaObligationErrorCode.EVALUATE_RISK_DECISION_ERROR);
        }
    }
}
