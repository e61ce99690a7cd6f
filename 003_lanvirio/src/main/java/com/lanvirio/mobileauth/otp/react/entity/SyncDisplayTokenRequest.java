/*
 * Mutable request holder carrying a token id, three OTP strings and a counter start/stop pair,
 * with Lombok-generated accessors, equality, toString and both constructors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Request to sync a given Display Token.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor

public class SyncDisplayTokenRequest {

	String tokenId;
	String otp1;
	String otp2;
	String otp3;
	Integer counterStart;
	Integer counterStop;
	
	
}
