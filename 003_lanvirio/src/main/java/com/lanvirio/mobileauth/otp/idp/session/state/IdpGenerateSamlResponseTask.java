/*
 * For SAML requests, builds and signs a SAML response from the request that was already stored on
 * the session context, and saves that response on the context. When the request carries an app
 * UUID, it also records the request and response as a logged-in app in the authentication session
 * context. It finds that context through the "AuthnSessionToken" attribute of the current HTTP
 * session and writes the updated context back to the registry. Failures are logged and raised
 * again as exceptions.
 */
package com.lanvirio.mobileauth.otp.idp.session.state;

import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInAppRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInApps;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLResponse;
import com.lanvirio.mobileauth.otp.loaders.idp.exception.IdpErrorCode;
import com.lanvirio.mobileauth.otp.loaders.idp.exception.IdpException;
import com.lanvirio.saml.SAMLManager;

import java.util.HashMap;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.ServletActionContext;

public class IdpGenerateSamlResponseTask extends IdpSessionStateTask {

	@Override
	public void perform(IdpSessionContext sessionContext) {
		try {
			LOGGER.debug("IdpGenerateSamlResponseTask Enter");
			LOGGER.debug("BrokerRequestType : {}", sessionContext.getRequestType());
			// Any other request type skips all the work, so the context keeps its previous
			// response and error fields.
			if (sessionContext.getRequestType() == BrokerRequestType.SAML) {
				IdpSAMLRequest samlRequest = sessionContext.getSamlRequest();

				// The raw XML is parsed into an AuthnRequest only when no parsed object exists yet
				// and the XML is not blank; otherwise the existing value, possibly null, is passed
				// on.
				if (samlRequest.getAuthnRequest() == null && StringUtils.isNotBlank(samlRequest.getSamlRequestXml())) {
					samlRequest.setAuthnRequest(SAMLManager.buildAuthenRequestObject(samlRequest.getSamlRequestXml()));
				}
				// A new empty HashMap is passed as the second argument on each call, so nothing
				// carries over between calls.
				IdpSAMLResponse samlResponse = getIdpSAMLHandler().generateAndSignSamlResponse(samlRequest,new HashMap<>());

				sessionContext.setSamlResponse(samlResponse);
				// Clearing the error fields makes sure an error recorded earlier on this context
				// does not stay next to a successful response.
				sessionContext.setErrorCode(null);
				sessionContext.setErrorMessages(null);

				// Without an app UUID, the response is still stored on the context, but no
				// logged-in app entry is recorded.
				if (StringUtils.isNotBlank(samlRequest.getAppUuid())) {
					ServletActionContext.getRequest();
					AuthnSessionToken sessionToken = (AuthnSessionToken) ServletActionContext.getRequest().getSession()
							.getAttribute("AuthnSessionToken");
					AuthnSessionContext authnSessionContext = AuthnSessionContextRegistry.getInstance()
							.getSessionContext(sessionToken);
					LoggedInAppRequest loggedInAppRequest = new LoggedInAppRequest();
					loggedInAppRequest.setRequest(samlRequest.getSamlRequestXml());
					loggedInAppRequest.setResponse(samlResponse.toString());
					loggedInAppRequest.setAttributes(samlResponse.getAttributes());
					LoggedInApps loggedInApps = new LoggedInApps(UUID.fromString(samlRequest.getAppUuid()),
							loggedInAppRequest, BrokerRequestType.SAML.toString());
					// The app UUID is parsed twice, once here and once for the LoggedInApps
					// object, and it is the key for this entry; a malformed UUID makes
					// UUID.fromString throw an IllegalArgumentException.
					authnSessionContext.getLoggedInApps().put(UUID.fromString(samlRequest.getAppUuid()), loggedInApps);
					// The changed context is written back to the registry under the same session
					// token.
					AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken,
							authnSessionContext);
				} else {
					LOGGER.warn("saml request appUuid is empty!");
				}
			}
		} catch (BusinessException e) {
			LOGGER.error(e.getMessage(), e);
			// The error code and message are recorded on the context before the exception is
			// thrown again, so a caller reading the context sees why it failed.
			sessionContext.setErrorCode(e.getErrorCode());
			sessionContext.setErrorMessages(e.getMessage());
			throw new BusinessException(e.getMessage(),e.getErrorCode());
		} catch (SystemException e) {
			LOGGER.error(e.getMessage(), e);
			// A SystemException is wrapped in an IdpException with INIT_SAML_REQUEST_ERROR, and no
			// error fields are written on the context.
			throw new IdpException(e, IdpErrorCode.INIT_SAML_REQUEST_ERROR);
		}
	}

}
