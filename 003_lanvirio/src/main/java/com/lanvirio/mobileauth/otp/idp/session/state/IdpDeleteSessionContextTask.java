/*
 * Removes the IDP session context from the IdpSessionContextRegistry singleton, using the
 * context's own session token as the key, as one session state task.
 */
package com.lanvirio.mobileauth.otp.idp.session.state;

import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextRegistry;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;

public class IdpDeleteSessionContextTask extends IdpSessionStateTask {

	@Override
	public void perform(IdpSessionContext sessionContext) {
		LOGGER.debug("RbaDeleteSessionContextTask Enter");
		IdpSessionContextRegistry.getInstance().removeSessionContext(sessionContext.getSessionToken());
	}

}
