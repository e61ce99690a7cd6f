/*
 * For SAML requests, builds an IdpSAMLRequest from the raw request data on the session context by
 * calling the shared SAML handler, and stores it on the context, where IdpGenerateSamlResponseTask
 * reads it.
 */
package com.lanvirio.mobileauth.otp.idp.session.state;

import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.exception.IdpErrorCode;
import com.lanvirio.mobileauth.otp.loaders.idp.exception.IdpException;

public class IdpInitializeSamlRequestTask extends IdpSessionStateTask {

	@Override
	public void perform(IdpSessionContext sessionContext) {
		try {

			// Any other request type leaves the context's SAML request unchanged.
			if (sessionContext.getRequestType() == BrokerRequestType.SAML) {
				LOGGER.debug("IdpInitializeSamlRequestTask Enter");
				// The handler receives six values from the session request data: the encoded XML,
				// relay state URL, signature, signature algorithm, binding and app UUID.
				IdpSAMLRequest samlRequest = getIdpSAMLHandler().initializeSAMLRequest(
						sessionContext.getSessionRequestData().getEncodedSamlRequestXml(),
						sessionContext.getSessionRequestData().getRelayStateUrl(),
						sessionContext.getSessionRequestData().getSignature(),
						sessionContext.getSessionRequestData().getSigAlg(),
						sessionContext.getSessionRequestData().getBinding(),
						sessionContext.getSessionRequestData().getAppUuid());
				sessionContext.setSamlRequest(samlRequest);

			}
		} catch (SystemException | BusinessException e) {
			LOGGER.error(e.getMessage(), e);
			// Both kinds of failure become an IdpException with INIT_SAML_REQUEST_ERROR, and no
			// error fields are set on the context.
			throw new IdpException(e, IdpErrorCode.INIT_SAML_REQUEST_ERROR);
		}
	}

}
