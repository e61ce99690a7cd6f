/*
 * Lists two policy kinds, each pairing an identifier with a display name; Lombok supplies the
 * constructor and getters.
 */
package com.lanvirio.mobileauth.otp.data.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public enum PolicyEnum {

	APPLICATION_POLICY("APPLICATION_POLICY", "Application Policy"), PASSWORD_POLICY("PASSWORD_POLICY", "Password Policy");

	@Getter
	private final String policy;
	
	@Getter
	private final String policyName;

}
