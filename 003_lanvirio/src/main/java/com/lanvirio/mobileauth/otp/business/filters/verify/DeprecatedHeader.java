/*
 * Checks the older signed-header scheme, where the Authorization header must equal a SHA-512 hex
 * digest built from the Customer-Key header, the Timestamp header and the customer's API key from
 * CustomerKeysRegistry. The static block registers the class under DEPRECATED when the class is
 * initialized, so the factory cannot choose it before then.
 */
package com.lanvirio.mobileauth.otp.business.filters.verify;

import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.crypto.hash.Sha512Hash;
import org.springframework.stereotype.Component;

@Component
public class DeprecatedHeader implements VerifyAuthorization {

	private static final Logger LOGGER = LogManager.getLogger(VerifyAuthorization.class.getName());

	static {
		VerifyAuthHeaderFactory.register("DEPRECATED", DeprecatedHeader.class);
	}

	@Override
	public Boolean verifyAuthCode(HttpServletRequest request) {
		/**
		 * API Keys Type
		 */

		String customerKey = request.getHeader("Customer-Key");
		String timestampInMillisString = request.getHeader("Timestamp");

		/** API-Key */
		String authorization = request.getHeader("Authorization");
		// Both a non-blank Authorization and a digits-only Timestamp are required; a missing
		// timestamp, or a signed one such as -5, fails isDigits and the request is rejected.
		if (StringUtils.isNotBlank(authorization) && NumberUtils.isDigits(timestampInMillisString)) {
			return verifyAPIKey(customerKey, timestampInMillisString, authorization);
		}

		return Boolean.FALSE;
	}

	private static Boolean verifyAPIKey(String customerKey, String timestamp, String apiHashString) {

		// isDigits accepts any length, so a customer key too long for a long makes Long.valueOf
		// throw NumberFormatException, which APIHeaderValidator turns into false.
		if (NumberUtils.isDigits(customerKey)) {
			String apiKey = CustomerKeysRegistry.getKey(Long.valueOf(customerKey), "API");
			String stringToHash = customerKey + timestamp + apiKey;
			// Long + Long adds before the key is appended, so customer 12 with timestamp 1000
			// gives 1012 followed by the key.
			String stringToHash2 = Long.valueOf(customerKey) + Long.valueOf(timestamp) + apiKey;
			String hashValue = new Sha512Hash(stringToHash).toHex().toLowerCase();

			// Both digests are lower-case hex and the comparison ignores case, so a client may
			// send either case.
			if (StringUtils.equalsIgnoreCase(hashValue, apiHashString)) {
				return true;
			}

			String hashValue2 = new Sha512Hash(stringToHash2).toHex().toLowerCase();
			return StringUtils.equalsIgnoreCase(apiHashString, hashValue2);
		}
		return Boolean.FALSE;
	}


}
