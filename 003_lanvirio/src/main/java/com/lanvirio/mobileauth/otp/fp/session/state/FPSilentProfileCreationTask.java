/*
 * Creates the user's registered profile silently while the customer's silent registration window
 * is still open, and otherwise reports that the window has passed. perform compares the window end
 * from the RBA configuration with the current time. It then writes a status code and a new
 * decision result for the policy into the session context.
 */
package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;

import lombok.extern.slf4j.Slf4j;

/**
 * During the Silent Profile Creation task - the purpose is to create the user's registered profile silently while the
 * silent registration period is still running
 */
@Slf4j
public class FPSilentProfileCreationTask extends RbaSessionStateTasks {

    @Override
    public void perform(RbaSessionContext sessionContext) throws SystemException, BusinessException {
        CustomerRbaConfiguration customerRbaConfig = getConfigurationHandler().getRbaConfiguration(sessionContext.getIdpPolicy().getCustomerId(), sessionContext.getCustomerId());
        Timestamp silentRegistrationEndTime = customerRbaConfig.getSilentRegistrationEndTime();
        Timestamp now = Utility.getCurrentTimestamp();
        log.debug("FPSilentProfileCreationTask Attribute registration end date : "+silentRegistrationEndTime+" today's date"+now);

        // A fresh decision result replaces whatever the context held before; both branches store
        // it.
        RbaDecisionResult rbaDecisionResult = new RbaDecisionResult();
        rbaDecisionResult.setIdpPolicy(sessionContext.getIdpPolicy());

        // The comparison is strict, and a missing end time counts as outside the window. Example:
        // end 10:00, now 09:59 gives PERMIT and "ALLOW"; now 10:00 gives
        // NOT_IN_SILENT_REGISTRATION_PERIOD with DECISION_NOT_APPLICABLE.
        if (silentRegistrationEndTime != null && now.before(silentRegistrationEndTime)) {
            // If profile creation throws, none of the status, decision or audit values below are
            // set.
            getFpSilentProfileCreationHandler().createUserRegisteredProfile(sessionContext);
            sessionContext.setRbaStatusCode(RbaStatusCode.SUCCESS);
            rbaDecisionResult.setPolicyDecision(RbaPolicyDecision.DECISION_PERMIT);
            sessionContext.getFpAudit().setMismatchedAction("ALLOW");
        }else {
            sessionContext.setRbaStatusCode(RbaStatusCode.NOT_IN_SILENT_REGISTRATION_PERIOD);
            rbaDecisionResult.setPolicyDecision(RbaPolicyDecision.DECISION_NOT_APPLICABLE);
        }

        sessionContext.setDecisionResult(rbaDecisionResult);
        log.debug("FPSilentProfileCreationTask RBA status coe is : "+sessionContext.getRbaStatusCode() );
    }
}
