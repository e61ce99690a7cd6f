/*
 * A collect-attributes step that first calls resetForCollectAttributesTask on the session context,
 * then runs the inherited collect-attributes logic on that same context.
 */
package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

public class RbaResetCollectAttributesTask extends RbaCollectAttributesTask {

	@Override
	public void perform(RbaSessionContext sessionContext) throws SystemException, BusinessException {
		LOGGER.debug("RbaResetCollectAttributesTask Enter");

		// The reset has to run before super.perform so the inherited step starts from the reset
		// state.
		sessionContext.resetForCollectAttributesTask();

		super.perform(sessionContext);
	}
}
