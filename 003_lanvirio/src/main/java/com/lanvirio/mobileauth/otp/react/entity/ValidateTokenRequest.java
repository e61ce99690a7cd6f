/*
 * Pairs a transaction id with a token; the builder relies on the explicit two-argument
 * constructor, so its parameter order must match the field order.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@Builder

public class ValidateTokenRequest {
	private String txID;
	private String token;

	public ValidateTokenRequest(String txID, String token) {
		this.txID = txID;
		this.token = token;
	}
}
