/*
 * Accepts a request only when the raw Authorization header value maps to a customer in
 * CustomerAPIKeysRegistry; the static block registers the class under EXTERNAL when it is
 * initialized.
 */
package com.lanvirio.mobileauth.otp.business.filters.verify;

import com.lanvirio.mobileauth.otp.business.filters.CustomerAPIKeysRegistry;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

@Component
public class ExternalHeader implements VerifyAuthorization {
	static {
		VerifyAuthHeaderFactory.register("EXTERNAL", ExternalHeader.class);
	}

	@Override
	public Boolean verifyAuthCode(HttpServletRequest request) {

		/** API-Key */
		String apiKey = request.getHeader("Authorization");
		Object customerKey = CustomerAPIKeysRegistry.getCustomerKey(apiKey);

		return customerKey != null;
	}
}
