package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionContextRegistry;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;

/**
 * When a policy/challenge execution is completed - the responsibility of the DeleteSessionContextTask is to clean up
 * resources
 */
public class RbaDeleteSessionContextTask extends RbaSessionStateTasks {

    @Override
    public void perform(RbaSessionContext sessionContext){
        LOGGER.debug("RbaDeleteSessionContextTask Enter");

        // The audit is saved before the context leaves the registry, while it can still be
        // reached.
        getFpAuditHandler().updateFpAudit(sessionContext.getFpAudit());

        RbaSessionContextRegistry.getInstance().removeSessionContext(sessionContext.getSessionToken());
    }
}
