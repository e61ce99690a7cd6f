/*
 * Starts a WS-Federation sign-in by redirecting to the configured login URL, and on return wraps
 * the posted wresult value in a Shiro authentication token.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.security.WSFedToken;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authc.AuthenticationToken;

public class WSFedLoginAction extends BaseLoginAction{
	private static final Logger LOGGER = LogManager.getLogger(WSFedLoginAction.class.getName());

	
	public void call(){
		LOGGER.debug("Making WSFed call... Fetching the Request Token...");
		String url = PropertiesRegistry.getProperty("wsfed.login.url");
		try{
			// A failed redirect is rethrown as a SystemException with SEND_REQUEST_ERROR, so
			// callers see that instead of an IOException.
			getHttpServletResponse().sendRedirect(url);
			return;
		}catch(IOException e){
			LOGGER.debug("There was an error sending request for WSFed. ",e);
			throw new SystemException("An error occurred while sending the request for WSFed.", SystemErrorCode.SEND_REQUEST_ERROR);
		}
	}

	@Override
	public AuthenticationToken getToken() {
		LOGGER.debug("WSFedLoginAction getToken");
		String responseToken = getHttpServletRequest().getParameter("wresult");
		LOGGER.debug("Check if the ws-fed user has valid credentials, token present: " + (responseToken != null));
		// The token is built even when wresult is absent, so a null value can reach WSFedToken.
		WSFedToken token = new WSFedToken(responseToken);
		return token;

	}

	@Override
	public TransientUserLogin getTransientUserLogin() {
		return null;
	}
}
