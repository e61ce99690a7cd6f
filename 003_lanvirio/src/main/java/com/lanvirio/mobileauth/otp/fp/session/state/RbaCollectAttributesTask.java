/*
 * Stores the attributes sent with the request under the session token, then reads back every
 * stored attribute for the session UUID and puts that list on the context. Later tasks, such as
 * the MAC swap in FPRegisterAttributesTask, read it through getSessionAttrsList. Checked failures
 * become ATTRIBUTE_COLLECTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationErrorCode;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaObligationException;

import java.util.List;

/**
 * During the CollectAttributes task the session attributes sent with the request are created and loaded into the
 * session context.
 */
public class RbaCollectAttributesTask extends RbaSessionStateTasks {

    @Override
    public void perform(RbaSessionContext sessionContext) throws RbaObligationException{
        try {
            LOGGER.debug("RbaCollectAttributesTask Enter");
            // The write must come before the read below so that the attributes just sent are
            // included; data is written by token and read back by UUID.
            getRbaSessionAttributesHandler().createAttributes(sessionContext.getSessionToken(), sessionContext.getSessionRequestData().getRequestSessionAttributesList());
            List<RbaSessionAttributes> sessionAttributesList
                    = getRbaSessionAttributesHandler().getSessionAttributesForSessionUuid(sessionContext.getSessionUuid());
            // The context list holds everything stored for the UUID, not only what this request
            // sent.
            sessionContext.setSessionAttrsList(sessionAttributesList);
            LOGGER.debug("Completed RbaCollectAttributesTask SessionAttrList: {}", sessionContext.getSessionAttrsList().size());
        } catch (SystemException | BusinessException e) {
            throw new RbaObligationException(e, RbaObligationErrorCode.ATTRIBUTE_COLLECTION_ERROR);
        }
    }
}
