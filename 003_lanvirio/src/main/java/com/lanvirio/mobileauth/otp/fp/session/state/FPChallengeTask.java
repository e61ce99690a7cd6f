/*
 * Runs the challenge step of an RBA session. When the IdP policy makes a second factor mandatory
 * or uses a "mobile" first factor, and the request does not come from a mobile device, the
 * challenge is skipped with SUCCESS and the audit notes second-factor authentication. Otherwise
 * the challenge handler is started, the audit records the challenge type and whether an
 * out-of-band challenge passed, and the handler's status is mapped onto the context. Checked
 * failures are rethrown as RbaObligationException with CHALLENGE_ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;

import org.apache.commons.lang3.StringUtils;

public class FPChallengeTask extends RbaSessionStateTasks {

    @Override
    public void perform(RbaSessionContext sessionContext)
            throws RbaObligationException
    {
        try
        {
            LOGGER.debug("FPChallengeTask enter");
            LOGGER.debug("Request is coming from mobile device : "+sessionContext.isRequestFromMobileDevice());
            // The first-factor type is read only when a second factor is not mandatory, and must
            // then be non-null; a null policy always takes the challenge branch.
            if(sessionContext.getIdpPolicy() != null && 
            		(sessionContext.getIdpPolicy().getIsSecondFactorMandatory() || sessionContext.getIdpPolicy().getFirstFactorAuthType().equalsIgnoreCase("mobile")) 
            		&& !sessionContext.isRequestFromMobileDevice()) 
            {
            	LOGGER.debug("REQUEST is NOT coming from mobile device ...SecondFactor is Mandatory so no need to challenge");
        		sessionContext.setRbaStatusCode(RbaStatusCode.SUCCESS);
                // The context must already hold an FP audit record, such as the one
                // FPCalculateRiskTask saves, since it is dereferenced here and in the challenge
                // branch.
                sessionContext.getFpAudit().setMismatchedAction("SECOND FACTOR AUTHENTICATION");
            }
            else 
            {
                RbaDecisionResult rbaDecisionResult =
                        getFpChallengeHandler().initializeChallengeMethod(sessionContext, Boolean.TRUE);
                LOGGER.debug("FPChallengeHandler returned : "+rbaDecisionResult);
                String obligation = rbaDecisionResult.getObligation();
                // The challenge counts as passed only for email, SMS, push or voice obligations,
                // compared case-insensitively, whose status is SUCCESS or
                // WAIT_TO_REGISTER_PROFILE; otherwise the audit flag is left untouched.
                if ((StringUtils.equalsIgnoreCase(obligation, AuthenticationType.OUT_OF_BAND_EMAIL.getType()) ||
                        StringUtils.equalsIgnoreCase(obligation, AuthenticationType.OUT_OF_BAND_SMS.getType()) ||
                        StringUtils.equalsIgnoreCase(obligation, AuthenticationType.PUSH_NOTIFICATIONS.getType()) ||
                        StringUtils.equalsIgnoreCase(obligation, AuthenticationType.VOICE_AUTHENTICATION.getType())) &&
                        (rbaDecisionResult.getRbaStatusCode() == RbaStatusCode.SUCCESS || rbaDecisionResult.getRbaStatusCode() == RbaStatusCode.WAIT_TO_REGISTER_PROFILE))  {
                    sessionContext.getFpAudit().setIsChallengePassed(Boolean.TRUE);
                }
                sessionContext.getFpAudit().setChallengeType(rbaDecisionResult.getObligation());

                // USER_NOT_REGISTERED is reported as KBA_NOT_CONFIGURED, a null status becomes
                // ERROR, and any other status passes through unchanged.
                if (rbaDecisionResult.getRbaStatusCode() == RbaStatusCode.USER_NOT_REGISTERED)
                {
                    LOGGER.debug("Challenge method not configured");
                    sessionContext.setRbaStatusCode(RbaStatusCode.KBA_NOT_CONFIGURED);
                }
                else if (rbaDecisionResult.getRbaStatusCode() != null)
                {
                    LOGGER.debug("RbaStatusCode is Not NULL");
                    sessionContext.setRbaStatusCode(rbaDecisionResult.getRbaStatusCode());
                } else
                {
                    sessionContext.setRbaStatusCode(RbaStatusCode.ERROR);
                }
            }
        }
        catch (SystemException | BusinessException e)
        {
            throw new RbaObligationException(e, RbaObligationErrorCode.CHALLENGE_ERROR);
        }
    }
}
