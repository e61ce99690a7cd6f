package com.lanvirio.mobileauth.otp.broker.handler;

import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;

/**
 * Factory for creating the appropriate SSO / broker-request handler based on the
 * {@link BrokerRequestType}.  Supported protocols: SAML and JWT.
 */
public interface BrokerRequestFactory {

	/**
	 * Returns a handler instance for the given broker request type.
	 *
	 * @param brokerRequestType the SSO protocol used for the current flow
	 * @return a {@link SAMLBrokerRequestHandler} for SAML, a
	 *         {@link JWTBrokerRequestHandler} for JWT, or {@code null} for
	 *         unsupported types
	 */
	public static SsoBrokerRequestHandler createInstance(BrokerRequestType brokerRequestType) {
		// A null brokerRequestType throws NullPointerException here. Each call creates a new
		// handler, and callers must check for the null returned by default.
		switch (brokerRequestType) {
			case SAML:
				return new SAMLBrokerRequestHandler();
			case JWT:
				return new JWTBrokerRequestHandler();
			default:
				return null;
		}
	}
}
