/*
 * Starts a SAML sign-in by redirecting the browser to an identity provider with an authentication
 * request, then turns the posted SAMLResponse into a Shiro authentication token. Both steps use
 * the injected SamlManager, which must be set through setSamlManager before either runs.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.security.SAMLToken;
import com.lanvirio.mobileauth.otp.security.SamlManager;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authc.AuthenticationToken;

public class SamlLoginAction extends BaseLoginAction {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = LogManager.getLogger(SamlLoginAction.class.getName());

	private SamlManager samlManager;
	
	public void call() {
		LOGGER.debug("SamlLoginAction call...");
		try {
			String issuerName = PropertiesRegistry.getProperty("sam.issuer.name");
			String consumerUrl = PropertiesRegistry.getProperty("saml.consumer.url");
			String wso2RequestUrl = PropertiesRegistry.getProperty("saml.wso2.request.url");
			// A missing or non-numeric index throws here, and the catch below turns it into the
			// error.saml.login message instead of a redirect.
			Integer consumerServiceIndex = Integer.valueOf(PropertiesRegistry.getProperty("saml.wso2.consumer.service.index"));
			String request = this.samlManager.buildAuthnRequest(issuerName, consumerUrl, wso2RequestUrl, consumerServiceIndex);
			getHttpServletResponse().sendRedirect(request);
		} catch (Throwable e) {
			setActionErrorMessage(e, "error.saml.login");
		}
	}

	@Override
	public AuthenticationToken getToken() throws SystemException {
		LOGGER.debug("SAMLLoginAction getToken");
		try{
			// The parameter is passed on even when absent; any failure while processing it is
			// logged only at debug level and surfaces as SEND_REQUEST_ERROR.
			String response = getHttpServletRequest().getParameter("SAMLResponse");
			LOGGER.debug("\n\nSAMLResponse present: " + (response != null));
			Map<String, String> att = this.samlManager.processResponseMessage(response);
			SAMLToken token = new SAMLToken(att);
			return token;
		}catch(Throwable e){
			LOGGER.debug("Error reading the SAML response. ",e);
			throw new SystemException("There was an error while reading the SAML response.", SystemErrorCode.SEND_REQUEST_ERROR);
		}
	}

	@Override
	public TransientUserLogin getTransientUserLogin() {
		// This flow yields no transient user login, so callers get null.
		return null;
	}
	
	public void setSamlManager(SamlManager samlManager) {
		this.samlManager = samlManager;
	}
}
