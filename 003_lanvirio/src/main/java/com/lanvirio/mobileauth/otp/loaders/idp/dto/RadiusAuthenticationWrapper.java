package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * This wrapper holds the pagination values of the authentication
 * reports. It includes totalAuthentication, lowerBound, upperBound
 * and limit.
 */
@Getter
@Setter
@ToString
public class RadiusAuthenticationWrapper {

	/**
	 * Same four values as PaginationAuthenticationWrapper, but with no helper; callers must set
	 * each bound themselves.
	 */
	private int userListTotalAuthentication;
	private int authenticationListLowerBound;
	private int authenticationListUpperBound;
	private int authenticationListLimit;

}
