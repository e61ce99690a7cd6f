/*
 * Handles the SSO error route by removing the session's "redirectUrl" attribute and returning
 * SUCCESS; getSession() creates a session if none exists.
 */
package com.lanvirio.mobileauth.otp.business.action;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SSOErrorAction extends BaseAction {
	
	private  static final Logger LOGGER= LogManager.getLogger(SSOErrorAction.class.getName());

	@Override
	public String execute() {
		LOGGER.info("SSO error... removing redirectURL parameter from session");
		getHttpServletRequest().getSession().removeAttribute("redirectUrl");
		return SUCCESS;
	}
}
