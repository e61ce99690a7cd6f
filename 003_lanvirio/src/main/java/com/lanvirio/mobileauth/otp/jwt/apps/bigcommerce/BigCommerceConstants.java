/*
 * Enum mapping each constant to a lowercase string, exposed through the Lombok-generated
 * getDescription().
 */
package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce;

import lombok.Getter;

@Getter
public enum BigCommerceConstants {
	ADDRESSES("addresses"),
	FORM_FIELDS("form_fields");

	private final String description;

	BigCommerceConstants(String description) {
		this.description = description;
	}

}
