/*
 * Resolves the value of a risk attribute for an authentication session. The attribute URI is
 * mapped to an attribute definition through the shared RbaAttributesRegistry, and the value is
 * then read from the attributes stored for the session UUID. Handlers are injected through setters
 * and must be set before any lookup.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.dto.RbaSessionAttributesWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RbaPolicyAttributesLookupHandler {

	private static final Logger LOGGER = LogManager.getLogger(RbaPolicyAttributesLookupHandler.class.getName());

	private RbaRiskProfileHandler rbaRiskProfileHandler;

	/**
	 * Supplies the per-session attribute values that lookupAttributeForEndUser reads.
	 */
	private RbaSessionAttributesHandler rbaSessionAttributesHandler;

	private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;

	private EndUserHandler endUserHandler;

	/**
	 * Returns the session's value for the attribute, or an empty string when the URI is not
	 * registered, the session attributes are not valid, or the session has no attribute with that
	 * name. Matching inside the session is by attribute name, not by URI.
	 */
	public String lookupAttributeForEndUser(EndUserKey endUserKey, String sessionUuid, String attributeUri)
			throws BusinessException {
		LOGGER.debug("lookupAttributeForEndUser: endUserKey: {}, sessionUuid: {}, attributeUri: {}", endUserKey,
				sessionUuid, attributeUri);
		RbaAttributes rbaAttribute = RbaAttributesRegistry.getInstance().getRbaCustomAttributeForAttrUri(attributeUri);

		if (rbaAttribute != null) {

			RbaSessionAttributesWrapper sessionAttribsWrapper = rbaSessionAttributesHandler
					.getSessionAttributesWrapperForSessionUuid(sessionUuid);
			LOGGER.debug("lookupAttributeForEndUser: sessionAttribsWrapper: {}, isValid: {}", sessionAttribsWrapper,
					sessionAttribsWrapper.isValidRbaSessionAttribs());
			// Invalid session attributes fall through to the empty-string result instead of
			// raising an error.
			if (sessionAttribsWrapper.isValidRbaSessionAttribs()) {

				RbaSessionAttributes sessionAttrib = sessionAttribsWrapper
						.getRbaSessionAttributesForName(rbaAttribute.getAttrName());
				LOGGER.debug("lookupAttributeForEndUser: sessionAttrib: {}", sessionAttrib);
				if (sessionAttrib != null) {

					LOGGER.debug("Looked up value for session: {}, attribute - key: {}, value: {}", sessionUuid,
							rbaAttribute.getAttrName(), sessionAttrib.getAttrValue());
					return sessionAttrib.getAttrValue();
				}

			}
		}
		return "";

	}

	public void setRbaRiskProfileHandler(RbaRiskProfileHandler rbaRiskProfileHandler) {
		this.rbaRiskProfileHandler = rbaRiskProfileHandler;
	}

	public void setRbaSessionAttributesHandler(RbaSessionAttributesHandler rbaSessionAttributesHandler) {
		this.rbaSessionAttributesHandler = rbaSessionAttributesHandler;
	}

	public void setRbaRegisteredUserProfileHandler(RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler) {
		this.rbaRegisteredUserProfileHandler = rbaRegisteredUserProfileHandler;
	}

	public void setEndUserHandler(EndUserHandler endUserHandler) {
		this.endUserHandler = endUserHandler;
	}

}
